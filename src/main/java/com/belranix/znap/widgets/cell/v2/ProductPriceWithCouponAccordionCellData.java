/*
 * Holds the inputs for the price-with-coupon accordion header: the original price, the pretax
 * price and the currency code. The coupon choices and the selected index go to the list base
 * class. All three fields are set once in the constructor and have no setters.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.Coupon;

import java.math.BigDecimal;
import java.util.List;

public class ProductPriceWithCouponAccordionCellData extends ListPowaCellData<Coupon> {

	private BigDecimal originalPrice;
	private BigDecimal pretaxPrice;
	private String currencyCode;
	
	public ProductPriceWithCouponAccordionCellData(BigDecimal originalPrice, BigDecimal pretaxPrice, String currencyCode, List<Coupon> choices, int selectedIndex) {
		
		super(choices, selectedIndex);
		
		this.originalPrice = originalPrice;
		this.pretaxPrice = pretaxPrice;
		this.currencyCode = currencyCode;
	}
	
	public BigDecimal getOriginalPrice() {
		return originalPrice;
	}

	public BigDecimal getPretaxPrice() {
		return pretaxPrice;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

}
