/*
 * Stand-in for com.twitter.sdk.android.core.TwitterCore of Twitter Kit (not served by any registry
 * here): the API client with its account service. There is no Twitter service here and no one is
 * signed in, so verifying the credentials reports failure through the callback.
 */
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;

public class TwitterCore {
    private static TwitterCore sInstance;
    private final ApiClient mApiClient = new ApiClient();

    private TwitterCore() {
    }

    public static synchronized TwitterCore getInstance() {
        if (sInstance == null) {
            sInstance = new TwitterCore();
        }
        return sInstance;
    }

    public ApiClient getApiClient() {
        return mApiClient;
    }

    public static class ApiClient {
        private final AccountService mAccountService = new AccountService();

        public AccountService getAccountService() {
            return mAccountService;
        }
    }

    public static class AccountService {
        /**
         * Answers failure on the main thread, as there is no signed-in session.
         */
        public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, final Callback<User> callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.failure(new TwitterException("No Twitter session: Twitter sign-in is not available"));
                }
            });
        }
    }
}
