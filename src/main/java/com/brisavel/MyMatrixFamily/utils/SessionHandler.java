/*
 * Wraps the private "MatrixSession" SharedPreferences file in a process-wide singleton. Every
 * setter writes through apply(), so the change is visible to readers at once and saved to disk
 * later. Login state is just whether the auth id key exists: newLoginSession writes it and
 * logoutPushed removes it together with the profile and email keys. All other flags, URIs and
 * remembered passwords stay in place after logout. Remembered passwords are encrypted with
 * DataEncrypter and stored under keys the caller chooses, paired with a length entry that
 * getPassword uses to trim the decrypted text.
 */
package com.brisavel.MyMatrixFamily.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Stores the information of currently authenticated user and app settings
 * in SharedPreferences.
 */
public class SessionHandler {
    // TODO move these constants to constants file
    private static final String PREF_NAME = "MatrixSession";
    /**
     * Read with a default of true, unlike the boolean flags below, which default to false.
     */
    private static final String KEY_LOGGED_ON_STATUS = "log_status";
    private static final String KEY_UID = "uid";
    private static final String KEY_VS_TUTORIAL = "vs_tutorial";
    private static final String KEY_PROFILE_ID = "profileID";
    private static final String KEY_PROFILE_NAME = "profileName";
    private static final String KEY_PROFILE_IMAGE_URL = "profileUrl";
    private static final String KEY_EMAIL = "email_id";
    private static final String KEY_URI_TO_PREFERENCE = "uriToPreference";
    private static final String KEY_FAVOURITE = "favourite";
    private static final String KEY_HAS_USER_LOGGED_IN_BEFORE_FLAG = "hasUserLoggedInBeforeFlag";
    private static final String KEY_SOCIAL_LOGIN = "social";
    private static final String KEY_VIRTUAL_SALON_DIALOG_SHOW_AGAIN = "salonDialog";
    private static final String KEY_CURRENT_KIT = "currentKit";
    private static final String KEY_CURRENT_TOUCHPOINT = "currentTouchPoint";
    private static final String KEY_ENABLE_DISTIBUTOR = "enable_distributor";
    private static final String KEY_ENABLE_IMAGE_SCAN = "enable_image_scan";
    private static final String KEY_ENABLE_QR_CODE = "enable_qr_code";
    /**
     * Created on the first getInstance call and reused from then on.
     */
    private static SessionHandler sInstance;
    private final SharedPreferences mPref;
    /**
     * The same encrypter is used by rememberUser and getPassword, so stored values decrypt with
     * the same passphrase they were encrypted with.
     */
    private DataEncrypter dataEncrypter = new DataEncrypter(("password").toCharArray());

