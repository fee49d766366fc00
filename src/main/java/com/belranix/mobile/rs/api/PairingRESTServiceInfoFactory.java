/*
 * Builds one RsApiServiceInfo for each PairingRESTService call. Each pairs the interface method
 * found by reflection with the caller's request and the interface type. The four factory methods
 * are stateless and independent, so they can be called in any order.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class PairingRESTServiceInfoFactory {
	
	/**
	 * Still offered even though initPairing is deprecated in the interface; reflection finds a
	 * deprecated method like any other.
	 */
	public static RsApiServiceInfo initPairingInfo(PairRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// These interface methods take only the request, so the lookup passes a single
			// parameter type; adding path values to the interface would break this lookup at run
			// time.
			rsApiInfo.setApiMethod(PairingRESTService.class.getDeclaredMethod("initPairing",PairRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[initPairing] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest); 
		rsApiInfo.setApiInterfaceType(PairingRESTService.class);
		return rsApiInfo;
	}
	
	/**
	 * The only factory here that takes a SecurityQuestionRequest; its parameter type must match
	 * getRandomSecurityQuestion exactly.
	 */
	public static RsApiServiceInfo getRandomSecurityQuestionInfo(SecurityQuestionRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			rsApiInfo.setApiMethod(PairingRESTService.class.getDeclaredMethod("getRandomSecurityQuestion",SecurityQuestionRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[getRandomSecurityQuestion] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest); 
		rsApiInfo.setApiInterfaceType(PairingRESTService.class);
		return rsApiInfo;
	}
	
	public static RsApiServiceInfo requestPairingOneTimePasswordInfo(PairRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			rsApiInfo.setApiMethod(PairingRESTService.class.getDeclaredMethod("requestPairingOneTimePassword",PairRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[requestPairingOneTimePassword] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest); 
		rsApiInfo.setApiInterfaceType(PairingRESTService.class);
		return rsApiInfo;
	}
	
	/**
	 * Bound to the deprecated confirmPairing call; an unknown name ends in an
	 * IllegalArgumentException naming the operation.
	 */
	public static RsApiServiceInfo confirmPairingInfo(PairRequest znapRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			rsApiInfo.setApiMethod(PairingRESTService.class.getDeclaredMethod("confirmPairing",PairRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("[confirmPairing] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(znapRequest); 
		rsApiInfo.setApiInterfaceType(PairingRESTService.class);
		return rsApiInfo;
	}
	

}
