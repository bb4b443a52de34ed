/*
 * Stand-in for com.craftar.CraftAROnDeviceIR of the CraftAR SDK (not served by any registry here):
 * the on-device recognition engine. It holds the loaded collection and the response handler; its
 * search controller compares what the camera sees with the collection's items. No camera frames
 * and no recognition engine are here, so every search ends without a match.
 */
package com.craftar;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class CraftAROnDeviceIR {
    private static final int ERROR_NO_COLLECTION = 1;
    private static CraftAROnDeviceIR sInstance;
    private final SearchController mSearchController = new SearchController();
    private CraftAROnDeviceCollection mCollection;
    private CraftARSearchResponseHandler mResponseHandler;

    private CraftAROnDeviceIR() {
    }

    public static synchronized CraftAROnDeviceIR Instance() {
        if (sInstance == null) {
            sInstance = new CraftAROnDeviceIR();
        }
        return sInstance;
    }

    public SearchController getSearchController() {
        return mSearchController;
    }

    public void setCraftARSearchResponseHandler(CraftARSearchResponseHandler handler) {
        mResponseHandler = handler;
    }

    /**
     * Loads the collection for recognition and reports the outcome on the main thread; a null
     * collection fails.
     */
    public void setCollection(final CraftAROnDeviceCollection collection, final SetOnDeviceCollectionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (collection == null) {
                    listener.setCollectionFailed(new CraftARError(ERROR_NO_COLLECTION, "No collection to set"));
                    return;
                }
                mCollection = collection;
                listener.setCollectionProgress(1.0);
                listener.collectionReady(new ArrayList<CraftARError>());
            }
        });
    }

    /**
     * Runs one search for the finder and hands its results to the response handler.
     */
    public class SearchController {
        private long mLastResultId;

        void search() {
            if (mResponseHandler == null) {
                return;
            }
            if (mCollection == null) {
                mResponseHandler.searchFailed(new CraftARError(ERROR_NO_COLLECTION, "No collection set"), 0);
                return;
            }
            mResponseHandler.searchResults(new ArrayList<CraftARResult>(), ++mLastResultId, 0);
        }
    }
}
