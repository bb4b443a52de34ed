/*
 * Stand-in for the Conversations client of the Bazaarvoice SDK (not served by any registry here):
 * product reviews, their rating summary and review submission. It keeps the submitted reviews in
 * memory for the life of the process (shared by all clients), newest first, and approves each at
 * once. Answers come on the main thread.
 */
package com.bazaarvoice.bvandroidsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BVConversationsClient {
    private static final int RATING_RANGE = 5;
    private static final String ERROR_DUPLICATE_SUBMISSION = "ERROR_DUPLICATE_SUBMISSION";
    private static final String MODERATION_APPROVED = "APPROVED";
    /**
     * Reviews by product id, newest first.
     */
    private static final Map<String, List<Review>> sReviews = new HashMap<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Up to limit reviews of the product, skipping the newest offset ones; an empty list past
     * the end.
     */
    public void loadReviews(String productId, int limit, int offset, final ConversationsDisplayCallback<List<Review>> callback) {
        if (productId == null || productId.isEmpty()) {
            fail(callback, new ConversationsException("A product id is required"));
            return;
        }
        final List<Review> page;
        synchronized (sReviews) {
            List<Review> reviews = reviewsOf(productId);
            int from = Math.min(offset, reviews.size());
            page = new ArrayList<>(reviews.subList(from, Math.min(from + limit, reviews.size())));
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(page);
            }
        });
    }

    /**
     * Average rating and number of the product's reviews.
     */
    public void loadStatistics(String productId, final ConversationsDisplayCallback<ReviewStatistics> callback) {
        if (productId == null || productId.isEmpty()) {
            fail(callback, new ConversationsException("A product id is required"));
            return;
        }
        int count;
        int sum = 0;
        synchronized (sReviews) {
            List<Review> reviews = reviewsOf(productId);
            count = reviews.size();
            for (Review review : reviews) {
                sum += review.mRating;
            }
        }
        final ReviewStatistics statistics = new ReviewStatistics(count == 0 ? 0f : (float) sum / count, count, RATING_RANGE);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(statistics);
            }
        });
    }

    /**
     * Stores the review unless a field is missing or out of range, or the nickname has already
     * reviewed the product; those come back as errors of the response.
     */
    public void submitReview(String productId, String userNickname, int rating, String title, String reviewText,
                             final ConversationsSubmissionCallback callback) {
        if (productId == null || productId.isEmpty()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(new ConversationsSubmissionException("A product id is required"));
                }
            });
            return;
        }
        List<ReviewSubmissionResponse.FieldError> fieldErrors = new ArrayList<>();
        if (isEmpty(userNickname)) {
            fieldErrors.add(new ReviewSubmissionResponse.FieldError("A nickname is required"));
        }
        if (rating < 1 || rating > RATING_RANGE) {
            fieldErrors.add(new ReviewSubmissionResponse.FieldError("The rating must be from 1 to " + RATING_RANGE));
        }
        if (isEmpty(title)) {
            fieldErrors.add(new ReviewSubmissionResponse.FieldError("A title is required"));
        }
        if (isEmpty(reviewText)) {
            fieldErrors.add(new ReviewSubmissionResponse.FieldError("A review text is required"));
        }
        List<ReviewSubmissionResponse.SubmissionError> errors = new ArrayList<>();
        if (fieldErrors.isEmpty()) {
            synchronized (sReviews) {
                List<Review> reviews = reviewsOf(productId);
                for (Review review : reviews) {
                    if (review.getUserNickname().equalsIgnoreCase(userNickname)) {
                        errors.add(new ReviewSubmissionResponse.SubmissionError(ERROR_DUPLICATE_SUBMISSION));
                        break;
                    }
                }
                if (errors.isEmpty()) {
                    Date now = new Date();
                    reviews.add(0, new Review(title, reviewText, UUID.randomUUID().toString(), null, userNickname,
                            MODERATION_APPROVED, now, now, rating));
                    sReviews.put(productId, reviews);
                }
            }
        }
        final ReviewSubmissionResponse response = new ReviewSubmissionResponse(errors, fieldErrors);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * The product's list; call with sReviews locked.
     */
    private static List<Review> reviewsOf(String productId) {
        List<Review> reviews = sReviews.get(productId);
        return reviews != null ? reviews : new ArrayList<Review>();
    }

    private void fail(final ConversationsDisplayCallback<?> callback, final ConversationsException exception) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(exception);
            }
        });
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
