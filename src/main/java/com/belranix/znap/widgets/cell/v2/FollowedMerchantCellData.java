/*
 * Holds what FollowedMerchantCell shows for one merchant. The values come either from a
 * FollowedMerchant or, through convert, from a Merchant and a count.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.FollowedMerchant;
import com.belranix.mobile.rs.component.Merchant;

/**
 * A followed merchant's name and logo, with the number of coupons it offers (null when unknown).
 * Each setter calls notifyUpdateUi.
 */
public class FollowedMerchantCellData extends PowaCellData {

    private String merchantName;
    private String logoUrl;
    private Integer quantityCount;

    public String getMerchantName() {
        return merchantName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Integer getQuantityCount() {
        return quantityCount;
    }

    public void setMerchant(FollowedMerchant merchant) {
        // Copies only the name and logo; the count keeps its current value.
        setMerchant(merchant.getMerchantName(), merchant.getLogoUrl());
    }

    public void setQuantityCount(Integer quantityCount) {
        this.quantityCount = quantityCount;
        notifyUpdateUi();
    }

    private void setMerchant(String merchantName, String logoUrl) {
        this.merchantName = merchantName;
        this.logoUrl = logoUrl;
        notifyUpdateUi();
    }

    public static FollowedMerchantCellData convert(Merchant merchant, Integer quantityCount) {
        FollowedMerchantCellData data = new FollowedMerchantCellData();
        // convert sets the merchant and then the count, so two UI updates are requested. A null
        // count is kept as is, and the cell then hides the count line.
        data.setMerchant(merchant.getMerchantName(), merchant.getLogoUrl());
        data.setQuantityCount(quantityCount);
        return data;
    }
}
