/*
 * Stand-in for com.twitter.sdk.android.core.Result of Twitter Kit (not served here): the data of
 * a successful call. The stand-in signs no one in, so no call succeeds and none is ever made; the
 * project reads data only.
 */
package com.twitter.sdk.android.core;

public class Result<T> {
    public T data;

    private Result() {
    }
}
