package com.brisavel.MyMatrixFamily.data;

/**
 * Result of a formulation request. status tells whether the reply could be read, success is the
 * server's own Status flag.
 */
public class FormulateResponse {
    private boolean status;
    private boolean success;
    private String message;

    public boolean isStatusSuccess() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
