/*
 * Stand-in for com.craftar.CraftARSDK of the CraftAR SDK (not served by any registry here): camera
 * capture and the finder, which searches what the camera sees about once a second while it runs.
 * The stand-in opens no camera; the finder still runs its searches through the search controller,
 * which end without a match (see CraftAROnDeviceIR).
 */
package com.craftar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class CraftARSDK {
    private static final long SEARCH_INTERVAL_MILLIS = 1000;
    private static CraftARSDK sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WeakReference<CraftARActivity> mCaptureActivity = new WeakReference<>(null);
    private CraftAROnDeviceIR.SearchController mSearchController;
    private boolean mFinding;

    private final Runnable mSearch = new Runnable() {
        @Override
        public void run() {
            if (!mFinding || mCaptureActivity.get() == null) {
                mFinding = false;
                return;
            }
            mSearchController.search();
            if (mFinding) {
                mHandler.postDelayed(this, SEARCH_INTERVAL_MILLIS);
            }
        }
    };

    private CraftARSDK() {
    }

    public static synchronized CraftARSDK Instance() {
        if (sInstance == null) {
            sInstance = new CraftARSDK();
        }
        return sInstance;
    }

    /**
     * The stand-in opens no camera and keeps no files, so it needs nothing of the context.
     */
    public void init(Context context) {
    }

    /**
     * Captures for the activity. A finder left running for an earlier activity stops.
     */
    public void startCapture(CraftARActivity activity) {
        stopFinder();
        mCaptureActivity = new WeakReference<>(activity);
    }

    public void setSearchController(CraftAROnDeviceIR.SearchController searchController) {
        mSearchController = searchController;
    }

    /**
     * Starts searching, once capture has started and a search controller is set; the first
     * search comes after one interval. Starting a running finder changes nothing.
     */
    public void startFinder() {
        if (mFinding || mCaptureActivity.get() == null || mSearchController == null) {
            return;
        }
        mFinding = true;
        mHandler.postDelayed(mSearch, SEARCH_INTERVAL_MILLIS);
    }

    public void stopFinder() {
        mFinding = false;
        mHandler.removeCallbacks(mSearch);
    }
}
