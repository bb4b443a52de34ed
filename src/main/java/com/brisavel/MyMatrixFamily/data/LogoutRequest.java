/*
 * Holds one String named logout; isLogout returns that String, not a boolean.
 */
package com.brisavel.MyMatrixFamily.data;

public class LogoutRequest {
    private String logout;

    public String isLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }
}
