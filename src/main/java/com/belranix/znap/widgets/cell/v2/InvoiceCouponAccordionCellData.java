/*
 * Coupon list data for the invoice accordion; it adds the original price and currency code that
 * the header and rows check.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.Coupon;

import java.math.BigDecimal;
import java.util.List;

public class InvoiceCouponAccordionCellData extends ListPowaCellData<Coupon> {

    private BigDecimal originalPrice;
    private String currencyCode;

    /**
     * The choices and selected position go to the list base; price and currency are stored as
     * given.
     */
    public InvoiceCouponAccordionCellData(BigDecimal $originalPrice, String $currencyCode, List<Coupon> $choices, int $selectedPosition) {
        super($choices, $selectedPosition);
        originalPrice = $originalPrice;
        currencyCode = $currencyCode;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
