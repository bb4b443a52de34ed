/*
 * Stand-in for com.craftar.CraftAROnDeviceCollectionManager of the CraftAR SDK (not served by any
 * registry here): the collections kept on the device, by token. Adding a collection makes an empty
 * one under its token, since there is no collection service here to download its items from.
 */
package com.craftar;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class CraftAROnDeviceCollectionManager {
    private static CraftAROnDeviceCollectionManager sInstance;
    private final Map<String, CraftAROnDeviceCollection> mCollections = new HashMap<>();

    public interface AddCollectionListener {
        void collectionAdded(CraftAROnDeviceCollection collection);

        void addCollectionFailed(CraftARError error);

        void addCollectionProgress(float progress);
    }

    public interface SyncCollectionListener {
        void syncSuccessful(CraftAROnDeviceCollection collection);

        void syncFinishedWithErrors(CraftAROnDeviceCollection collection, int itemsAdded, int itemsFailed);

        void syncProgress(CraftAROnDeviceCollection collection, float progress);

        void syncFailed(CraftAROnDeviceCollection collection, CraftARError error);
    }

    private CraftAROnDeviceCollectionManager() {
    }

    public static synchronized CraftAROnDeviceCollectionManager Instance() {
        if (sInstance == null) {
            sInstance = new CraftAROnDeviceCollectionManager();
        }
        return sInstance;
    }

    /**
     * The collection kept under the token, or null.
     */
    public synchronized CraftAROnDeviceCollection get(String token) {
        return mCollections.get(token);
    }

    /**
     * Keeps a collection under the token (an existing one stays) and reports it on the main
     * thread.
     */
    public void addCollectionWithToken(String token, final AddCollectionListener listener) {
        final CraftAROnDeviceCollection collection;
        synchronized (this) {
            if (!mCollections.containsKey(token)) {
                mCollections.put(token, new CraftAROnDeviceCollection(token));
            }
            collection = mCollections.get(token);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.addCollectionProgress(1f);
                listener.collectionAdded(collection);
            }
        });
    }
}
