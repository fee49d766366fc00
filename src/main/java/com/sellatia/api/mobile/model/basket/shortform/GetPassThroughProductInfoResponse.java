package com.sellatia.api.mobile.model.basket.shortform;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.basket.datatype.shortform.Merchant;
import com.sellatia.api.mobile.model.basket.datatype.shortform.ProductVariants;

/**
 * Shortform product information: the merchant and the product's variant prices, with short JSON
 * keys.
 */
public class GetPassThroughProductInfoResponse extends MobileResponse {

    private static final long serialVersionUID = 2690155317465284117L;

    @JsonProperty(value = "m")
    private Merchant merchant;

    @JsonProperty(value = "pv")
    private ProductVariants productVariants;

    public Merchant getMerchant() {
        return this.merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public ProductVariants getProductVariants() {
        return this.productVariants;
    }

    public void setProductVariants(ProductVariants productVariants) {
        this.productVariants = productVariants;
    }
}
