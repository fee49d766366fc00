/*
 * Builds RsApiServiceInfo descriptors for the one-time-password calls of ResetUserDataRESTService.
 * Each descriptor bundles the reflected interface method, the caller's request and the interface
 * type. The three static methods differ only in the method name they look up, and each resolves
 * that name with a single OneTimePasswordRequest parameter.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class ResetUserDataRESTServiceInfoFactory {

	public static RsApiServiceInfo getOtpInfo(OneTimePasswordRequest request) {
		RsApiServiceInfo apiInfo = new RsApiServiceInfo();
		try {
			// getDeclaredMethod needs the exact name and parameter list, so renaming getOtp or
			// changing its parameter type on the interface makes this lookup fail, and the caller
			// sees an IllegalArgumentException instead of a checked exception.
			apiInfo.setApiMethod(ResetUserDataRESTService.class.getDeclaredMethod("getOtp", OneTimePasswordRequest.class));
		} catch (NoSuchMethodException e1) {
			throw new IllegalArgumentException("[getOtp] info not correctly generated!");
		}

		apiInfo.setZnapRequest(request);
		apiInfo.setApiInterfaceType(ResetUserDataRESTService.class);
		return apiInfo;
	}

	public static RsApiServiceInfo verifyOtpInfo(OneTimePasswordRequest request) {
		RsApiServiceInfo apiInfo = new RsApiServiceInfo();
		try {
			apiInfo.setApiMethod(ResetUserDataRESTService.class.getDeclaredMethod("verifyOtp", OneTimePasswordRequest.class));
		} catch (NoSuchMethodException e1) {
			throw new IllegalArgumentException("[verifyOtp] info not correctly generated!");
		}

		apiInfo.setZnapRequest(request);
		apiInfo.setApiInterfaceType(ResetUserDataRESTService.class);
		return apiInfo;
	}

	public static RsApiServiceInfo resetPasswordInfo(OneTimePasswordRequest request) {
		RsApiServiceInfo apiInfo = new RsApiServiceInfo();
		try {
			apiInfo.setApiMethod(ResetUserDataRESTService.class.getDeclaredMethod("resetPassword", OneTimePasswordRequest.class));
		} catch (NoSuchMethodException e1) {
			throw new IllegalArgumentException("[resetPassword] info not correctly generated!");
		}

		apiInfo.setZnapRequest(request);
		apiInfo.setApiInterfaceType(ResetUserDataRESTService.class);
		return apiInfo;
	}
}
