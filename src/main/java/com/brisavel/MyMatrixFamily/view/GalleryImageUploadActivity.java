/*
 * Screen where the user picks or shoots an image, enters a title and description, ticks the terms
 * and public boxes, and sends them for upload. Tapping the image checks camera permission on API
 * 23 and later, then starts capture through AppUtils.addPhoto and keeps the returned file.
 * onActivityResult decodes either the returned content URI or that file into mImage and shows a
 * 512-pixel-wide copy. Save passes the form values and mImage to GalleryPresenter, whose replies
 * arrive over EventBus while the activity is registered between onResume and onPause; errors
 * become field errors or snackbars, and success finishes with RESULT_OK.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ImageDataResponse;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.presenter.GalleryPresenter;
import com.brisavel.MyMatrixFamily.presenter.RegisterPresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The Screen to upload the image
 */
public class GalleryImageUploadActivity extends BaseActivity {

    @Bind(R.id.check_Terms)
    CheckBox mCheckTerms;

    @Bind(R.id.check_PublicProfile)
    CheckBox mCheckPublic;

    @Bind(R.id.edit_ImageTitle)
    EditText mEditTitle;

    @Bind(R.id.edit_ImageDesc)
    EditText mEditImageDesc;

    @Bind(R.id.image_UploadImage)
    CircleImageView mImageIcon;

    @Bind(R.id.text_Terms)
    TextView mTextTerms;

    /**
     * File returned by addPhoto for a camera capture; it is read back in onActivityResult when the
     * result carries no data URI, and is also passed to rotateBitmap.
     */
    private File mediaFile;

    /**
     * Full-size decoded image, null until a pick or capture decodes. uploadImage sends this bitmap
     * to the presenter, while only a scaled copy goes to the preview.
     */
    private Bitmap mImage;
    private final EventBus mEventBus = EventBus.getDefault();

    private GalleryPresenter mPresenter;

    @OnClick(R.id.button_Cancel)
    void cancelUpload() {
        hideKeyboard();
        finish();
    }

    @OnClick(R.id.image_UploadImage)
    void takePhoto() {
        // Runtime permission checks exist only from API 23. On older versions the install-time
        // grant applies and getImage runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Check for camera permission if available or not
            int hasCameraPermission = ContextCompat.checkSelfPermission(GalleryImageUploadActivity.this,
                    Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 0 is matched in onRequestPermissionsResult, which calls getImage
                // only when both permissions come back granted. Returning here keeps capture from
                // starting before the user answers.
                ActivityCompat.requestPermissions(GalleryImageUploadActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
                return;
            }
        }
        getImage();
    }

