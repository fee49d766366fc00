/*
 * Billing response with no fields of its own; its JSON holds only inherited ZnapResponse data.
 */
package com.belranix.mobile.rs.api.bill;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.belranix.mobile.rs.ZnapResponse;

/**
 * 
 * Billing response
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillingResponse extends ZnapResponse {

	private static final long serialVersionUID = -1450668091205269253L;
	
	
	/**
	 * No-argument constructor that Jackson can use when reading JSON.
	 */
	public BillingResponse() {
		super();
	}

}
