package com.brisavel.MyMatrixFamily;

import android.app.Application;
import android.net.Uri;

import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.facebook.FacebookSdk;
import com.facebook.soloader.SoLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

/**
 * Initialises, once per process, the libraries the screens use: Fresco for the drawee views,
 * Picasso, and the Facebook SDK for the Facebook login (its app id comes from the manifest's
 * com.facebook.sdk.ApplicationId meta-data). Fresco and Picasso load web images from
 * AppConstants.toServer of their URL.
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
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
                @Override
                public Request transformRequest(Request request) {
                    if (request.uri == null || !String.valueOf(request.uri.getScheme()).startsWith("http")) {
                        return request;
                    }
                    return request.buildUpon().setUri(Uri.parse(AppConstants.toServer(request.uri.toString()))).build();
                }
            }).build());
        } catch (IllegalStateException alreadySet) {
            // A test host makes the Application again in the same process; the first one stays.
        }
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
