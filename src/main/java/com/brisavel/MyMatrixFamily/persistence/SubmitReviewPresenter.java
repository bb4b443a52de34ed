/*
 * Validates a review form and, only when every check passes, hands the stars, text and nickname to
 * a SubmitReviewModel built once for one product id. The boolean result tells the caller whether
 * the review reached the model. Nothing is posted on failure, so the caller must report the error
 * itself.
 */
package com.brisavel.MyMatrixFamily.persistence;

import android.app.Activity;

import com.brisavel.MyMatrixFamily.model.SubmitReviewModel;

public class SubmitReviewPresenter {

    private Activity mContext;
    private SubmitReviewModel mModel;
    private String productId;

    public SubmitReviewPresenter(Activity mContext, String productId) {
        this.mContext = mContext;
        this.productId = productId;
        mModel = new SubmitReviewModel(this.mContext, productId);
    }

    public boolean submitReview(int stars, String nickName, String title, String details) {

        boolean isValid = validateInputs(stars, title, details, nickName);

        if (isValid) {
            mModel.submitReview(stars, details, title, nickName);
            return true;
        }

        return false;
    }

    /**
     * Checks stop at the first failure. Stars must be at least 1, the nickname at least 2
     * characters and the title at least 4. Details only has to be non-null, so an empty string
     * passes. Example: stars 3, nickname "Al", title "Nice", details "" is valid.
     */
    private boolean validateInputs(int stars, String title, String details, String nickName) {

        if (stars <= 0) {
            return false;
        }

        if (nickName == null) {
            return false;
        }

        if (nickName.length() < 2) {
            return false;
        }

        if (title == null) {
            return false;
        }

        if (title.length() < 4) {
            return false;
        }

        if (details == null) {
            return false;
        }

        return true;
    }
}