    private SessionHandler(Context ctx) {
        mPref = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The Context from that
     * first call opens the preferences, and Contexts passed later are ignored.
     */
    public static synchronized SessionHandler getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new SessionHandler(ctx);
        }
        return sInstance;
    }

    /**
     * Stores the required parameters of currently authenticated user in SharedPreferences
     *
     * @param uid User uid
     */
    public void newLoginSession(String uid) {
        AppLogger.getInstance(getClass()).Log("newLoginSession()");
        Log.w("session", "User Tocken saved ....");
        final SharedPreferences.Editor editor = mPref.edit();
        // What is stored is AppUtils.getAuthId(uid) rather than the raw uid, so getLoginSession
        // returns that derived value.
        editor.putString(KEY_UID, AppUtils.getAuthId(uid));
        editor.apply();
    }

    /**
     * Checks if user has seen the Tutorail screen before logging in
     */

    public boolean hasUserLoggedInBefore() {
        return mPref.getBoolean(KEY_HAS_USER_LOGGED_IN_BEFORE_FLAG, false);
    }

    /**
     * Updates the shared preference to show if user has seen the tutorial screen before logging in
     *
     * @param status true if user has seen
     */
    public void updateUserFinishedTutorials(boolean status) {
        mPref.edit().putBoolean(KEY_HAS_USER_LOGGED_IN_BEFORE_FLAG, status).apply();
    }


    /**
     * The email itself is the key for the encrypted password, and seedValue is the key for its
     * length. getPassword(email) reads "length" + email, so a caller must pass "length" + email as
     * seedValue, as clearRememberedPassword does. Example: for "a@b", the password goes under
     * "a@b" and the length under "lengtha@b". If encryption throws, neither entry is written, and
     * apply commits only what was added before the failure.
     */
    public void rememberUser(String email, String password, String seedValue, int length) {
        final SharedPreferences.Editor editor = mPref.edit();
        try {
            editor.putString(email, dataEncrypter.encrypt(password));
            // The length is stored as a string, so getPassword parses it back with
            // Integer.parseInt.
            editor.putString(seedValue, String.valueOf(length));
        } catch (Exception e) {
            AppLogger.getInstance(SessionHandler.class).Log("Unable to encrypt");
        }
        editor.apply();
    }

    /**
     * Reads the string stored under seedValue and the length stored under "length" + seedValue.
     * It decrypts the string and keeps the first length characters. With no "length" entry
     * the length is 0 and the result is "". Decrypt or substring failures also return "". parseInt
     * sits outside the try, so a non-numeric "length" value throws to the caller.
     */
    public String getPassword(String seedValue) {
        String password = "";
        if (mPref.contains(seedValue)) {
            password = mPref.getString(seedValue, "");
        }
        int value = 0;
        if (mPref.contains("length" + seedValue)) {
            value = Integer.parseInt(mPref.getString("length" + seedValue, ""));
        }
        try {
            String decryptedPass = dataEncrypter.decrypt(password);
            return decryptedPass.substring(0, value);
        } catch (Exception e) {

        }
        return "";
    }

    public String getEmail() {
        return mPref.getString(KEY_EMAIL, "");
    }

    public void setEmail(String email) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putString(KEY_EMAIL, email);
        editor.apply();

    }


    /**
     * Checks if the user is logged in
     *
     * @return Returns uid if user is logged in, else returns null
     */
    public String getLoginSession() {
        // Returns null when no session key is stored, and isUserLoggedIn relies on exactly that.
        return mPref.getString(KEY_UID, null);
    }

    /**
     * Checks if a login session is stored.
     */
    public boolean isUserLoggedIn() {
        return !(getLoginSession() == null);
    }

    public boolean getLoggedOnStatus() {
        return mPref.getBoolean(KEY_LOGGED_ON_STATUS, true);
    }

    public void setLoggedOnStatus(boolean status) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(KEY_LOGGED_ON_STATUS, status);
        editor.apply();
    }


    public boolean getFavouriteStatus() {
        return mPref.getBoolean(KEY_FAVOURITE, false);
    }

    public void setFavouriteStatus(boolean status) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(KEY_FAVOURITE, status);
        editor.apply();

    }


    /**
     * Removes the stored session data and finishes the given activity
     */
    public void logoutPushed(Activity activity) {
        final SharedPreferences.Editor editor = mPref.edit();
        // Only these four keys are removed. The remembered password, the feature flags, the URI
        // set and the current kit and touch point all survive logout.
        editor.remove(KEY_UID);
        editor.remove(KEY_PROFILE_ID);
        editor.remove(KEY_PROFILE_NAME);
        editor.remove(KEY_EMAIL);
        editor.apply();
        // The activity is finished after apply(); the removals are already visible in memory even
        // if the disk write is still pending.
        activity.finish();
    }

    public String getProfileId() {
        return mPref.getString(KEY_PROFILE_ID, null);
    }

    public void setProfileId(String mProfileId) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putString(KEY_PROFILE_ID, mProfileId);
        editor.apply();
    }

    public String getProfileName() {
        return mPref.getString(KEY_PROFILE_NAME, null);
    }

    public void setProfileName(String name) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putString(KEY_PROFILE_NAME, name);
        editor.apply();
    }

    public String getProfileImageUrl() {
        return mPref.getString(KEY_PROFILE_IMAGE_URL, null);
    }

    public void setProfileImageUrl(String url) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putString(KEY_PROFILE_IMAGE_URL, url);
        editor.apply();
    }

    public void clearRememberedPassword() {
        if (!TextUtils.isEmpty(getEmail())) {
            // Replaces the stored password with an encrypted empty string and writes "0" under
            // "length" + email, so getPassword returns "". Does nothing when no email is stored.
            rememberUser(getEmail(), "", "length" + getEmail(), 0);
        }
    }

    public boolean isSocialLogin() {
        return mPref.getBoolean(KEY_SOCIAL_LOGIN, false);
    }

    public void setSocialLogin(boolean isSocialLogin) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(KEY_SOCIAL_LOGIN, isSocialLogin);
        editor.apply();
    }


    public boolean getShowDialogStatus() {
        return mPref.getBoolean(KEY_VIRTUAL_SALON_DIALOG_SHOW_AGAIN, false);
    }

    public void setShowDialogStatus(boolean status) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(KEY_VIRTUAL_SALON_DIALOG_SHOW_AGAIN, status);
        editor.apply();

    }


    public void addUrisToPreference(ArrayList<String> array) {
        final SharedPreferences.Editor mEditMyPrefs = mPref.edit();
        // Copying into a HashSet drops duplicates and loses order; for example, [a, b, a] is
        // stored as {a, b}. A null list throws NullPointerException at addAll.
        Set<String> uris = new HashSet<String>();
        uris.addAll(array);
        mEditMyPrefs.putStringSet(KEY_URI_TO_PREFERENCE, uris);
        mEditMyPrefs.apply();
    }

    public ArrayList<String> getUrisFromPreference() {
        ArrayList<String> uris = new ArrayList<String>();
        // When nothing has been stored, the set is null and an empty list is returned.
        Set<String> storedUris = mPref.getStringSet(KEY_URI_TO_PREFERENCE, null);
        if(storedUris!=null)
            uris.addAll(storedUris);
        return uris;
    }

    public void setCurrentKit(String kit) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putString(KEY_CURRENT_KIT, kit);
        editor.apply();
    }

    public String getCurrentKit() {
        // Returns null when no kit has been set or after removeCurrentKit.
        return mPref.getString(KEY_CURRENT_KIT, null);
    }

    public void removeCurrentKit() {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.remove(KEY_CURRENT_KIT);
        editor.apply();
    }

    public void setCurrentTouchPoint(String touchPoint) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putString(KEY_CURRENT_TOUCHPOINT, touchPoint);
        editor.apply();
    }

    public String getCurrentTouchPoint() {
        // Returns null when no touch point has been set or after removeCurrentTouchPoint.
        return mPref.getString(KEY_CURRENT_TOUCHPOINT, null);
    }

    public void removeCurrentTouchPoint() {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.remove(KEY_CURRENT_TOUCHPOINT);
        editor.apply();
    }

    /**
     * Can only set the flag to true; no method in this class clears it.
     */
    public void setTutorialScreenShown() {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(KEY_VS_TUTORIAL, true);
        editor.apply();
    }

    public boolean isVSTutorialShown() {
        return mPref.getBoolean(KEY_VS_TUTORIAL, false);
    }

    public boolean isDistributorVisible() {
        // The three feature-visibility flags default to false until their setters store a value.
        return mPref.getBoolean(KEY_ENABLE_DISTIBUTOR, false);
    }

    public void setDistibutorVisibility(boolean visibility) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(KEY_ENABLE_DISTIBUTOR, visibility);
        editor.apply();
    }

    public boolean isImageScanVisible() {
        return mPref.getBoolean(KEY_ENABLE_IMAGE_SCAN, false);
    }

    public void setImageScanVisibility(boolean visibility) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(KEY_ENABLE_IMAGE_SCAN, visibility);
        editor.apply();
    }

    public boolean isQrCodeVisible() {
        return mPref.getBoolean(KEY_ENABLE_QR_CODE, false);
    }

    public void setQrCodeVisibility(boolean visibility) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(KEY_ENABLE_QR_CODE, visibility);
        editor.apply();
    }

}
