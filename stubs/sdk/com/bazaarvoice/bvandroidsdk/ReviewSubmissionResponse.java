/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.ReviewSubmissionResponse of the Bazaarvoice SDK (not
 * served here): the outcome of a review submission, with the reasons it was turned down.
 */
package com.bazaarvoice.bvandroidsdk;

import java.util.List;

public class ReviewSubmissionResponse {
    private final List<SubmissionError> mErrors;
    private final List<FieldError> mFieldErrors;

    ReviewSubmissionResponse(List<SubmissionError> errors, List<FieldError> fieldErrors) {
        mErrors = errors;
        mFieldErrors = fieldErrors;
    }

    public Boolean getHasErrors() {
        return !mErrors.isEmpty() || !mFieldErrors.isEmpty();
    }

    /**
     * Errors of the whole submission, e.g. ERROR_DUPLICATE_SUBMISSION.
     */
    public List<SubmissionError> getErrors() {
        return mErrors;
    }

    /**
     * Errors of single form fields.
     */
    public List<FieldError> getFieldErrors() {
        return mFieldErrors;
    }

    public static class SubmissionError {
        private final String mCode;

        SubmissionError(String code) {
            mCode = code;
        }

        public String getCode() {
            return mCode;
        }
    }

    public static class FieldError {
        private final String mMessage;

        FieldError(String message) {
            mMessage = message;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
