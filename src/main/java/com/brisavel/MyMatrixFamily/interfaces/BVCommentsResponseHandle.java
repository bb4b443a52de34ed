package com.brisavel.MyMatrixFamily.interfaces;

import com.brisavel.MyMatrixFamily.data.ReviewComment;

import java.util.List;

/**Handles the Comment response*/

public interface BVCommentsResponseHandle {

    /**on successful fetching of comments*/
    void onSuccess(List<ReviewComment> comments);

    /**on error while fetching the comments*/
    void onError(String errorMsg);
}
