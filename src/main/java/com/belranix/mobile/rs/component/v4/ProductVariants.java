package com.belranix.mobile.rs.component.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * The ProductVariants class represents a product group key.
 * This class is designed for
 * use with the Jackson annotation processor; thus, fields have been annotated
 * with JsonProperty annotations. <br />
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductVariants implements Serializable {
    /**
     * Changing this value breaks Java deserialization of instances that were already serialized.
     */
    private static final long serialVersionUID = -2746428950788743381L;
    /**
     * Product variant details.
     * Key: Product Variant ID, Value: ProductVariantDetail
     */
    @JsonProperty("catapv-m")
    private Map<String, ProductVariantDetail> productVariantDetails;
    /**
     * Minimum price that this product can sell according to product variants.
     */
    @JsonProperty("minp")
    private BigDecimal minPrice;
    /**
     * Maximum price that this product can sell according to product variants.
     */
    @JsonProperty("maxp")
    private BigDecimal maxPrice;


    /**
     * This is the pre-tax counterpart of minp, under the key "minpp". Like the other prices it is
     * nullable and left out of the output when null.
     */
    @JsonProperty("minpp")
    private BigDecimal minPreTaxPrice;

    /**
     * This is the pre-tax counterpart of maxp, under the key "maxpp". No ordering against
     * minPreTaxPrice is enforced.
     */
    @JsonProperty("maxpp")
    private BigDecimal maxPreTaxPrice;

    /**
     * @return Minimum price that this product can sell according to product variants.
     */
    public BigDecimal getMinPrice() {
        // Use compareTo when comparing this with other prices: new BigDecimal("5.0").equals(new
        // BigDecimal("5.00")) is false, but compareTo returns 0.
        return minPrice;
    }

    /**
     * @param minPrice Minimum price that this product can sell according to product variants.
     */
    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * @return Maximum price that this product can sell according to product variants.
     */
    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    /**
     * @param maxPrice Maximum price that this product can sell according to product variants.
     */
    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * @return Product variant details.
     *         Key: Product Variant ID, Value: ProductVariantDetail
     */
    public Map<String, ProductVariantDetail> getProductVariantDetails() {
        // The keys are Strings, although CatalogueProduct uses Long keys under the same "catapv-m"
        // JSON key. A Long lookup here never matches.
        return productVariantDetails;
    }

    /**
     * @param productVariantDetails Product variant details.
     *         Key: Product Variant ID, Value: ProductVariantDetail
     */
    public void setProductVariantDetails(Map<String, ProductVariantDetail> productVariantDetails) {
        this.productVariantDetails = productVariantDetails;
    }

    public BigDecimal getMaxPreTaxPrice() {
        return maxPreTaxPrice;
    }

    public void setMaxPreTaxPrice(BigDecimal maxPreTaxPrice) {
        this.maxPreTaxPrice = maxPreTaxPrice;
    }

    public BigDecimal getMinPreTaxPrice() {
        return minPreTaxPrice;
    }

    public void setMinPreTaxPrice(BigDecimal minPreTaxPrice) {
        this.minPreTaxPrice = minPreTaxPrice;
    }
}