    @OnClick(R.id.button_Save)
    void uploadImage() {
        // The dialog shown here is hidden in onEventMainThread when the presenter's reply arrives,
        // or in onPause if the screen leaves first.
        AppUtils.showProgressDialog(this);
        hideKeyboard();
        mPresenter.postImage(mCheckTerms.isChecked(), mCheckPublic.isChecked(), mEditTitle.getText().toString(),
                mEditImageDesc.getText().toString(),
                mImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_upload);
        ButterKnife.bind(this);
        mPresenter = new GalleryPresenter(this);
        //add spannable to react on clicks
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.gallery_upload_terms));
        // The link span must cover only the appended terms-of-use text, so its start is the total
        // length minus that string's length. With a 20-character prefix, one space and a
        // 13-character link, the span runs from 21 to 34.
        ssb.append(" ");
        //Add terms of use link
        ssb.append(getString(R.string.read_terms_of_use));
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                RegisterPresenter registerPresenter = new RegisterPresenter(GalleryImageUploadActivity.this);
                registerPresenter.openWebPage(RuntimeData.getUrlFor("TermsOfUse"));
            }
        }, ssb.length() - getString(R.string.read_terms_of_use).length(), ssb.length(), 0);
        ssb.setSpan(new ForegroundColorSpan(Color.BLUE), ssb.length() - getString(R.string.read_terms_of_use).length(),
                ssb.length(), 0);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        mTextTerms.setMovementMethod(LinkMovementMethod.getInstance());
        mTextTerms.setText(ssb, TextView.BufferType.SPANNABLE);
        setMenu(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0) {
            // grantResults follow the order of the request in takePhoto: index 0 is CAMERA and
            // index 1 is WRITE_EXTERNAL_STORAGE.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getImage();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means presenter events posted while the
        // screen is paused are not delivered to it.
        mEventBus.register(this);
        hideKeyboard();
        //Setting the bottom tab state
        selectedScreen = ScreenType.SCREEN_TYPE_FAVORITE;
        setNavigationTabState();
    }

    @Override
    protected void onPause() {
        mEventBus.unregister(this);
        // The progress dialog is closed on pause because, once unregistered, no reply event will
        // reach this screen to close it.
        AppUtils.hideProgressDialog();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 0 are processed. Cancelled or other results
        // leave mImage and the preview as they were.
        if (requestCode == 0 && resultCode == RESULT_OK) {

            Uri selectedMedia = null;
//Add image from gallery
            if (data != null && null != data.getData()) {
                selectedMedia = data.getData();
                // Images over the FILE_MAX_SIZE_10MB limit are rejected with a toast before any
                // decoding, so no oversized bitmap is loaded.
                if (AppUtils.isImageSizeExceed(GalleryImageUploadActivity.this,
                        AppConstants.FILE_MAX_SIZE_10MB, selectedMedia, null)) {
                    Toast.makeText(this, getString(R.string.image_upload_size_limit_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedMedia != null) {
                    try {
                        // An IOException is only printed and leaves mImage unchanged, so the null
                        // check below may end the method.
                        mImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedMedia);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
//Add image from camera
                if (AppUtils.isImageSizeExceed(GalleryImageUploadActivity.this,
                        AppConstants.FILE_MAX_SIZE_10MB, null, mediaFile)) {
                    Toast.makeText(this, getString(R.string.image_upload_size_limit_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mediaFile != null) {
                    mImage = BitmapFactory.decodeFile(mediaFile.getPath());
                }

            }
            if (mImage == null) {
                return;
            }
//                rotate bitmap if required
            mImage = AppUtils.rotateBitmap(GalleryImageUploadActivity.this, mImage, mediaFile, selectedMedia);
            // The preview width is fixed at 512 and the height keeps the aspect ratio. For a
            // 3000x4000 image, 4000 * (512 / 3000.0) = 682.67, which is truncated to 682. Only the
            // preview is scaled; mImage stays full size for upload.
            int width = 512;
            int height = (int) (mImage.getHeight() * ((double) width / mImage.getWidth()));
            Bitmap scaledCameraImage = Bitmap.createScaledBitmap(mImage, width, height, true);
            mImageIcon.setImageBitmap(scaledCameraImage);
        }
    }

//    Event Bus events

    /**
     * Subscribe events based on type of response received from Event Bus
     *
     * @param event -- Object type can be received as follows
     *              1. ErrorType
     *              2. ImageDataResponse
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        // Any event means the request has ended, so the dialog opened in uploadImage is hidden
        // before the event type is checked.
        AppUtils.hideProgressDialog();
        if (event instanceof ErrorType) {
            ErrorType errorType = (ErrorType) event;
            switch (errorType) {
                case TERMS_NOT_CHECKED:
                    Snackbar.make(mCheckTerms, getString(R.string.error_public_profile),
                            Snackbar.LENGTH_LONG).show();
                    break;
                case PUBLIC_PROFILE_NOT_CHECKED:
                    Snackbar.make(mCheckPublic, getString(R.string.error_public_profile),
                            Snackbar.LENGTH_LONG).show();
                    break;
                case COMMENT_EMPTY:
                    // Focus moves to the description first so that its error indicator is shown
                    // where the user will see it.
                    mEditImageDesc.requestFocus();
                    mEditImageDesc.setError(getString(R.string.formulate_comment_empty));
                    break;
                case BITMAP_NULL_CHECK:
                    Snackbar.make(mCheckPublic, getString(R.string.error_please_choose_image_to_upload),
                            Snackbar.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        } else if (event instanceof ImageDataResponse) {
            ImageDataResponse response = (ImageDataResponse) event;
            String message = response.getMessage();
            // On success the activity sets RESULT_OK and finishes. The snackbar with the server
            // message is still made in both the success and failure cases.
            if (response.isSuccess()) {
                setResult(RESULT_OK);
                finish();
            }
            Snackbar.make(mCheckPublic, message,
                    Snackbar.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        //If hamburger menu is opened then close it
        if (isMenuOpen()) {
            selectedScreen = ScreenType.SCREEN_TYPE_FAVORITE;
            setNavigationTabState();
        }
        super.onBackPressed();

    }

    private void hideKeyboard() {
        // The currently focused view is passed so the keyboard opened from either edit field is
        // dismissed.
        AppUtils.hideKeyboard(this, getCurrentFocus());
    }

    private void getImage() {
        // The returned file is kept so onActivityResult can decode and rotate the captured photo
        // once the camera returns.
        mediaFile = AppUtils.addPhoto(this);
    }
}
