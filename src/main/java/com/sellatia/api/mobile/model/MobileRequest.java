package com.sellatia.api.mobile.model;

import com.belranix.mobile.rs.BaseZnapRequest;
import com.sellatia.api.mobile.model.datatype.GeoLocation;
import com.sellatia.api.mobile.model.datatype.GeoLocationData;

/**
 * Base class of every request to the mobile API. When the call is encrypted, RsApiUtils sends a
 * bare MobileRequest whose data field holds the encrypted request.
 */
public class MobileRequest extends BaseZnapRequest implements GeoLocationData {

    private static final long serialVersionUID = -3169707357604154723L;

    // Where the consumer is; filled in by RsApiManager for payment calls when a position is known.
    private GeoLocation geoLocation;

    @Override
    public GeoLocation getGeoLocation() {
        return geoLocation;
    }

    @Override
    public void setGeoLocation(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }
}
