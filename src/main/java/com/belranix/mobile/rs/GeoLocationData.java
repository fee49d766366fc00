/*
 * Serializable contract for objects that expose a GeoLocationDTO through a single getter.
 */
package com.belranix.mobile.rs;

import com.belranix.service.GeoLocationDTO;

import java.io.Serializable;

public interface GeoLocationData extends Serializable {

    public GeoLocationDTO getGeoLocationDTO();
}
