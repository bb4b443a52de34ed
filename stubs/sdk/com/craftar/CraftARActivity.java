/*
 * Stand-in for com.craftar.CraftARActivity of the CraftAR on-device image-recognition SDK (not
 * served by any registry here): the base of the camera activity. onCreate calls onPostCreate(),
 * where the subclass sets its content and starts capture and the finder. The stand-in opens no
 * camera (see CraftARSDK), so the camera callbacks are never called by it.
 */
package com.craftar;

import android.app.Activity;
import android.os.Bundle;

public abstract class CraftARActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPostCreate();
    }

    public abstract void onPostCreate();

    public abstract void onCameraOpenFailed();

    public abstract void onPreviewStarted(int previewWidth, int previewHeight);
}
