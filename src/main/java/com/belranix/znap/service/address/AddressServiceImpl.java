/*
 * Turns address add, delete, residential-change and primary-flag requests into AddressRequest
 * objects, wraps the matching REST service info in a GeneralApiTask and hands it to
 * UiService.startProcessingActivity with the caller's request code. The first three methods use
 * the activity passed in as an argument. onPrimaryAddressSet uses the injected root activity
 * instead, so the bean must be bound to an Activity for that call. Setting the primary flag puts
 * two service calls in one task: the primary update and a fresh address listing.
 */
package com.belranix.znap.service.address;

import android.app.Activity;
import android.widget.Toast;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.api.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Lists;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.service.UiService;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * This class contains the flow definition of Add,Edit,Delete Address. 
 * 					Eg: 
 * 						- Add Address
	 * 					- Edit Address
	 * 					- Remove Address from list
	 * 					- Change "Primary" flag of Primary Address to Additional Address
 */
@EBean
public class AddressServiceImpl implements AddressService {
	
	@RootContext
	protected Activity activity;
	
	@StringRes
	@NotNull
	protected String panel_setting_address_delete_instruction_2_homeaddress;

	@Override
	public void addAddress(Activity activity, int requestCode,
			Address addAddress) {
		AddressRequest ar = new AddressRequest();
		ar.setAddress(addAddress);
		GeneralApiTask	apiTask = new GeneralApiTask(UserRESTServiceInfoFactory.addAddressInfo(ar));
		UiService.startProcessingActivity(activity, apiTask, "mApiResponses", requestCode);
	}

	@Override
	public void removeAddress(Activity activity, int requestCode,
			Address removeAddress, Address newResidentalAddress,
			Address newBillingAddress) {
		AddressRequest ar = new AddressRequest();
		ar.setAddress(removeAddress);
		// IDs are read from both replacement addresses here, so each must be non-null when this
		// method is called.
		ar.setToPrimaryAddressID(newResidentalAddress.getAddressID());
		ar.setToAccountAddressId(newBillingAddress.getAddressID());
		GeneralApiTask	apiTask = new GeneralApiTask(UserRESTServiceInfoFactory.deleteAddressInfo(ar));
		UiService.startProcessingActivity(activity, apiTask, "mApiResponses", requestCode);
	}
	
	@Override
	public void modifyResidentalAddress(Activity activity, int requestCode, Address originalAddress, Address newAddress) {
		AddressRequest ar = new AddressRequest();
		ar.setAddress(originalAddress);
		// The original address goes in as the request's address, and only the ID is taken from
		// newAddress, placed in the to-primary field.
		ar.setToPrimaryAddressID(newAddress.getAddressID());
		GeneralApiTask apiTask = new GeneralApiTask(UserRESTServiceInfoFactory.updateAddressInfo(ar));
		UiService.startProcessingActivity(activity, apiTask, "mApiResponses", requestCode);
	}
	
	/**
	 * Update Primary address status of a address given, then reload the address list.
	 */
	@Override
	public void onPrimaryAddressSet(Address addrSelected, int requestCode) {
		// Set the selected address to PRIMARY
		AddressRequest primaryAddressRequest = new AddressRequest();
		primaryAddressRequest.setAddress(addrSelected);
		
		// Index 0 holds the primary update and index 1 holds the address listing request; both go
		// to the server in a single task.
		List<Object> serviceInfos = Lists.newArrayList();
		serviceInfos.add(UserRESTServiceInfoFactory.updateAddressPrimaryInfo(primaryAddressRequest));
		
		// Also fetch the updated address list
		ZnapRequest	req	= new ZnapRequest();
		serviceInfos.add(UserRESTServiceInfoFactory.listAddressesInfo(req));
		
		GeneralApiTask	apiTask = new GeneralApiTask(Lists.newArrayList(serviceInfos));
		UiService.startProcessingActivity(activity, apiTask, "mApiResponses", requestCode);
		
		// The toast appears as soon as the processing activity is started, before any result
		// arrives. It fills the prefix string's format slot with the alias in brackets, so an
		// alias Home gives " [Home]".
		ToastUtils.makeText(activity, String.format(
				activity.getString(R.string.setting_address_toast_change_pprimary_addr_prefix),
				" ["+addrSelected.getAlias()+"]"), Toast.LENGTH_SHORT).show();
	}
	
}
