/*
 * Handles a photo gallery. Paging, deleting, editing and uploading go to one GalleryModel, share
 * URLs come from a fresh CommonModel, and startIntent launches ShareHelper for a result. Upload
 * input is checked first, and each failure is posted as an ErrorType on the default EventBus.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.model.CommonModel;
import com.brisavel.MyMatrixFamily.model.GalleryModel;
import com.brisavel.MyMatrixFamily.utils.ShareHelper;

import org.greenrobot.eventbus.EventBus;

public class GalleryPresenter {

    private final Activity mContext;
    private GalleryModel mGalleryModel;
    private final EventBus mEventBus = EventBus.getDefault();

    public GalleryPresenter(Activity context) {

        mContext = context;
        mGalleryModel = new GalleryModel(mContext);
    }

    public void getImages(int page, int itemCount) {
        mGalleryModel.getGalleryImages(page, itemCount);
    }

    public void deletePhoto(String id) {
        mGalleryModel.deletePhoto(id);

    }

    /**
     * Checks stop at the first failure, in this order: terms box, public box, comment, bitmap. The
     * title may be empty; only the comment must be non-empty. Example: both boxes ticked, comment
     * "Hi" and a null bitmap posts BITMAP_NULL_CHECK.
     */
    public void postImage(boolean isTermsChecked, boolean isShowPublicChecked,
                          String title, String comment, Bitmap bitmap) {
        if(!isTermsChecked) {
            mEventBus.post(ErrorType.TERMS_NOT_CHECKED);
        } else if(!isShowPublicChecked) {
            mEventBus.post(ErrorType.PUBLIC_PROFILE_NOT_CHECKED);
        } else if (TextUtils.isEmpty(comment)) {
            mEventBus.post(ErrorType.COMMENT_EMPTY);
        } else if (bitmap == null) {
            mEventBus.post(ErrorType.BITMAP_NULL_CHECK);
        }  else {
            mGalleryModel.uploadImageToServer(bitmap,title,comment);
        }
    }

    public void editContent(String mediaId, String photoTitle, String photoCaption, boolean showCaption) {
        mGalleryModel.editContent(mediaId, photoTitle, photoCaption, showCaption);
    }

    /**
     * Only mGalleryModel is cleared. getShareUrl and startIntent do not use it, so they still work
     * afterwards.
     */
    public void onDestroy() {
        mGalleryModel = null;
    }

    public void getShareUrl(String photoId) {
        new CommonModel(mContext).getShareUrl(photoId);
    }

    public void startIntent() {
        Intent intent = new Intent(mContext, ShareHelper.class);
        mContext.startActivityForResult(intent, 0);
    }
}
