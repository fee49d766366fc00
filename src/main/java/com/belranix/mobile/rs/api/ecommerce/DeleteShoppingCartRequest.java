/*
 * Names the shopping cart to delete by its numeric id under the key "scid", on top of the base
 * request fields.
 */
package com.belranix.mobile.rs.api.ecommerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class DeleteShoppingCartRequest extends ZnapRequest {

	private static final long serialVersionUID = -1150266983242417233L;
	// Boxed Long, so an absent "scid" stays null and is not sent back out, rather than becoming
	// zero.
	@JsonProperty("scid")
	private Long shoppingCartID;
	
	public Long getShoppingCartID() {
		return shoppingCartID;
	}
	public void setShoppingCartID(Long shoppingCartID) {
		this.shoppingCartID = shoppingCartID;
	}
	
}
