/*
 * Builds RsApiServiceInfo descriptors for the two GearRESTService calls, each holding the
 * reflected interface Method, the request body and the interface type; the two String URL
 * arguments are not stored.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.gear.PairGearRequest;
import com.belranix.mobile.rs.api.gear.UnpairGearRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.lang.reflect.Method;

public abstract class GearRESTServiceInfoFactory {

	public static RsApiServiceInfo pairExtendedGearInfo(PairGearRequest rsOpRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// getDeclaredMethod needs the exact parameter types, so renaming the interface method
			// or changing its parameters makes this lookup fail at run time, surfacing as the
			// IllegalArgumentException below and not as a compile error.
			Method theMethod = GearRESTService.class.getDeclaredMethod("pairExtendedGear",
					new Class[]{	String.class,
									String.class,
									PairGearRequest.class});
			rsApiInfo.setApiMethod(theMethod);
		} catch (NoSuchMethodException nsm) {
			throw new IllegalArgumentException("[pairExtendedGear] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(rsOpRequest);
		rsApiInfo.setApiInterfaceType(GearRESTService.class);
		return rsApiInfo;
	}

	/**
	 * Mirrors pairExtendedGearInfo for unpairExtendedGear.
	 */
	public static RsApiServiceInfo unpairExtendedGearInfo(UnpairGearRequest reqs) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			Method theMethod = GearRESTService.class.getDeclaredMethod("unpairExtendedGear",
					new Class[]{	String.class,
									String.class,
									UnpairGearRequest.class});
			rsApiInfo.setApiMethod(theMethod);
		} catch (NoSuchMethodException nsm) {
			throw new IllegalArgumentException("[unpairExtendedGear] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(reqs);
		rsApiInfo.setApiInterfaceType(GearRESTService.class);
		return rsApiInfo;
	}


}
