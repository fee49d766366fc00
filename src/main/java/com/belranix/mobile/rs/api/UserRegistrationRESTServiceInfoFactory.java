/*
 * Builds RsApiServiceInfo descriptors that pair one UserRegistrationRESTService method, found by
 * reflection, with the request object meant for it. Each of the five static methods creates a
 * fresh RsApiServiceInfo and resolves the interface method by its name and single parameter type.
 * It then stores the request and the interface class on the descriptor. The class is abstract and
 * has only static members, so callers use it without an instance.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.api.user.RegisterUserRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * Factory class to generate {@link UserRegistrationRESTService} request info
 * objects
 */
public abstract class UserRegistrationRESTServiceInfoFactory {

	public static RsApiServiceInfo initInfo(RegisterUserRequest richRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// getDeclaredMethod matches the exact name and parameter type. If init is renamed in
			// UserRegistrationRESTService, or its parameter type changes, the lookup fails only
			// when this method runs.
			rsApiInfo.setApiMethod(UserRegistrationRESTService.class
					.getDeclaredMethod("init", RegisterUserRequest.class));
		} catch (NoSuchMethodException e) {
			// The checked NoSuchMethodException becomes an unchecked IllegalArgumentException, so
			// callers need no throws clause. The bracketed method name in the message tells which
			// lookup failed.
			throw new IllegalArgumentException(
					"[init] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(richRequest);
		rsApiInfo.setApiInterfaceType(UserRegistrationRESTService.class);
		return rsApiInfo;
	}
	public static RsApiServiceInfo createUserInfo(RegisterUserRequest richRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// createUser and init take the same RegisterUserRequest type, so the name string is
			// the only thing that separates the two lookups.
			rsApiInfo.setApiMethod(UserRegistrationRESTService.class
					.getDeclaredMethod("createUser", RegisterUserRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(
					"[createUser] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(richRequest);
		rsApiInfo.setApiInterfaceType(UserRegistrationRESTService.class);
		return rsApiInfo;
	}
	
	public static RsApiServiceInfo listSecurityChallengeInfo(SecurityQuestionRequest richRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// listSecurityChallenge and addSecurityChallenge share the SecurityQuestionRequest
			// parameter type, so a wrong name string here would silently pick the other method.
			rsApiInfo.setApiMethod(UserRegistrationRESTService.class
					.getDeclaredMethod("listSecurityChallenge", SecurityQuestionRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(
					"[listSecurityChallenge] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(richRequest);
		rsApiInfo.setApiInterfaceType(UserRegistrationRESTService.class);
		return rsApiInfo;
	}
	public static RsApiServiceInfo addSecurityChallengeInfo(SecurityQuestionRequest richRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			rsApiInfo.setApiMethod(UserRegistrationRESTService.class
					.getDeclaredMethod("addSecurityChallenge", SecurityQuestionRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(
					"[addSecurityChallenge] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(richRequest);
		rsApiInfo.setApiInterfaceType(UserRegistrationRESTService.class);
		return rsApiInfo;
	}
	public static RsApiServiceInfo listCountriesInfo(StaticDataRequest richRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			// listCountries is resolved with StaticDataRequest, the bootstrap request type, not
			// one of the user request types.
			rsApiInfo.setApiMethod(UserRegistrationRESTService.class
					.getDeclaredMethod("listCountries", StaticDataRequest.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(
					"[listCountries] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(richRequest);
		rsApiInfo.setApiInterfaceType(UserRegistrationRESTService.class);
		return rsApiInfo;
	}
	
	
	
}
