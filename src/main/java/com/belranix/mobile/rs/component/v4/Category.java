/*
 * Models a catalogue category as a tree parsed from JSON. Each node has an id and a name, child
 * categories, products, a coupon list, and maps of catalogue products, product coupons and coupon
 * quantity counts. Children are Category instances themselves, so the structure nests as deep as
 * the JSON does. Code can replace name, products and catalogueProducts; the other fields are
 * read-only after parsing.
 */
package com.belranix.mobile.rs.component.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.component.Coupon;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Category implements Serializable {

    private static final long serialVersionUID = 3211905323689942550L;

    @JsonProperty("categoryID")
    private Long categoryID;

    @JsonProperty("name")
    private String name;

    /**
     * This list is null when the JSON has no "categories" key, so a tree walk must treat null as a
     * leaf as well as an empty list.
     */
    @JsonProperty("categories")
    private List<Category> categories;

    @JsonProperty("products")
    private List<Product> products;

    @JsonProperty("catalogueProducts")
    private Map<String, ProductVariants> catalogueProducts;

    @JsonProperty("coupons")
    private List<Coupon> coupons;

    @JsonProperty("productCoupons")
    private Map<String, ProductCoupon> productCoupons;

    /**
     * JSON object keys are strings, and Jackson converts them to Long on read, so a non-numeric
     * key makes parsing fail.
     */
    @JsonProperty("couponQuantityCounts")
    private Map<Long, CouponQuantity> couponQuantityCounts;

    public Long getCategoryID() {
        return categoryID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public Map<String, ProductVariants> getCatalogueProducts() {
        return catalogueProducts;
    }

    public void setCatalogueProducts(Map<String, ProductVariants> catalogueProducts) {
        this.catalogueProducts = catalogueProducts;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public Map<String, ProductCoupon> getProductCoupons() {
        return productCoupons;
    }

    public Map<Long, CouponQuantity> getCouponQuantityCounts() {
        return couponQuantityCounts;
    }
}
