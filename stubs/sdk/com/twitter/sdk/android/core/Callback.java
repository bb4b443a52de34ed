/*
 * Stand-in for com.twitter.sdk.android.core.Callback of Twitter Kit (not served by any registry
 * here): the answer of a sign-in or API call.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
