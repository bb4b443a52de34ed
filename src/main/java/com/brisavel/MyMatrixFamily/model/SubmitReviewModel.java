/*
 * Submits a product review through BVUtils and turns the answer into a SubmitReviewData message
 * posted on the default EventBus. submitReview() passes the rating, text, title and nickname for
 * the product given at construction. The callback either parses the submission response or posts
 * an Error built from the exception text. parseSubmitData() picks one user-facing message: the
 * success text, the duplicate-submission text, or the first field error.
 */
package com.brisavel.MyMatrixFamily.model;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionException;
import com.bazaarvoice.bvandroidsdk.ReviewSubmissionResponse;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.SubmitReviewData;
import com.brisavel.MyMatrixFamily.interfaces.BVReviewSubmissionHandle;
import com.brisavel.MyMatrixFamily.utils.BVUtils;

import org.greenrobot.eventbus.EventBus;

public class SubmitReviewModel {

    /**
     * The code compared with the first error of a failed submission to choose the duplicate-review
     * message.
     */
    private static final String ERROR_DUPLICATE_SUBMISSION = "ERROR_DUPLICATE_SUBMISSION";
    private Activity mContext;
    private EventBus mEventBus = EventBus.getDefault();
    private String productId;

    public SubmitReviewModel(final Activity context, final String productId) {
        this.mContext = context;
        this.productId = productId;
    }

    /**
     * Submit review query to bazaar voice
     */
    public void submitReview(final int rating, final String reviewText, final String title, final String userNickname) {
        BVUtils.submitComments(mContext, userNickname, productId, rating, title, reviewText, new BVReviewSubmissionHandle() {
            @Override
            public void onSuccess(final ReviewSubmissionResponse response) {
                Log.w(SubmitReviewModel.class.getSimpleName(), "Response " + response);
                // A response that reaches onSuccess can still report errors, so parseSubmitData
                // decides which message is posted.
                mEventBus.post(parseSubmitData(response));
            }

            @Override
            public void onError(ConversationsSubmissionException e) {
                String errorMsg = BVUtils.submissionExceptionToString(e);
                mEventBus.post(new Error(errorMsg));
            }
        });
    }

    /**
     * Parsing query data comes from bazaar voice
     */
    public SubmitReviewData parseSubmitData(final ReviewSubmissionResponse response) {
        SubmitReviewData data = new SubmitReviewData();

        // A null response returns a data object that was never filled in.
        if (response != null) {
            try {
                boolean hasError = response.getHasErrors();
                data.setHasError(hasError);
                // With no errors, hasError is false and the success text is returned without
                // looking at any error lists.
                if (!hasError) {
                    data.setMessage(mContext.getResources().getString(R.string.review_success_message));
                    return data;
                }

                // Only the first error is checked. If its code is the duplicate code, the
                // duplicate message is returned. Otherwise the first field error decides the
                // message.
                if (response.getErrors() != null && response.getErrors().size() > 0) {
                    String errorCode = response.getErrors().get(0).getCode();
                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals(ERROR_DUPLICATE_SUBMISSION)) {
                        data.setMessage(mContext.getResources().getString(R.string.review_duplicate_msg));
                        return data;
                    }
                }
                String errorMsg = parseFormErrors(response);
                data.setMessage(errorMsg);
            } catch (Exception e) {
                // An exception while reading the response leaves the hasError value already set,
                // but possibly no message.
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Returns the message of the first field error, or a generic fallback text
     */
    private String parseFormErrors(final ReviewSubmissionResponse response) {
        if (response.getFieldErrors().size() > 0) {
            return response.getFieldErrors().get(0).getMessage();
        }
        return "Unknown error";
    }
}
