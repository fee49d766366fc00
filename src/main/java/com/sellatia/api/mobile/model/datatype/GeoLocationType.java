/*
 * Four geolocation types. The alias fields point at the same four constants, so values() still
 * returns four.
 */
package com.sellatia.api.mobile.model.datatype;

import java.io.Serializable;

public enum GeoLocationType implements Serializable {

	RT,
	RI,
	RC,
	AP;
	
	public static final GeoLocationType ROOFTOP = RT;
	public static final GeoLocationType RANGE_INTERPOLATED = RI; 
	public static final GeoLocationType GEOMETRIC_CENTER = RC;
	public static final GeoLocationType APPROXIMATE = AP;
}
