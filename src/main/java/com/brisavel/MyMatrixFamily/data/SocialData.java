/*
 * Bean filled field by field through setters and read back through getters. No constructor sets
 * values, so every field stays null until its own setter runs.
 */
package com.brisavel.MyMatrixFamily.data;

/**
 * The social network profile that a Gigya login returns.
 */
public class SocialData {
    /**
     * Each field is a plain String with no checks; setters store the value as given, including
     * null or empty strings, and getters return it unchanged.
     */
    private String uid;
    private String provider;
    private String emailID;
    private String firstName;
    private String lastName;
    private String imageUrl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
