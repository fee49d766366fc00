/*
 * Holds one beacon's UUID, major and minor as a library Beacon together with its I/N/F proximity
 * code. Two containers count as the same report only when all four values match.
 */
package com.belranix.znap.ibeacon;

import java.util.Arrays;
import java.util.UUID;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;

public class ZnapBeaconContainer {
    private Beacon beacon;
    private String proximity;

    public interface PROXIMITY{
        String I = "I";
        String N = "N";
        String F = "F";
    }

    public ZnapBeaconContainer(UUID uuid, int major, int minor, String proximity) {
        this.beacon = new Beacon.Builder()
                .setIdentifiers(Arrays.asList(Identifier.fromUuid(uuid), Identifier.fromInt(major), Identifier.fromInt(minor))).build();
        this.proximity = proximity;
    }

    public void setProximity(String proximity) {
        this.proximity = proximity;
    }

    public String getProximity() {
        return proximity;
    }

    public Beacon getBeacon() {
        return beacon;
    }

    /**
     * Proximity is part of equality, so one beacon seen at two proximities counts as two entries.
     */
    public boolean isEqual(ZnapBeaconContainer beaconContainer2) {
        return proximity.equals(beaconContainer2.proximity)
                && beacon.getId1().equals(beaconContainer2.beacon.getId1())
                && beacon.getId2().equals(beaconContainer2.beacon.getId2())
                && beacon.getId3().equals(beaconContainer2.beacon.getId3());
    }

}
