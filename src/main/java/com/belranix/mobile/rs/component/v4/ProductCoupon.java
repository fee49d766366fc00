package com.belranix.mobile.rs.component.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The ProductCoupon class represents a coupon group key for product variants.
 * This class is designed for
 * use with the Jackson annotation processor; thus, fields have been annotated
 * with JsonProperty annotations. <br />
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductCoupon implements Serializable {
    /**
     * Serialization compares this value only within this class, so sharing it with
     * CatalogueProduct does not matter. It must still stay fixed for this class.
     */
    private static final long serialVersionUID = -2746428950788743381L;
    /**
     * Selected coupon to be applied to the product.
     */
    @JsonProperty("scoupid")
    private Long selectedCouponId;
    /**
     * List of coupons that can be applied for this product.
     */
    @JsonProperty("acoup-l")
    private List<Long> availCouponIds;

    /**
     * @return Selected coupon to be applied to the product.
     */
    public Long getSelectedCouponId() {
        return selectedCouponId;
    }

    /**
     * @param selectedCouponId Selected coupon to be applied to the product.
     */
    public void setSelectedCouponId(Long selectedCouponId) {
        this.selectedCouponId = selectedCouponId;
    }

    /**
     * @return List of coupons that can be applied for this product.
     */
    public List<Long> getAvailCouponIds() {
        // Nothing checks that selectedCouponId is one of these ids. The returned list is the
        // stored one, not a copy.
        return availCouponIds;
    }

    /**
     * @param availCouponIds List of coupons that can be applied for this product.
     */
    public void setAvailCouponIds(List<Long> availCouponIds) {
        this.availCouponIds = availCouponIds;
    }
}
