/*
 * Serializable bean for one variant combination of a product, linking an id, an image and a weight
 * to positions in the owning Product's variant sets.
 */
package com.sellatia.api.mobile.model.basket.datatype;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One variant combination of a product. variantSetIndex holds, per variant set of the product,
 * the position of the chosen VariantSetDetail.
 */
public class ProductDetail implements Serializable {

    private static final long serialVersionUID = -7454503774567471744L;

    private String productVariantID;
    private String imageURL;
    private BigDecimal weight;
    /**
     * Nothing here ties its length to the product's variant set count or keeps each index in
     * range. For example, [2, 0] needs at least two variant sets, and the first of them needs
     * three or more details.
     */
    private List<Integer> variantSetIndex;

    public String getProductVariantID() {
        return productVariantID;
    }

    public void setProductVariantID(String productVariantID) {
        this.productVariantID = productVariantID;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public List<Integer> getVariantSetIndex() {
        return variantSetIndex;
    }

    public void setVariantSetIndex(List<Integer> variantSetIndex) {
        this.variantSetIndex = variantSetIndex;
    }
}
