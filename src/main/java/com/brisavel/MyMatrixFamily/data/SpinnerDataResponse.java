/*
 * The constructors fix the outcome and, optionally, a message, while type and pairList are set
 * afterwards. A response built only from a constructor, such as new SpinnerDataResponse(false,
 * msg) for a failure, therefore has a null type and a null pairList.
 */
package com.brisavel.MyMatrixFamily.data;

import android.util.Pair;

import java.util.List;

/**
 * Entries for a spinner: (id, name) pairs. type tells which list it is; NONE means the states.
 */
public class SpinnerDataResponse {
    private boolean statusSuccess;
    private String message;
    private UserType type;
    private List<Pair<Integer, String>> pairList;

    public SpinnerDataResponse(boolean statusSuccess) {
        this.statusSuccess = statusSuccess;
    }

    /**
     * Chains to the one-argument constructor so statusSuccess is set in one place; when the other
     * constructor is used instead, getMessage returns null.
     */
    public SpinnerDataResponse(boolean statusSuccess, String message) {
        this(statusSuccess);
        this.message = message;
    }

    public boolean isStatusSuccess() {
        return statusSuccess;
    }

    public String getMessage() {
        return message;
    }

    public UserType getType() {
        return type;
    }

    public void setType(UserType type) {
        this.type = type;
    }

    public List<Pair<Integer, String>> getPairList() {
        return pairList;
    }

    public void setPairList(List<Pair<Integer, String>> pairList) {
        this.pairList = pairList;
    }
}
