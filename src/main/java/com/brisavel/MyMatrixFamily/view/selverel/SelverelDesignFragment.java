/*
 * Runs the hair-color try-on screen: a SelverelView renders either the live camera or a resized
 * gallery bitmap, the user picks a palette and then a swatch whose UPC is sent to that view, and
 * sliders and swipes drive intensity, the before/after split and the hair effect. User input goes
 * to the HairContract presenter, and the contract methods here apply its results to the view and
 * the SelverelView. Views are bound in onCreateView and wired in onActivityCreated, which also
 * creates the SelverelView; onSwatchReady hides the loader once it is ready. The host activity is
 * cast to SelverelActivity and ItemSelector, so it must be both.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ModiPallete;
import com.brisavel.MyMatrixFamily.data.ModiSwatches;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ShareData;
import com.brisavel.MyMatrixFamily.interfaces.HairContract;
import com.brisavel.MyMatrixFamily.presenter.SelverelPresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.imageutils.Utils;
import com.brisavel.MyMatrixFamily.view.customrecycler.DiscreteScrollView;
import com.brisavel.MyMatrixFamily.view.customrecycler.ScaleTransformer;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.SelverelView;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.frame.CameraFrameProducerFactory;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.frame.StaticFrameProducerFactory;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.model.HairColorHistogram;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * this is Selverel Design fragment where all design or editing work happens.
 * extends with General Fragment
 * implement SelverelView and HairContract as per need
 *
 */
