package com.brisavel.MyMatrixFamily.interfaces;

import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionException;
import com.bazaarvoice.bvandroidsdk.ReviewSubmissionResponse;

/**Handles the review submission response*/

public interface BVReviewSubmissionHandle {

    /**on successful submission*/

    void onSuccess(ReviewSubmissionResponse submissionResponse);

    /**on error while submitting data*/
    void onError(ConversationsSubmissionException submissionException);
}
