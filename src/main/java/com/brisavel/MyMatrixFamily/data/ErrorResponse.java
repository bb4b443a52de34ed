package com.brisavel.MyMatrixFamily.data;

/**
 * Failure event that models post when a request fails.
 */
public class ErrorResponse {
    private final boolean status;
    private final String message;

    public ErrorResponse(boolean status, String message) {
        this.status = status;
        this.message = message;
    }
}
