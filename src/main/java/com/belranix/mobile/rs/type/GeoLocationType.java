/*
 * Precision of a geocoded location, from an exact rooftop match through range-interpolated and
 * geometric-center points to approximate.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum GeoLocationType implements Serializable {
    RT, // Rooftop
    RI, // Range interpolated
    RC, // Geometric center
    AP; // Approximate
 
    public static final GeoLocationType ROOFTOP = RT;
    public static final GeoLocationType RANGE_INTERPOLATED = RI;
    public static final GeoLocationType GEOMETRIC_CENTER = RC;
    public static final GeoLocationType APPROXIMATE = AP;
}
