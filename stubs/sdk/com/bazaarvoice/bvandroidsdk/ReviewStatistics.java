/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.ReviewStatistics of the Bazaarvoice SDK (not served
 * here): the rating summary of a product.
 */
package com.bazaarvoice.bvandroidsdk;

public class ReviewStatistics {
    private final Float mAverageOverallRating;
    private final int mTotalReviewCount;
    private final int mOverallRatingRange;

    ReviewStatistics(Float averageOverallRating, int totalReviewCount, int overallRatingRange) {
        mAverageOverallRating = averageOverallRating;
        mTotalReviewCount = totalReviewCount;
        mOverallRatingRange = overallRatingRange;
    }

    /**
     * 0 while the product has no review.
     */
    public Float getAverageOverallRating() {
        return mAverageOverallRating;
    }

    public int getTotalReviewCount() {
        return mTotalReviewCount;
    }

    /**
     * The highest rating a review can give.
     */
    public int getOverallRatingRange() {
        return mOverallRatingRange;
    }
}
