/*
 * Shows the signed-in user's profile, lets the user switch to an editor, and uploads a new profile
 * photo. onCreate asks the presenter for the profile behind a progress dialog, and the results
 * come back as EventBus events handled by the onEventMainThread overloads. These run only between
 * onResume and onPause. A successful ProfileResponse is stored in RuntimeData and shown in a
 * display fragment. The edit button switches to an edit fragment, tracked by mEditModeOn. In edit
 * mode a camera or gallery image is scaled and passed to the presenter, and the upload outcome
 * arrives as a Pair event.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ProfileResponse;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.data.SearchData;
import com.brisavel.MyMatrixFamily.data.UserType;
import com.brisavel.MyMatrixFamily.presenter.ProfilePresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**Creates Profile screen and displays the profile information
 * Allows user to edit the profile information.*/

public class ProfileActivity extends BaseActivity {

    /**
     * The activity registers in onResume and unregisters in onPause, so events posted while it is
     * paused never reach it.
     */
    private final EventBus mEventBus = EventBus.getDefault();

    @Bind(R.id.img_Photo)
    CircleImageView mProfileImage;

    @Bind(R.id.img_Edit)
    ImageView mImageEdit;

    @Bind(R.id.img_Camera)
    ImageView mImageCamera;

    /**
     * Set by getImage to the file returned by AppUtils.addPhoto. onActivityResult reads it back
     * when the result Intent carries no Uri.
     */
    private File mMediaFile;
    private ProfilePresenter mProfilePresenter;

    /**
     * Created lazily by replaceFragment, so it is null until the first fragment load. changeIcon
     * and backpressed query the support fragment manager directly instead.
     */
    private FragmentManager mFragmentManager;
    @Bind(R.id.lnr_DetailsContainer)
    FrameLayout mFragmentContainer;
    @Bind(R.id.relative_ErrorContainer)
    RelativeLayout mErrorlayout;
    @Bind(R.id.text_Error)
    TextView mTextError;
    @Bind(R.id.img_back)
    ImageView mImgBack;
    /**
     * True while the edit fragment is in use. It decides whether the edit button opens the editor
     * or leaves it, and whether the camera button does anything.
     */
    private boolean mEditModeOn = false;
    /**
     * Created on first use by getProfileDrwable.
     */
    private HashMap<UserType, Drawable> mUsersmap;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Views must be bound before any presenter callback or event handler touches them.
        ButterKnife.bind(this);
        mProfilePresenter = new ProfilePresenter(ProfileActivity.this);
        // The dialog is dismissed by the event handlers when a response or error event arrives.
        AppUtils.showProgressDialog(ProfileActivity.this);
        mProfilePresenter.getProfile();
        AppUtils.initFresco(this);
        setMenu(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        mEventBus.register(this);
        // Resets the highlighted navigation tab each time the screen comes back to the front.
        selectedScreen = ScreenType.SCREEN_TYPE_NONE;
        setNavigationTabState();
    }

    @Override
    public void onPause() {
        // Unregisters before anything else so no event handler runs while the activity is pausing.
        mEventBus.unregister(this);
        // Close the menu fragment if it is showing
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fr_MenuContainer);

