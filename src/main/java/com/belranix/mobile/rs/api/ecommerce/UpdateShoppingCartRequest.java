package com.belranix.mobile.rs.api.ecommerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;

import java.util.List;

/**
 * Sends changes to one shopping cart: the cart id, a version number, a free-text note and a list
 * of product adjustments. All are optional on the wire.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class UpdateShoppingCartRequest extends ZnapRequest {

	private static final long serialVersionUID = -6972917312889176353L;
	@JsonProperty("scid")
	private Long shoppingCartID;
	// Sent as "v", the same key the update response uses for its version. It is a Long that is
	// omitted when null.
	@JsonProperty("v")
	private Long version;
	@JsonProperty("tn")
	private String txNote;
	// The list reference is stored without copying. A null list drops "sciadj-l", while an empty
	// list is written as an empty JSON array.
	@JsonProperty("sciadj-l")
	private List<ProductDetailAdjustment> adjustments;
	
	
	public Long getShoppingCartID() {
		return shoppingCartID;
	}
	public void setShoppingCartID(Long shoppingCartID) {
		this.shoppingCartID = shoppingCartID;
	}
	public List<ProductDetailAdjustment> getAdjustments() {
		return adjustments;
	}
	public void setAdjustments(List<ProductDetailAdjustment> adjustments) {
		this.adjustments = adjustments;
	}
	public Long getVersion() {
		return version;
	}
	public void setVersion(Long version) {
		this.version = version;
	}
	public String getTxNote() {
		return txNote;
	}
	public void setTxNote(String txNote) {
		this.txNote = txNote;
	}
	
}
