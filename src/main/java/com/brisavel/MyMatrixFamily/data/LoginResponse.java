package com.brisavel.MyMatrixFamily.data;

/**
 * Result of a login, by email or through Gigya. errorCode is the server's ErrorCode (for example
 * 534, 539); the social fields are filled for Gigya logins.
 */
public class LoginResponse {
    private boolean statusSuccess;
    private String message;
    private int errorCode;
    private String emailId;
    /**
     * The social account id; "" for an e-mail login, as the resend request sends it as a form field.
     */
    private String uid = "";
    private String provider;
    private String firstName;
    private String lastName;
    private String profileImageURL;
    private boolean fromGigya;

    public LoginResponse(boolean statusSuccess, String message) {
        this.statusSuccess = statusSuccess;
        this.message = message;
    }

    public boolean isStatusSuccess() {
        return statusSuccess;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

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

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public boolean isFromGigya() {
        return fromGigya;
    }

    public void setFromGigya(boolean fromGigya) {
        this.fromGigya = fromGigya;
    }
}
