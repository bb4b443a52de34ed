/*
 * Shows a looping loading animation while SelverelActivity waits for palette data. The view
 * inflates its layout, binds the image view, and gives it a Fresco controller that plays a GIF
 * from the app's assets.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

/**
 * Screen to display Selverel splash screen.
 */

public class SelverelSplashScreen extends Fragment {

    @Bind(R.id.imageloader)
    SimpleDraweeView mImageLoader;

    public static SelverelSplashScreen newInstance() {
        return new SelverelSplashScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.selverel_splash_screen, container, false);
        ButterKnife.bind(this, v);


        Uri uri = Uri.parse("asset:///download_selverel.gif");
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mImageLoader.setController(draweeController);
        return v;
    }
}
