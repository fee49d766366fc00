/*
 * Builds one RsApiServiceInfo per pairing operation. Each holds the matching PairedRESTService
 * method found by reflection, the caller's PairRequest and the interface type. Every factory
 * method follows the same three setter steps and keeps no state, so the order of calls does not
 * matter. A renamed or retyped interface method shows up here as an IllegalArgumentException
 * naming the operation.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * The class is abstract and has only static methods, so it is used without creating an instance.
 */
public abstract class PairedRESTServiceInfoFactory {
	
	public static RsApiServiceInfo unpairInfo(PairRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// Every lookup passes two String parameters before the PairRequest, matching the u and
			// d path values of the interface methods; any mismatch throws NoSuchMethodException.
			rsApiInfo.setApiMethod(PairedRESTService.class.getDeclaredMethod("unpair",String.class,String.class, PairRequest.class));
		} catch (NoSuchMethodException e) {
			// The message names the operation, so a failed lookup can be traced to its factory
			// method.
			throw new IllegalArgumentException("[unpair] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest); 
		rsApiInfo.setApiInterfaceType(PairedRESTService.class);
		return rsApiInfo;
	}

	public static RsApiServiceInfo updatePinInfo(PairRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// This reflective name must stay in step with the interface; renaming updatePin there
			// breaks this lookup only at run time, not at compile time.
			rsApiInfo.setApiMethod(PairedRESTService.class.getDeclaredMethod("updatePin",String.class,String.class, PairRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[updatePin] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest); 
		rsApiInfo.setApiInterfaceType(PairedRESTService.class);
		return rsApiInfo;
	}

	public static RsApiServiceInfo updateAppVerNumberInfo(PairRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// Bound to updateAppVerNumber, which posts to the uv segment; the factory does not
			// inspect the request, it only stores it.
			rsApiInfo.setApiMethod(PairedRESTService.class.getDeclaredMethod("updateAppVerNumber",String.class,String.class, PairRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[updateAppVerNumber] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest); 
		rsApiInfo.setApiInterfaceType(PairedRESTService.class);
		return rsApiInfo;
	}

	public static RsApiServiceInfo updatePushNotificationIdInfo(PairRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// Bound to updatePushNotificationId, which posts to the upni segment of the paired
			// root.
			rsApiInfo.setApiMethod(PairedRESTService.class.getDeclaredMethod("updatePushNotificationId",String.class,String.class, PairRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[updatePushNotificationId] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest); 
		rsApiInfo.setApiInterfaceType(PairedRESTService.class);
		return rsApiInfo;
	}

	public static RsApiServiceInfo resetPINInfo(PairRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// Bound to resetPIN on the rp segment; resetPINWithOTPInfo below is the separate
			// one-time password variant with its own rpwotp endpoint.
			rsApiInfo.setApiMethod(PairedRESTService.class.getDeclaredMethod("resetPIN",String.class, String.class, PairRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[resetPIN] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest); 
		rsApiInfo.setApiInterfaceType(PairedRESTService.class);
		return rsApiInfo;
	}
	
	public static RsApiServiceInfo resetPINWithOTPInfo(PairRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// The parameter list matches the other six lookups, so only the method name separates
			// this from resetPINInfo.
			rsApiInfo.setApiMethod(PairedRESTService.class.getDeclaredMethod("resetPINWithOTP",String.class,String.class, PairRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[resetPINWithOTP] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest); 
		rsApiInfo.setApiInterfaceType(PairedRESTService.class);
		return rsApiInfo;
	}

	/**
	 * Each of the seven PairedRESTService methods has exactly one matching factory method in this
	 * class, and this is the last one.
	 */
	public static RsApiServiceInfo unlockInfo(PairRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			rsApiInfo.setApiMethod(PairedRESTService.class.getDeclaredMethod("unlock",String.class,String.class, PairRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[unlock] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest); 
		rsApiInfo.setApiInterfaceType(PairedRESTService.class);
		return rsApiInfo;
	}

}
