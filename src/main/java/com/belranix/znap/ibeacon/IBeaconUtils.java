/*
 * Helpers for the beacon service: they format UUIDs and beacon ids, estimate distance, map it to a
 * proximity code and build server query requests. The shared instance lazily creates the distance
 * calculator on the first distance call and reuses it afterwards. createBeaconQueryRequest is
 * static and needs no instance.
 */
package com.belranix.znap.ibeacon;

import android.content.Context;

import com.belranix.mobile.rs.api.bootstrap.BeaconQueryRequest;
import com.belranix.znap.delib.v3.util.Log;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.distance.ModelSpecificDistanceCalculator;

public class IBeaconUtils {
    private static final String TAG = IBeaconService.class.getSimpleName();

    private static IBeaconUtils instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static IBeaconUtils getInstance() {
        if (instance == null) {
            instance = new IBeaconUtils();
        }
        return instance;
    }

    //distance needs to be calibrated
    static final double PROXIMITY_I_DIST = 0.3;
    /**
     * Distances below 0.3 map to I, below 2 to N, and anything else to F. For example, 0.25 gives
     * I, 1.5 gives N and exactly 2 gives F.
     */
    static final double PROXIMITY_N_DIST = 2;

    ModelSpecificDistanceCalculator modelSpeciDistCalculator = null;

    /**
     * A 32 digit UUID without hyphens, for eg: "123456781234123412341234567890AB",
     * gets hyphens inserted as "12345678-1234-1234-1234-1234567890AB"
     *
     * @return uuid with hyphen, or null if the input is not 32 digits long
     */
    public String insertHyphenToUUID(String uuid) {
        String result;
        // Only the length is checked; the characters are cut into 8-4-4-4-12 groups without any
        // hex validation.
        if (uuid.length() == 32) {
            String part1 = uuid.substring(0, 8);
            String part2 = uuid.substring(8, 12);
            String part3 = uuid.substring(12, 16);
            String part4 = uuid.substring(16, 20);
            String part5 = uuid.substring(20, 32);

            result = part1 + "-" + part2 + "-" + part3 + "-" +
                    part4 + "-" + part5;
        } else {
            Log.e(TAG, "Fail to insert hyphen to UUID: " + uuid + " Input uuid format error, should have 32 digit");
            result = null;
        }
        return result;
    }

    /**
     * return the concatenated beacon ids in single string
     *
     * @return uuid(beaconMajor)(beaconMinor) concatenated format
     */
    public String concatBeaconIds(Beacon beacon) {
        // Major and minor are printed as four upper-case hex digits each; for example, 10 and 255
        // give "000A" and "00FF".
        return beacon.getId1().toUuid().toString().replace("-", "").toUpperCase()
                + String.format("%04X", beacon.getId2().toInt())
                + String.format("%04X", beacon.getId3().toInt());
    }

    /**
     * get znapbeacon from altbeaconInfo and proximity
     */
    public ZnapBeaconContainer getZnapBeaconFromConcatIds(Beacon beacon, String proximity) {
        // A missing proximity counts as far, so isEqual always has a non-null proximity to
        // compare.
        if (proximity == null) {
            proximity = ZnapBeaconContainer.PROXIMITY.F;
        }
        ZnapBeaconContainer beaconContainer = new ZnapBeaconContainer(beacon.getId1().toUuid(),
                beacon.getId2().toInt(),
                beacon.getId3().toInt(),
                proximity);
        return beaconContainer;
    }

    public String getProximityByDistance(double distance) {
        if (distance < PROXIMITY_I_DIST) {
            return ZnapBeaconContainer.PROXIMITY.I;
        } else if (distance < PROXIMITY_N_DIST) {
            return ZnapBeaconContainer.PROXIMITY.N;
        } else {
            return ZnapBeaconContainer.PROXIMITY.F;
        }
    }

    public double getCalibratedDistance(Context context, int txPower, double rssi) {
        if (modelSpeciDistCalculator == null) {
            // Built once with the context and a model-data location, then reused for every
            // beacon's distance.
            modelSpeciDistCalculator = new ModelSpecificDistanceCalculator(context,
                    "https://github.com/AltBeacon/android-beacon-library/blob/master/src/main/resources/model-distance-calculations.json");
        }
        double distance = modelSpeciDistCalculator.calculateDistance(txPower, rssi);
        return distance;
    }

    /**
     * construct BeaconQueryRequest
     */
    public static BeaconQueryRequest createBeaconQueryRequest(String beaconContactedId, String proximity) {
        BeaconQueryRequest beaconQueryRequest = new BeaconQueryRequest();
        beaconQueryRequest.setBeacon(beaconContactedId);
        // The timestamp is taken when the request is built, not when it is sent.
        beaconQueryRequest.setTimestamp(System.currentTimeMillis());
        beaconQueryRequest.setBeaconProximity(proximity);
        return beaconQueryRequest;
    }


}
