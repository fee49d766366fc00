/*
 * Response to a cart deletion that can carry a cart id under the same "scid" key the request uses.
 */
package com.belranix.mobile.rs.api.ecommerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class DeleteShoppingCartResponse  extends ZnapResponse {

	private static final long serialVersionUID = -2195143592760059303L;
	// Left null unless a caller sets it, in which case it is dropped from the JSON.
	@JsonProperty("scid")
	private Long shoppingCartID;
	
	public Long getShoppingCartID() {
		return shoppingCartID;
	}
	public void setShoppingCartID(Long shoppingCartID) {
		this.shoppingCartID = shoppingCartID;
	}

}
