/*
 * Mutable pair of login credentials, both null until set; the getters return exactly what the
 * setters stored, with no trimming or checks.
 */
package com.brisavel.MyMatrixFamily.data;

/**
 * Email and password of a login.
 */
public class LoginRequest {
    private String emailId;
    private String password;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
