/*
 * Carries the currency code and external-product flag that ShippingTierAccordionCell needs,
 * alongside the tier choices and selected index kept by ListPowaCellData.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.ShippingTier;

import java.util.List;

/**
 * Data object for {@link ShippingTierAccordionCell}.
 */
public class ShippingTierAccordionCellData extends ListPowaCellData<ShippingTier> {

    private String currencyCode;
    /**
     * Kept as a Boolean, so it can be null; the cell unboxes it when it refreshes the footer.
     */
    private Boolean isExternalProduct;
    public Boolean isExternalProduct() {
        return isExternalProduct;
    }


    public ShippingTierAccordionCellData(String currencyCode, List<ShippingTier> choices, int selectedIndex, Boolean isExternalProduct) {
        super(choices, selectedIndex);
        this.currencyCode = currencyCode;
        this.isExternalProduct = isExternalProduct;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
