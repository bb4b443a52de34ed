package com.brisavel.MyMatrixFamily.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.brisavel.MyMatrixFamily.data.VSUploadResponse;
import com.brisavel.MyMatrixFamily.model.VirtualSalonHomeModel;

/**
 * Virtual salon requests, all through one model. Results arrive on the default EventBus. After
 * onDestroy the presenter must not be used again.
 */
public class VirtualSalonHomePresenter {

    private VirtualSalonHomeModel mModel;

    /**
     * uploadImage needs an Activity context, because the model casts it.
     */
    public VirtualSalonHomePresenter(Context context) {
        mModel = new VirtualSalonHomeModel(context);
    }

    public void getVirtualSalonHomeDetails() {
        mModel.getHomeDetails();
    }

    public void getKitDetails() {
        mModel.getKitDetails();
    }

    /**
     * Asks for the touch points of all kits.
     */
    public void getTouchPointDetails() {
        mModel.getTouchPointDetails();
    }

    /**
     * id is a kit or touch point id.
     */
    public void getDesign(String id) {
        mModel.getDesignerData(id);
    }

    public void getSavedAlbum(String profileId) {
        mModel.getSavedAlbum(profileId);
    }

    public void getSavedAlbumWishList(String albumId) {
        mModel.getSavedAlbumWishList(albumId);
    }

    public void deleteAlbum(String albumId) {
        mModel.removeAlbum(albumId);
    }

    public void uploadImage(Bitmap bitmap, String albumId, String albumName, String touchPointId, String currentImageName) {
        mModel.uploadImage(bitmap, albumId, albumName, touchPointId, currentImageName);
    }

    public void postImage(VSUploadResponse imageRequest) {
        mModel.postImage(imageRequest);
    }

    /**
     * Drops the model, which holds the context. Safe to call more than once.
     */
    public void onDestroy() {
        mModel = null;
    }
}
