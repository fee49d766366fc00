/*
 * Contract for objects that carry a GeoLocation through a getter and a setter.
 */
package com.sellatia.api.mobile.model.datatype;

public interface GeoLocationData {

	public GeoLocation getGeoLocation();
	
	public void setGeoLocation(GeoLocation geoLocation);
	
}
