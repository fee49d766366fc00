package com.belranix.mobile.rs.component.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Merchant;
import com.belranix.mobile.rs.type.CategorizationModeType;
import com.belranix.mobile.rs.type.ServiceType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The Catalogue class represents a set of items that can be purchased as an order from
 * a merchant associated with it.<br />  This class is designed for
 * use with the Jackson annotation processor; thus, fields have been annotated
 * with JsonProperty annotations. <br />
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Catalogue implements Serializable {
    private static final long serialVersionUID = 6854896822457677192L;
    /**
     * The unique identifier generated for each catalogue.
     */
    @JsonProperty("cataid")
    private Long catalogueID;
    /**
     * Name of the catalogue.
     */
    @JsonProperty("n")
    private String name;
    /**
     * URL of catalogue banner.
     */
    @JsonProperty("u")
    private String bannerURL;
    /**
     * Category list of this catalogue.
     */
    @JsonProperty("cate-l")
    private List<Category> categories;
    /**
     * Product list of this catalogue.
     */
    @JsonProperty("p-l")
    private List<Product> products;
    /**
     * Categorization type of this catalogue.
     */
    @JsonProperty("t")
    private CategorizationModeType categorizationModeType;
    /**
     * Currency code used by this catalogue.
     */
    @JsonProperty("ccy")
    private String currencyCode;
    /**
     * Service options available in this catalogue.
     */
    @JsonProperty("st")
    private ServiceType serviceType;
    /**
     * List of coupons in this catalogue.
     */
    @JsonProperty("coup-l")
    private List<Coupon> coupons;

    /**
     * Key: Product Variant ID, Value: ProductCoupon
     */
    @JsonProperty("pcoup-m")
    private Map<String, ProductCoupon> productCoupons;

    /**
     * Key: Product ID, Value: ProductVariants
     */
    @JsonProperty("catap-m")
    private Map<String, ProductVariants> catalogueProducts;

    /**
     * Merchant information of the catalogue
     */
    @JsonProperty("mi")
    private Merchant merchant;
    /**
     * Key: Coupon ID, Value: CouponQuantity
     */
    @JsonProperty("coup-qc")
    private Map<Long, CouponQuantity> couponQuantityCounts;

    /**
     * list String values that have a coupon
     */
    @JsonProperty("pwc-l")
    private List<String> productsWithCoupon;

    /**
     * @return The unique identifier of catalogue.
     */
    public Long getCatalogueID() {
        // This is null when "cataid" was absent from the input. Because of NON_NULL, a null id is
        // left out of the output rather than written as null.
        return catalogueID;
    }

    /**
     * @param catalogueID The unique identifier of catalogue.
     */
    public void setCatalogueID(Long catalogueID) {
        this.catalogueID = catalogueID;
    }

    /**
     * @return Name of the catalogue.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name Name of the catalogue.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return URL of catalogue banner.
     */
    public String getBannerURL() {
        return bannerURL;
    }

    /**
     * @param bannerURL URL of catalogue banner.
     */
    public void setBannerURL(String bannerURL) {
        this.bannerURL = bannerURL;
    }

    /**
     * @return Category list of this catalogue.
     */
    public List<Category> getCategories() {
        // This returns the stored list itself, so changes made by the caller show up in this
        // catalogue and in its next serialization.
        return categories;
    }

    /**
     * @param categories Category list of this catalogue.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * @return Product list of this catalogue.
     */
    public List<Product> getProducts() {
        return products;
    }

    /**
     * @param products Product list of this catalogue.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * @return Categorization type of this catalogue.
     */
    public CategorizationModeType getCategorizationModeType() {
        return categorizationModeType;
    }

    /**
     * @param categorizationModeType Categorization type of this catalogue.
     */
    public void setCategorizationModeType(CategorizationModeType categorizationModeType) {
        this.categorizationModeType = categorizationModeType;
    }

    /**
     * @return Currency code used by this catalogue.
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * @param currencyCode Currency code used by this catalogue.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * @return Service options available in this catalogue.
     */
    public ServiceType getServiceType() {
        return serviceType;
    }

    /**
     * @param serviceType Service options available in this catalogue.
     */
    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * @return List of coupons in this catalogue.
     */
    public List<Coupon> getCoupons() {
        return coupons;
    }

    /**
     * @param coupons List of coupons
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    /**
     * @return Key: Product Variant ID, Value: ProductCoupon
     */
    public Map<String, ProductCoupon> getProductCoupons() {
        // The keys are Strings, while variant ids elsewhere are Long. A get() with a Long key
        // compiles but never matches, so convert the id to a String first.
        return productCoupons;
    }

    /**
     * @param productCoupons The map of available coupons for the products.
     */
    public void setProductCoupons(Map<String, ProductCoupon> productCoupons) {
        this.productCoupons = productCoupons;
    }

    /**
     * @return Key: Product ID, Value: ProductVariants
     */
    public Map<String, ProductVariants> getCatalogueProducts() {
        // The keys are product ids held as Strings, so the same rule applies: a Long lookup always
        // returns null.
        return catalogueProducts;
    }

    /**
     * @param catalogueProducts The product map for the catalogue
     */
    public void setCatalogueProducts(Map<String, ProductVariants> catalogueProducts) {
        this.catalogueProducts = catalogueProducts;
    }

    /**
     * @return Merchant information of the catalogue.
     */
    public Merchant getMerchant() {
        return merchant;
    }

    /**
     * @param merchant Merchant information of the catalogue.
     */
    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    /**
     * @return Key: Coupon ID, Value: CouponQuantity
     */
    public Map<Long, CouponQuantity> getCouponQuantityCounts() {
        // Jackson reads JSON object keys as text and parses them into Long here. A non-numeric key
        // under "coup-qc" makes deserialization fail.
        return couponQuantityCounts;
    }

    /**
     * @param couponQuantityCounts A map containing the quantity values of coupons.
     */
    public void setCouponQuantityCounts(Map<Long, CouponQuantity> couponQuantityCounts) {
        this.couponQuantityCounts = couponQuantityCounts;
    }

    /**
     * @return list String values that have a coupon
     */
    public List<String> getProductsWithCoupon() {
        // The list is kept as received, so duplicates and order are preserved and nothing checks
        // it against productCoupons.
        return productsWithCoupon;
    }

    /**
     * @param productsWithCoupon list String values that have a coupon.
     */
    public void setProductsWithCoupon(List<String> productsWithCoupon) {
        this.productsWithCoupon = productsWithCoupon;
    }
}
