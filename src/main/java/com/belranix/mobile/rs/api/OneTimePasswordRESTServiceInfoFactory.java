/*
 * Bundles three things into one RsApiServiceInfo: the interface method for the one-time password
 * call, found by reflection; the caller's request; and the interface type.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class OneTimePasswordRESTServiceInfoFactory {
	
	public static RsApiServiceInfo requestOneTimePasswordInfo(OneTimePasswordRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// The name and parameter types must match the interface exactly, or the lookup fails
			// and is turned into an unchecked IllegalArgumentException.
			rsApiInfo.setApiMethod(OneTimePasswordRESTService.class.getDeclaredMethod("requestOneTimePassword",String.class,String.class,OneTimePasswordRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[requestOneTimePassword] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest);
		rsApiInfo.setApiInterfaceType(OneTimePasswordRESTService.class);
		return rsApiInfo;
	}


}
