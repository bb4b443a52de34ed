package com.brisavel.MyMatrixFamily.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ShareData;

/**
 * Hands RuntimeData.getShareData() to the system share sheet and returns its result to the
 * caller. The image goes through the MediaStore (hence the storage permission the callers ask
 * for); the text is the description and the link. RuntimeData.getShare() names the network
 * tapped (0 facebook, 1 google plus, 2 twitter, 3 pinterest); when that app is installed the
 * share goes straight to it, otherwise the chooser opens.
 */
public class ShareHelper extends Activity {
    private static final int REQUEST_SHARE = 1;
    private static final String[] SHARE_PACKAGES = {"com.facebook.katana", "com.google.android.apps.plus",
            "com.twitter.android", "com.pinterest"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the share sheet is already open; its result still arrives here.
        if (savedInstanceState != null) {
            return;
        }
        ShareData shareData = RuntimeData.getShareData();
        if (shareData == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent shareIntent = buildShareIntent(shareData);
        int share = RuntimeData.getShare();
        if (share >= 0 && share < SHARE_PACKAGES.length && AppUtils.isAppInstalled(this, SHARE_PACKAGES[share])) {
            shareIntent.setPackage(SHARE_PACKAGES[share]);
            startActivityForResult(shareIntent, REQUEST_SHARE);
        } else {
            startActivityForResult(Intent.createChooser(shareIntent, shareData.getDescription()), REQUEST_SHARE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE) {
            setResult(resultCode);
            finish();
        }
    }

    private Intent buildShareIntent(ShareData shareData) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(shareData.getDescription())) {
            text.append(shareData.getDescription());
            intent.putExtra(Intent.EXTRA_SUBJECT, shareData.getDescription());
        }
        if (!TextUtils.isEmpty(shareData.getImageLink())) {
            text.append(text.length() > 0 ? "\n" : "").append(shareData.getImageLink());
        }
        String imageUri = null;
        if (shareData.getImage() != null) {
            imageUri = MediaStore.Images.Media.insertImage(getContentResolver(), shareData.getImage(),
                    shareData.getDescription(), shareData.getDescription());
        }
        if (imageUri != null) {
            intent.setType("image/*");
            RuntimeData.setUri(Uri.parse(imageUri));
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Without a stored image the image address is shared as text.
            intent.setType("text/plain");
            if (!TextUtils.isEmpty(shareData.getImageUrl())) {
                text.append(text.length() > 0 ? "\n" : "").append(shareData.getImageUrl());
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }
}
