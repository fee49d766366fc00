/*
 * Serializable bean holding a product's descriptive data together with two lists that refer to
 * each other: the variant sets, and the per-combination details whose index lists point into those
 * sets. Fields have no defaults or checks, and each setter keeps the reference it is given.
 */
package com.sellatia.api.mobile.model.basket.datatype;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A product with its variant sets and one ProductDetail per variant combination.
 */
public class Product implements Serializable {

    /**
     * Java serialization compares this value on read, so changing it makes earlier serialized
     * Product instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 2492957432897522119L;

    private String name;
    private String description;
    private String currencyCode;
    private BigDecimal weight;
    private List<String> images;
    private List<VariantSet> variantSetList;
    /**
     * Each entry's variantSetIndex holds positions into variantSetList, so reordering
     * variantSetList silently changes which values every detail refers to.
     */
    private List<ProductDetail> productInformationDetails;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<VariantSet> getVariantSetList() {
        return variantSetList;
    }

    public void setVariantSetList(List<VariantSet> variantSetList) {
        this.variantSetList = variantSetList;
    }

    public List<ProductDetail> getProductInformationDetails() {
        return productInformationDetails;
    }

    public void setProductInformationDetails(List<ProductDetail> productInformationDetails) {
        this.productInformationDetails = productInformationDetails;
    }
}
