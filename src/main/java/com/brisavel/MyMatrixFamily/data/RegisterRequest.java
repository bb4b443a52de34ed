/*
 * Holds what a registration form collects, as a plain mutable bean with one getter and setter per
 * field and no validation or derived state. Every field starts as null except signUpForEmail,
 * which starts false. A caller reads back exactly what it set: nothing is checked, trimmed or
 * compared, including whether password and confirmPassword match.
 */
package com.brisavel.MyMatrixFamily.data;

public class RegisterRequest {

    private String emailId;
    private String password;
    private String confirmPassword;
    /**
     * Kept as the enum rather than its number; UserType.getValue gives the numeric id and
     * UserType.getUser maps a number back to the enum.
     */
    private UserType userType;
    /**
     * The fields from here to hairColorist are free-form strings with no check that they fit the
     * chosen userType, and any of them may be left null.
     */
    private String barberLicense;
    private String schoolName;
    private String educatorRole;
    private String salonName;
    private String distributor;
    /**
     * Stored as text, not as a date type, so its format is whatever the caller puts in.
     */
    private String beautySchoolGradDate;
    private String hairColorist;
    private boolean signUpForEmail;

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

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

    public String getBarberLicense() {
        return barberLicense;
    }

    public void setBarberLicense(String barberLicense) {
        this.barberLicense = barberLicense;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getEducatorRole() {
        return educatorRole;
    }

    public void setEducatorRole(String educatorRole) {
        this.educatorRole = educatorRole;
    }

    public String getSalonName() {
        return salonName;
    }

    public void setSalonName(String salonName) {
        this.salonName = salonName;
    }

    public String getDistributor() {
        return distributor;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getBeautySchoolGradDate() {
        return beautySchoolGradDate;
    }

    public void setBeautySchoolGradDate(String beautySchoolGradDate) {
        this.beautySchoolGradDate = beautySchoolGradDate;
    }

    public String getHairColorist() {
        return hairColorist;
    }

    public void setHairColorist(String hairColorist) {
        this.hairColorist = hairColorist;
    }

    public boolean isSignUpForEmail() {
        return signUpForEmail;
    }

    public void setSignUpForEmail(boolean signUpForEmail) {
        this.signUpForEmail = signUpForEmail;
    }
}
