/*
 * Builds RsApiServiceInfo descriptors for ZnapInfoRESTService calls, pairing the reflected
 * interface method with the request meant for it. Both static methods look the method up by name
 * and full parameter list, then store the request and the interface class on the descriptor.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.payment.ZnapAbortRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * Factory class to generate {@link ZnapInfoRESTService} request info objects
 */
public abstract class ZnapInfoRESTServiceInfoFactory {

	public static RsApiServiceInfo getZnapInfoInfo(ZnapInfoRequest richRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// The two leading String parameters must be listed too, because getDeclaredMethod
			// matches the whole signature. Any change to the interface method's parameters makes
			// this lookup throw.
			rsApiInfo.setApiMethod(ZnapInfoRESTService.class
					.getDeclaredMethod("getZnapInfo", String.class,
							String.class, ZnapInfoRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(
					"[getZnapInfo] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(richRequest);
		rsApiInfo.setApiInterfaceType(ZnapInfoRESTService.class);
		return rsApiInfo;
	}

	public static RsApiServiceInfo znapAbortInfo(ZnapAbortRequest richRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// The descriptor holds only the request; the u and d values needed to call this method
			// are not stored here.
			rsApiInfo.setApiMethod(ZnapInfoRESTService.class
					.getDeclaredMethod("znapAbort", String.class, String.class,
							ZnapAbortRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(
					"[znapAbort] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(richRequest);
		rsApiInfo.setApiInterfaceType(ZnapInfoRESTService.class);
		return rsApiInfo;
	}

}
