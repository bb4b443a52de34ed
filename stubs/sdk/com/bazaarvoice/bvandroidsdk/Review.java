/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.Review of the Bazaarvoice SDK (not served here): one
 * submitted product review.
 */
package com.bazaarvoice.bvandroidsdk;

import java.util.Date;

/**
 * Holds one review's fields, fixed at construction; the rating has only package access here and no
 * public getter.
 */
public class Review {
    private final String mTitle;
    private final String mReviewText;
    private final String mAuthorId;
    private final String mUserLocation;
    private final String mUserNickname;
    private final String mModerationStatus;
    private final Date mSubmissionDate;
    private final Date mLastModeratedDate;
    final int mRating;

    Review(String title, String reviewText, String authorId, String userLocation, String userNickname,
           String moderationStatus, Date submissionDate, Date lastModeratedDate, int rating) {
        mTitle = title;
        mReviewText = reviewText;
        mAuthorId = authorId;
        mUserLocation = userLocation;
        mUserNickname = userNickname;
        mModerationStatus = moderationStatus;
        mSubmissionDate = submissionDate;
        mLastModeratedDate = lastModeratedDate;
        mRating = rating;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getReviewText() {
        return mReviewText;
    }

    public String getAuthorId() {
        return mAuthorId;
    }

    /**
     * Null when the author gave none.
     */
    public String getUserLocation() {
        return mUserLocation;
    }

    public String getUserNickname() {
        return mUserNickname;
    }

    public String getModerationStatus() {
        return mModerationStatus;
    }

    public Date getSubmissionDate() {
        return mSubmissionDate;
    }

    public Date getLastModeratedDate() {
        return mLastModeratedDate;
    }
}
