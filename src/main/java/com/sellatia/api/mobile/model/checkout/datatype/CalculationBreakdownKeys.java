/*
 * Short string constants grouped in an interface. Fields declared in an interface are implicitly
 * public and static, so code reads them as CalculationBreakdownKeys.TAX without an instance or an
 * implementing class.
 */
package com.sellatia.api.mobile.model.checkout.datatype;

public interface CalculationBreakdownKeys {
	
	final String PRODUCT_DISCOUNT = "pd";
	final String EARLY_BIRD_DISCOUNT = "ebd";
	final String ZNAP_DISCOUNT = "zd" ;
	final String INTERACTIVE_QUESTION_DISCOUNT ="iq";
	
	final String HANDLING_FEE = "hf" ;
	final String SHIPPING_FEE = "spf";
	final String TAX = "tax";
	final String PENALTY = "pnt";
	final String RECURRING_PROCESS_JOB ="rpj";
	
	final String TOTAL_DISCOUNT = "td";
	final String INVOICE_DISCOUNT="ic";
	final String PREVIOUSE_PENALY = "prepnt";
	final String PAID_AMOUNT = "pa";

}
