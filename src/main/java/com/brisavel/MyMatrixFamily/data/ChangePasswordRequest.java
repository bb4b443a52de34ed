/*
 * Holds the current, new and confirmation passwords, all three set together by the constructor.
 * Nothing in this class compares them or checks them.
 */
package com.brisavel.MyMatrixFamily.data;

public class ChangePasswordRequest {

	private String mCurrentPassword;
	private String mNewPassword;
	private String mConfirmPassword;

	public ChangePasswordRequest(String mCurrentPassword, String mNewPassword, String mConfirmPassword) {
		this.mCurrentPassword = mCurrentPassword;
		this.mNewPassword = mNewPassword;
		this.mConfirmPassword = mConfirmPassword;
	}

	/**
	 * The accessors drop the m prefix from their names but read and write the same three fields.
	 */
	public String getCurrentPassword() {
		return mCurrentPassword;
	}

	public void setCurrentPassword(String currentPassword) {
		this.mCurrentPassword = currentPassword;
	}

	public String getNewPassword() {
		return mNewPassword;
	}

	public void setNewPassword(String newPassword) {
		this.mNewPassword = newPassword;
	}

	public String getConfirmPassword() {
		return mConfirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.mConfirmPassword = confirmPassword;
	}
}
