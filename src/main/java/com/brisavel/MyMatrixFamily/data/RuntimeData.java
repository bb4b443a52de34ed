/*
 * Keeps app-wide state in static fields so that any screen can read what another screen stored.
 * Values last as long as the process does and change only when a setter is called. Nothing here
 * persists them, so a new process starts from the initial values below. Most members are static
 * getter and setter pairs that hand out the stored reference itself, so changing a list returned
 * by a getter changes it for every reader. getUrlFor is the one method with logic: it looks up a
 * server-supplied URL and falls back to built-in addresses.
 */
package com.brisavel.MyMatrixFamily.data;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class acts as a runtime storage for all the data that needs to be shared across activities.
 */
public class RuntimeData {

    /**
     * This field is public and starts null, so readers must handle null until something assigns
     * it. Unlike the other fields, it has no accessor.
     */
    public static List<DisplayCard> cards = null;
    private static Map<String, String> sCommonUrls;
    private static Uri sSalonImageUri;
    /**
     * Lists created with new ArrayList start empty rather than null. sTagList is the exception and
     * starts null, as do the non-list object fields here.
     */
    private static ArrayList<MenuItem> mMenuItems = new ArrayList<>();
    private static ArrayList<Tag> sTagList = null;
    private static ArrayList<ImageDataModel> mSearchItems = new ArrayList<>();
    private static ArrayList<ImageDataModel> mFavouriteProItems = new ArrayList<>();
    private static ArrayList<ImageDataModel> mFavouriteTechItems = new ArrayList<>();
    private static ArrayList<ImageDataModel> sVirtualSalonList = new ArrayList<>();
    private static String sTutorialFrom = null;
    private static SearchData sSearchData;

    private static Uri sUri;
    private static ProfileDataModel sProfileData;
    /**
     * Starts at 0; any other value is whatever the last call to setShare stored.
     */
    private static int sShare = 0;
    private static TimeStamp sTimeStamp = null;
    private static ShareData sShareData;
    private static LoginResponse loginResponse;
    private static String sFormulateShare;
    private static String sContentId;
    private static ArrayList<String> sImageUris = new ArrayList<>();
    /**
     * Starts false, like isShowingFamilyBlackbook below, because static booleans default to false.
     */
    private static boolean sHomeBannerCycleCompleted;
    public static boolean isShowingFamilyBlackbook;


    public static ArrayList<String> getImageUris() {
        return sImageUris;
    }

    /**
     * Replaces the list reference rather than its contents. A null argument is stored as is, so
     * getImageUris can return null afterwards even though the field starts empty; the other list
     * setters behave the same way.
     */
    public static void setImageUris(ArrayList<String> sImageUris) {
        RuntimeData.sImageUris = sImageUris;
    }

    public static LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public static void setLoginResponse(LoginResponse loginResponse) {
        RuntimeData.loginResponse = loginResponse;
    }

    public static ArrayList<ImageDataModel> getVirtualSalonList() {
        return sVirtualSalonList;
    }

    public static void setVirtualSalonList(ArrayList<ImageDataModel> virtualSalonList) {
        RuntimeData.sVirtualSalonList = virtualSalonList;
    }

    /**
     * Resolves a URL key in two steps. First it reads the map given to setCommonUrls, but only
     * when that map is set and type is non-empty. If that gives null or an empty string, a fixed
     * address is chosen by exact, case-sensitive match on type. For example, "TermsOfUse" with no
     * map set returns the built-in terms address. A null type returns the empty string, because
     * urlPath keeps its initial value.
     */
    public static String getUrlFor(String type) {
        String urlPath = "";
        if (sCommonUrls != null && type != null && !type.isEmpty()) {
            urlPath = sCommonUrls.get(type);
        }
        if (urlPath == null || urlPath.isEmpty()) {
            // If the url is not received from the server for any of the common urls then
            // it is a failsafe backup.
            if (type != null) {
                // A key that matches no case leaves urlPath as it was. That is the empty string
                // when the map lookup was skipped, or null when a map was set but had no entry for
                // the key. So "termsofuse" returns "" with no map but null with a map.
                switch (type) {
                    case "FindDistributor":
                        urlPath = "https://www.haircare-brand.example/en/My-Business/Find-a-distributor";
                        break;
                    case "TermsOfUse":
                        urlPath = "https://www.haircare-brand.example/en/Terms-Of-Use";
                        break;
                    case "PrivacyPolicy":
                        urlPath = "https://www.haircare-brand.example/en/Privacy-Policy";
                        break;
                    case "SaloonFinder":
                        urlPath = "https://www.haircare-brand.example/Profile/Salon-Finder";
                        break;
                    case "StylistFinder":
                        urlPath = "https://www.haircare-brand.example/Profile/Stylist-Finder";
                        break;
                    case "contactus":
                        urlPath = "https://www.haircare-brand.example/about-us/contact-us";
                        break;
                }
            }
        }
        return urlPath;
    }

