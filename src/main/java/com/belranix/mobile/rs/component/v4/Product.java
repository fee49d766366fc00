/*
 * Describes a catalogue product as received in JSON: its identity, texts, images, several prices
 * with a currency code, a weight, a hot-product flag, variant sets and information details.
 * Jackson fills the fields by property name and skips unknown keys. Code can overwrite
 * currencyCode, but every other value is read-only once parsed. NON_NULL leaves unset fields out
 * when the object is serialized again.
 */
package com.belranix.mobile.rs.component.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.VariantSet;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Product implements Serializable {

    private static final long serialVersionUID = 2434161879312617716L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    @JsonProperty("composition")
    private String composition;

    @JsonProperty("currencyCode")
    private String currencyCode;

    @JsonProperty("images")
    private List<String> images;

    /**
     * unitPrice, listedPrice and minPrice are separate values taken from the JSON. This class
     * neither relates nor computes them, and any of them may be null.
     */
    @JsonProperty("unitPrice")
    private BigDecimal unitPrice;

    @JsonProperty("listedPrice")
    private BigDecimal listedPrice;

    @JsonProperty("minPrice")
    private BigDecimal minPrice;

    @JsonProperty("weight")
    private BigDecimal weight;

    /**
     * This is a Boolean object, so a missing key gives null, and a caller that unboxes it, as in
     * if (product.getHotProduct()), throws NullPointerException.
     */
    @JsonProperty("hotProduct")
    private Boolean hotProduct;

    @JsonProperty("variantSetList")
    private List<VariantSet> variantSetList;

    @JsonProperty("productInformationDetails")
    private List<ProductDetail> productInformationDetails;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getComposition() {
        return composition;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public List<String> getImages() {
        return images;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public BigDecimal getListedPrice() {
        return listedPrice;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public Boolean getHotProduct() {
        return hotProduct;
    }

    public List<VariantSet> getVariantSetList() {
        return variantSetList;
    }

    public List<ProductDetail> getProductInformationDetails() {
        return productInformationDetails;
    }
}
