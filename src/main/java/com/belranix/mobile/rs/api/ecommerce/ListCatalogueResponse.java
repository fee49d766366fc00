/*
 * Adds lists of catalogues and shopping carts to the common response fields. Jackson fills both
 * from the reply, and with no setters they are read-only to Java callers.
 */
package com.belranix.mobile.rs.api.ecommerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Catalogue;
import com.belranix.mobile.rs.component.ShoppingCart;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListCatalogueResponse extends ZnapResponse {

    private static final long serialVersionUID = 4324895783571933459L;

    @JsonProperty("catalogues")
    private List<Catalogue> catalogues;

    @JsonProperty("shoppingCarts")
    private List<ShoppingCart> shoppingCarts;

    /**
     * Returns the field itself, or null when the reply had no catalogues property.
     */
    public List<Catalogue> getCatalogues() {
        return catalogues;
    }

    public List<ShoppingCart> getShoppingCarts() {
        return shoppingCarts;
    }
}
