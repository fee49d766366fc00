/*
 * Builds RsApiServiceInfo descriptors for the two ScheduleRESTService calls, pairing each
 * reflected interface method with the request and the interface type.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.schedule.GetScheduledTransactionDetailRequest;
import com.belranix.mobile.rs.api.schedule.ListScheduledTransactionRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class ScheduleRESTServiceInfoFactory {

	public static RsApiServiceInfo listScheduledTransactionInfo(ListScheduledTransactionRequest request) {
		RsApiServiceInfo apiInfo = new RsApiServiceInfo();
		try {
			// The lookup must list both String parameters before the request so that it matches
			// the interface signature exactly; any mismatch ends in an IllegalArgumentException.
			apiInfo.setApiMethod(ScheduleRESTService.class.getDeclaredMethod("listScheduledTransaction", String.class, String.class, ListScheduledTransactionRequest.class));
		} catch (NoSuchMethodException e1) {
			throw new IllegalArgumentException("[listScheduledTransaction] info not correctly generated!");
		}

		// Only the request is stored here; the u and d values that the interface method also takes
		// are not set on the info.
		apiInfo.setZnapRequest(request);
		apiInfo.setApiInterfaceType(ScheduleRESTService.class);
		return apiInfo;
	}

	public static RsApiServiceInfo getScheduledTransactionDetailInfo(GetScheduledTransactionDetailRequest request) {
		RsApiServiceInfo apiInfo = new RsApiServiceInfo();
		try {
			apiInfo.setApiMethod(ScheduleRESTService.class.getDeclaredMethod("getScheduledTransactionDetail", String.class, String.class, GetScheduledTransactionDetailRequest.class));
		} catch (NoSuchMethodException e1) {
			throw new IllegalArgumentException("[getScheduledTransactionDetail] info not correctly generated!");
		}

		apiInfo.setZnapRequest(request);
		apiInfo.setApiInterfaceType(ScheduleRESTService.class);
		return apiInfo;
	}
}
