package com.belranix.mobile.rs.component.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The PreCalculatedProduct class represents a set of selected items. Designed to be used in pre-calculation.
 * This class is designed for
 * use with the Jackson annotation processor; thus, fields have been annotated
 * with JsonProperty annotations. <br />
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PreCalculatedProduct implements Serializable {
    /**
     * Changing this value breaks Java deserialization of instances that were already serialized.
     */
    private static final long serialVersionUID = 1387542390866784191L;
    /**
     * id of product
     */
    @JsonProperty("pcpid")
    private Long preCalculatedProductId;
    /**
     * id of product variant
     */
    @JsonProperty("pcpvid")
    private Long preCalculatedProductVariantId;
    /**
     * number of products
     */
    @JsonProperty("q")
    private Long quantity;

    /**
     * This field uses the same "scoupid" key as ProductCoupon.selectedCouponId. A null value,
     * meaning no coupon chosen, is left out of the JSON.
     */
    @JsonProperty("scoupid")
    private Long selectedCouponId;

    /**
     *  id of product variant
     *
     * @return id of product variant
     */
    public Long getPreCalculatedProductVariantId() {
        // This is a Long, but the variant-keyed maps in Catalogue and ProductVariants use String
        // keys. Convert it to a String before looking it up there.
        return preCalculatedProductVariantId;
    }

    /**
     * @param preCalculatedProductVariantId id of product variant
     */
    public void setPreCalculatedProductVariantId(Long preCalculatedProductVariantId) {
        this.preCalculatedProductVariantId = preCalculatedProductVariantId;
    }

    /**
     * id of coupon
     *
     * @return id of coupon
     */
    public Long getSelectedCouponId() {
        return selectedCouponId;
    }

    /**
     * @param selectedCouponId id of coupon
     */
    public void setSelectedCouponId(Long selectedCouponId) {
        this.selectedCouponId = selectedCouponId;
    }

    /**
     * id of product
     *
     * @return id of product
     */
    public Long getPreCalculatedProductId() {
        return preCalculatedProductId;
    }

    /**
     * @param preCalculatedProductId id of product
     */
    public void setPreCalculatedProductId(Long preCalculatedProductId) {
        this.preCalculatedProductId = preCalculatedProductId;
    }

    /**
     * number of products
     *
     * @return number of products
     */
    public Long getQuantity() {
        // This is nullable, and nothing here requires it to be positive. Unbox it only after a
        // null check.
        return quantity;
    }

    /**
     * @param quantity number of products
     */
    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }
}
