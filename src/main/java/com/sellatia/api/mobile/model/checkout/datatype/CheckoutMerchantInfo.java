/*
 * Serializable bean carrying one merchant detail, a country code string, with a plain getter and
 * setter and no default.
 */
package com.sellatia.api.mobile.model.checkout.datatype;

import java.io.Serializable;

/**
 * Merchant details sent with a checkout.
 */
public class CheckoutMerchantInfo implements Serializable {

    /**
     * Changing this value makes earlier serialized instances unreadable by Java serialization.
     */
    private static final long serialVersionUID = -250012533054971129L;

    private String merchantCountryCode;

    public String getMerchantCountryCode() {
        return merchantCountryCode;
    }

    public void setMerchantCountryCode(String merchantCountryCode) {
        this.merchantCountryCode = merchantCountryCode;
    }
}
