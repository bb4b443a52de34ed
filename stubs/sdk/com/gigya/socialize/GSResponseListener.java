/*
 * Stand-in for com.gigya.socialize.GSResponseListener of the Gigya sign-in SDK (not served here).
 */
package com.gigya.socialize;

public interface GSResponseListener {
    void onGSResponse(String method, GSResponse response, Object context);
}
