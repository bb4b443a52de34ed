/*
 * Stand-in for com.craftar.CraftAROnDeviceCollection of the CraftAR SDK (not served by any
 * registry here): a collection of reference items kept on the device. There is no collection
 * service here to sync with, so a sync finds nothing new and reports success.
 */
package com.craftar;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CraftAROnDeviceCollection {
    private final String mName;
    private final List<CraftARItem> mItems = new ArrayList<>();

    CraftAROnDeviceCollection(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public List<CraftARItem> listItems() {
        return new ArrayList<>(mItems);
    }

    /**
     * Reports progress and the outcome on the main thread.
     */
    public void sync(final CraftAROnDeviceCollectionManager.SyncCollectionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.syncProgress(CraftAROnDeviceCollection.this, 1f);
                listener.syncSuccessful(CraftAROnDeviceCollection.this);
            }
        });
    }
}
