/*
 * Stand-in for com.craftar.SetOnDeviceCollectionListener of the CraftAR SDK (not served here):
 * progress and outcome of loading a collection into the recognition engine.
 */
package com.craftar;

import java.util.List;

public interface SetOnDeviceCollectionListener {
    void setCollectionProgress(double progress);

    void collectionReady(List<CraftARError> errors);

    void setCollectionFailed(CraftARError error);
}
