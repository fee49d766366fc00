/*
 * Holds one page of a catalogue's products together with coupon data, as JSON under short keys.
 * Products and coupons come as ordered lists, while coupon quantities, product coupons and product
 * variants come as maps. The keys p-l, coup-l, coup-qc, pcoup-m and catap-m match those in both
 * shopping-cart responses of this package, so the same component types are decoded the same way in
 * all three.
 */
package com.belranix.mobile.rs.api.ecommerce.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Pagination;
import com.belranix.mobile.rs.component.v4.CouponQuantity;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductCoupon;
import com.belranix.mobile.rs.component.v4.ProductVariants;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetCatalogueProductsWithCouponResponse extends ZnapResponse {

    private static final long serialVersionUID = -1295942629294332928L;

    @JsonProperty("paging")
    private Pagination pagination;

    @JsonProperty("p-l")
    private List<Product> products;

    @JsonProperty("coup-l")
    private List<Coupon> coupons;

    /**
     * JSON object keys are always strings, so Jackson parses them into Long when reading and
     * writes them back as decimal text; a non-numeric key in the input makes the read fail.
     */
    @JsonProperty("coup-qc")
    private Map<Long, CouponQuantity> couponQuantityCounts;

    @JsonProperty("pcoup-m")
    private Map<String, ProductCoupon> productCoupons;

    @JsonProperty("catap-m")
    private Map<String, ProductVariants> catalogueProducts;

    // Constructors

    public GetCatalogueProductsWithCouponResponse() {

    }

    // Getters and setters

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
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
        this.productCoupons = productCoupons;
    }

    public Map<String, ProductVariants> getCatalogueProducts() {
        return catalogueProducts;
    }

    /**
     * Keeps the caller's map itself, not a copy, and the getter hands back that same map, so edits
     * made on either side are shared.
     */
    public void setCatalogueProducts(Map<String, ProductVariants> catalogueProducts) {
        this.catalogueProducts = catalogueProducts;
    }

}
