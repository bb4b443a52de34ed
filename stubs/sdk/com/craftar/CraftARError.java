/*
 * Stand-in for com.craftar.CraftARError of the CraftAR SDK (not served here): an error code with
 * its message.
 */
package com.craftar;

public class CraftARError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public CraftARError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
