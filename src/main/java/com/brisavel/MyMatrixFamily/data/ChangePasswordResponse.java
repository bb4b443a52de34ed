/*
 * The constructor fixes status and message, which have no setters; errorType is added afterwards
 * and stays null until setErrorType is called.
 */
package com.brisavel.MyMatrixFamily.data;

/**
 * Result of a password change posted by ChangePasswordModel.
 */
public class ChangePasswordResponse {
    private boolean status;
    private String message;
    private ErrorType errorType;

    public ChangePasswordResponse(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
}
