package com.belranix.mobile.rs.component.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.component.Coupon;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The SingleProduct class represents an item.  This class is designed for
 * use with the Jackson annotation processor; thus, fields have been annotated
 * with JsonProperty annotations. <br />
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SingleProduct implements Serializable {
    /**
     * Changing this value breaks Java deserialization of instances that were already serialized.
     */
    private static final long serialVersionUID = -2050566192524141335L;

    /**
     * Product details.
     */
    @JsonProperty("p")
    private Product product;
    /**
     * Product group key.
     */
    @JsonProperty("catap")
    private ProductVariants productVariants;
    /**
     * List of coupons in this catalogue.
     */
    @JsonProperty("coup-l")
    private List<Coupon> coupons;

    /**
     * This has the same key and map shape as Catalogue's "coup-qc", so coupon ids must parse as
     * Long. A non-numeric key fails deserialization.
     */
    @JsonProperty("coup-qc")
    private Map<Long, CouponQuantity> couponQuantityCounts;

    /**
     * This holds a single ProductCoupon for the one product, rather than a map keyed by variant id
     * as in Catalogue's "pcoup-m".
     */
    @JsonProperty("pcoup")
    private ProductCoupon productCoupon;





    /**
     * Gets the List of coupons in this catalogue.
     *
     * @return List of coupons in this catalogue.
     */
    public List<Coupon> getCoupons() {
        // This returns the stored list, so edits made by the caller change this object directly.
        // It is null when "coup-l" was absent.
        return coupons;
    }

    /**
     * Sets the List of coupons in this catalogue.
     *
     * @param coupons List of coupons in this catalogue.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    /**
     * Gets the Key: Coupon ID, Value: CouponQuantity
     *
     * @return Key: Coupon ID, Value: CouponQuantity
     */
    public Map<Long, CouponQuantity> getCouponQuantityCounts() {
        return couponQuantityCounts;
    }

    /**
     * Sets the Key: Coupon ID, Value: CouponQuantity
     *
     * @param couponQuantityCounts Key: Coupon ID, Value: CouponQuantity
     */
    public void setCouponQuantityCounts(Map<Long, CouponQuantity> couponQuantityCounts) {
        this.couponQuantityCounts = couponQuantityCounts;
    }

    /**
     * Gets the Coupon group key for product variants
     *
     * @return Coupon group key for product variants
     */
    public ProductCoupon getProductCoupon() {
        return productCoupon;
    }

    /**
     * Sets the Coupon group key for product variants
     *
     * @param productCoupon Coupon group key for product variants.
     */
    public void setProductCoupon(ProductCoupon productCoupon) {
        this.productCoupon = productCoupon;
    }

    /**
     * Gets the Product details.
     *
     * @return product details
     */
    public Product getProduct() {
        return product;
    }

    /**
     * Sets the product details.
     *
     * @param product Product details.
     */
    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Gets the Product group key.
     *
     * @return Product group key.
     */
    public ProductVariants getProductVariants() {
        // Under the key "catap" this holds a single ProductVariants for the product, not a map
        // keyed by product id as in Catalogue's "catap-m".
        return productVariants;
    }

    /**
     * Sets the Product group key.
     *
     * @param productVariants Product group key.
     */
    public void setProductVariants(ProductVariants productVariants) {
        this.productVariants = productVariants;
    }
}
