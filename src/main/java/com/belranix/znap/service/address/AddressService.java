package com.belranix.znap.service.address;

import android.app.Activity;

import com.belranix.mobile.rs.component.Address;

/**
 * Starts address changes on the server through a processing screen and passes each request code
 * along to it. onPrimaryAddressSet takes no Activity, so an implementation has to supply its own.
 */
public interface AddressService {
	
	/**
	 * Add a new address with provided data
	 */
	void addAddress(Activity activity, int requestCode, Address addAddress);
	
	/**
	 * Remove the selected address
	 * @param removeAddress				Address to be removed
	 * @param newResidentalAddress	(Only needed if removing a Rsidental Adress) New residental address for currently using residental address.
	 * @param newBillingAddress			(Only needed if removing a Billing Address) Only needed if removing a Billing Address. New Billing address to replace the currently using billing address.
	 */
	void removeAddress(Activity activity, int requestCode, Address removeAddress, Address newResidentalAddress,
			Address newBillingAddress);
	
	/**
	 * Change an adress to be the new "Residental" address
	 */
	void modifyResidentalAddress(Activity activity, int requestCode, Address originalAddress, Address newAddress);
	
	/**
	 * Update the Adddress ID to be "PRIMARY", and moved old primary address to additional address
	 * @param addrSelected - The address ID to be updated to "PRIMARY". This has to be a billing address
	 */
	void onPrimaryAddressSet(Address addrSelected, int requestCode);
}
