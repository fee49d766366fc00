package com.belranix.service.transaction;

import com.belranix.mobile.rs.component.CalculationDetail;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Calculation
 * 
 *
 */
public class Calculation implements Serializable {

	/**
	 * The amount fields are independent. Nothing in this class derives one from another.
	 */
	private static final long serialVersionUID = -8773199297416434182L;

	/**
	 * Currency code
	 */
	private String currencyCode;

	/** Total amount before adjust */
	private BigDecimal originalAmount;
	
	/** Total final amount */
	private BigDecimal finalAmount;

	/**
	 * Boolean if the tax is inclusive or not
	 */
	private Boolean taxInclusive;

	/**
	 * These three lists start null. Their getters return null until a setter or an add method
	 * fills them.
	 */
	private List<CalculationDetail> breakdowns;

	private List<CalculationDetail> conditionalCalculation;

	private String taxQuoteRef;

	private List<CalculationDetail> itemDiscounts;

	/** Shipping fee amount */
	private BigDecimal shippingFee;

	/** Tax amount */
	private BigDecimal taxAmount;
	
	/** Discount amount */
	@Deprecated
	private BigDecimal discountedAmount;
	
	/** Discounted Unit Price */
	private BigDecimal discountedUnitPrice;

	/** Tax Exemption */
	private Boolean taxExemption;

	/** Handling Fee */
	private BigDecimal handlingFee;

	/**
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @param currencyCode
	 *            the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * @return the originalAmount
	 */
	public BigDecimal getOriginalAmount() {
		return originalAmount;
	}

	/**
	 * @param originalAmount the originalAmount to set
	 */
	public void setOriginalAmount(BigDecimal originalAmount) {
		this.originalAmount = originalAmount;
	}

	/**
	 * @return the finalAmount
	 */
	public BigDecimal getFinalAmount() {
		return finalAmount;
	}

	/**
	 * @param finalAmount the finalAmount to set
	 */
	public void setFinalAmount(BigDecimal finalAmount) {
		// Stored as given. Nothing checks it against originalAmount, taxAmount, shippingFee or
		// handlingFee.
		this.finalAmount = finalAmount;
	}

	/**
	 * @return the taxInclusive
	 */
	public Boolean getTaxInclusive() {
		// Boxed Boolean, so it may be null, and using a null directly as a condition throws
		// NullPointerException.
		return taxInclusive;
	}

	/**
	 * @param taxInclusive
	 *            the taxInclusive to set
	 */
	public void setTaxInclusive(Boolean taxInclusive) {
		this.taxInclusive = taxInclusive;
	}

	/**
	 * @return the breakdowns
	 */
	public List<CalculationDetail> getBreakdowns() {
		return breakdowns;
	}

	/**
	 * @param breakdowns
	 *            the breakdowns to set
	 */
	public void setBreakdowns(List<CalculationDetail> breakdowns) {
		// The caller's list is stored as is, so later add calls change that same list. An
		// unmodifiable list makes them throw UnsupportedOperationException.
		this.breakdowns = breakdowns;
	}

	/**
	 * Add a single Breakdown object to list
	 * 
	 * @param breakdown
	 */
	public void addBreakdown(CalculationDetail breakdown) {

		// Created on the first add, so an object with nothing added keeps a null list.
		if (breakdowns == null) {
			breakdowns = new ArrayList<CalculationDetail>();
		}

		// No duplicate check is made, so adding the same detail twice lists it twice.
		breakdowns.add(breakdown);
	}

	/**
	 * Add a collection of Breakdown objects to list
	 * 
	 * @param breakdown
	 */
	public void addBreakdown(List<CalculationDetail> breakdown) {

		if (breakdowns == null) {
			breakdowns = new ArrayList<CalculationDetail>();
		}

		// A null argument makes addAll throw NullPointerException after the empty list above has
		// already been created.
		breakdowns.addAll(breakdown);
	}

