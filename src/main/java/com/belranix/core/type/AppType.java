/*
 * Application kinds as constants. Two of them, C and M, are deprecated along with their CUSTOMER
 * and MERCHANT aliases, and CTW has no alias constant.
 */
package com.belranix.core.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum AppType {
	CZP,
	CPT,
	@Deprecated C,
	MZP,
	@Deprecated M,
	CPB,
	CTW;

	@Deprecated
	public static final AppType CUSTOMER = AppType.C;
	@Deprecated
	public static final AppType MERCHANT = AppType.M;
	
	public static final AppType CUSTOMER_ZNAP_PAY = AppType.CZP;
	public static final AppType CUSTOMER_POWA_TAG = AppType.CPT;
	public static final AppType MERCHANT_ZNAP_PAY = AppType.MZP;
	public static final AppType CUSTOMER_PB = AppType.CPB;

}
