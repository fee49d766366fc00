/*
 * Models a postal address and turns server JSON or Location objects into Address instances. The
 * JSON constructor reads one element of an addresses array. The static helpers scan that same
 * array by address id to find an alias or an index, or to build the whole list. The type code read
 * from JSON is what isBillingAddr and isResidentalAddr compare.
 */
package com.belranix.znap.core.entity;

import com.belranix.mobile.rs.component.Location;
import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Address implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String TAG = Address.class.getSimpleName();

    public static String ADDR_TYPE_RESIDENTAL = "R";
    public static String ADDR_TYPE_BILLING = "B";
    public static String ADDR_TYPE_UNCLASSIFIED = "U";


    private String country;

    public String getAlias() {
        return alias;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public long getPostalCode() {
        return postalCode;
    }

    public String getType() {
        return type;
    }

    public String getCountryId() {
        return countryId;
    }

    private long addressId;

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public void setPostalCode(long postalCode) {
        this.postalCode = postalCode;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    private String userId;

    private String alias;

    private String addressLine;

    private long postalCode;

    private String countryId;

    private String type;

    /**
     * User id, address line, country id, type and address id are required and throw JSONException
     * when absent; alias and country fall back to an empty string, and postal code, read with
     * optInt, falls back to 0.
     */
    public Address(JSONObject jsonObj) throws JSONException {
        userId = jsonObj.getString(ServiceKeyName.USER_ID.toString());
        alias = jsonObj.optString(ServiceKeyName.ALIAS.toString());
        addressLine = jsonObj.getString(ServiceKeyName.ADDRESS_LINE.toString());
        setCountry(jsonObj.optString(ServiceKeyName.COUNTRY.toString()));
        countryId = jsonObj.getString(ServiceKeyName.COUNTRY_ID.toString());
        postalCode = jsonObj.optInt(ServiceKeyName.POSTAL_CODE.toString());
        type = jsonObj.getString(ServiceKeyName.TYPE.toString());
        addressId = jsonObj.getLong(ServiceKeyName.ADDRESS_ID.toString());
    }

    /**
     * Used when mapping Location objects; user id, country, country id and type stay null, and a
     * null addressId throws NullPointerException on unboxing.
     */
    public Address(Long addressId, String name, String addressLine2) {
        this.addressId = addressId;
        this.alias = name;
        this.addressLine = addressLine2;
    }

    public Address() {
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The type must be set: instances from the two non-JSON constructors have a null type and
     * throw NullPointerException here and in isResidentalAddr.
     */
    public boolean isBillingAddr() {
        return getType().equals(ADDR_TYPE_BILLING);
    }

    public boolean isResidentalAddr() {
        return getType().equals(ADDR_TYPE_RESIDENTAL);
    }

    /**
     * Returns the alias of the first entry with a matching id, or an empty string when none
     * matches; getLong throws JSONException if an entry scanned before the match lacks an address
     * id.
     */
    public static String getAddressAlias(JSONObject jsonObj, long addrid) throws JSONException {
        JSONArray addressesJsonArray = jsonObj.getJSONArray(ServiceKeyName.ADDRESSES.toString());
        String alias = "";
        for (int i = 0; i < addressesJsonArray.length(); i++) {
            long id = addressesJsonArray.getJSONObject(i).getLong(ServiceKeyName.ADDRESS_ID.toString());
            if (id == addrid) {
                alias = addressesJsonArray.getJSONObject(i).getString(ServiceKeyName.ALIAS.toString());
                break;
            }
        }
        return alias;
    }

    public static void removeMyselfFromList(ArrayList<Address> list, long addressId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAddressId() == addressId) {
                list.remove(i);
            }
        }
    }

    /**
     * With no match this still returns 0, the same value as a match on the first entry.
     */
    public static int getAddressIndex(JSONObject jsonObj, long addrid) throws JSONException {
        JSONArray addressesJsonArray = jsonObj.getJSONArray(ServiceKeyName.ADDRESSES.toString());
        int index = 0;
        for (int i = 0; i < addressesJsonArray.length(); i++) {
            long id = addressesJsonArray.getJSONObject(i).getLong(ServiceKeyName.ADDRESS_ID.toString());
            if (id == addrid) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Builds one Address per element in array order; any JSONException, such as one element
     * missing a required key, discards the partial list and returns null, so callers must check
     * for null and not just for empty.
     */
    public static ArrayList<Address> getAddresses(JSONObject jsonObj) {
        ArrayList<Address> mAddresses = new ArrayList<Address>();
        try {
            JSONArray addressesJsonArray = jsonObj.getJSONArray(ServiceKeyName.ADDRESSES.toString());
            for (int i = 0; i < addressesJsonArray.length(); i++) {
                JSONObject addressJsonObj = addressesJsonArray.getJSONObject(i);
                mAddresses.add(new Address(addressJsonObj));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
            mAddresses = null;
        }

        return mAddresses;
    }

    /**
     * Passes each Location's id, name and address line to the three-argument constructor; an empty
     * input gives an empty list.
     */
    public static ArrayList<Address> getAddresses(ArrayList<Location> locations) {
        ArrayList<Address> addresses = new ArrayList<Address>();
        for (Location location : locations) {
            addresses.add(new Address(location.getLocationID(), location.getName(), location.getAddressLine()));
        }

        return addresses;
    }
}
