/*
 * Base for country-specific address forms, holding the state they share: the prefilled Address,
 * the current mode, the context, the country name and the nickname widget. Subclasses build their
 * views in initUI and read them back in getAddress or fill them in prefill. The nickname methods
 * forward to the alias widget once initUI has set it. Two static helpers turn an Address into
 * text: getFullAddress as newline-separated lines and getDisplayAddress as one comma-separated
 * line. getAddressGeoLocation geocodes the full-address text of the prefilled address.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.GeoLocation;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.AddressAccordionWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AddressViewHolderService implements OnAddressDataLoadedListener {
	
	public enum MODE {
		ADD,
		EDIT
	};
	
	protected Address mAddr;
	
	protected Map<Integer, EditText> mPositionToAddressLineFieldMap = new HashMap<Integer, EditText>();
	protected EditText mNickname;
	protected AddressAccordionWidget mli_Nickname;
	protected Context mContext;
	protected MODE mCurrentMode;
	protected String mCountryName;
	
	public abstract View initUI(ViewGroup hostViewGroup);
	
	/**
	 * Returns the prefilled object itself, so a subclass that sets fields on the result writes
	 * into mAddr; only when nothing was prefilled is a new empty Address made.
	 */
	public Address getAddress() {
		if (mAddr != null) {
			return mAddr;
		}
		return new Address();
	};
	
	public void setCurrentMode(MODE mode) {
		this.mCurrentMode = mode;
	};
	
	public void prefill(Address addr) {
		mAddr = addr;
	};
	
	public void setContext (Context context) {
		this.mContext = context;
	};
	
	/**
	 * Does nothing until initUI has assigned mli_Nickname; getAddressAliasType returns null in
	 * that case.
	 */
	public void setAddressAlias(AddressAccordionWidget.ALIAS_TYPE selectedAddressAlias) {
		if(mli_Nickname != null) {
			mli_Nickname.setSelectedAlias(selectedAddressAlias);
		}
	};

	public void setCustomAddressAlias(String addressAliasSelectedCustomAlias) {
		if(mli_Nickname != null) {
			mli_Nickname.setCustomAlias(addressAliasSelectedCustomAlias);
		}
	};


	public AddressAccordionWidget.ALIAS_TYPE getAddressAliasType() {
		if(mli_Nickname != null) {
			return mli_Nickname.getSelectedaliasType();
		}
		return null;
	}
	 
	/**
	 * Writes the address line, the state name or else the state code (only when the state code is
	 * set), the city name or else the city code, the postal code and the country name, each
	 * followed by a newline. Blank runs are then collapsed, e.g. "12 King St\n\nPerth" plus state,
	 * "6000" and country gives "12 King St\nPerth\n<state>\n6000\n<country>\n".
	 */
	public static String getFullAddress(Address address) {
    	 StringBuffer formatedAddress = new StringBuffer();
    	 formatedAddress.append(address.getAddressLine()).append("\n");
    	 if(address.getState() != null) {    		
    		 if(address.getStateName() != null) {
    			 formatedAddress.append(address.getStateName()+"\n");
    		 } else {
    			 formatedAddress.append(address.getState()+"\n");
    		 }
    	 }
    	 if(address.getCityName() != null) {
    		 formatedAddress.append(address.getCityName()+"\n");
    	 } else if(address.getCity() != null){
    		 formatedAddress.append(address.getCity()+"\n");
    	 }
    	 if(address.getPostalCode() != null) {
    		 formatedAddress.append(address.getPostalCode()+"\n");
    	 }
    	 
    	 formatedAddress.append(address.getCountryName()+"\n");
    	 
    	 return getMultipleBreakLinesTrimmed(formatedAddress.toString());
     }
	
	 /**
	  * Precondition: the address line must be non-null for split. Empty parts of the address line
	  * are dropped and the rest joined with ", ", then state, city, postal code and country
	  * follow, e.g. "12 King St\n\nPerth" becomes "12 King St, Perth, <state>, 6000, <country>".
	  */
	 public static String getDisplayAddress(Address address) {
    	 StringBuffer formatedAddress_2 = new StringBuffer();
    	 String formatedAddress_1 = "";
    	 
    	 String[] addressLines = address.getAddressLine().split("\n");
    	 for (String line : addressLines) {
    		 if ( !line.isEmpty())
    			 formatedAddress_1 += line + ", ";
		}
    	 if(address.getState() != null) {    		
    		 if(address.getStateName() != null) {
    			 formatedAddress_2.append(address.getStateName()+", ");
    		 } else {
    			 formatedAddress_2.append(address.getState()+", ");
    		 }
    	 }
    	 // Unlike getFullAddress, the city name here is used only when the city code is also set.
    	 if(address.getCity() != null){
    		 if(address.getCityName() != null) {
    			 formatedAddress_2.append(address.getCityName()+", ");
    		 } else {
    			 formatedAddress_2.append(address.getCity()+", ");
    		 }
    	 }
    	 if(address.getPostalCode() != null) {
    		 formatedAddress_2.append(address.getPostalCode()+", ");
    	 }
    	 
    	 formatedAddress_2.append(address.getCountryName());
    	 
    	 formatedAddress_1 += formatedAddress_2.toString();
    	 
    	 return getMultipleBreakLinesTrimmed(formatedAddress_1);
     }
	 
	 public void setCountryName(String countryName) {
		 this.mCountryName = countryName;
	 }
	 
	 /**
	  * used to trim the address lines that resolves to empty
	  */
	 protected static String getMultipleBreakLinesTrimmed(String address) {
		 String processedAddress = "";
		 processedAddress = address.replaceAll("(\n){2,}", "\n");
		 return processedAddress;
	 }
	
	/**
	 * Geocodes getFullAddress(mAddr), the prefilled address rather than the current field
	 * contents, and needs mContext set through setContext. The Geocoder call runs synchronously.
	 * Any failure, such as a null mAddr or an empty result list making get(0) throw, is caught and
	 * logged, and the returned GeoLocation then has no coordinates set.
	 */
	public GeoLocation getAddressGeoLocation() {
		GeoLocation geoLocation = new GeoLocation();
		try {
			Log.d("start", "1");
			Geocoder geocoder = new Geocoder(mContext);
			List<android.location.Address> results = geocoder.getFromLocationName(getFullAddress(mAddr), 1);
			android.location.Address addr =  results.get(0);
			geoLocation.setLongitude(String.valueOf(addr.getLongitude()));
			geoLocation.setLatitude(String.valueOf(addr.getLatitude()));
		} catch (Exception e) {
			Log.d("exception", e.getMessage());
		}
		return geoLocation;
	}
}
