/*
 * Reports the outcome of a shopping-cart update: a current and an original quantity count under qc
 * and oqc, a calculation block, and a version number under v. It also carries the same product and
 * coupon collections, under the same keys, as the other cart and catalogue responses here. Every
 * field is boxed or an object, so any of them may be null and is then left out of the JSON.
 */
package com.belranix.mobile.rs.api.ecommerce.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.v4.CouponQuantity;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductCoupon;
import com.belranix.mobile.rs.component.v4.ProductVariants;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateShoppingCartResponse extends ZnapResponse {

    private static final long serialVersionUID = 308990227723779125L;

    /**
     * Integer rather than int, so a missing qc stays null instead of reading as 0; callers that
     * unbox it must check for null first.
     */
    @JsonProperty("qc")
    private Integer quantityCount;

    /**
     * Its getter and setter sit at the end of the class, apart from quantityCount. Jackson binds
     * by the oqc key, so that placement has no effect.
     */
    @JsonProperty("oqc")
    private Integer originalQuantityCount;

    @JsonProperty("calc")
    private Calculation calculation;

    /**
     * Boxed Long under the short key v; with NON_NULL an unset version is not written at all.
     */
    @JsonProperty("v")
    private Long version;

    @JsonProperty("p-l")
    private List<Product> products;

    @JsonProperty("coup-l")
    private List<Coupon> coupons;

    /**
     * Map keys are Long; they travel as JSON string keys and are parsed back to numbers on read.
     */
    @JsonProperty("coup-qc")
    private Map<Long, CouponQuantity> couponQuantityCounts;

    @JsonProperty("pcoup-m")
    private Map<String, ProductCoupon> productCoupons;

    @JsonProperty("catap-m")
    private Map<String, ProductVariants> catalogueProducts;

    // Constructors

    public UpdateShoppingCartResponse() {

    }

    // Getters and Setters

    public Integer getQuantityCount() {
        return quantityCount;
    }

    public void setQuantityCount(Integer quantityCount) {
        this.quantityCount = quantityCount;
    }

    public Calculation getCalculation() {
        return calculation;
    }

    public void setCalculation(Calculation calculation) {
        this.calculation = calculation;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        // Stores the given list itself, and the getter returns that same reference, so callers
        // share it.
        this.products = products;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public Map<Long, CouponQuantity> getCouponQuantityCounts() {
        return couponQuantityCounts;
    }

    public void setCouponQuantityCounts(Map<Long, CouponQuantity> couponQuantityCounts) {
        this.couponQuantityCounts = couponQuantityCounts;
    }

    public Map<String, ProductCoupon> getProductCoupons() {
        return productCoupons;
    }

    public void setProductCoupons(Map<String, ProductCoupon> productCoupons) {
        this.productCoupons = productCoupons;
    }

    public Map<String, ProductVariants> getCatalogueProducts() {
        return catalogueProducts;
    }

    public void setCatalogueProducts(Map<String, ProductVariants> catalogueProducts) {
        this.catalogueProducts = catalogueProducts;
    }

    public Integer getOriginalQuantityCount() {
        return originalQuantityCount;
    }

    public void setOriginalQuantityCount(Integer originalQuantityCount) {
        this.originalQuantityCount = originalQuantityCount;
    }

}
