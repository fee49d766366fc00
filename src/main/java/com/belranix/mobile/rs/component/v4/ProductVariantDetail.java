/*
 * Holds the price, pre-tax price, stock quantity and status of one product variant, read from JSON
 * and exposed only through getters. Both prices arrive as separate values, and no tax is computed
 * here. The wrapper types leave a field null when its key is absent.
 */
package com.belranix.mobile.rs.component.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.ProductStatus;

import java.io.Serializable;
import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductVariantDetail implements Serializable {

    private static final long serialVersionUID = 2855124868707572401L;

    @JsonProperty("price")
    private BigDecimal price;

    @JsonProperty("preTaxPrice")
    private BigDecimal preTaxPrice;

    @JsonProperty("quantity")
    private Integer quantity;

    @JsonProperty("status")
    private ProductStatus status;

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPreTaxPrice() {
        return preTaxPrice;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public ProductStatus getStatus() {
        return status;
    }
}
