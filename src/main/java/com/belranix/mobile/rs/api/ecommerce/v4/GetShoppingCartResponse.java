/*
 * Returns a shopping cart, a catalogue ID, general data under gi, and the same product and coupon
 * lists and maps that the catalogue-with-coupon response carries. Jackson maps each field by its
 * short key. Null fields are dropped on output, and unknown keys are skipped on input, so extra
 * keys do not make the read fail.
 */
package com.belranix.mobile.rs.api.ecommerce.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.v4.CouponQuantity;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductCoupon;
import com.belranix.mobile.rs.component.v4.ProductVariants;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetShoppingCartResponse extends ZnapResponse {

    private static final long serialVersionUID = 6977770264316152406L;

    @JsonProperty("sc")
    private ShoppingCart shoppingCart;

    /**
     * Plain Long under cataid, the same key the request classes in this package use for a
     * catalogue ID.
     */
    @JsonProperty("cataid")
    private Long catalogueID;

    /**
     * Same gi key and General type as in GetCatalogueResponse, held here under the Java name
     * generalInformation, so its accessors are getGeneralInformation and setGeneralInformation.
     */
    @JsonProperty("gi")
    private General generalInformation;

    @JsonProperty("p-l")
    private List<Product> products;

    @JsonProperty("coup-l")
    private List<Coupon> coupons;

    /**
     * Keyed by Long: the JSON object's string keys are parsed as numbers when read, and a key that
     * is not a valid long makes the read fail.
     */
    @JsonProperty("coup-qc")
    private Map<Long, CouponQuantity> couponQuantityCounts;

    /**
     * String-keyed, so Jackson copies the JSON keys through unchanged.
     */
    @JsonProperty("pcoup-m")
    private Map<String, ProductCoupon> productCoupons;

    @JsonProperty("catap-m")
    private Map<String, ProductVariants> catalogueProducts;

    // Constructors

    public GetShoppingCartResponse() {

    }

    // Getters and setters

    public ShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    public void setShoppingCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    public Long getCatalogueID() {
        return catalogueID;
    }

    public void setCatalogueID(Long catalogueID) {
        this.catalogueID = catalogueID;
    }

    public General getGeneralInformation() {
        return generalInformation;
    }

    public void setGeneralInformation(General generalInformation) {
        this.generalInformation = generalInformation;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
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
        // Keeps the caller's map itself, not a copy, so changing that map afterwards changes what
        // this response holds and writes.
        this.productCoupons = productCoupons;
    }

    public Map<String, ProductVariants> getCatalogueProducts() {
        return catalogueProducts;
    }

    public void setCatalogueProducts(Map<String, ProductVariants> catalogueProducts) {
        this.catalogueProducts = catalogueProducts;
    }

}
