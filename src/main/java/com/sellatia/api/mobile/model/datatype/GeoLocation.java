/*
 * Serializable bean pairing coordinates and an accuracy value with address parts and a location
 * type. Every field is a boxed number or a reference, so each reads null until set.
 */
package com.sellatia.api.mobile.model.datatype;

import java.io.Serializable;

/**
 * A position, with the address parts known for it.
 */
public class GeoLocation implements Serializable {

    private static final long serialVersionUID = -8010514277561638061L;

    /**
     * Float keeps about seven significant digits, so a coordinate like 103.8198 survives but
     * further decimal places are rounded away.
     */
    private Float latitude;
    private Float longitude;
    private Float altitude;
    /**
     * Short limits accuracy to -32768..32767, and casting a larger int into it wraps; for example,
     * (short) 40000 gives -25536.
     */
    private Short accuracy;
    /**
     * Address parts are free strings with no format checks; for example, country is not checked
     * against any code list.
     */
    private String adminAreaLevel1;
    private String adminAreaLevel2;
    private String country;
    private String postalCode;
    private GeoLocationType type;

    public Float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public Float getAltitude() {
        return altitude;
    }

    public void setAltitude(Float altitude) {
        this.altitude = altitude;
    }

    public Short getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Short accuracy) {
        this.accuracy = accuracy;
    }

    public String getAdminAreaLevel1() {
        return adminAreaLevel1;
    }

    public void setAdminAreaLevel1(String adminAreaLevel1) {
        this.adminAreaLevel1 = adminAreaLevel1;
    }

    public String getAdminAreaLevel2() {
        return adminAreaLevel2;
    }

    public void setAdminAreaLevel2(String adminAreaLevel2) {
        this.adminAreaLevel2 = adminAreaLevel2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public GeoLocationType getType() {
        return type;
    }

    public void setType(GeoLocationType type) {
        this.type = type;
    }
}
