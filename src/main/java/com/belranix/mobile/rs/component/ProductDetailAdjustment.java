/*
 * Describes one adjustment to a product line as JSON. It holds the coupon and product variant it
 * concerns, an original and an adjusted quantity, and the name of a removed coupon. It implements
 * ShoppingCartItemAdjustment, so it can be passed wherever that type is expected. Unknown keys are
 * ignored on read, and null fields are omitted on write.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.ShoppingCartItemAdjustment;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductDetailAdjustment implements ShoppingCartItemAdjustment, Serializable {
    private static final long serialVersionUID = 6726516724457042188L;

    @JsonProperty("coupid")
    private Long couponID;

    @JsonProperty("pvid")
    private String productVariantID;

    /**
     * Both quantities are stored exactly as given. They are nullable, are not checked for sign or
     * range, and are never compared with each other in this class.
     */
    @JsonProperty("oq")
    private Long originalQuantity;

    @JsonProperty("aq")
    private Long adjustQuantity;

    /**
     * Only the coupon's name is kept here, as text. It is not looked up from couponID, so the two
     * can be set independently.
     */
    @JsonProperty("rcoupnm")
    private String removedCouponName;

    public Long getCouponID() {
        return couponID;
    }

    public void setCouponID(Long couponID) {
        this.couponID = couponID;
    }

    public String getProductVariantID() {
        return productVariantID;
    }

    public void setProductVariantID(String productVariantID) {
        this.productVariantID = productVariantID;
    }

    public Long getOriginalQuantity() {
        return originalQuantity;
    }

    public void setOriginalQuantity(Long originalQuantity) {
        this.originalQuantity = originalQuantity;
    }

    public Long getAdjustQuantity() {
        return adjustQuantity;
    }

    public void setAdjustQuantity(Long adjustQuantity) {
        this.adjustQuantity = adjustQuantity;
    }

    public String getRemovedCouponName() {
        return removedCouponName;
    }

    public void setRemovedCouponName(String removedCouponName) {
        this.removedCouponName = removedCouponName;
    }
}
