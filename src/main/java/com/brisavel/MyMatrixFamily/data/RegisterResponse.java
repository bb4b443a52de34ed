/*
 * Plain mutable holder with no constructor, so a new instance starts with status false and null
 * errorType and errorMessage. RegisterPresenter's postErrorMessage sets all three before posting
 * it on the EventBus.
 */
package com.brisavel.MyMatrixFamily.data;

/**
 * Result of a registration, or a form validation error (also used by ChangePasswordPresenter).
 */
public class RegisterResponse {
    private boolean status;
    private ErrorType errorType;
    private String errorMessage;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
