/*
 * Creates RsApiServiceInfo objects that each describe one MerchantRESTService call: the reflected
 * interface Method, the request object supplied by the caller and the interface type. The method
 * is found with getDeclaredMethod by name and exact parameter types (String, String, request
 * class), so the lookup breaks at run time if the interface signature changes, and that failure is
 * rethrown as IllegalArgumentException. The two String URL arguments are not part of the
 * descriptor.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.merchant.GetMerchantConfigRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyRequest;
import com.belranix.mobile.rs.api.merchant.GetShippingRateRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.lang.reflect.Method;

public abstract class MerchantRESTServiceInfoFactory {

	public static RsApiServiceInfo getShippingRateInfo(GetShippingRateRequest rsOpRequest) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			Method theMethod = MerchantRESTService.class.getDeclaredMethod("getShippingRate",
					new Class[]{	String.class,
									String.class,
									GetShippingRateRequest.class});
			rsApiInfo.setApiMethod(theMethod);
		} catch (NoSuchMethodException e) {
			// The NoSuchMethodException is not attached as the cause, so only this message reaches
			// the caller.
			throw new IllegalArgumentException("[getShippingRate] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(rsOpRequest);
		rsApiInfo.setApiInterfaceType(MerchantRESTService.class);
		return rsApiInfo;
	}

	public static RsApiServiceInfo getMerchantPolicyInfo(GetMerchantPolicyRequest reqs) {
		RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
		try {
			Method theMethod = MerchantRESTService.class.getDeclaredMethod("getMerchantPolicy",
					new Class[]{	String.class,
									String.class,
									GetMerchantPolicyRequest.class});
			rsApiInfo.setApiMethod(theMethod);
		} catch (NoSuchMethodException nsm) {
			throw new IllegalArgumentException("[getMerchantPolicy] info not correctly generated!");
		}
		rsApiInfo.setZnapRequest(reqs);
		rsApiInfo.setApiInterfaceType(MerchantRESTService.class);
		return rsApiInfo;
	}

    /**
     * Same steps as getMerchantPolicyInfo, for getMerchantConfig with GetMerchantConfigRequest.
     */
    public static RsApiServiceInfo getMerchantConfigInfo(GetMerchantConfigRequest reqs) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            Method theMethod = MerchantRESTService.class.getDeclaredMethod("getMerchantConfig",
                    new Class[]{	String.class,
                            String.class,
                            GetMerchantConfigRequest.class});
            rsApiInfo.setApiMethod(theMethod);
        } catch (NoSuchMethodException nsm) {
            throw new IllegalArgumentException("[getMerchantConfig] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(reqs);
        rsApiInfo.setApiInterfaceType(MerchantRESTService.class);
        return rsApiInfo;
    }

}
