/*
 * Drives the profile screen: it loads profile, image, form and state data through ProfileModel,
 * uploads a picture, submits the form, and navigates to gallery, home or search. Four methods
 * replace mProfileModel with a new instance each time, while submitProfileData and getStates reuse
 * whichever instance is current.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.brisavel.MyMatrixFamily.data.StateViewModel;
import com.brisavel.MyMatrixFamily.model.ProfileModel;
import com.brisavel.MyMatrixFamily.view.GalleryActivity;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.SearchActivity;

import java.util.HashMap;

public class ProfilePresenter {

    private final Activity mContext;
    private ProfileModel mProfileModel;

    public ProfilePresenter(Activity context){
        this.mContext = context;
    }

    public void getProfile(){
        mProfileModel = new ProfileModel(mContext);
        mProfileModel.getProfile();
    }

    public void loadProfileImage(String url) {
        mProfileModel = new ProfileModel(mContext);
        mProfileModel.getProfileImageBitmap(url);
    }

    public void moveToGallery() {
        Intent galleryIntent = new Intent(mContext, GalleryActivity.class);
        mContext.startActivity(galleryIntent);
    }

    public void gotoHomeScreen() {
        Intent mainIntent = new Intent(mContext, HomeActivity2.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so HomeActivity2 becomes its only
        // activity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(mainIntent);
    }

    public void getDynamicFormData() {
        mProfileModel = new ProfileModel(mContext);
        mProfileModel.getDynamicFormData();
    }

    public void uploadProfileImage(Bitmap bmp){
        mProfileModel = new ProfileModel(mContext);
        mProfileModel.uploadImage(bmp);
    }

    public void onDestroy(){
        mProfileModel = null;
    }

    public void submitProfileData(HashMap<String, Object> fieldData, HashMap<String, StateViewModel> stateData, HashMap<String, StateViewModel> selectedStateData, HashMap<String, StateViewModel> groupedStateViewModelList) {
        // Needs a model already set by an earlier loading or upload call; before any such call, or
        // after onDestroy, mProfileModel is null.
        mProfileModel.submitProfileData(fieldData,stateData,selectedStateData,groupedStateViewModelList);
    }

    public void navigateToSearchScreen() {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Fixed screen code 4 under the toScreen key, which MenuPresenter instead fills from its
        // argument.
        intent.putExtra("toScreen", 4);
        mContext.startActivity(intent);
    }

    public void getStates() {
        // Has the same precondition as submitProfileData: a model must already be set.
        mProfileModel.getStateList();
    }
}
