/*
 * Holds a user's email, phone number and area code as a mutable Serializable value. The
 * constructor and setters store whatever they are given without checks, so any field may be null.
 */
package com.belranix.znap.entity;

import java.io.Serializable;

public class UserIdentity implements Serializable {

	private static final long serialVersionUID = -7103696385192847020L;
	
	private String mPhoneNum;
	private String mEmail;
	private String mAreaCode;

	/**
	 * The arguments run email, phone, area code, which is not the field order. Swapping the first
	 * two strings still compiles but stores them in the wrong fields.
	 */
	public UserIdentity(String email, String phone, String areaCode) {
		mEmail = email;
		mPhoneNum = phone;
		mAreaCode = areaCode;
	}

	public String getPhoneNum() {
		return mPhoneNum;
	}
	
	public String getEmail() {
		return mEmail;
	}
	
	public String getAreaCode() {
		return mAreaCode;
	}
	
	public void setPhoneNum(String phoneNum) {
		this.mPhoneNum = phoneNum;
	}
	
	public void setEmail(String email) {
		this.mEmail = email;
	}
	
	public void setAreaCode(String areaCode) {
		this.mAreaCode = areaCode;
	}
}
