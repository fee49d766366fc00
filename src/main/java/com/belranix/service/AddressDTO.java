/*
 * Serializable address record with a user ID, text fields, country and postal codes, an optional
 * geo location, and several address ID links. The seven-argument constructor fills only the user
 * and text fields, leaving every ID and the geo location null for later setters.
 * isAddressLinesEmpty is the only method with any logic.
 */
package com.belranix.service;

import java.io.Serializable;

public class AddressDTO implements Serializable {

    private static final long serialVersionUID = -7653091948956399552L;

    private String userID;

    private Long addressID;

    private String alias;
    
    private String addressLine;
    
    private String state;
    
    private String city;

    private String postalCode;

    private String countryCode;

    /**
     * toPrimaryAddressId, toAccountAddressId and primaryAddrID are three separate Long links, and
     * nothing here ties them together.
     */
    private Long toPrimaryAddressId;

    private Long toAccountAddressId;
    
    /**
     * Same GeoLocationDTO type that GeoSegmentDTO uses, held by reference.
     */
    private GeoLocationDTO geoLocation;
    
	private Long primaryAddrID;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public AddressDTO() {
	}

	/**
	 * Parameter userId maps to field userID; addressID, toPrimaryAddressId, toAccountAddressId,
	 * primaryAddrID and geoLocation stay null.
	 */
	public AddressDTO(String userId, String alias, String addressLine, String state, String city, String postalCode, String countryCode) {
		this.userID = userId;
		this.alias = alias;
		this.addressLine = addressLine;
		this.state = state;
		this.city = city;
		this.postalCode = postalCode;
		this.countryCode = countryCode;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public Long getAddressID() {
		return addressID;
	}

	public void setAddressID(Long addressID) {
		this.addressID = addressID;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAddressLine() {
		return addressLine;
	}

	public void setAddressLine(String addressLine) {
		this.addressLine = addressLine;
	}

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Long getToPrimaryAddressId() {
        return toPrimaryAddressId;
    }

    public void setToPrimaryAddressId(Long toPrimaryAddressId) {
        this.toPrimaryAddressId = toPrimaryAddressId;
    }

    public Long getToAccountAddressId() {
        return toAccountAddressId;
    }

    public void setToAccountAddressId(Long toAccountAddressId) {
        this.toAccountAddressId = toAccountAddressId;
    }

	public GeoLocationDTO getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(GeoLocationDTO geoLocation) {
		this.geoLocation = geoLocation;
	}
	
    /**
     * Tells whether the address line is missing or blank.
     */
    public boolean isAddressLinesEmpty() {
        // Trimming first makes whitespace-only lines count as empty: "   " trims to "" and returns
        // true, while " 1 Main St " returns false.
        return addressLine == null || addressLine.trim().equals("");
    }

	public Long getPrimaryAddrID() {
		return primaryAddrID;
	}

	public void setPrimaryAddrID(Long primaryAddrID) {
		this.primaryAddrID = primaryAddrID;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
