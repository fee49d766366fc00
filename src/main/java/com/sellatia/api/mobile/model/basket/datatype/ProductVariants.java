/*
 * Serializable price summary for one product: lowest and highest price, the same two bounds before
 * tax, and a map of ProductVariantDetail entries keyed by string, all plain fields with no
 * computation or defaults.
 */
package com.sellatia.api.mobile.model.basket.datatype;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Price range and variant details of a product.
 */
public class ProductVariants implements Serializable
{
    private static final long serialVersionUID = -2746428950788743381L;

    /**
     * Nothing enforces minPrice <= maxPrice or ties these to the variant map, and either bound may
     * be null. Compare BigDecimal values with compareTo, since equals also compares scale, so 1.0
     * and 1.00 are not equal.
     */
    private BigDecimal minPrice;
    private BigDecimal maxPrice;

    private BigDecimal minPreTaxPrice;
    private BigDecimal maxPreTaxPrice;

    /**
     * Null until set; the getter returns the same map instance, so a caller's changes affect this
     * object.
     */
    private Map<String, ProductVariantDetail> productVariantDetails;

    public BigDecimal getMinPrice()
    {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice)
    {
        this.minPrice = minPrice;
    }

    public BigDecimal getMaxPrice()
    {
        return maxPrice;
    }

    public void setMaxPrice(BigDecimal maxPrice)
    {
        this.maxPrice = maxPrice;
    }

    public Map<String, ProductVariantDetail> getProductVariantDetails()
    {
        return productVariantDetails;
    }

    public void setProductVariantDetails(Map<String, ProductVariantDetail> productVariantDetails)
    {
        this.productVariantDetails = productVariantDetails;
    }

    public BigDecimal getMaxPreTaxPrice()
    {
        return maxPreTaxPrice;
    }

    public void setMaxPreTaxPrice(BigDecimal maxPreTaxPrice)
    {
        this.maxPreTaxPrice = maxPreTaxPrice;
    }

    public BigDecimal getMinPreTaxPrice()
    {
        return minPreTaxPrice;
    }

    public void setMinPreTaxPrice(BigDecimal minPreTaxPrice)
    {
        this.minPreTaxPrice = minPreTaxPrice;
    }

}
