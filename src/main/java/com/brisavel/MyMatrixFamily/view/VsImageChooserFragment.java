/*
 * Lets the user pick a background image for a kit or touch-point design, or supply one from the
 * camera or gallery, and hands the choice to the host as step 2. When the fragment enters, a
 * progress dialog is shown and the presenter fetches the design for an id read from the session.
 * The response arrives over EventBus, and the fragment is subscribed only between onResume and
 * onPause. The response fills a hidden three-column grid. Every route forward bundles the response
 * under "data" with the chosen image, and goes ahead only while isNetworkAvailable is true.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BgImage;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.VSDesignResponse;
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignCommunicator;
import com.brisavel.MyMatrixFamily.presenter.VirtualSalonHomePresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.adapter.BGImageAdapter;
import com.brisavel.MyMatrixFamily.view.adapter.VrSalonTouchPointItemDecorator;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VsImageChooserFragment extends Fragment {

    /**
     * View fields filled by bind and set to null by unbind; they are valid only between
     * onCreateView and onDestroyView.
     */
    @Bind(R.id.tv_parent_title) TextView mParentTitle;
    @Bind(R.id.rcv_touchpoints) RecyclerView mRecyclerTouchPoints;
    @Bind(R.id.imgOurImage) ImageView mRadioOurImage;
    @Bind(R.id.imgCamera)   ImageView mRadioCamera;

    /**
     * Host activity, set in onAttach. It is the Context for session access, drawables and the
     * presenter.
     */
    private Context mContext;
    private SalonDesignCommunicator mCommunicator;
    private BGImageAdapter mBgImageAdapter;
    private final EventBus mEventBus = EventBus.getDefault();
    /**
     * Latest design from the presenter. It is null until the first VSDesignResponse arrives and is
     * forwarded as "data" to step 2.
     */
    private VSDesignResponse mDataResponse;
    private VirtualSalonHomePresenter mPresenter;
    /**
     * Starts true and is switched by NO_INTERNET and INTERNET_CONNECTED events; while it is false,
     * no selection moves on to step 2.
     */
    private boolean isNetworkAvailable = true;
    /**
     * Id passed to getDesign, read from the session in onCreateView; it stays null when the
     * selected type is neither 1 nor 2.
     */
    private String mSelectedId;


    //File the camera writes the captured image to
    private File mMediaFile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so mContext already holds the host activity here.
        mPresenter = new VirtualSalonHomePresenter(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View uploadView = inflater.inflate(R.layout.fragment_vs_upload, container, false);
        ButterKnife.bind(this, uploadView);

        // Asks the host which flow opened this screen; the type decides which session id is
        // loaded.
        int mSelectedType = mCommunicator.getSelectedType();

        //2: from kit, 1: from touch point
        if(mSelectedType == 2)
            mSelectedId = SessionHandler.getInstance(mContext).getCurrentKit();
        else if(mSelectedType == 1)
            mSelectedId = SessionHandler.getInstance(mContext).getCurrentTouchPoint();

        return uploadView;
    }

    @OnClick(R.id.imgOurImage)
    void showThumbnails(){

        // Nothing happens until the design has loaded with at least one image.
        if(mBgImageAdapter != null && mBgImageAdapter.getItemCount() > 0){

            // With a count of 1 while online, the grid is skipped and that image goes straight to
            // step 2. With the same count while offline, the else branch shows the grid instead.
            if(mBgImageAdapter.getItemCount() == 1 && isNetworkAvailable){//If only one image is there

                Bundle bBundle = new Bundle();
                bBundle.putParcelable("selected", mDataResponse.getListBgImages().get(0));
                bBundle.putParcelable("data", mDataResponse);
                mCommunicator.gotoNextStep(bBundle, VSDesignActivity.STEP2, false);

            } else {//If list is there to display
                // The grid is revealed, the our-image icon is highlighted and the camera icon is
                // greyed, the reverse of what takePhoto does.
                mRecyclerTouchPoints.setVisibility(View.VISIBLE);
                mRadioOurImage.setImageDrawable(mContext.getDrawable(R.drawable.vs_our_image));
                mRadioCamera.setImageDrawable(mContext.getDrawable(R.drawable.vs_camer_grey));
            }

        }
    }

    @OnClick(R.id.imgCamera)
    void takePhoto(){

        mRadioCamera.setImageDrawable(mContext.getDrawable(R.drawable.vs_camera));
        mRadioOurImage.setImageDrawable(mContext.getDrawable(R.drawable.vs_our_image_grey));
        mRecyclerTouchPoints.setVisibility(View.GONE); //hide if something is there
        //checking for permission
        if(Build.VERSION.SDK_INT >= 23){
            if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 101 is matched in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else
                getImage();
        } else
            getImage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SalonDesignCommunicator, or this cast throws ClassCastException.
        mCommunicator = (SalonDesignCommunicator) context;
        this.mContext = context;
    }

    /**
     * The design is fetched when the entry animation ends, or at once when the fragment is
     * shown without an animation resource. The progress dialog shown at start is hidden by the
     * event handlers.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // A nextAnim of 0 means there is no animation resource. On entry the fetch starts at once;
        // on exit nothing is done.
        if (nextAnim == 0) {
            if (enter) {
                AppUtils.showProgressDialog(mContext);
                mPresenter.getDesign(mSelectedId);
            }
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation mAnim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        // Exit animations get no listener, so only entry triggers the fetch.
        if (!enter)
            return mAnim;
        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                AppUtils.showProgressDialog(mContext);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                mPresenter.getDesign(mSelectedId);

            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return mAnim;

    }

    /**
     * Handles the presenter's design result. It closes the dialog, builds the grid from the
     * response's background images and stores its kit id as the current kit in the session.
     */
    @Subscribe
    public void onEventMainThread(VSDesignResponse response){

        AppUtils.hideProgressDialog();
        // A null response only closes the dialog, and any earlier data stays.
        if(response != null){

            mDataResponse = response;
            initializeTouchPoints(mDataResponse.getListBgImages());

            //adding kit to session
            String kitId = mDataResponse.getKitID();
            SessionHandler.getInstance(mContext).setCurrentKit(kitId);

        }
    }

    /**
     * Catch-all subscriber. Because the default bus delivers events to handlers of their
     * supertypes, it also receives VSDesignResponse and ErrorType posts, but it acts only on
     * ErrorType.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        if (event instanceof ErrorType) {
            switch ((ErrorType)event) {
                case NO_INTERNET:
                    AppUtils.showDialog(getActivity(), R.string.internet_error);
                    isNetworkAvailable = false;
                    break;
                case INTERNET_CONNECTED:
                    AppUtils.showDialog(getActivity(), R.string.internet_connected);
                    isNetworkAvailable = true;
                    break;
            }
            // Every ErrorType closes the dialog here, including values the switch does not list.
            AppUtils.hideProgressDialog();
        }
    }

    /*InitialisePage with the setting*/
    private void initializeTouchPoints(List<BgImage> listBgImages) {

        // A new adapter is built for each response; showThumbnails reads its count to choose
        // between going straight to step 2 and showing the grid.
        mBgImageAdapter = new BGImageAdapter(mContext, listBgImages);

        // The grid has three columns and stays hidden until the user taps the our-image icon.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerTouchPoints.setHasFixedSize(true);
        mRecyclerTouchPoints.setLayoutManager(mLayoutManager);

        int pixels = getActivity().getResources().getDimensionPixelSize(R.dimen.touch_point_space);
        mRecyclerTouchPoints.addItemDecoration(new VrSalonTouchPointItemDecorator(pixels));
        mRecyclerTouchPoints.setItemAnimator(new DefaultItemAnimator());
        mRecyclerTouchPoints.setAdapter(mBgImageAdapter);
        mRecyclerTouchPoints.setVisibility(View.GONE);

        // Breadcrumb text: a kit named A and a title B give "A  >  B". Html.fromHtml turns any
        // markup or entities into plain text.
        String text = mDataResponse.getKitName() + "  >  " + mDataResponse.getTitle();
        mParentTitle.setText(Html.fromHtml(text).toString());

        mRecyclerTouchPoints.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(), mRecyclerTouchPoints, new RecyclerOnItemClickListner.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Taps are ignored until the design is loaded, and while offline.
                if (mDataResponse != null && isNetworkAvailable) {

                    Bundle bBundle = new Bundle();
                    bBundle.putParcelable("data", mDataResponse);
                    // The tapped position indexes the same list the adapter displays.
                    bBundle.putParcelable("selected", listBgImages.get(position));
                    mCommunicator.gotoNextStep(bBundle, VSDesignActivity.STEP2, false);

                    //Tracking for analytics
                    AnalyticsTracker.getInstance().trackEvent("VirtualSalon", "VirtualSalonChoosePhoto", "");

                }


            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the chooser started in requestImage; results that are not RESULT_OK
        // are ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {

            Uri mImageUri = null;
            boolean fromCamera = false;

            // A gallery pick returns its image as the intent data. A camera app given EXTRA_OUTPUT
            // usually returns no data, so the temp file's path becomes the URI and the event is
            // tracked as a photo.
            if (data != null && data.getData() != null) {

                mImageUri = data.getData();

            } else if (mMediaFile != null) {
                mImageUri = Uri.fromFile(mMediaFile);
                fromCamera = true;
            }

            if (mImageUri != null && isNetworkAvailable) {

                Bundle bBundle = new Bundle();
                bBundle.putParcelable("data", mDataResponse);
                // Here the image goes as a URI string under "BitmapImage", while getImage's
                // listener puts a Bitmap under the same key.
                bBundle.putString("BitmapImage", mImageUri.toString());
                mCommunicator.gotoNextStep(bBundle, VSDesignActivity.STEP2, false);

                //Tracking for analytics
                if (fromCamera)
                    AnalyticsTracker.getInstance().trackEvent("VirtualSalon", "VirtualSalonTakePhoto", "");

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results follow the request order, camera first and storage second.
        if(requestCode == 101){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED)
                getImage();
        }
    }

    /**
     * Starts the chooser with a CameraResultListner that, while online, forwards a non-null bitmap
     * and the design data to step 2.
     */
    private void getImage(){
        requestImage(new CameraResultListner() {
            @Override
            public void onCameraResult(Bitmap bBitmap) {

                if(bBitmap != null && isNetworkAvailable){

                    Bundle bBundle = new Bundle();
                    bBundle.putParcelable("data", mDataResponse);
                    bBundle.putParcelable("BitmapImage", bBitmap);
                    mCommunicator.gotoNextStep(bBundle, VSDesignActivity.STEP2, false);

                    //Tracking for analytics
                    AnalyticsTracker.getInstance().trackEvent("VirtualSalon", "VirtualSalonTakePhoto", "");

                }

            }
        });
    }

    /**
     * Builds one chooser that offers the gallery picker plus an explicit capture intent for each
     * installed camera app, each told to write into a new temp file. The chooser starts with
     * request code 0 so onActivityResult can read the result.
     */
    private void requestImage(final CameraResultListner bResultListner) {

        List<Intent> cameraIntents = new ArrayList<>();
        // Images go into a MyMatrix folder at the root of external storage, created on first use.
        File mediaDir = new File(Environment.getExternalStorageDirectory() + File.separator + "MyMatrix");

        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }

        // A yyyyMMdd_HHmmss timestamp prefixes the file name. createTempFile adds its own random
        // digits before .jpg, so two captures in the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        try {
            // file name for saving the file of type .jpg
            mMediaFile = File.createTempFile("IMG_" + timeStamp, ".jpg", mediaDir);
            // Camera.
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getActivity().getPackageManager();
            // Each camera activity found gets its own copy of the capture intent, pinned to that
            // component and given a FileProvider content URI for mMediaFile.
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(getActivity(), AppConstants.FILE_PROVIDER_AUTHORITY, mMediaFile));
                cameraIntents.add(intent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Filesystem.
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent,
                "Upload Image from");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        startActivityForResult(chooserIntent, 0);
    }

    /*Callback for a captured camera image*/
    private interface CameraResultListner {
        void onCameraResult(Bitmap bBitmap);
    }

    /**
     * ErrorType subscriber; it only closes the progress dialog, as the catch-all handler also does
     * for the same event.
     */
    @Subscribe
    public void onEventMainThread(ErrorType errorType){

        AppUtils.hideProgressDialog();

    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields before the view is torn down.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mEventBus.unregister(this);
        // Also calls the presenter's onDestroy.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so events posted while the fragment is
        // paused do not reach it.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }
}
