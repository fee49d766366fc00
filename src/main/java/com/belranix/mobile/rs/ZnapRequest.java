/*
 * Request body that adds an optional geolocation to the fields inherited from BaseZnapRequest.
 * Jackson ignores unknown JSON properties when reading and leaves out null fields when writing.
 */
package com.belranix.mobile.rs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.component.GeoLocation;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ZnapRequest extends BaseZnapRequest {

    private static final long serialVersionUID = 5456843472603657550L;
    /**
     * Read and written under the JSON key g-loc rather than geoLocation, so clients must send that
     * key.
     */
    @JsonProperty("g-loc")
    private GeoLocation geoLocation;

    public void setGeoLocation(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }

    public GeoLocation getGeoLocation() {
        return geoLocation;
    }
}
