/*
 * Stand-in for com.gigya.socialize.GSResponse of the Gigya sign-in SDK (not served here): the
 * answer to a request, read by key.
 */
package com.gigya.socialize;

public class GSResponse {
    private final GSObject mData;

    public GSResponse(GSObject data) {
        mData = data;
    }

    public String getString(String key, String defaultValue) {
        return mData.getString(key, defaultValue);
    }
}
