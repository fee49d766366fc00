/*
 * Four two-letter location type codes, each with a long-named alias constant for the same
 * instance; implementing Serializable adds nothing, since every enum already is serializable.
 */
package com.belranix.service;

import java.io.Serializable;

public enum GeoLocationTypeDTO implements Serializable {
	RT,	// ROOFTOP
	RI,	// RANGE_INTERPOLATED
	RC,	// GEOMETRIC_CENTER
	AP;	// APPROXIMATE

	public static final GeoLocationTypeDTO ROOFTOP = RT;
	public static final GeoLocationTypeDTO RANGE_INTERPOLATED = RI;
	public static final GeoLocationTypeDTO GEOMETRIC_CENTER = RC;
	public static final GeoLocationTypeDTO APPROXIMATE = AP;
}
