/*
 * Describes a position entirely as strings: coordinates, accuracy and altitude, plus two admin
 * area levels, country, postal code and a type. The first four have setters, so the app can fill
 * them for outgoing JSON. The area, country, postal code and type fields can only be read back
 * from decoded JSON.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.GeoLocationType;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GeoLocation implements Serializable {

    private static final long serialVersionUID = 993677664852560574L;

    /**
     * Coordinates are kept as text with no parsing or range check, so a value such as "91.5" or
     * "abc" passes through unchanged.
     */
    @JsonProperty("latitude")
    private String latitude;

    @JsonProperty("longitude")
    private String longitude;

    @JsonProperty("accuracy")
    private String accuracy;

    @JsonProperty("altitude")
    private String altitude;

    @JsonProperty("adminAreaLevel1")
    private String adminAreaLevel1;

    @JsonProperty("adminAreaLevel2")
    private String adminAreaLevel2;

    @JsonProperty("country")
    private String country;

    @JsonProperty("postalCode")
    private String postalCode;

    /**
     * An enum, so Jackson decodes it by matching the JSON text to a GeoLocationType constant.
     */
    @JsonProperty("type")
    private GeoLocationType type;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getAdminAreaLevel1() {
        return adminAreaLevel1;
    }

    public String getAdminAreaLevel2() {
        return adminAreaLevel2;
    }

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public GeoLocationType getType() {
        return type;
    }
}
