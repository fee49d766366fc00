package com.belranix.mobile.rs.component.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * The CatalogueProduct class represents a set of items that belongs to a catalogue.
 * This class is designed for
 * use with the Jackson annotation processor; thus, fields have been annotated
 * with JsonProperty annotations. <br />
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CatalogueProduct implements Serializable {
    /**
     * This value also appears in ProductCoupon and ProductVariants. That is harmless, because the
     * serialization check is done per class, but each class must keep its own value stable.
     */
    private static final long serialVersionUID = -2746428950788743381L;
    /**
     * Minimum price product variants in the catalogue.
     */
    @JsonProperty("minp")
    private BigDecimal minPrice;
    /**
     * Maximum price product variants in the catalogue.
     */
    @JsonProperty("maxp")
    private BigDecimal maxPrice;

    /**
     * Map key catalogue product variant id
     */
    @JsonProperty("catapv-m")
    private Map<Long, CatalogueProductVariantDetail> catalogueProductVariantDetails;


    /**
     * @return minimum price product variants in the catalogue.
     */
    public BigDecimal getMinPrice() {
        // Nothing here checks that minPrice is at most maxPrice or that either is non-null.
        // Compare BigDecimal values with compareTo, because equals treats 1.0 and 1.00 as
        // different.
        return minPrice;
    }

    /**
     * @param minPrice Minimum price product variants in the catalogue.
     */
    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * @return maximum price product variants in the catalogue.
     */
    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    /**
     * @param maxPrice Maximum price product variants in the catalogue.
     */
    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * @return Map key catalogue product variant id
     */
    public Map<Long, CatalogueProductVariantDetail> getCatalogueProductVariantDetails() {
        // The JSON key "catapv-m" is also used in ProductVariants, but there the map keys are
        // Strings. Here they must parse as Long.
        return catalogueProductVariantDetails;
    }

    /**
     * @param catalogueProductVariantDetails variant details by map key id
     */
    public void setCatalogueProductVariantDetails(Map<Long, CatalogueProductVariantDetail> catalogueProductVariantDetails) {
        this.catalogueProductVariantDetails = catalogueProductVariantDetails;
    }
}
