package com.brisavel.MyMatrixFamily.data;

/**
 * Result of a profile load or update posted by ProfileModel; profileData is null for updates and
 * failures.
 */
public class ProfileResponse {
    private boolean status;
    private String message;
    private ProfileDataModel profileData;

    public ProfileResponse(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public ProfileResponse(boolean status, String message, ProfileDataModel profileData) {
        this(status, message);
        this.profileData = profileData;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ProfileDataModel getProfileData() {
        return profileData;
    }
}
