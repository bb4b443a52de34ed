/*
 * Takes the summary numbers from the SDK's review statistics object and keeps them as primitives,
 * so readers get plain values and need the SDK type only at construction.
 */
package com.brisavel.MyMatrixFamily.data;

public class ReviewStatistics {
    private double avgOverallRating;
    private int totalReviewCount;
    private int overallRatingRange;

    public static final String AVERAGE_OVERALL_RATING = "AverageOverallRating";
    public static final String TOTAL_REVIEW_COUNT = "TotalReviewCount";
    public static final String OVERALL_RATING_RANGE = "OverallRatingRange";

    /**
     * The parameter is the SDK class with the same simple name, written fully qualified because
     * this class already uses that name.
     */
    public ReviewStatistics(com.bazaarvoice.bvandroidsdk.ReviewStatistics reviewStatistics) {
        // floatValue narrows the average to float before it is widened back to double, so only
        // float precision survives. For example, 13/3 is stored as 4.333333492279053. A null
        // average here would throw on the floatValue call.
        avgOverallRating = reviewStatistics.getAverageOverallRating().floatValue();
        totalReviewCount = reviewStatistics.getTotalReviewCount();
        overallRatingRange = reviewStatistics.getOverallRatingRange();
    }

    public int getTotalReviewCount() {
        return totalReviewCount;
    }

    public void setTotalReviewCount(int totalReviewCount) {
        this.totalReviewCount = totalReviewCount;
    }

    public double getAvgOverallRating() {
        return avgOverallRating;
    }

    public void setAvgOverallRating(double avgOverallRating) {
        this.avgOverallRating = avgOverallRating;
    }

    public int getOverallRatingRange() {
        return overallRatingRange;
    }

    public void setOverallRatingRange(int overallRatingRange) {
        this.overallRatingRange = overallRatingRange;
    }
}
