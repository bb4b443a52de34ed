/*
 * Stand-in for com.twitter.sdk.android.core.models.User of Twitter Kit (not served here): the
 * fields of a user that the project reads. The stand-in signs no one in, so none is ever made.
 */
package com.twitter.sdk.android.core.models;

public class User {
    public String idStr;
    public String name;
    public String email;
    public String profileImageUrl;

    private User() {
    }
}
