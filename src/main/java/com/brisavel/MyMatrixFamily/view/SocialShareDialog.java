package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ShareData;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.ShareHelper;

/**
 * Share dialog for a virtual salon design. Arguments: "BitmapImage" (the design), "image_url" (the
 * saved image, may be null) and optional "title". A share button hands the design to ShareHelper
 * the same way the other share buttons of the app do.
 */
public class SocialShareDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Request code of the storage permission; onRequestPermissionsResult matches it.
     */
    private static final int REQUEST_STORAGE = 10;

    private Bitmap mBitmap;
    private String mTitle;
    private String mImageUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_social_share, container, false);

        Bundle args = getArguments();
        mBitmap = args.getParcelable("BitmapImage");
        mTitle = args.getString("title");
        mImageUrl = args.getString("image_url");
        if (mImageUrl != null) {
            mImageUrl = AppUtils.checkAbsoluteUrl(mImageUrl);
        }
        ((ImageView) view.findViewById(R.id.img_share_preview)).setImageBitmap(mBitmap);

        view.findViewById(R.id.share_facebook).setOnClickListener(this);
        view.findViewById(R.id.share_google_plus).setOnClickListener(this);
        view.findViewById(R.id.share_twitter).setOnClickListener(this);
        view.findViewById(R.id.share_pinterest).setOnClickListener(this);
        view.findViewById(R.id.btn_share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Stores the share data and the share type (0 Facebook, 1 Google+, 2 Twitter, 3 Pinterest)
     * in RuntimeData for ShareHelper. From Android M the storage permission is asked first.
     */
    @Override
    public void onClick(View view) {
        int shareType;
        switch (view.getId()) {
            case R.id.share_facebook:
                shareType = 0;
                break;
            case R.id.share_google_plus:
                shareType = 1;
                break;
            case R.id.share_twitter:
                shareType = 2;
                break;
            default:
                shareType = 3;
                break;
        }
        ShareData shareData = new ShareData();
        shareData.setImage(mBitmap);
        shareData.setDescription(mTitle);
        shareData.setImageUrl(mImageUrl);
        shareData.setImageLink(mImageUrl);
        RuntimeData.setShareData(shareData);
        RuntimeData.setShare(shareType);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            startShare();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result means the request was cancelled; like a denial, nothing is shared.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startShare();
        }
    }

    /**
     * ShareHelper returns its result to the host activity with request code 0, as for the other
     * share buttons.
     */
    private void startShare() {
        getActivity().startActivityForResult(new Intent(getActivity(), ShareHelper.class), 0);
        dismiss();
    }
}
