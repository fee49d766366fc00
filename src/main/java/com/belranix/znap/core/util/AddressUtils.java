package com.belranix.znap.core.util;

import android.text.TextUtils;

import com.belranix.core.type.AddressType;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Location;
import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressUtils {
    public final static String TAG = AddressUtils.class.getSimpleName();

    /**
     * Convert a locations to addresses
     * @param locations
     * @return converted addresses
     */
    public static ArrayList<Address> convert(ArrayList<Location> locations) {
        // Only id, alias and address line are copied; country, state and postal code stay unset.
        // An empty list gives an empty result.
        ArrayList<Address> as = new ArrayList<>();
        for (Location l: locations) {
            Address a = new Address();
            a.setAddressID(l.getLocationID());
            a.setAlias(l.getName());
            a.setAddressLine(l.getAddressLine());
            as.add(a);
        }
        return as;
    }

    /**
     * Convert an address to a core entity Address
     * @param javaObj
     * @return converted address, or null if the given address is null
     */
    public static com.belranix.znap.core.entity.Address convert(Address javaObj) {
        com.belranix.znap.core.entity.Address addr = null;
        if (javaObj != null) {
            addr = new com.belranix.znap.core.entity.Address();
            addr.setAddressId(javaObj.getAddressID());
            addr.setAddressLine(javaObj.getAddressLine());
            addr.setAlias(javaObj.getAlias());
            addr.setCountryId(javaObj.getCountryCode());
            addr.setCountry(javaObj.getCountryName());
            // A null or empty postal code gives 0, as the entity's JSON constructor does; a
            // non-numeric one throws NumberFormatException. Leading zeros are lost, e.g. "018956"
            // becomes 18956, since the entity keeps the code as a number.
            addr.setPostalCode(TextUtils.isEmpty(javaObj.getPostalCode()) ? 0 : Long.parseLong(javaObj.getPostalCode()));
        }

        return addr;
    }

    /**
     * Get the index to the address by given addressId
     * @param data
     * @param addrId
     * @return index to the address by given addressId
     */
    public static int getAddressIndex(List<Address> data, long addrId) {
        for (int i = 0; i < data.size(); i ++) {
            if (data.get(i)
                    .getAddressID() == addrId) {
                return i;
            }
        }
        // Also returns 0 for no match or an empty list, the same value as a match at the first
        // position.
        return 0;
    }

    /**
     * Convert a JSONObject to an Address instance
     * @param jsonObj    the JSONObject to convert
     * @return   converted Address object
     */
    public static Address fromV1(JSONObject jsonObj) {
        Address addr = new Address();
        try {
            // Keys read with getString or getLong are required. A missing one throws
            // JSONException, and the whole result becomes null.
            addr.setAlias(jsonObj.getString(ServiceKeyName.ALIAS.toString()));
            addr.setAddressLine(jsonObj.getString(ServiceKeyName.ADDRESS_LINE.toString()));
            String cntryCode = jsonObj.getString(ServiceKeyName.COUNTRY_ID.toString());
            addr.setCountryCode(cntryCode);
            addr.setCountryName(jsonObj.getString(ServiceKeyName.COUNTRY.toString()));
            // State and postal code are optional and become empty strings when absent.
            addr.setState(jsonObj.optString(ServiceKeyName.STATE.toString()));
            addr.setPostalCode(jsonObj.optString(ServiceKeyName.POSTAL_CODE.toString()));
            // Only a RESIDENTIAL type marks the default address. An unknown type name throws
            // IllegalArgumentException, which the catch below does not handle.
            boolean isDefault = (AddressType.RESIDENTIAL.equals(AddressType.valueOf(jsonObj.getString(ServiceKeyName.TYPE.toString())))) ? true : false;
            addr.setIsDefaultAddress(isDefault);
            addr.setAddressID(jsonObj.getLong(ServiceKeyName.ADDRESS_ID.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            addr = null;
        }

        return addr;
    }

    /**
     * Get the index of an Address object by address id
     * @param jsonObj   the JSONObject containing an Address object
     * @param addrid    id of the Address to get
     * @return  index of the address object
     * @throws JSONException
     */
    public static int getAddressIndex(JSONObject jsonObj, long addrid) throws JSONException {
        return getAddressIndex(convert(jsonObj), addrid);
    }

    /**
     * Convert the addresses array of a JSONObject to Address objects
     * @param jsonObj   the JSONObject containing the addresses
     * @return  Address objects converted from the JSONObject, or null on a parsing error
     */
    public static ArrayList<Address> convert(JSONObject jsonObj) {
        ArrayList<Address> mAddresses = new ArrayList<>();
        // The result is null only when the addresses array is missing or an element is not an
        // object.
        try {
            // Retrieve addresses from the JSONObject
            JSONArray addressesJsonArray = jsonObj.getJSONArray(ServiceKeyName.ADDRESSES.toString());
            // Convert each address and add it to addresses
            for (int i = 0; i < addressesJsonArray.length(); i++) {
                JSONObject obj = addressesJsonArray.getJSONObject(i);
                // A malformed address yields a null entry rather than failing the whole list.
                mAddresses.add(AddressUtils.fromV1(obj));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
            mAddresses = null;
        }
        return mAddresses;
    }

    /**
     * Remove an address by address id from a list of address
     * @param list
     * @param addressId
     */
    public static void remove(ArrayList<Address> list, long addressId){
        // Changes the caller's list in place.
        for(int i =0; i<list.size();i++){
            if(list.get(i).getAddressID()==addressId){
                list.remove(i);
            }
        }
    }

    /**
     * Remove the addresses that belong to the country
     * given by a country code
     * @param list
     * @param countryISO
     */
    public static void filter(ArrayList<Address> list, String countryISO){
        // Removes entries whose country code equals countryISO and keeps the rest. A null
        // countryISO removes entries with a null country code.
        for(int i =0; i<list.size();i++){
            String code = list.get(i).getCountryCode();
            if(code == null ? countryISO == null : code.equals(countryISO)){
                list.remove(i);
                // Steps back so the element shifted into position i is checked too. Without it,
                // the second of two adjacent matches would stay.
                i--;
            }
        }
    }


    public static String splitAddressIntoMultipleLines(String singlelineAddress){
        StringBuffer mAddress = new StringBuffer();

        // String.split drops trailing empty parts, e.g. "12 Main St, Springfield ,SG," becomes "12
        // Main St\nSpringfield\nSG". Empty parts in the middle still produce blank lines.
        String addressLines[] = singlelineAddress.split(",");
        for (String line :addressLines){
            if(mAddress.length() > 0) {
                mAddress.append("\n");
            }
            mAddress.append(line.trim());
        }

        return mAddress.toString();
    }
}
