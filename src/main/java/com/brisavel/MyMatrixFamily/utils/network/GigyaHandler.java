package com.brisavel.MyMatrixFamily.utils.network;

import android.content.Context;

/**
 * The app's Gigya session state, kept locally. No code path of the app opens a Gigya session
 * (social sign-in goes through Facebook, Twitter and Google), so a session is only ever ended
 * here: isLoggedIn() stays false until something logs in through Gigya.
 */
public class GigyaHandler {
    private static GigyaHandler sInstance;
    private boolean mLoggedIn;

    private GigyaHandler() {
    }

    /**
     * The context is not needed for the local state; the signature is the one callers use.
     */
    public static synchronized GigyaHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GigyaHandler();
        }
        return sInstance;
    }

    public synchronized boolean isLoggedIn() {
        return mLoggedIn;
    }

    public synchronized void logoutPushed() {
        mLoggedIn = false;
    }
}
