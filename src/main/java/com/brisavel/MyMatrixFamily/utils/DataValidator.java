package com.brisavel.MyMatrixFamily.utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.brisavel.MyMatrixFamily.R;

/**
 * Checks user input. A valid password has at least 8 characters, among them at least one letter
 * and one digit.
 */
public final class DataValidator {
    private static final int PASSWORD_MIN_LENGTH = 8;

    private DataValidator() {
    }

    public static boolean validateEmailId(String emailId) {
        return !TextUtils.isEmpty(emailId) && Patterns.EMAIL_ADDRESS.matcher(emailId.trim()).matches();
    }

    public static boolean validatePassword(String password) {
        if (password == null || password.length() < PASSWORD_MIN_LENGTH) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            hasLetter |= Character.isLetter(c);
            hasDigit |= Character.isDigit(c);
        }
        return hasLetter && hasDigit;
    }

    /**
     * Returns the string id of the message for a password that failed validatePassword: the
     * empty-password message for an empty one, else the password rules.
     */
    public static int errorInPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return R.string.cp_empty_password_msg;
        }
        return R.string.password_validation;
    }
}
