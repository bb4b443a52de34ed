package com.brisavel.MyMatrixFamily.data;

/**
 * Result of a password reset request; data holds the message shown on failure.
 */
public class ForgotPasswordResponse {
    private boolean status;
    private String data;

    public ForgotPasswordResponse(boolean status, String data) {
        this.status = status;
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
