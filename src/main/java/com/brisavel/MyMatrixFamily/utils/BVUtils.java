package com.brisavel.MyMatrixFamily.utils;

import android.app.Activity;

import com.bazaarvoice.bvandroidsdk.BVConversationsClient;
import com.bazaarvoice.bvandroidsdk.ConversationsDisplayCallback;
import com.bazaarvoice.bvandroidsdk.ConversationsException;
import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionCallback;
import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionException;
import com.bazaarvoice.bvandroidsdk.Review;
import com.bazaarvoice.bvandroidsdk.ReviewSubmissionResponse;
import com.brisavel.MyMatrixFamily.data.ReviewComment;
import com.brisavel.MyMatrixFamily.data.ReviewStatistics;
import com.brisavel.MyMatrixFamily.interfaces.BVCommentsResponseHandle;
import com.brisavel.MyMatrixFamily.interfaces.BVRatingsResponseHandle;
import com.brisavel.MyMatrixFamily.interfaces.BVReviewSubmissionHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Bazaarvoice ratings, review pages and review submission of a product. The handles are answered
 * on the main thread.
 */
public final class BVUtils {

    /**
     * Reviews in one page of fetchComments.
     */
    private static final int REVIEWS_PER_PAGE = 10;
    private static final BVConversationsClient sClient = new BVConversationsClient();

    private BVUtils() {
    }

    /**
     * Average rating, review count and rating range of the product.
     */
    public static void getRatings(String productId, final BVRatingsResponseHandle handle) {
        AppLogger.getInstance(BVUtils.class).Log("getRatings() " + productId);
        sClient.loadStatistics(productId, new ConversationsDisplayCallback<com.bazaarvoice.bvandroidsdk.ReviewStatistics>() {
            @Override
            public void onSuccess(com.bazaarvoice.bvandroidsdk.ReviewStatistics statistics) {
                handle.onSuccess(new ReviewStatistics(statistics));
            }

            @Override
            public void onFailure(ConversationsException exception) {
                AppLogger.getInstance(BVUtils.class).Log("getRatings() failed: " + exception.getMessage());
                handle.onError(exception.getMessage());
            }
        });
    }

    /**
     * One page of the product's reviews, newest first; pages start at 1. A page past the last
     * review is an empty list.
     */
    public static void fetchComments(String productId, final BVCommentsResponseHandle handle, int pageNo) {
        AppLogger.getInstance(BVUtils.class).Log("fetchComments() " + productId + " page " + pageNo);
        sClient.loadReviews(productId, REVIEWS_PER_PAGE, (pageNo - 1) * REVIEWS_PER_PAGE, new ConversationsDisplayCallback<List<Review>>() {
            @Override
            public void onSuccess(List<Review> reviews) {
                // An ArrayList, as the comment subscribers take ArrayList<ReviewComment>.
                ArrayList<ReviewComment> comments = new ArrayList<>();
                for (Review review : reviews) {
                    comments.add(new ReviewComment(review));
                }
                handle.onSuccess(comments);
            }

            @Override
            public void onFailure(ConversationsException exception) {
                AppLogger.getInstance(BVUtils.class).Log("fetchComments() failed: " + exception.getMessage());
                handle.onError(exception.getMessage());
            }
        });
    }

    /**
     * Submits a review. A review turned down (duplicate, missing field) still comes to onSuccess,
     * as a response with errors; onError means it could not be submitted.
     */
    public static void submitComments(Activity activity, String nickname, String productId, int rating, String title,
                                      String reviewText, final BVReviewSubmissionHandle handle) {
        AppLogger.getInstance(BVUtils.class).Log("submitComments() " + productId);
        sClient.submitReview(productId, nickname, rating, title, reviewText, new ConversationsSubmissionCallback() {
            @Override
            public void onSuccess(ReviewSubmissionResponse response) {
                handle.onSuccess(response);
            }

            @Override
            public void onFailure(ConversationsSubmissionException exception) {
                handle.onError(exception);
            }
        });
    }

    public static String submissionExceptionToString(ConversationsSubmissionException exception) {
        return exception.getMessage();
    }
}
