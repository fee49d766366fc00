package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown keys are ignored and null fields are left out, so a cart sent with only some fields set
 * carries just those keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ShoppingCart implements Serializable {
	private static final long serialVersionUID = 6854896822457677192L;

	/**
	 * The number of quantity for the shopping cart.
	 */
	@JsonProperty(value = "qc")
	private Integer quantityCount;

	/**
	 * The shopping cart is represent by list of product where the shoppers
	 * added onto their shopping bag.
	 */
	@JsonProperty(value = "sci-l")
	private List<ProductDetail> items;

	/**
	 * The adjustments is for the shopping cart has the ability to attach
	 * adjustments. For example, pickup discount that to be provided by the
	 * merchant.
	 */
	@JsonProperty(value = "sciadj-l")
	private List<ProductDetailAdjustment> adjustments;

	/**
	 * The shopping cart unique identifier.
	 */
	@JsonProperty(value = "scid")
	private Long shoppingCartId;

	/**
	 * The label for the shopping cart so that it is easier for the shopper to
	 * identify a shopping cart through the label assigned to it.
	 */
	@JsonProperty(value = "l")
	private String label;

	/**
	 * The current version of the shopping cart.
	 */
	@JsonProperty(value = "v")
	private Long version;

	/**
	 * The currency 3-alphabet code used for the shopping cart.
	 */
	@JsonProperty(value = "ccy")
	private String currencyCode;

	/**
	 * The transaction note for the shopping cart.
	 */
	@JsonProperty(value = "tn")
	private String txNote;

	/**
	 * The product detail.
	 * 
	 * @return the items
	 */
	public List<ProductDetail> getItems() {
		return items;
	}

	/**
	 * The product detail.
	 * 
	 * @param items
	 *            the items to set
	 */
	public void setItems(List<ProductDetail> items) {
		// The list is kept by reference, not copied, so later changes made by the caller show in
		// the cart.
		this.items = items;
	}

	/**
	 * The number of quantity in shopping cart.
	 * 
	 * @return the quantityCount
	 */
	public Integer getQuantityCount() {
		// The count is stored separately from items. Nothing here keeps it equal to the number of
		// items or their total quantity.
		return quantityCount;
	}

	/**
	 * The number of quantity in shopping cart.
	 * 
	 * @param quantityCount
	 *            the quantityCount to set
	 */
	public void setQuantityCount(Integer quantityCount) {
		this.quantityCount = quantityCount;
	}

	/**
	 * The adjustments is for the shopping cart has the ability to attach
	 * adjustments. For example, pickup discount that to be provided by the
	 * merchant.
	 * 
	 * @return the adjustments
	 */
	public List<ProductDetailAdjustment> getAdjustments() {
		return adjustments;
	}

	/**
	 * The adjustments is for the shopping cart has the ability to attach
	 * adjustments. For example, pickup discount that to be provided by the
	 * merchant.
	 * 
	 * @param adjustments
	 *            the adjustments to set
	 */
	public void setAdjustments(List<ProductDetailAdjustment> adjustments) {
		// Adjustments are a list separate from items. Nothing here applies them to any total.
		this.adjustments = adjustments;
	}

	/**
	 * The shopping cart unique identifier.
	 * 
	 * @return the shoppingCartId
	 */
	public Long getShoppingCartId() {
		return shoppingCartId;
	}

	/**
	 * The shopping cart unique identifier.
	 * 
	 * @param shoppingCartId
	 *            the shoppingCartId to set
	 */
	public void setShoppingCartId(Long shoppingCartId) {
		this.shoppingCartId = shoppingCartId;
	}

	/**
	 * The label for the shopping cart so that it is easier for the shopper to
	 * identify a shopping cart through the label assigned to it.
	 * 
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * The label for the shopping cart so that it is easier for the shopper to
	 * identify a shopping cart through the label assigned to it.
	 * 
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * The current version of the shopping cart.
	 * 
	 * @return the version
	 */
	public Long getVersion() {
		// This is a boxed Long. Null means no version was given and is omitted from output.
		// Nothing here increments it.
		return version;
	}

	/**
	 * The current version of the shopping cart.
	 * 
	 * @param version
	 *            the version to set
	 */
	public void setVersion(Long version) {
		this.version = version;
	}

	/**
	 * The currency 3-alphabet code used for the shopping cart.
	 * 
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * The currency 3-alphabet code used for the shopping cart.
	 * 
	 * @param currencyCode
	 *            the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		// The three-letter form is not checked here, so any string, including null, is accepted.
		this.currencyCode = currencyCode;
	}

	/**
	 * @return the txNote
	 */
	public String getTxNote() {
		return txNote;
	}

	/**
	 * @param txNote
	 *            the txNote to set
	 */
	public void setTxNote(String txNote) {
		this.txNote = txNote;
	}
}
