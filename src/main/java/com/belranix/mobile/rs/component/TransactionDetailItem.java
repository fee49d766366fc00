/*
 * Holds one line of a transaction's detail as read from JSON: a name, description lines, an image,
 * a price, a quantity and a discount. Jackson fills the private fields by their property names and
 * skips unknown keys. Only getters exist, so callers cannot change an item after parsing. NON_NULL
 * leaves null fields out when the item is written back.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionDetailItem implements Serializable {

    private static final long serialVersionUID = -1926828961398365273L;

    @JsonProperty("name")
    private String name;

    @JsonProperty("descriptions")
    private List<String> descriptions;

    @JsonProperty("image")
    private String image;

    /**
     * A BigDecimal keeps the decimal price exactly as it was sent, with no binary rounding.
     */
    @JsonProperty("price")
    private BigDecimal price;

    @JsonProperty("quantity")
    private Long quantity;

    @JsonProperty("discount")
    private ZnapDiscount discount;

    public String getName() {
        return name;
    }

    public List<String> getDescriptions() {
        return descriptions;
    }

    public String getImage() {
        return image;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Long getQuantity() {
        return quantity;
    }

    public ZnapDiscount getDiscount() {
        return discount;
    }
}
