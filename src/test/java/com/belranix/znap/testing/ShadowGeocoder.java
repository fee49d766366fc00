package com.belranix.znap.testing;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder: the host has no geocoding service, so every look-up finds no place, at
 * once (Robolectric's own shadow leaves the look-ups that the blocking calls make to wait 15 s).
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
            double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
        listener.onGeocode(Collections.<Address>emptyList());
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(Collections.<Address>emptyList());
    }
}
