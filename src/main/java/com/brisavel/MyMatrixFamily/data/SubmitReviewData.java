package com.brisavel.MyMatrixFamily.data;

/**
 * Outcome of a review submission and the message to show.
 */
public class SubmitReviewData {
    private boolean hasError;
    private String message;

    public boolean hasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
