/*
 * Asks for one shopping cart by numeric id under "scid", the same key the delete request uses.
 */
package com.belranix.mobile.rs.api.ecommerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class GetShoppingCartRequest extends ZnapRequest {

	private static final long serialVersionUID = -4529489894410671970L;
	// Boxed Long, so null means the id was not given, and it is omitted when written.
	@JsonProperty("scid")
	private Long shoppingCartID;
	
	public Long getShoppingCartID() {
		return shoppingCartID;
	}
	public void setShoppingCartID(Long shoppingCartID) {
		this.shoppingCartID = shoppingCartID;
	}
	
}