        // If a fragment is showing in the menu container, the top back stack entry is popped so
        // the menu is closed when the user returns.
        if (fragment != null)
            fm.popBackStack();
        super.onPause();
    }


    @OnClick(R.id.img_Home)
    void gotoHome() {
        // Marks Home as the selected screen before navigating; finish then removes this screen
        // from the task.
        selectedScreen = ScreenType.SCREEN_TYPE_HOME;
        mProfilePresenter.gotoHomeScreen();
        AppUtils.hideKeyboard(this, getCurrentFocus());
        finish();
    }

    @OnClick(R.id.img_Gallery)
    void launchGallery() {

        mProfilePresenter.moveToGallery();

    }

    @OnClick(R.id.img_Camera)
    void takePhoto() {
        // Taps on the camera button are ignored unless the editor is open.
        if (mEditModeOn) {
            // Runtime permission checks apply only from API 23 (M); on older devices the manifest
            // grants are enough.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!hasPermissions()) {
                    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission. WRITE_EXTERNAL_STORAGE};
                    // Request code 0 is matched by case 0 in onRequestPermissionsResult, which
                    // then starts the capture.
                    ActivityCompat.requestPermissions(this, permissions, 0);
                } else {
                    getImage();
                }
            } else {
                getImage();
            }
        }
    }

    /**
     * Returns true only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted; it stops at the
     * first denied one.
     */
    private boolean hasPermissions() {
        int res;

        res = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (res != PackageManager.PERMISSION_GRANTED){
            return false;
        }


        res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (res != PackageManager.PERMISSION_GRANTED){
            return false;
        }

        return true;
    }

    private void getImage() {
        // Keeps the returned file so onActivityResult can decode the photo from it later.
        mMediaFile = AppUtils.addPhoto(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        try {
            switch (requestCode) {
                case 0:
                    // The result indexes follow the request array: 0 is CAMERA and 1 is storage,
                    // and both must be granted. An empty array, from a cancelled request, starts
                    // no capture.
                    if((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                        getImage();
                    }
                    return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @OnClick(R.id.img_Edit)
    void changeIcon() {
        // While the display fragment is showing, edit mode is forced off, so a tap there always
        // opens the editor whatever the flag held.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.lnr_DetailsContainer);
        if ((fragment instanceof ProfileDisplayFragment))
            mEditModeOn = false;

        if (!mEditModeOn) {
            ProfileEditFragment profileEditFragment = new ProfileEditFragment();
            // The editor opens only after profile data has loaded; until then the tap does nothing
            // and the flag stays false.
            if (RuntimeData.getsProfileData() != null) {
                loadFragment(profileEditFragment, false);
                mEditModeOn = true;
                mImgBack.setVisibility(View.VISIBLE);
                // In edit mode the edit button shows the "yes" drawable and the camera button
                // shows the capture icon instead of the user-type badge.
                changeEditIcon(false);
                changeCameraIcon(false);

            }
        } else {
            moveProfileDetail();
        }
    }

    @OnClick(R.id.button_Retry)
    void retryNetworkCall() {
        mProfilePresenter.getProfile();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled; other results are passed to the
        // superclass and nothing else happens.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            Uri imageUri = null;
            // An Intent with a data Uri is read through the content resolver. Otherwise the photo
            // is decoded from mMediaFile.
            if (data != null && data.getData() != null) {
                imageUri = data.getData();
                // Size is checked against FILE_MAX_SIZE_10MB before decoding; an oversized image
                // shows a toast and nothing is uploaded.
                if (AppUtils.isImageSizeExceed(this, AppConstants.FILE_MAX_SIZE_10MB, imageUri, null)) {
                    Toast.makeText(this, getString(R.string.image_upload_size_limit_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    if (imageUri != null) {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (AppUtils.isImageSizeExceed(this, AppConstants.FILE_MAX_SIZE_10MB, null, mMediaFile)) {
                    Toast.makeText(this, getString(R.string.image_upload_size_limit_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mMediaFile != null) {
                    bitmap = BitmapFactory.decodeFile(mMediaFile.getPath());
                }
            }
            // The bitmap stays null when decoding fails, the Uri read throws, or mMediaFile is
            // null; in those cases nothing is shown or uploaded.
            if (bitmap == null)
                return;
            bitmap = AppUtils.rotateBitmap(this, bitmap, mMediaFile, imageUri);
            int width = 512;
            // The variable named width now holds the scaled height, which keeps the aspect ratio
            // at a fixed width of 512. A 2000x1500 image gives 1500 * (512 / 2000.0) = 384, so the
            // output is 512x384.
            width = (int) (bitmap.getHeight() * (width / (double) bitmap.getWidth()));
            Bitmap out = Bitmap.createScaledBitmap(bitmap, 512, width, true);
            // The preview is shown right away, before the presenter reports whether the upload
            // succeeded.
            mProfileImage.setImageBitmap(out);
            AppUtils.showProgressDialog(ProfileActivity.this);
            mProfilePresenter.uploadProfileImage(out);
        }
    }

    /**
     * Leaves the editor only when ProfileEditFragment.submitClicked returns false. The profile is
     * then reloaded, and the reply puts the display fragment back. When it returns true, edit mode
     * stays on. The back arrow is hidden in both cases.
     */
    private void moveProfileDetail() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.lnr_DetailsContainer);
        if (fragment instanceof ProfileEditFragment) {
            ProfileEditFragment editProfile = (ProfileEditFragment) fragment;
            if (!(editProfile.submitClicked())) {
                mProfilePresenter.getProfile();
                mEditModeOn = false;
            }
        }
        mImgBack.setVisibility(View.GONE);

    }

    private void changeEditIcon(boolean mode) {
        // true shows the edit_profile drawable (view mode); false shows the "yes" drawable (edit
        // mode).
        if (mode) {
            mImageEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.edit_profile));
        } else {
            mImageEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.yes));
        }
    }

    private void changeCameraIcon(boolean visibility) {
        // true expects RuntimeData to hold profile data. It shows the user-type badge, or hides
        // the button when the user type is 0. false always shows the camera drawable.
        if (visibility) {
            if (RuntimeData.getsProfileData().getUserType() != 0) {
                mImageCamera.setImageDrawable(getProfileDrwable(RuntimeData.getsProfileData().getUserType()));
                mImageCamera.setVisibility(View.VISIBLE);
            } else
                mImageCamera.setVisibility(View.GONE);
        } else {
            mImageCamera.setVisibility(View.VISIBLE);
            mImageCamera.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.profile_camera));
        }
    }

    /**
     * The five entries are rebuilt on every call. The result is whatever UserType.getUser maps the
     * int to, or null if that key is not one of the five. Activity.getDrawable(int) requires API
     * 21.
     */
    private Drawable getProfileDrwable(int usertype){

        if(mUsersmap==null){
            mUsersmap=new HashMap<>();
        }

        mUsersmap.put(UserType.STYLIST, getDrawable(R.drawable.stylist_grey));
        mUsersmap.put(UserType.STUDENT, getDrawable(R.drawable.student_grey));
        mUsersmap.put(UserType.EDUCATOR,getDrawable(R.drawable.educator_grey));
        mUsersmap.put(UserType.SALON_OWNER, getDrawable(R.drawable.salon_owner_grey));
        mUsersmap.put(UserType.DISTRIB_PARTNER, getDrawable(R.drawable.dist_partner_grey));
        return mUsersmap.get(UserType.getUser(usertype));

    }

    /**
     * This handler has the default POSTING thread mode, so it runs on the thread that posted the
     * event. With EventBus's default event inheritance it also receives the Pair and ErrorType
     * events, so the progress dialog is hidden for every event. Only ProfileResponse and Bitmap
     * change anything else.
     */
    @Subscribe
    public void onEventMainThread(Object object) {

        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        AppUtils.hideProgressDialog();

        if (object instanceof ProfileResponse) {

            String message = null;
            // The stored profile is cleared first, so a failed or empty response leaves no stale
            // data behind.
            RuntimeData.setsProfileData(null);
            ProfileResponse response = ((ProfileResponse) object);
            if (response.isStatus()) {
                // When the status is true but there is no profile data, the message is shown and
                // the profile is requested again straight away.
                if (response.getProfileData() != null) {
                    RuntimeData.setsProfileData(response.getProfileData());
                    changeEditIcon(true);
                    changeCameraIcon(true);
                    showResult();
                    ProfileDisplayFragment fragment = new ProfileDisplayFragment();

                    // Replaces whatever is in the details container, including an open editor.
                    loadFragment(fragment, false);

                    // Loads the remote profile picture, resized to 200x200, into the header image.
                    Picasso.with(ProfileActivity.this).load
                            (AppUtils.encodeUrl(AppUtils.checkAbsoluteUrl(RuntimeData.getsProfileData().getProfile_pic()))).resize(200,200).into
                            (mProfileImage);
                    mImageCamera.setImageDrawable(getProfileDrwable(RuntimeData.getsProfileData().getUserType()));


                } else {
                    message = response.getMessage();
                    mProfilePresenter.getProfile();
                }

            } else {
                message = response.getMessage();
                showError();

            }
            // A Snackbar is shown only when the response carried a message; a full success shows
            // none.
            if (message != null)
                Snackbar.make(findViewById(R.id.profile_container), message, Snackbar
                        .LENGTH_SHORT).show();
        }
        else if(object instanceof Bitmap){
            Bitmap bitmap = (Bitmap) object;
            try{
                mProfileImage.setImageBitmap(bitmap);
            }catch(Exception exception){
                exception.printStackTrace();
            }

        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Pair<Boolean, String> param) {
        String message = param.second;
        if (param.first) {
            AppUtils.hideProgressDialog();
            message = getString(R.string.image_upload_successfully);
            if (mFragmentManager != null) {
                Fragment fragment = mFragmentManager.findFragmentById(R.id.lnr_DetailsContainer);
                if (fragment instanceof ProfileEditFragment) {
                    ProfileEditFragment profileEditFragment = (ProfileEditFragment) fragment;
                    profileEditFragment.addToHashMap("ProfileImage", FilenameUtils.getName(param.second));
                }
            }
        }
        Snackbar.make(findViewById(R.id.profile_container), message, Snackbar
                .LENGTH_SHORT).show();
    }

    @SuppressWarnings("unused")
    @Subscribe
    @Override
    public void onEventMainThread(ErrorType errorType) {
        AppUtils.hideProgressDialog();
        // Only NO_INTERNET and INTERNET_CONNECTED open a dialog; any other ErrorType just
        // dismisses the progress dialog.
        if (errorType == ErrorType.NO_INTERNET) {

            AppUtils.showDialog(ProfileActivity.this, R.string.internet_error);
        } else if (errorType == ErrorType.INTERNET_CONNECTED) {

            AppUtils.showDialog(ProfileActivity.this, (R.string.internet_connected));
        }

    }

    private void showError() {
        // Swaps the details container for the error panel, whose Retry button asks for the profile
        // again.
        mTextError.setText(getString(R.string.something_wrong));
        mFragmentContainer.setVisibility(View.GONE);
        mErrorlayout.setVisibility(View.VISIBLE);
    }

    private void showResult() {
        mFragmentContainer.setVisibility(View.VISIBLE);
        mErrorlayout.setVisibility(View.GONE);
    }

    private void loadFragment(Fragment fragment, boolean addToBackStack) {

        replaceFragment(fragment, addToBackStack);
    }

    private void replaceFragment(Fragment fragment, boolean addToBackStack) {
        // The fragment manager is fetched on first use, so other code that checks mFragmentManager
        // sees null until a fragment has loaded.
        if (mFragmentManager == null)
            mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Either value of addToBackStack runs the same replace, and nothing is added to the back
        // stack, so Back does not undo the swap.
        if (addToBackStack) {
            fragmentTransaction.replace(R.id.lnr_DetailsContainer, fragment);
        } else {
            fragmentTransaction.replace(R.id.lnr_DetailsContainer, fragment);
        }
        // commit is asynchronous, so the new fragment is not yet found by findFragmentById right
        // after this call.
        fragmentTransaction.commit();
    }


    @Override
    public void onBackPressed() {
        // When the "Newuser" extra is true, Back does nothing except refresh the navigation tab
        // state.
        boolean toNewScreen = getIntent().getBooleanExtra("Newuser", false);
        if (!toNewScreen) {

            if (isMenuOpen()) {
                selectedScreen = ScreenType.SCREEN_TYPE_FAVORITE;
            } else {
                selectedScreen = ScreenType.SCREEN_TYPE_NONE;
            }
            backpressed();

        }
        setNavigationTabState();
    }

    void backpressed() {
        // With the editor open, Back reloads the profile and leaves edit mode instead of leaving
        // the screen. Otherwise it sets mEditModeOn and runs the normal Back behaviour.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.lnr_DetailsContainer);
        if ((fragment instanceof ProfileEditFragment)) {
            mProfilePresenter.getProfile();
            mEditModeOn = false;
            changeEditIcon(true);
            mImgBack.setVisibility(View.GONE);
            selectedScreen = ScreenType.SCREEN_TYPE_FAVORITE;
            setNavigationTabState();

        } else {
            mEditModeOn = true;
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and clears the shared profile data, so it does not outlive this
        // screen.
        mProfilePresenter.onDestroy();
        RuntimeData.setsProfileData(null);
        super.onDestroy();

    }


    @OnClick(R.id.img_favourites)
    public void onClick() {
        // Starts the search with a new, empty SearchData before the presenter navigates away.
        RuntimeData.setsSearchData(new SearchData());
        mProfilePresenter.navigateToSearchScreen();
    }
}
