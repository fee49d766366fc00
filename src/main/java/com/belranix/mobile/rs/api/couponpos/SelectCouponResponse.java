/*
 * Response to a coupon selection that adds no fields of its own. It carries only what ZnapResponse
 * defines.
 */
package com.belranix.mobile.rs.api.couponpos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SelectCouponResponse extends ZnapResponse {

	private static final long serialVersionUID = 675184527942555259L;

}
