package com.brisavel.MyMatrixFamily;

import android.app.Application;

import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.facebook.FacebookSdk;
import com.facebook.soloader.SoLoader;

/**
 * Initialises, once per process, the libraries the screens use: Fresco for the drawee views and
 * the Facebook SDK for the Facebook login (its app id comes from the manifest's
 * com.facebook.sdk.ApplicationId meta-data).
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco starts SoLoader, which fails where the app has no native library directory (the
        // JVM host); there it is given no library sources and Fresco decodes with the platform.
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        AppUtils.initFresco(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
