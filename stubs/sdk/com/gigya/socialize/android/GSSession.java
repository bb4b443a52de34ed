/*
 * Stand-in for the session object of the Gigya sign-in SDK (not served here): the access token of
 * a signed-in user.
 */
package com.gigya.socialize.android;

public class GSSession {
    private final String mToken;

    public GSSession(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
