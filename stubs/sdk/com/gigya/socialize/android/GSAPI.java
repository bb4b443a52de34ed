/*
 * Stand-in for com.gigya.socialize.android.GSAPI of the Gigya sign-in SDK (not served by any
 * registry here): the members the committed GSWebViewActivity uses - the pending web-view requests
 * by id, the API key and domain, the session, and logging. In the SDK a GSAPI makes the web-view
 * requests and starts that activity for them; no code of the app does (its social sign-in goes
 * through Facebook, Twitter and Google), so no GSAPI is made and webViewRequests stays empty.
 */
package com.gigya.socialize.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GSAPI {
    private static final String TAG = "GSAPI";

    /**
     * Requests waiting for a GSWebViewActivity, by the "rid" extra it is started with.
     */
    static Map<Integer, WebViewRequest> webViewRequests = new HashMap<>();
    static boolean OPTION_SHOW_PROGRESS_ON_NAVIGATION = false;

    Context context;
    String APIKey;
    String APIDomain;
    /**
     * Opened by a web-view result that carries an access token.
     */
    GSSession session;

    private GSAPI() {
    }

    /**
     * The domain under which the sign-in pages are served, e.g. "socialize." + domain.
     */
    public String getAPIDomain() {
        return APIDomain;
    }

    /**
     * Null until a sign-in has opened a session.
     */
    public GSSession getSession() {
        return session;
    }

    static void debug(String message) {
        Log.d(TAG, message);
    }

    static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    static void err(String message) {
        Log.e(TAG, message);
    }

    static void err(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