	/**
	 * @return the conditionalCalculation
	 */
	public List<CalculationDetail> getConditionalCalculation() {
		return conditionalCalculation;
	}

	/**
	 * @param ccf
	 *            the conditionalCalculation to set
	 */
	public void setConditionalCalculation(List<CalculationDetail> ccf) {
		// Stored without copying, like breakdowns, so addConditionalCalculation changes the
		// caller's list.
		this.conditionalCalculation = ccf;
	}

	/**
	 * Add a single conditional calculation object to list
	 * 
	 * @param ccf
	 */
	public void addConditionalCalculation(CalculationDetail ccf) {

		if (conditionalCalculation == null) {
			conditionalCalculation = new ArrayList<CalculationDetail>();
		}

		conditionalCalculation.add(ccf);
	}

	/**
	 * @return the taxQuoteRef
	 */
	public String getTaxQuoteRef() {
		return taxQuoteRef;
	}

	/**
	 * @param taxQuoteRef
	 *            the taxQuoteRef to set
	 */
	public void setTaxQuoteRef(String taxQuoteRef) {
		this.taxQuoteRef = taxQuoteRef;
	}

	/**
	 * @return the itemDiscounts
	 */
	public List<CalculationDetail> getItemDiscounts() {
		return itemDiscounts;
	}

	/**
	 * @param itemDiscounts
	 *            the itemDiscounts to set
	 */
	public void setItemDiscounts(List<CalculationDetail> itemDiscounts) {
		this.itemDiscounts = itemDiscounts;
	}

	/**
	 * Add a single item discount object to list
	 * 
	 * @param itemDiscount
	 */
	public void addItemDiscount(CalculationDetail itemDiscount) {

		if (itemDiscounts == null) {
			itemDiscounts = new ArrayList<CalculationDetail>();
		}

		itemDiscounts.add(itemDiscount);
	}

	/**
	 * Add a collection of item discount objects to list
	 * 
	 * @param itemDiscount
	 */
	public void addItemDiscount(List<CalculationDetail> itemDiscount) {

		if (itemDiscounts == null) {
			itemDiscounts = new ArrayList<CalculationDetail>();
		}

		// A null argument throws NullPointerException, and the list created above stays empty.
		itemDiscounts.addAll(itemDiscount);
	}

	public BigDecimal getShippingFee() {
		return shippingFee;
	}

	public void setShippingFee(BigDecimal shippingFee) {
		this.shippingFee = shippingFee;
	}

	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}
	
	/**
	 * @return the discountedAmount
	 */
	@Deprecated
	public BigDecimal getDiscountedAmount() {
		return discountedAmount;
	}

	/**
	 * @param discountedAmount the discountedAmount to set
	 */
	@Deprecated
	public void setDiscountedAmount(BigDecimal discountedAmount) {
		// Still stored and returned. Deprecation only warns callers at compile time.
		this.discountedAmount = discountedAmount;
	}

	/**
	 * @return the taxExemption
	 */
	public Boolean getTaxExemption() {
		return taxExemption;
	}

	/**
	 * @param taxExemption
	 *            the taxExemption to set
	 */
	public void setTaxExemption(Boolean taxExemption) {
		this.taxExemption = taxExemption;
	}

	/**
	 * @return the handlingFee
	 */
	public BigDecimal getHandlingFee() {
		return handlingFee;
	}

	/**
	 * @param handlingFee
	 *            the handlingFee to set
	 */
	public void setHandlingFee(BigDecimal handlingFee) {
		this.handlingFee = handlingFee;
	}

	/**
	 * @return the discountedUnitPrice
	 */
	public BigDecimal getDiscountedUnitPrice() {
		return discountedUnitPrice;
	}

	/**
	 * @param discountedUnitPrice the discountedUnitPrice to set
	 */
	public void setDiscountedUnitPrice(BigDecimal discountedUnitPrice) {
		this.discountedUnitPrice = discountedUnitPrice;
	}

}
