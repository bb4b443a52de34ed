/*
 * Stand-in for com.twitter.sdk.android.core.TwitterSession of Twitter Kit (not served here): a
 * signed-in user. The stand-in signs no one in, so none is ever made; the project uses the type
 * only.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
    private TwitterSession() {
    }
}
