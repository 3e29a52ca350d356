package com.zaltatro.picker.model.entity;

import android.graphics.Bitmap;

/**
 * Account data for one user. Here userId is a String, while the other entities in this package
 * hold userId as a long.
 */
@SuppressWarnings("unused")
public class UserProfile {

	private String password;
	private String phoneNum;
	/**
	 * registDate can only be set and has no getter.
	 */
	private long registDate;
	/**
	 * repassword can be set but has no getter in this class.
	 */
	private String repassword;
	private String userAvatar;
	/**
	 * The decoded avatar Bitmap is held alongside the avatar URL string. While a profile stays
	 * reachable, that bitmap's memory stays in use.
	 */
	private Bitmap userAvatarBitmap;
	private String userBirthday;
	/**
	 * Gender is an int code, and this class places no limit on its range.
	 */
	private int userGender;
	private String userId;
	private String userName;
	private String userToken;

	public String getPassword() {
		return password;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	/**
	 * @param repassword
	 *            the repassword to set
	 */
	public void setRepassword(String repassword) {
		this.repassword = repassword;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getUserBirthday() {
		return userBirthday;
	}

	public int getUserGender() {
		return userGender;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @return the userToken
	 */
	public String getUserToken() {
		return userToken;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	/**
	 * @return the userAvatarBitmap
	 */
	public Bitmap getUserAvatarBitmap() {
		return userAvatarBitmap;
	}

	/**
	 * @param userBirthday
	 *            the userBirthday to set
	 */
	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userToken
	 *            the userToken to set
	 */
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	/**
	 * @param userGender
	 *            the userGender to set
	 */
	public void setUserGender(int userGender) {
		this.userGender = userGender;
	}

	/**
	 * @param userAvatarBitmap
	 *            the userAvatarBitmap to set
	 */
	public void setUserAvatarBitmap(Bitmap userAvatarBitmap) {
		this.userAvatarBitmap = userAvatarBitmap;
	}

	public void setRegistDate(long registDate) {
		this.registDate = registDate;
	}
}
