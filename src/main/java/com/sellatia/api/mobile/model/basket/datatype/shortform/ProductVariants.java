/*
 * Holds the price bounds of a product's variants, as minimum and maximum prices and minimum and
 * maximum pre-tax prices, together with per-variant details in a map keyed by string. Jackson
 * binds every instance field to a short JSON key; the accessors only store and return values.
 */
package com.sellatia.api.mobile.model.basket.datatype.shortform;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class ProductVariants implements Serializable {
    private static final long serialVersionUID = -2746428950788743381L;

    /**
     * BigDecimal keeps the amounts exact. Nothing here checks that a minimum is not above its
     * maximum, so the setters accept any pair in any order.
     */
    @JsonProperty(value = "minp")
    private BigDecimal minPrice;

    @JsonProperty(value = "maxp")
    private BigDecimal maxPrice;

    /**
     * The map is stored and returned by reference without copying, so edits through the getter
     * change this object's details.
     */
    @JsonProperty(value = "catapv-m")
    private Map<String, ProductVariantDetail> productVariantDetails;

    @JsonProperty(value = "minpp")
    private BigDecimal minPreTaxPrice;

    @JsonProperty(value = "maxpp")
    private BigDecimal maxPreTaxPrice;

    public BigDecimal getMinPrice() {
        return this.minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public BigDecimal getMaxPrice() {
        return this.maxPrice;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public Map<String, ProductVariantDetail> getProductVariantDetails() {
        return this.productVariantDetails;
    }

    public void setProductVariantDetails(Map<String, ProductVariantDetail> productVariantDetails) {
        this.productVariantDetails = productVariantDetails;
    }

    public BigDecimal getMaxPreTaxPrice() {
        return this.maxPreTaxPrice;
    }

    public void setMaxPreTaxPrice(BigDecimal maxPreTaxPrice) {
        this.maxPreTaxPrice = maxPreTaxPrice;
    }

    public BigDecimal getMinPreTaxPrice() {
        return this.minPreTaxPrice;
    }

    public void setMinPreTaxPrice(BigDecimal minPreTaxPrice) {
        this.minPreTaxPrice = minPreTaxPrice;
    }
}
