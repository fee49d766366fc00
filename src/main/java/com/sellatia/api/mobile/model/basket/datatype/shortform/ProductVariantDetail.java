/*
 * Jackson-mapped twin of the basket ProductVariantDetail with the same three fields, each written
 * and read under a one- or two-letter JSON key so payloads carry shorter keys.
 */
package com.sellatia.api.mobile.model.basket.datatype.shortform;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.sellatia.api.mobile.model.basket.datatype.ProductStatus;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Shortform price and availability of one product variant.
 */
public class ProductVariantDetail implements Serializable {
    private static final long serialVersionUID = -6127391837260924401L;

    /**
     * Jackson uses "p" as this property's JSON name in both directions, so a payload carrying the
     * long key "price" is not mapped to it.
     */
    @JsonProperty(value = "p")
    private BigDecimal price;

    @JsonProperty(value = "pp")
    private BigDecimal preTaxPrice;

    @JsonProperty(value = "s")
    private ProductStatus status;

    public BigDecimal getPrice() {
        return this.price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPreTaxPrice() {
        return this.preTaxPrice;
    }

    public void setPreTaxPrice(BigDecimal preTaxPrice) {
        this.preTaxPrice = preTaxPrice;
    }

    public ProductStatus getStatus() {
        return this.status;
    }

    public void setStatus(ProductStatus status) {
        this.status = status;
    }
}
