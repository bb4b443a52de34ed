package com.brisavel.MyMatrixFamily.interfaces;

import com.brisavel.MyMatrixFamily.data.ReviewStatistics;

/**Handles the stats response*/

public interface BVRatingsResponseHandle {

    /**on successful fetching of statistics*/

    void onSuccess(ReviewStatistics reviewStatistics);

    /**on error while fetching the statistics*/
    void onError(String errorMsg);
}
