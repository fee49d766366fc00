/*
 * One product variant as a cart item: ids, a variant index list, status, three prices, quantity,
 * userQuantity, an image URL and a weight. Most fields come read-only from JSON. productID, price
 * and userQuantity have setters, so the app can adjust them before sending. It implements
 * ShoppingCartItem, so it can be passed wherever that type is expected.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.ProductStatus;
import com.belranix.mobile.rs.type.ShoppingCartItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductDetail implements ShoppingCartItem, Serializable {

    private static final long serialVersionUID = 3835767249687126408L;

    @JsonProperty("productID")
    private String productID;

    @JsonProperty("productVariantID")
    private String productVariantID;

    /**
     * A list of integer positions decoded as sent; this class neither checks nor reorders them.
     */
    @JsonProperty("variantSetIndex")
    private List<Integer> variantSetIndex;

    @JsonProperty("status")
    private ProductStatus status;

    /**
     * price, preTaxPrice and listedPrice are separate BigDecimals; nothing here computes one from
     * another, so any tax or markdown is whatever the JSON carried.
     */
    @JsonProperty("price")
    private BigDecimal price;

    @JsonProperty("preTaxPrice")
    private BigDecimal preTaxPrice;

    @JsonProperty("listedPrice")
    private BigDecimal listedPrice;

    @JsonProperty("quantity")
    private Integer quantity;

    /**
     * A Long while quantity is an Integer, so comparing the two needs quantity widened and both
     * null-checked.
     */
    @JsonProperty("userQuantity")
    private Long userQuantity;

    @JsonProperty("imageURL")
    private String imageURL;

    @JsonProperty("weight")
    private BigDecimal weight;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductVariantID() {
        return productVariantID;
    }

    public List<Integer> getVariantSetIndex() {
        return variantSetIndex;
    }

    public ProductStatus getStatus() {
        return status;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPreTaxPrice() {
        return preTaxPrice;
    }

    public BigDecimal getListedPrice() {
        return listedPrice;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Long getUserQuantity() {
        return userQuantity;
    }

    public void setUserQuantity(Long userQuantity) {
        this.userQuantity = userQuantity;
    }

    public String getImageURL() {
        return imageURL;
    }

    public BigDecimal getWeight() {
        return weight;
    }
}
