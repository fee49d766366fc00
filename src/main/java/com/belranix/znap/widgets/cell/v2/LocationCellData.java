/*
 * Holds a location's display values for LocationCell: name, address line, coordinates and a
 * transaction date. Instances come from a Location, from raw values, or from the convert helpers
 * that map one or many Locations. setLocation swaps in new text and tells the bound UI to refresh.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.Location;
import com.belranix.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class LocationCellData extends PowaCellData {

    public String name;
    public String addressLine;
    public double latitude;
    public double longitude;

    public Long transactionDate;

    /**
     * Only name and address are copied; the coordinates stay 0.0 and transactionDate stays null.
     */
    public LocationCellData(Location location) {
        name = location.getName();
        addressLine = location.getAddressLine();
    }

    /**
     * The primitive transactionDate is boxed into the Long field, so data built here never has a
     * null date.
     */
    public LocationCellData(String name, String addressLine, long transactionDate, double latitude, double longitude) {

        this.name = name;
        this.addressLine = addressLine;
        this.latitude = latitude;
        this.longitude = longitude;
        this.transactionDate = transactionDate;
    }

    public void setLocation(Location location) {
        this.name = location.getName();
        this.addressLine = location.getAddressLine();
        // Notifies only after both fields change, so the cell redraws with a matching name and
        // address.
        super.notifyUpdateUi();
    }

    public static ArrayList<LocationCellData> convert(List<Location> locationList) {

        ArrayList<LocationCellData> list = new ArrayList<>();

        // An empty list gives an empty result, and the input order is kept.
        for (Location location : locationList) {
            LocationCellData clcd = new LocationCellData(location);
            list.add(clcd);
        }

        return list;
    }

    public static LocationCellData convert(Location location) {

        return new LocationCellData(location);
    }

    /**
     * For callers holding an untyped value; anything that is not a Location is rejected by the
     * precondition check before the cast.
     */
    public static LocationCellData convert(Object object) {

        Preconditions.checkArgument(object instanceof Location);
        Location location = (Location) object;
        return new LocationCellData(location);
    }

    public String getName() { return name; }

    public String getAddressLine() { return addressLine; }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Long getTransactionDate() {
        return transactionDate;
    }

}