    /**
     * The map is kept by reference, not copied, so later changes the caller makes to it show up in
     * getUrlFor. Passing null sends every lookup to the built-in fallbacks.
     */
    public static void setCommonUrls(Map<String, String> commonUrls) {
        RuntimeData.sCommonUrls = commonUrls;
    }

    public static ArrayList<ImageDataModel> getFavouriteTechItems() {
        return mFavouriteTechItems;
    }

    public static void setFavouriteTechItems(ArrayList<ImageDataModel> mFavouriteTechItems) {
        RuntimeData.mFavouriteTechItems = mFavouriteTechItems;
    }

    public static ArrayList<ImageDataModel> getFavouriteProItems() {
        return mFavouriteProItems;
    }

    public static void setFavouriteProItems(ArrayList<ImageDataModel> mFavouriteProItems) {
        RuntimeData.mFavouriteProItems = mFavouriteProItems;
    }

    public static ArrayList<ImageDataModel> getSearchItems() {
        return mSearchItems;
    }

    public static void setSearchItems(ArrayList<ImageDataModel> mSearchItems) {
        RuntimeData.mSearchItems = mSearchItems;
    }

    public static Uri getUri() {
        return sUri;
    }

    public static void setUri(Uri mUri) {
        RuntimeData.sUri = mUri;
    }

    public static void setMenuItems(ArrayList<MenuItem> mMenuItems) {
        RuntimeData.mMenuItems = mMenuItems;
    }

    public static ArrayList<MenuItem> getmMenuItems() {
        return mMenuItems;
    }

    /**
     * Returns null until setsTagList is called, unlike the list getters that start with an empty
     * list.
     */
    public static ArrayList<Tag> getsTagList() {
        return sTagList;
    }

    public static void setsTagList(ArrayList<Tag> sTagList) {
        RuntimeData.sTagList = sTagList;
    }

    public static Uri getSalonImageUri() {
        return sSalonImageUri;
    }

    public static void setSalonImageUri(Uri mSalonImageUri) {
        RuntimeData.sSalonImageUri = mSalonImageUri;
    }

    public static String getTutorialFrom() {
        return sTutorialFrom;
    }

    public static void setTutorialFrom(String sTutorialFrom) {
        RuntimeData.sTutorialFrom = sTutorialFrom;
    }

    public static ShareData getShareData() {
        return sShareData;
    }

    public static void setShareData(ShareData shareData) {
        RuntimeData.sShareData = shareData;
    }

    public static int getShare() {
        return sShare;
    }

    public static void setShare(int share) {
        RuntimeData.sShare = share;
    }

    public static SearchData getsSearchData() {
        return sSearchData;
    }

    public static void setsSearchData(SearchData sSearchData) {
        RuntimeData.sSearchData = sSearchData;
    }

    public static ProfileDataModel getsProfileData() {
        return sProfileData;
    }

    public static void setsProfileData(ProfileDataModel profileData) {
        RuntimeData.sProfileData = profileData;
    }

    public static TimeStamp getTimeStamp() {
        return sTimeStamp;
    }

    public static void setTimeStamp(TimeStamp timeStamp) {
        RuntimeData.sTimeStamp = timeStamp;
    }

    public static String getsContentId() {
        return sContentId;
    }

    public static void setsContentId(String sContentId) {
        RuntimeData.sContentId = sContentId;
    }

    public static String getFormulateShareUrl() {
        return sFormulateShare;
    }

    public static void setFormulateShareUrl(String sFormulateShareUrl) {
        RuntimeData.sFormulateShare = sFormulateShareUrl;
    }

    public static boolean issHomeBannerCycleCompleted() {
        return sHomeBannerCycleCompleted;
    }

    public static void setsHomeBannerCycleCompleted(boolean sHomeBannerCycleCompleted) {
        RuntimeData.sHomeBannerCycleCompleted = sHomeBannerCycleCompleted;
    }
}
