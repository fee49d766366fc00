/*
 * Carries a single shopping-cart ID as JSON under the key scid; a null ID is omitted from the
 * written JSON.
 */
package com.belranix.mobile.rs.api.ecommerce.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetShoppingCartRequest extends ZnapRequest {

    private static final long serialVersionUID = -4529489894410671970L;

    /**
     * Boxed Long, so an unset ID stays null rather than defaulting to 0.
     */
    @JsonProperty("scid")
    private Long shoppingCartID;

    // Constructors

    public GetShoppingCartRequest() {

    }

    // Getters and setters

    public Long getShoppingCartID() {
        return shoppingCartID;
    }

    public void setShoppingCartID(Long shoppingCartID) {
        this.shoppingCartID = shoppingCartID;
    }

}
