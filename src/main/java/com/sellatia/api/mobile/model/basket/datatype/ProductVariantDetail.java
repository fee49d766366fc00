/*
 * Serializable bean pairing a variant's price, its pre-tax price and a status, each held exactly
 * as set, with no checks.
 */
package com.sellatia.api.mobile.model.basket.datatype;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Price and availability of one product variant.
 */
public class ProductVariantDetail implements Serializable {

    private static final long serialVersionUID = -8388604046212326490L;

    private BigDecimal price;
    /**
     * Stored separately from price rather than derived from it, so the two agree only if whoever
     * sets them keeps them consistent.
     */
    private BigDecimal preTaxPrice;
    private ProductStatus status;

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPreTaxPrice() {
        return preTaxPrice;
    }

    public void setPreTaxPrice(BigDecimal preTaxPrice) {
        this.preTaxPrice = preTaxPrice;
    }

    public ProductStatus getStatus() {
        return status;
    }

    public void setStatus(ProductStatus status) {
        this.status = status;
    }
}
