/*
 * Gathers the values entered for a new account registration into one Serializable object with
 * getters and no setters, so the values stay as they were passed to the constructor.
 */
package com.belranix.znap.entity;

import java.io.Serializable;

/*
 * Register Personal Profile entity
 */
public class RegisterPersonalProfile implements Serializable{
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Static accessor for the serialization version constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	private String emailAddress;
	/**
	 * Kept apart from mobilePhoneNumber, so callers must combine the two when a full number is
	 * needed.
	 */
	private String areaCode;
	private String mobilePhoneNumber;
	private String password;
	private String firstName;
	private String lastName;
	private String birthday;
	/**
	 * True marks female; false covers every other case, since a plain boolean has no unset state.
	 */
	private boolean isFemale;
	private String addressLine1;
	private String addressLine2;
	private String zipCode;
	private String idNumber;
	private String country;
	private String nationality;

	/**
	 * Stores every argument as given without validation, so null or empty strings pass straight
	 * through to the getters.
	 */
	public RegisterPersonalProfile(String emailAddress, String areaCode,
			String mobilePhoneNumber, String password, String firstName,
			String lastName, String birthday, boolean isFemale,
			String addressLine1, String addressLine2, String zipCode,
			String idNumber, String country, String nationality) {
		this.emailAddress = emailAddress;
		this.areaCode = areaCode;
		this.mobilePhoneNumber = mobilePhoneNumber;
		this.password = password;
		this.firstName = firstName;
		this.lastName = lastName;
		this.birthday = birthday;
		this.isFemale = isFemale;
		this.addressLine1 = addressLine1;
		this.addressLine2 = addressLine2;
		this.zipCode = zipCode;
		this.idNumber = idNumber;
		this.country = country;
		this.nationality = nationality;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public String getPassword() {
		return password;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getBirthday() {
		return birthday;
	}

	public boolean isFemale() {
		return isFemale;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public String getCountry() {
		return country;
	}

	public String getNationality() {
		return nationality;
	}

	
	
	
}