public class SelverelDesignFragment extends Fragment implements SelverelView.OnSwatchReadyListener,
        HairContract.SelverelView, PalletteAdapter.OnPaletteSelectedListener,
        DiscreteScrollView.ScrollStateChangeListener<SwatchAdapter.Holder>,
        DiscreteScrollView.OnItemChangedListener<SwatchAdapter.Holder> {
    /**
     * Request codes that onRequestPermissionsResult switches on to decide whether a grant
     * continues to the camera or to the gallery picker.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 101;
    private static final int STORAGE_PERMISSION_REQUEST = 102;

    /**
     * Matched in onActivityResult; both chooseFromGallery and the storage grant path start the
     * picker with this code.
     */
    private static final int IMAGE_PICKER_SELECT = 999;

    /**
     * Passed as the third argument to SelverelView.getInstance.
     */
    private static final String MATRIX = "YOUR_SELVEREL_LICENSE_KEY";

    /**
     * Created and added to mFrameContainer in onActivityCreated; methods that call it without a
     * null check require that step to have run.
     */
    private SelverelView mSelverelView;

    @Bind(R.id.frag_hair_modifaceview)
    FrameLayout mFrameContainer;

    /**
     * Gets the gesture detector in onActivityCreated, but swipes only reach it while the touch
     * listener set by enableSwipeTouch is attached, which is from palette selection until the
     * close button removes it.
     */
    @Bind(R.id.swipeview)
    SwipableFrameLayout mSwipeView;

    @Bind(R.id.frag_hair_palets)
    RecyclerView mRecyclerPalletes;

    /**
     * Built in onActivityCreated from the activity's palette list; the close button refreshes it
     * after the activity clears its palette selection.
     */
    private PalletteAdapter adapter;

    /**
     * Swatch carousel for the selected palette; its item-changed callback selects whichever swatch
     * is centered.
     */
    @Bind(R.id.frag_hair_swatchlist)
    DiscreteScrollView mRecyclerColors;

    @Bind(R.id.camera_panel)
    Group mCameraPanel;

    @Bind(R.id.img_pallet_close)
    ImageView mCloseButton;

    @Bind(R.id.colorlist_container)
    RelativeLayout mColorContainer;

    @Bind(R.id.paletecontainer)
    RelativeLayout mPaletteContainer;

    @Bind(R.id.panelcontainer)
    RelativeLayout mMainPaletteContainer;

    @Bind(R.id.img_faceframe)
    ImageView mImageFaceFrame;

    /**
     * The compare divider whose left margin moveSlider recomputes from the compare slider's
     * progress.
     */
    @Bind(R.id.img_compare_line)
    RelativeLayout mImageCompare;

    @Bind(R.id.imageView5)
    ImageView mImageCapture;

    /**
     * Its progress divided by its max is sent to the presenter as the color intensity; it starts
     * at 50 and is hidden while a capture runs.
     */
    @Bind(R.id.seekbar_intensity)
    SeekBar mSeekBarIntensity;

    @Bind(R.id.toast)
    RelativeLayout mToast;
    private Rect thumbRect;

    /**
     * Blocks repeated captures: captureImage sets it and ignores clicks while it is true, and only
     * showCaptureFlash or onDestroy clears it.
     */
    public boolean capturePressed = false;

    @Bind(R.id.textCountDown)
    TextView mTextCount;

    @Bind(R.id.imageSplash)
    ImageView mImageSplash;

    @Bind(R.id.image_compare)
    CheckBox mCheckCompare;

    @Bind(R.id.imageClose)
    ImageView mImageCloseCompare;

    @Bind(R.id.buttonBack)
    Button mButtonBack;

    @Bind(R.id.frag_hair_compare_slider)
    SeekBar mCompareSlider;

    @Bind(R.id.panellayout)
    RelativeLayout mPanelLayout;

    @Bind(R.id.loaderContainer)
    RelativeLayout mLoaderContainer;

    @Bind(R.id.imageloader)
    SimpleDraweeView mImageLoader;

    //Used to maintain the toast position swipe left or right
    private int mToastPosition = 0;

    /**
     * The host activity, set in onAttach; it posts work to the UI thread and is cast to
     * SelverelActivity for palettes, the selected swatch and screen changes.
     */
    private Activity mContext;

    private HairContract.Presenter mPresenter;
    /**
     * Gallery image after resizing in onActivityResult; showHairColoring(false) only switches to a
     * static feed while this is non-null.
     */
    private Bitmap scaled;
    /**
     * Set in onPaletteSelected; onCurrentItemChanged indexes its color list by adapter position,
     * so it must hold the list last given to colorAdapter.
     */
    private ModiPallete selectedPallete;
    private SwatchAdapter colorAdapter;
    /**
     * Static, so it is shared by every instance; while true, showCounter and capturePhotoFromFrame
     * skip their work. startColoring and onDestroy reset it to false.
     */
    public static boolean sBackPressed;

    /**
     * Implemented by the host activity; colorSelected reports each chosen swatch through it.
     */
    public interface ItemSelector {
        void setSelectedItem(ModiSwatches swatches);
    }

    private ItemSelector selectedListsner;

    public static SelverelDesignFragment newInstance() {
        return new SelverelDesignFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is constructed with this view and no reference is kept here; mPresenter is
        // assigned only through setPresenter.
        new SelverelPresenter(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        // ButterKnife.bind fills the @Bind fields and click handlers, which onActivityCreated
        // needs already filled.
        View view = inflater.inflate(R.layout.fragment_selverel_design, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void enableSwipeTouch() {
        // Returns the negation of the detector's result, so the event is reported as consumed
        // exactly when the detector says it did not handle it.
        mSwipeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !mGestureDetector.onTouchEvent(event);
            }
        });
    }

    @OnClick(R.id.buttonBack)
    void backPress() {
        mContext.onBackPressed();
    }

    @OnClick(R.id.imageGallery)
    void chooseFromGallery() {
        // Without read-storage permission the request is made and the picker is opened from
        // onRequestPermissionsResult once granted; otherwise it opens right away.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, IMAGE_PICKER_SELECT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host is an Activity that also implements
        // ItemSelector.
        mContext = (Activity) context;
        selectedListsner = (ItemSelector) mContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks are ignored and leave the current feed as it is.
        if (requestCode == IMAGE_PICKER_SELECT && resultCode == Activity.RESULT_OK) {

            Bitmap bitmap = null;
            Uri selectedImage = null;
            if (data == null || data.getData() == null) {
            } else {
                selectedImage = data.getData();

            /*
             * If user chooses any image from gallery of size more than limit of 10MB then show Toast
             */
                Boolean fileExceedLimit = AppUtils.isImageSizeExceed(mContext, AppConstants.FILE_MAX_SIZE_10MB, selectedImage, null);

                // Returns before the face frame is hidden or the presenter is told anything, so an
                // oversized pick leaves the screen unchanged apart from the toast.
                if (fileExceedLimit) {
                    String errorMessage = getString(R.string.image_upload_size_limit_error);
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedImage != null) {

                    AnalyticsTracker.getInstance().trackEvent("VirtualTryOn", "VirtualTryOnGalleryChoose", "");

                    try {
                        // A read failure is only printed, leaving bitmap null for the steps below.
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            hideFaceFrame();
            Bitmap rotatedBitmap = AppUtils.rotateBitmap(mContext, bitmap, null, selectedImage);
            int width = 0;
            // Caps the width handed to Utils.getResizedBitmap at 900: a 1200-pixel-wide image gets
            // 900, a 640-pixel one keeps 640.
            if (rotatedBitmap.getWidth() <= 900) {
                width = rotatedBitmap.getWidth();
            } else {
                width = 900;
            }
            scaled = null;
            scaled = Utils.getResizedBitmap(rotatedBitmap, width);
            // Switches the presenter to gallery mode once scaled is set. rotatedBitmap is then
            // recycled, which frees its pixels, so it must not be read after this.
            mPresenter.setLiveValue(false);
            rotatedBitmap.recycle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void checkCameraPermission() {
        // Request CAMERA permission if not granted yet
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back through onRequestPermissionsResult with
            // CAMERA_PERMISSION_REQUEST; if already granted, the presenter is told immediately.
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        } else {
            mPresenter.grantCameraPermission();
        }
    }

    @Override
    public void startColoring() {
        // Resumes rendering and clears sBackPressed so the countdown and capture run again; in
        // gallery mode it also asks the presenter to start coloring the static image.
        mSelverelView.onResume();
        sBackPressed = false;
        if (!mPresenter.isLive()) {
            mPresenter.startColoringGallery();
        }
    }

    @Override
    public void stopColoring() {
        mSelverelView.onPause();
    }

    @Override
    public void showColorIntensity(float colorIntensity) {
        // The value arrives as progress divided by max from the intensity bar, for example 50/100
        // gives 0.5.
        mSelverelView.updateColorIntensity(colorIntensity);
    }

    /**
     * Switch Between camera Or gallery feed
     * @param isLive true for the live camera feed, false for the gallery image
     */
    @Override
    public void showHairColoring(boolean isLive) {
        // Live mode builds a camera frame producer using the presenter's front-facing flag;
        // gallery mode needs both scaled and the view to exist. Each successful switch ends in
        // repeatColoring so the new source shows the current color.
        if (isLive) {
            AnalyticsTracker.getInstance().trackEvent("VirtualTryOn", "VirtualTryOnSwitchToLiveCamera", "");
            if (mSelverelView != null) {
                mSelverelView.setFrameProducer(CameraFrameProducerFactory.newInstance(mPresenter.isFrontFacing()));
                repeatColoring();
            }
        } else {
            if (scaled != null) {
                if(mSelverelView != null){
                    mSelverelView.setFrameProducer(StaticFrameProducerFactory.newInstance(scaled));
                    repeatColoring();
                }
            }
        }
    }

    /**
     * Resumes the view and re-sends the activity's selected swatch UPC to it; with no selection
     * the view just renders uncolored. Color errors are only logged.
     */
    private void repeatColoring() {
        mSelverelView.onResume();
        ModiSwatches swatch = ((SelverelActivity) mContext).getSelectedItem();
        if(swatch != null){
            mSelverelView.updateTargetUPC(swatch.getUpcCode(), new SelverelView.SetColorCallBack() {
                @Override
                public void onUpdateColorError(String error) {
                    Log.d("Selverel", "Update Color Error: " + error);
                }
            });
        }
    }

    @Override
    public void showCompareRatio(float compareRatio) {
        mSelverelView.updateCompareRatio(compareRatio);
    }

    @Override
    public void showCompareSlider() {
        mImageCompare.setVisibility(View.VISIBLE);
        // Passing true places the divider at half the display width instead of deriving it from
        // slider progress.
        moveSlider(true);
    }

    @Override
    public void hideCompareSlider() {
        mImageCompare.setVisibility(View.GONE);
    }

    @Override
    public void showCounter(final int count) {
        // Can be called off the UI thread, so the text update is posted to it. A count of 0 clears
        // the label instead of showing "0", and the null check covers views cleared by unbind.
        if (!sBackPressed) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTextCount != null) {
                        if (count == 0) {
                            mTextCount.setText("");
                        } else {
                            mTextCount.setText(String.valueOf(count));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void capturePhotoFromFrame() {
        // Posts the capture to the UI thread. The callback stores bitmapCompared in a ShareData
        // placed in RuntimeData, then shows the splash and notifies the presenter through
        // showSplash.
        if (!sBackPressed) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mSelverelView != null) {
                        mSelverelView.captureFrameMaintainAspect(new SelverelView.FrameCaptureCallback() {
                            @Override
                            public void onFrameCaptured(Bitmap bitmapColored, Bitmap bitmapCompared, int ratioStartY, int ratioEndY) {
                                ShareData data = new ShareData();
                                data.setImage(bitmapCompared);
                                data.setDescription("Sample");
                                //Store image and detail in runtimedata
                                RuntimeData.setShareData(data);
                                showSplash();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void showCaptureFlash() {
        // Hides the splash, moves the activity to its result screen without the second flag, and
        // clears capturePressed so a later capture is accepted.
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mImageSplash != null)
                        mImageSplash.setVisibility(View.GONE);
                    ((SelverelActivity) mContext).moveToScreen(SelverelActivity.SCREEN_TYPE_RESULT, false);
                    capturePressed = false;
                }
            });
        }
    }

    @Override
    public void changeHairEffects(int position) {
        // The index here is one of 0 to 3, as kept by the swipe handlers and resent by
        // disableCompare.
        mSelverelView.updateHairEffect(position);
    }

    @Override
    public void showTargetColor(HairColorHistogram endColor, float compareValue) {

    }

    @Override
    public void showTargetColor(String upc) {

    }

    @Override
    public void showShineIntensity(float level) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader is shown before the SelverelView exists and stays up until onSwatchReady
        // hides it.
        showMainLoader();
        // Passes this fragment as the ready listener and MATRIX as the key; the view is then added
        // to the container bound in onCreateView.
        mSelverelView = SelverelView.getInstance(getContext(), this, MATRIX);
        mFrameContainer.addView(mSelverelView);
        mRecyclerPalletes.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The swatch adapter starts empty and is filled by onPaletteSelected.
        colorAdapter = new SwatchAdapter(getContext(), new ArrayList<ModiSwatches>(), this);
        mRecyclerColors.setSlideOnFling(true);
        mRecyclerColors.setAdapter(colorAdapter);
        mRecyclerColors.addOnItemChangedListener(this);
        mRecyclerColors.addScrollStateChangeListener(this);
        mRecyclerColors.scrollToPosition(0);
        mRecyclerColors.setItemTransitionTimeMillis(100);
        // Items away from the center shrink toward 0.8 of full size as the carousel scrolls.
        mRecyclerColors.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.8f).build());
        mCompareSlider.setOnSeekBarChangeListener(mOnCompareSliderChangeListener);
        mSeekBarIntensity.setOnSeekBarChangeListener(mOnColorIntensityChangeListener);
        // Setting progress fires the intensity listener, so the presenter starts with 50/max,
        // which is 0.5 with the default max of 100.
        mSeekBarIntensity.setProgress(50);
        mSwipeView.setGestureDetector(mGestureDetector);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses palette selection: hides the swatch panel and hint, clears the
                // activity's palette selection, redraws the palettes and detaches the swipe
                // listener so swipes stop changing effects.
                hideColorPanel();
                hideToast();
                ((SelverelActivity) mContext).clearPalleteSelection();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                mSwipeView.setOnTouchListener(null);
            }
        });

        mCheckCompare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableCompare();
                } else {
                    disableCompare();
                }
                // Flips the presenter's flag rather than setting it from isChecked, so it stays in
                // step only because each checked change fires this once.
                mPresenter.setIsComparing(!mPresenter.isComparing());
            }
        });

        mImageCloseCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking fires the listener above, which runs disableCompare and flips the
                // presenter flag; CompoundButton fires nothing if the box is already unchecked.
                mCheckCompare.setChecked(false);
            }
        });

        // Same list that onPaletteSelected indexes by position, so adapter positions and that list
        // must match.
        adapter = new PalletteAdapter(getContext(), ((SelverelActivity) mContext).getPalletes(), this);
        mRecyclerPalletes.setAdapter(adapter);
    }

    @OnClick(R.id.imageCapture)
    void captureImage() {
        // While a capture is pending, further presses do nothing. The bar and frame are hidden
        // before the countdown so they stay out of the captured frame.
        if (!capturePressed) {
            AnalyticsTracker.getInstance().trackEvent("VirtualTryOn", "VirtualTryOnShareClick", "");

            capturePressed = true;
            hideFaceFrame();
            hideIntensityBar();
            showCountDown();
        }
    }

    @OnClick(R.id.img_palette_image)
    void captureColor() {
        captureImage();
    }

    @OnClick(R.id.buttonShare)
    void pressShareButton() {
        captureImage();
    }

    /**
     * The splash stays visible until showCaptureFlash hides it.
     */
    private void showSplash() {
        mImageSplash.setVisibility(View.VISIBLE);
        mPresenter.showSplash();
    }

    /**
     * Offset is usable track width times progress over max plus left padding, shifted 20 px left.
     * With width 1000, paddings of 20 and max 100 at progress 50: 960*50/100+20 = 500, margin 480.
     * A first scroll on a 1080-pixel display gives 540-20 = 520.
     */
    private void moveSlider(boolean firstScroll) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int max = mCompareSlider.getWidth() - mCompareSlider.getPaddingLeft() - mCompareSlider.getPaddingRight();
        int position = (max * mCompareSlider.getProgress()) / mCompareSlider.getMax() + mCompareSlider.getPaddingLeft();
        if (!firstScroll) {
            position -= 20;
            lp.setMargins(position, 0, 0, 0);
        } else {
            int displayWidth = this.getResources().getDisplayMetrics().widthPixels;
            int boxWidth = displayWidth / 2;
            lp.setMargins(boxWidth - 20, 0, 0, 0);
        }
        mImageCompare.setLayoutParams(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.grantCameraPermission();
                } else {
                    // On denial with no rationale to show, the user is told and the activity
                    // finishes; if a rationale would be shown, nothing happens and the screen
                    // stays.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                            Manifest.permission.CAMERA)) {
                        showNormalToast(mContext.getString(R.string.camera_permission));
                        mContext.finish();
                    }
                }
                break;
            case STORAGE_PERMISSION_REQUEST:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant opens the picker at once, the same intent chooseFromGallery uses.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, IMAGE_PICKER_SELECT);

                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // A storage denial only shows a toast; unlike the camera case, the
                        // activity stays open.
                        showNormalToast(mContext.getString(R.string.storage_permission));
                    }
                }
                break;

        }
    }

    private void showNormalToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(HairContract.Presenter presenter) {
        // The only place mPresenter is assigned; every presenter call in this class needs it set
        // first.
        this.mPresenter = presenter;
    }

    @Override
    public void onPaletteSelected(int position) {
        // Shows the swipe hint with its icon, loads the palette's swatches and opens the color
        // panel. If the activity's current swatch is in this palette, its UPC matches and the
        // carousel scrolls to it, e.g. a match at index 3 scrolls to 3 without re-sending the
        // color. Otherwise the first swatch is shown and its UPC applied. An empty palette applies
        // nothing.
        showToast(getString(R.string.swipe_for_hair_effects), 1);
        selectedPallete = ((SelverelActivity) mContext).getPalletes().get(position);
        List<ModiSwatches> swatches = selectedPallete.getListColors();
        AnalyticsTracker.getInstance().trackEvent("VirtualTryOn", "VirtualTryOnPaletteSelect", selectedPallete.getPaletteName());
        colorAdapter.setData(swatches);
        showColorPanel();
        ModiSwatches previousSelected = ((SelverelActivity) mContext).getSelectedItem();

        if (previousSelected != null) {
            int index = 0;
            boolean found = false;
            for (int i = 0; i < swatches.size(); i++) {
                if (previousSelected.getUpcCode().equals(swatches.get(i).getUpcCode())) {
                    index = i;
                    found = true;
                    break;
                }
            }
            if (found) {
                mRecyclerColors.scrollToPosition(index);
            } else {
                //set selected 0 th color of swatch list
                if (swatches.size() > 0) {
                    mRecyclerColors.scrollToPosition(0);
                    mSelverelView.updateTargetUPC(swatches.get(0).getUpcCode(), new SelverelView.SetColorCallBack() {
                        @Override
                        public void onUpdateColorError(String error) {
                            Log.d("Selverel", "Update Color Error: " + error);
                        }
                    });
                }
            }
        } else {
            //set selected 0 th color of swatch list
            if (swatches.size() > 0) {
                mRecyclerColors.scrollToPosition(0);
                mSelverelView.updateTargetUPC(swatches.get(0).getUpcCode(), new SelverelView.SetColorCallBack() {
                    @Override
                    public void onUpdateColorError(String error) {
                        Log.d("Selverel", "Update Color Error: " + error);
                    }
                });
            }
        }
        // Attaches the swipe touch listener only now, so hair-effect swipes work only while a
        // palette is open.
        enableSwipeTouch();
    }

    private void showMainLoader(){
        if(mLoaderContainer != null){
            mLoaderContainer.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse("asset:///download_selverel.gif");
            // Plays the bundled animated asset through Fresco with autoplay; hideMainLoader later
            // reads this controller.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();

            mImageLoader.setController(controller);
        }
    }

    private void hideMainLoader(){
        if(mLoaderContainer != null){
            mLoaderContainer.setVisibility(View.GONE);
            // requireNonNull throws if no controller was set, which happens only when
            // showMainLoader ran with a bound container.
            Animatable animatable = Objects.requireNonNull(mImageLoader.getController()).getAnimatable();
            if (animatable != null) {
                animatable.start();
                animatable.stop();
            }
        }
    }


    @Override
    public void colorSelected(ModiSwatches swatches, int position) {
        // Reports the swatch to the host through ItemSelector, whose selection repeatColoring and
        // onPaletteSelected later read back, then shows the intensity bar, centers the swatch and
        // applies its UPC.
        AnalyticsTracker.getInstance().trackEvent("VirtualTryOn", "VirtualTryOnShadeSelect", swatches.getColorName());

        selectedListsner.setSelectedItem(swatches);
        hideFaceFrame();
        showIntensityBar();
        mRecyclerColors.smoothScrollToPosition(position);
        mSelverelView.updateTargetUPC(swatches.getUpcCode(), new SelverelView.SetColorCallBack() {
            @Override
            public void onUpdateColorError(String error) {
                Log.d("Selverel", "Update Color Error: " + error);
            }
        });

    }


    /**
     * Hides the face frame marker.
     */
    private void hideFaceFrame() {
        mImageFaceFrame.setVisibility(View.GONE);
    }

    /**
     * Hide the intensity bar/seek bar before capturing
     */
    private void hideIntensityBar() {
        mSeekBarIntensity.setVisibility(View.GONE);
    }

    /**
     * Show the intensity bar/seek bar on color swatch selection
     */
    private void showIntensityBar() {
        mSeekBarIntensity.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.camera_switch)
    void compareClicked() {
        // Always switches to the live feed and flips the camera between front and back.
        mPresenter.setIsLive(true);
        mPresenter.setIsFrontFacing(!mPresenter.isFrontFacing());
    }

    private void hideCameraPanel() {
        mCameraPanel.setVisibility(View.GONE);
    }

    private void showCameraPanel() {
        mCameraPanel.setVisibility(View.VISIBLE);
    }

    private void showColorPanel() {
        hideCameraPanel();
        mColorContainer.setVisibility(View.VISIBLE);
        mCloseButton.setVisibility(View.VISIBLE);
        // Gives the palette area a translucent background while swatches show; hideColorPanel
        // removes it.
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#3effffff"));
        mMainPaletteContainer.setBackground(cd);
    }

    private void hideColorPanel() {
        // INVISIBLE keeps the swatch area's layout space, while the close button is GONE.
        mColorContainer.setVisibility(View.INVISIBLE);
        mCloseButton.setVisibility(View.GONE);
        showCameraPanel();
        mMainPaletteContainer.setBackground(null);
    }

    @Override
    public void showToast(String text, int isIcon) {
        // An isIcon of 0 hides the icon; any other value shows it.
        mToast.setVisibility(View.VISIBLE);
        TextView textToast = mToast.findViewById(R.id.textToastTitle);
        textToast.setText(text);
        if (isIcon == 0) {
            mToast.findViewById(R.id.icon).setVisibility(View.GONE);
        } else {
            mToast.findViewById(R.id.icon).setVisibility(View.VISIBLE);
        }
    }

    private void hideToast() {
        mToast.setVisibility(View.GONE);
    }

    private void showCountDown() {
        mTextCount.setVisibility(View.VISIBLE);
        // The label is shown first; the presenter's counter then supplies the numbers through
        // showCounter.
        mPresenter.runCounter();
    }

    @Override
    public void onSwatchReady() {
        // Called when the SelverelView is ready: hides the loader and reveals the control panel;
        // the null check covers a view already cleared by unbind.
        hideMainLoader();
        if(mPanelLayout != null){
            mPanelLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCurrentItemChanged(@Nullable SwatchAdapter.Holder viewHolder, int adapterPosition) {
        // A null holder is ignored; otherwise the position indexes selectedPallete's colors, which
        // are the list given to colorAdapter.
        if (viewHolder != null) {
            colorSelected(selectedPallete.getListColors().get(adapterPosition), adapterPosition);
        }
    }

    @Override
    public void onScrollStart(@NonNull SwatchAdapter.Holder currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onScrollEnd(@NonNull SwatchAdapter.Holder currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable SwatchAdapter.Holder currentHolder, @Nullable SwatchAdapter.Holder newCurrent) {

    }

    private SeekBar.OnSeekBarChangeListener mOnCompareSliderChangeListener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Sends progress over max as the split ratio, e.g. 25/100 gives 0.25, then
                    // moves the divider to match the thumb.
                    mPresenter.setCompareRatio((float) progress / seekBar.getMax());
                    moveSlider(false);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    AnalyticsTracker.getInstance().trackEvent("VirtualTryOn", "VirtualTryOnCheckCompare", "");
                }
            };

    void enableCompare() {
        mButtonBack.setVisibility(View.GONE);
        mImageCloseCompare.setVisibility(View.VISIBLE);
        mCompareSlider.setVisibility(View.VISIBLE);
        mImageCompare.setVisibility(View.VISIBLE);

        hideToast();
        // Resetting to 50 fires onProgressChanged when the value changes, which re-centers the
        // split and the divider.
        mCompareSlider.setProgress(50);
        thumbRect = mCompareSlider.getThumb().getBounds();
    }

    void disableCompare() {
        mButtonBack.setVisibility(View.VISIBLE);
        mImageCloseCompare.setVisibility(View.GONE);
        mCompareSlider.setVisibility(View.GONE);
        // Re-sends the current hair effect index to the presenter after comparing ends.
        mPresenter.changeHairEffects(mToastPosition);
    }

    /**
     * Swipes cycle the effect index through 0 to 3 with wraparound: right from 0 goes to 3, left
     * from 3 goes to 0, and each change is sent to the presenter. All three callbacks return
     * false.
     */
    final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new CustomGestureListener(mFrameContainer) {
        @Override
        public boolean onSwipeRight() {
            if(mToastPosition == 0){
                mToastPosition = 3;
            } else {
                mToastPosition = mToastPosition - 1;
            }
            mPresenter.changeHairEffects(mToastPosition);
            return false;
        }

        @Override
        public boolean onSwipeLeft() {
            if(mToastPosition == 3){
                mToastPosition = 0;
            }else {
                mToastPosition = mToastPosition + 1;
            }
            mPresenter.changeHairEffects(mToastPosition);
            return false;
        }

        @Override
        public boolean onTouch() {
            return false;
        }
    });


    private SeekBar.OnSeekBarChangeListener mOnColorIntensityChangeListener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same ratio rule as the compare slider: progress over max, e.g. 75/100 gives
                    // 0.75.
                    mPresenter.setColorIntensity((float) progress / seekBar.getMax());
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    AnalyticsTracker.getInstance().trackEvent("VirtualTryOn", "VirtualTryOnColorIntensityCheck", "");
                }
            };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared static flag and the capture guard so the next instance starts clear,
        // detaches the swipe listener while views are still bound, then unbinds, which nulls every
        // view field.
        sBackPressed = false;
        capturePressed = false;
        if (mImageFaceFrame != null) {
            mSwipeView.setOnTouchListener(null);
        }
        ButterKnife.unbind(this);
    }
}
