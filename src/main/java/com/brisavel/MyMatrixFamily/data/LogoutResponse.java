package com.brisavel.MyMatrixFamily.data;

/**
 * Result of a logout posted by LogoutModel.
 */
public class LogoutResponse {
    private final boolean status;
    private final String message;

    public LogoutResponse(boolean status, String message) {
        this.status = status;
        this.message = message;
    }
}
