/*
 * Shows a bitmap passed in the arguments under the key "BitmapImage" in a dialog with no title and
 * a transparent background. Touching outside the dialog does not dismiss it. The close view
 * dismisses it through closePreview.
 */
package com.brisavel.MyMatrixFamily.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;

/**
 * Full-screen preview dialog for one image.
 */
public class VSPreviewFragment extends DialogFragment {
    @Bind(R.id.imgFullscreen)
    ImageView mBgImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // requestFeature has to run before the dialog's content is set, which is why it comes
        // first here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.imagefullscreenpreview,
                container, false);
        ButterKnife.bind(this, view);
        // The arguments bundle must be set before the dialog is shown, because a null bundle would
        // fail on the next line.
        Bundle args = getArguments();
        Bitmap bitmap = args.getParcelable("BitmapImage");
        // If no bitmap was passed, the image view keeps whatever the layout gives it.
        if(bitmap != null) {
            mBgImage.setImageBitmap(bitmap);
        }
        return view;
    }

    @OnClick(R.id.imgClose)
    void closePreview() {
        dismiss();
    }
}
