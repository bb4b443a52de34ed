/*
 * Flat profile record: forty-six private fields with getters and setters and no logic, added on
 * top of what ProfileListResponse provides. The fields fall into groups: personal details, a
 * personal address, a salon address, a salon mailing address, salon-search fields, school and
 * licence fields, and a list of badge pairs. Every field starts null, or 0 for the two ints, until
 * a setter runs, and no setter checks or converts its input.
 */
package com.brisavel.MyMatrixFamily.data;

import android.util.Pair;

import java.util.List;

/**
 * The user's profile as read from the Account/Profile reply. The interest, speciality and
 * products-carried lists come from ProfileListResponse. userType is the ProfileTypeId, 0 for none.
 */
public class ProfileDataModel extends ProfileListResponse {
    private int profileProgress;
    private String firstName;
    private String lastName;
    private String website;
    private String mobileNumber;
    /**
     * displayName, mySpace, userInterests, userSPecialized, userProductCarried, otherNum and the
     * five salonMail fields have setters but no getters in this class, so a value stored in them
     * cannot be read back through it.
     */
    private String displayName;
    private String emailId;
    /**
     * Kept as a string exactly as set; no date format is parsed or checked here.
     */
    private String birthDay;
    private String desc;
    private String mySpace;
    private String gender;
    private String profile_pic;
    /**
     * profileType, a string, and userType, an int, are separate fields; setting one does not
     * update the other.
     */
    private String profileType;
    private int userType;
    /**
     * Each holds one string, apart from any list fields ProfileListResponse contributes; nothing
     * here keeps the two forms in step.
     */
    private String userInterests;
    private String userSPecialized;
    private String userProductCarried;
    private String salonName;
    /**
     * address1 to zip form the personal address; the salonAddress, salonMail and find groups below
     * are separate sets of the same kind, and filling one never fills another.
     */
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String otherNum;
    /**
     * salon and salonName are distinct fields with their own accessors.
     */
    private String salon;
    private String salonMailAddress1;
    private String salonMailAddress2;
    private String salonMailCity;
    private String salonMailState;
    private String salonMailZip;
    private String salonAddress1;
    private String salonAddress2;
    private String salonCity;
    private String salonState;
    private String salonZip;
    private String salonPhoneNumber;
    private String salonSpeciality;
    private String findSalonName;
    /**
     * The accessors keep the m prefix in their names: getmFindCity, setmFindCity, getmFindState
     * and setmFindState.
     */
    private String mFindCity;
    private String mFindState;
    private String beautySchoolName;
    /**
     * Stored unparsed, like birthDay.
     */
    private String beautySchoolGradDate;
    /**
     * Each badge is an android.util.Pair of two strings; a Pair's first and second are final, so
     * changing a badge means replacing its element in the list.
     */
    private List<Pair<String, String>> badges_list;
    /**
     * barberLicense, distributor and educatorRole are free strings; no set of allowed values is
     * enforced here.
     */
    private String barberLicense;
    private String distributor;
    private String educatorRole;

    public int getProfileProgress() {
        return profileProgress;
    }

    /**
     * Stores any int; nothing here keeps it within 0 to 100 or any other range.
     */
    public void setProfileProgress(int profileProgress) {
        this.profileProgress = profileProgress;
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

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMySpace(String mySpace) {
        this.mySpace = mySpace;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    /**
     * Stored as given: a relative path and a full URL are kept alike, and no server address is
     * applied here.
     */
    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Stores any int unchecked, negative values included.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserInterests(String userInterests) {
        this.userInterests = userInterests;
    }

    public void setUserSPecialized(String userSPecialized) {
        this.userSPecialized = userSPecialized;
    }

    public void setUserProductCarried(String userProductCarried) {
        this.userProductCarried = userProductCarried;
    }

    public String getSalonName() {
        return salonName;
    }

    public void setSalonName(String salonName) {
        this.salonName = salonName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setOtherNum(String otherNum) {
        this.otherNum = otherNum;
    }

    public String getSalon() {
        return salon;
    }

    public void setSalon(String salon) {
        this.salon = salon;
    }

    public void setSalonMailAddress1(String salonMailAddress1) {
        this.salonMailAddress1 = salonMailAddress1;
    }

    public void setSalonMailAddress2(String salonMailAddress2) {
        this.salonMailAddress2 = salonMailAddress2;
    }

    public void setSalonMailCity(String salonMailCity) {
        this.salonMailCity = salonMailCity;
    }

    public void setSalonMailState(String salonMailState) {
        this.salonMailState = salonMailState;
    }

    public void setSalonMailZip(String salonMailZip) {
        this.salonMailZip = salonMailZip;
    }

    public String getSalonAddress1() {
        return salonAddress1;
    }

    public void setSalonAddress1(String salonAddress1) {
        this.salonAddress1 = salonAddress1;
    }

    public String getSalonAddress2() {
        return salonAddress2;
    }

    public void setSalonAddress2(String salonAddress2) {
        this.salonAddress2 = salonAddress2;
    }

    public String getSalonCity() {
        return salonCity;
    }

    public void setSalonCity(String salonCity) {
        this.salonCity = salonCity;
    }

    public String getSalonState() {
        return salonState;
    }

    public void setSalonState(String salonState) {
        this.salonState = salonState;
    }

    public String getSalonZip() {
        return salonZip;
    }

    public void setSalonZip(String salonZip) {
        this.salonZip = salonZip;
    }

    public String getSalonPhoneNumber() {
        return salonPhoneNumber;
    }

    public void setSalonPhoneNumber(String salonPhoneNumber) {
        this.salonPhoneNumber = salonPhoneNumber;
    }

    public String getSalonSpeciality() {
        return salonSpeciality;
    }

    public void setSalonSpeciality(String salonSpeciality) {
        this.salonSpeciality = salonSpeciality;
    }

    public String getFindSalonName() {
        return findSalonName;
    }

    public void setFindSalonName(String findSalonName) {
        this.findSalonName = findSalonName;
    }

    public String getmFindCity() {
        return mFindCity;
    }

    public void setmFindCity(String mFindCity) {
        this.mFindCity = mFindCity;
    }

    public String getmFindState() {
        return mFindState;
    }

    public void setmFindState(String mFindState) {
        this.mFindState = mFindState;
    }

    public String getBeautySchoolName() {
        return beautySchoolName;
    }

    public void setBeautySchoolName(String beautySchoolName) {
        this.beautySchoolName = beautySchoolName;
    }

    public String getBeautySchoolGradDate() {
        return beautySchoolGradDate;
    }

    public void setBeautySchoolGradDate(String beautySchoolGradDate) {
        this.beautySchoolGradDate = beautySchoolGradDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show in this
     * profile; null until setBadges_list runs.
     */
    public List<Pair<String, String>> getBadges_list() {
        return badges_list;
    }

    public void setBadges_list(List<Pair<String, String>> badges_list) {
        this.badges_list = badges_list;
    }

    public String getBarberLicense() {
        return barberLicense;
    }

    public void setBarberLicense(String barberLicense) {
        this.barberLicense = barberLicense;
    }

    public String getDistributor() {
        return distributor;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public String getEducatorRole() {
        return educatorRole;
    }

    public void setEducatorRole(String educatorRole) {
        this.educatorRole = educatorRole;
    }
}
