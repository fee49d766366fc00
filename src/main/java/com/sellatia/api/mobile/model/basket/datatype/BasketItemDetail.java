/*
 * A serializable bean for one basket line. Each field is set and read through its plain getter and
 * setter pair, with no checks or defaults, so any field reads null until its setter runs.
 */
package com.sellatia.api.mobile.model.basket.datatype;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a basket. The unit price is a decimal string.
 */
public class BasketItemDetail implements Serializable {

    private static final long serialVersionUID = 4904666043635919100L;

    private String sku;
    private String name;
    private String currency;
    /**
     * Kept as a String rather than a BigDecimal, so callers doing arithmetic must parse it first,
     * e.g. new BigDecimal("12.50"), and handle null or a NumberFormatException themselves.
     */
    private String unitPrice;
    private String logoUrl;
    private List<VariantOption> variantOptions;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public List<VariantOption> getVariantOptions() {
        return variantOptions;
    }

    /**
     * The setter stores the caller's list itself, so later changes to that list show through the
     * getter.
     */
    public void setVariantOptions(List<VariantOption> variantOptions) {
        this.variantOptions = variantOptions;
    }
}
