/*
 * Full-screen viewer for one gallery image, with a bottom sheet for editing the title and caption,
 * a share menu, and a delete action. onCreate reads the image URL, the title and, for non-curated
 * galleries, the caption and id from the launching intent. It then shows the image through Fresco
 * and fetches a decoded bitmap separately, which is kept for sharing. Edits, deletes and the share
 * link go through GalleryPresenter. Results arrive as EventBus events, handled by the two
 * onEventMainThread methods, and the activity is only subscribed between onResume and onPause.
 * Sharing stores a ShareData and a target index in RuntimeData and then has the presenter start
 * the share, asking for storage permission first when needed.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ImageDataResponse;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ShareData;
import com.brisavel.MyMatrixFamily.presenter.GalleryPresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;
import com.brisavel.MyMatrixFamily.view.sharehelper.FloatingActionMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GalleryShowActivity extends ProtocolHandleActivity {
    /**
     * The bus is registered in onResume and unregistered in onPause, so events posted while the
     * activity is paused are not received here.
     */
    private final EventBus mEventBus = EventBus.getDefault();
    private String galleryType;
    /**
     * Set from the intent's comment subtype. When true, the shown description puts mNonEditDesc
     * before the editable caption, and editContent is told about it.
     */
    private boolean isVirtualSalonImage = false;
    private String url;

    @Bind(R.id.image_MainImage)
    SimpleDraweeView mBgImage;

    @Bind(R.id.text_Desc)
    TextView mTextDesc;

    @Bind(R.id.menu_share)
    FloatingActionMenu mMenuShare;

    @Bind(R.id.image_menu)
    ImageView mMenuImageView;

    @Bind(R.id.image_GalleryBack)
    ImageView mMenuBack;

    @Bind(R.id.text_Title)
    TextView mTextTitle;

    @Bind(R.id.layout_share)
    RelativeLayout mLayoutShare;

    @Bind(R.id.reltv_BottomIcons)
    RelativeLayout mLayoutBottomButtons;

    @Bind(R.id.image_Close)
    ImageView mImageBack;
    /**
     * Starts as the intent's title and is replaced by the edited text in saveContent. It is used
     * for the upper-cased header and as the share description.
     */
    private String mTitle;
    /**
     * Set only by the decoded-image subscription in onCreate; until it is non-null, the share
     * buttons do nothing.
     */
    private Bitmap mImageShare;

    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private String description;
    /**
     * Editable caption, shown in mEditCaption and sent by saveContent.
     */
    private String mDesc;
    /**
     * Extra description text that is only combined into the display for virtual salon images and
     * is never edited.
     */
    private String mNonEditDesc;
    private String mID;
    private GalleryPresenter mPresenter;
    /**
     * Share link taken from a String event after getShareUrl. It stays null until that event
     * arrives and is passed as the image link in ShareData.
     */
    private String mShareUrl;
    @Bind(R.id.image_Delete)
    ImageView mDeleteImageView;
    @Bind(R.id.edit_PhotoTitle)
    EditText mEditTitle;
    @Bind(R.id.edit_PhotoCaption)
    EditText mEditCaption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_show);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            galleryType = getIntent().getStringExtra("GalleryType");
            url = getIntent().getStringExtra("image_url");
            mTitle = getIntent().getStringExtra("image_title");
            // Curated images hide delete, menu and title and never read the caption or id, so mID
            // and description stay null for them.
            if (galleryType != null && galleryType.equals("BVCurations")) {
                mDeleteImageView.setVisibility(View.GONE);
                mMenuImageView.setVisibility(View.GONE);
                mTextTitle.setVisibility(View.GONE);
            } else {
                mDesc = getIntent().getStringExtra("image_description");
                mID = getIntent().getStringExtra("id");
                mNonEditDesc = getIntent().getStringExtra("image_description2");
                String commentSubType = getIntent().getStringExtra("image_commentSubType");
                // Non-curated launches must supply image_title, because it is upper-cased here.
                mTextTitle.setText(mTitle.toUpperCase());
                mEditTitle.setText(mTitle);
                mEditCaption.setText(mDesc);
                if (commentSubType != null && commentSubType.equals("virtualsalon")) {
                    isVirtualSalonImage = true;
                }
                mDeleteImageView.setVisibility(View.VISIBLE);
                mMenuImageView.setVisibility(View.VISIBLE);
                mTextTitle.setVisibility(View.VISIBLE);
            }
        }
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        mPresenter = new GalleryPresenter(this);
        // For a virtual salon image with mNonEditDesc "A" and mDesc "B", the description becomes
        // "A\nB". Otherwise only the caption is shown.
        if (isVirtualSalonImage)
            description = mNonEditDesc + "\n" + mDesc;
        else
            description = mDesc;
        // Curated images reach here with a null description and leave the text view empty.
        if (description != null)
            mTextDesc.setText(AppUtils.getSpannedText(description));
        // Makes links inside the spanned description text clickable.
        mTextDesc.setMovementMethod(LinkMovementMethod.getInstance());
        mBgImage.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(this));
        // The URI built from url through AppUtils.checkAbsoluteUrl is used twice: for display in
        // mBgImage and for the separate decoded fetch below.
        Uri imageUri = Uri.parse(AppUtils.checkAbsoluteUrl(url));
        mBgImage.setImageURI(imageUri);
        // Auto-rotation is on so the bitmap kept for sharing is rotated according to the image's
        // orientation data.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setAutoRotateEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        // Callbacks run on the caller-thread executor, meaning whichever thread delivers the
        // result. Results are ignored until the source reports finished; the final bitmap is kept
        // through Bitmap.createBitmap, and then the source is closed.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    mImageShare = Bitmap.createBitmap(bitmap);
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
        mMenuShare.setClosedOnTouchOutside(true);
        // Asks for the profile gallery share link; the String event handled in onEventMainThread
        // stores it as mShareUrl.
        mPresenter.getShareUrl("ProfileGallery");
        AppUtils.minimizeFragmentOnSwipeDown(this, mBgImage);
        // Only the collapsed state is handled. It brings back the bottom buttons, back arrow and
        // share layout that openBottomSheet hid, whichever action collapsed the sheet.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                switch (i) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        mLayoutBottomButtons.setVisibility(View.VISIBLE);
                        mMenuBack.setVisibility(View.VISIBLE);
                        mLayoutShare.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });

    }

    @OnClick(R.id.image_MainImage)
    void closeBottomSheet() {
        // Tapping the image only collapses a sheet that is expanded; in any other state the tap
        // does nothing.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick(R.id.image_Close)
    void closeInfoSheet() {
        // Only the back arrow is restored here; the other hidden views return through the
        // collapsed-state callback.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mMenuBack.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.image_GalleryBack)
    void finishActivity() {
        onBackPressed();
    }

    @OnClick(R.id.image_menu)
    void openBottomSheet() {
        // Expanding hides the back arrow, share layout and bottom buttons, which stay hidden until
        // the sheet collapses again.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mMenuBack.setVisibility(View.GONE);
        mLayoutShare.setVisibility(View.GONE);
        mLayoutBottomButtons.setVisibility(View.GONE);
        mLayoutShare.setVisibility(View.GONE);
    }

    /**
     * Sends the title and caption edited in the description sheet; the result arrives as a Pair
     * event.
     */
    @OnClick(R.id.button_SaveContent)
    void saveContent() {
        // The edited texts replace mTitle and mDesc before any reply arrives. The header and
        // description on screen are only refreshed when a Pair event reports success.
        mTitle = mEditTitle.getText().toString();
        mDesc = mEditCaption.getText().toString();
        // The progress dialog is hidden by whichever bus event arrives next, including an
        // ErrorType.
        AppUtils.showProgressDialog(this);
        mPresenter.editContent(mID, mTitle, mDesc, isVirtualSalonImage);
    }

    @OnClick(R.id.image_Delete)
    void deleteImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.gallery_dialog_title));
        builder.setMessage(getString(R.string.gallery_dialog_message));
        // The presenter is only called from the positive button; the negative button has no
        // listener and just dismisses the dialog.
        builder.setPositiveButton(getString(R.string.gallery_dialog_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deletePhoto(mID);
                    }
                });
        builder.setNegativeButton(getString(R.string.gallery_dialog_no), null);
        builder.show();
    }

    @Subscribe
    public void onEventMainThread(Object data) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        AppUtils.hideProgressDialog();
        if (data instanceof String) {
            mShareUrl = (String) data;
        }
        if (data instanceof ImageDataResponse) {
            ImageDataResponse res = (ImageDataResponse) data;
            Toast.makeText(getApplicationContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
            if (res.isSuccess()) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (data instanceof Pair) {
            Pair pair = (Pair) data;
            // The Pair is assumed to hold a Boolean success flag first and a CharSequence message
            // second. On success a virtual salon description is rebuilt with a space on each side
            // of the newline, e.g. "A \n B".
            if ((Boolean) pair.first) {
                if (isVirtualSalonImage)
                    description = mNonEditDesc + " \n " + mDesc;
                else
                    description = mDesc;
                mTextTitle.setText(mTitle.toUpperCase());
                mTextDesc.setText(AppUtils.getSpannedText(description));
            }
            hideKeyboard();
            Toast.makeText(getApplicationContext(), (CharSequence) pair.second, Toast.LENGTH_SHORT).show();
        }

    }

    @Subscribe
    public void onEventMainThread(ErrorType type) {
        AppUtils.hideProgressDialog();
        // Only NO_INTERNET and INTERNET_CONNECTED show a dialog; any other type just hides the
        // progress dialog.
        if (type == ErrorType.NO_INTERNET) AppUtils.showDialog(GalleryShowActivity.this, R.string.internet_error);
        else if (type == ErrorType.INTERNET_CONNECTED)
            AppUtils.showDialog(GalleryShowActivity.this, R.string.internet_connected);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause; registering twice without it would make EventBus
        // throw.
        mEventBus.register(this);
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        // A URI left in RuntimeData is deleted through the content resolver and cleared. The
        // shared ShareData is also dropped when the activity is destroyed.
        if (RuntimeData.getUri() != null) {
            Uri uri = RuntimeData.getUri();
            getContentResolver().delete(uri, null, null);
            RuntimeData.setUri(null);
        }
        mPresenter.onDestroy();
        RuntimeData.setShareData(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back closes, in order, an open share menu and then an expanded sheet, and only leaves
        // the activity when neither applies. The back arrow's finishActivity goes through this
        // same path.
        if (mMenuShare.isOpened()) {
            mMenuShare.close(true);
        } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @OnClick({R.id.share_facebook, R.id.share_google_plus, R.id.share_twitter, R.id.share_pinterest})
    public void onClick(View v) {
        // Nothing happens until the share bitmap has arrived. After that, a ShareData holding the
        // bitmap, title, a full image URL built from url and mShareUrl is put in RuntimeData. On
        // Android 6.0 and later without write-storage permission, the permission is requested with
        // code 10 and the share starts in onRequestPermissionsResult. Otherwise the presenter
        // starts the share at once.
        if (mImageShare != null) {
            // Marks the image as loaded, which initializeShareHelper checks before it records the
            // share target.
            mImageLoaded = true;
            ShareData data = new ShareData();
            data.setImage(mImageShare);
            data.setDescription(mTitle);
            data.setImageUrl("https://www.haircare.example/" + url);
            data.setImageLink(mShareUrl);
            RuntimeData.setShareData(data);
            mMenuShare.close(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (initializeShareHelper(v.getId()))
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                } else {
                    if (initializeShareHelper(v.getId())) {
                        mPresenter.startIntent();
                    }
                }
            } else {
                if (initializeShareHelper(v.getId()))
                    mPresenter.startIntent();
            }
        }
    }

    private boolean mImageLoaded = false;

    /**
     * Maps the clicked share button to the index stored through RuntimeData.setShare, e.g.
     * share_twitter gives 2, and any other id stores -1. If the image is not marked loaded, it
     * shows a short snackbar and returns false, so no share starts.
     */
    public boolean initializeShareHelper(int id) {
        // share target index: 0 facebook, 1 google plus, 2 twitter, 3 pinterest
        int value;
        if (mImageLoaded) {
            switch (id) {
                case R.id.share_facebook:
                    value = 0;
                    break;
                case R.id.share_google_plus:
                    value = 1;
                    break;
                case R.id.share_pinterest:
                    value = 3;
                    break;
                case R.id.share_twitter:
                    value = 2;
                    break;
                default:
                    value = -1;
                    break;
            }
            RuntimeData.setShare(value);
            return true;
        } else {
            Snackbar.make(mMenuShare, getResources().getString(R.string.share_error_loading), -1).show();
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 10 matches the request made in onClick. The share only starts when the first result
        // is granted; a denial ends the flow silently.
        if (requestCode == 10) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.startIntent();
            }
        }
    }

    @OnClick(R.id.image_share)
    public void onClick() {
        // Opens the share menu with animation; the share buttons inside it lead to onClick(View).
        mMenuShare.open(true);
    }

    private void hideKeyboard() {
        // getCurrentFocus can be null when no view holds focus, and that value is passed as it is.
        AppUtils.hideKeyboard(GalleryShowActivity.this, getCurrentFocus());
    }
}
