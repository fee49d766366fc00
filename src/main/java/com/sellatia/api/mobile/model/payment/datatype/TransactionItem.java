/*
 * Describes one line of a transaction as plain serializable fields. The class does no arithmetic,
 * so any total from unitPrice and quantity has to be computed by the caller after parsing the
 * price string.
 */
package com.sellatia.api.mobile.model.payment.datatype;

import com.sellatia.api.mobile.model.basket.datatype.VariantOption;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a transaction. The unit price is a decimal string.
 */
public class TransactionItem implements Serializable {

    private static final long serialVersionUID = -5698526351068174925L;

    private String identifier;
    private String name;
    private String currency;
    /**
     * Kept as text, so a total needs parsing first: BigDecimal("19.99") times quantity 3 gives
     * exactly 59.97, where double arithmetic can round.
     */
    private String unitPrice;
    /**
     * Boxed Long, so it is null when unset, and unboxing it in arithmetic would then throw
     * NullPointerException.
     */
    private Long quantity;
    private String logoUrl;
    private List<VariantOption> variantOptions;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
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

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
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
     * Stores the caller's list itself, so later changes to that list show through
     * getVariantOptions.
     */
    public void setVariantOptions(List<VariantOption> variantOptions) {
        this.variantOptions = variantOptions;
    }
}
