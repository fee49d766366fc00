/*
 * Serializable record of one adjustment to a basket line, keyed by SKU: a result code from
 * ItemAdjustmentCode, several quantities, and parent and target SKUs, all plain fields without
 * defaults or validation.
 */
package com.sellatia.api.mobile.model.basket.datatype;

import java.io.Serializable;

/**
 * Contain the details of item adjustment type.
 * <p>
 * Used by {@link com.sellatia.api.mobile.model.basket.GetSingleBasketDetailsResponse}.
 */
public class ItemAdjustment implements Serializable {

    private static final long serialVersionUID = -5815304119433639459L;

    private String sku;
	/**
	 * The quantities are boxed Long, so each is null until set and must be checked before
	 * unboxing.
	 */
	private Long adjustQty;
	/**
	 * Holds one of OK, NOT_ENOUGH_STOCK, OUT_OF_STOCK or UNAVAILABLE, or null when unset.
	 */
	private ItemAdjustmentCode code;
    private Long stockQty;
    private Long qty;

	/**
	 * Both SKUs are optional strings; nothing here ties them to sku or to each other.
	 */
	private String parentSku;
	private String targetSku;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public Long getAdjustQty() {
        return adjustQty;
    }

    public void setAdjustQty(Long adjustQty) {
        this.adjustQty = adjustQty;
    }

    public Long getStockQty() {
        return stockQty;
    }

    public void setStockQty(Long stockQty) {
        this.stockQty = stockQty;
    }

    public Long getQty() {
        return qty;
    }

    public void setQty(Long qty) {
        this.qty = qty;
    }

    public ItemAdjustmentCode getCode() {
        return code;
    }

    public void setCode(ItemAdjustmentCode code) {
        this.code = code;
    }

    public String getParentSku() {
        return parentSku;
    }

    public void setParentSku(String parentSku) {
        this.parentSku = parentSku;
    }

    public String getTargetSku() {
        return targetSku;
    }

    public void setTargetSku(String targetSku) {
        this.targetSku = targetSku;
    }

}
