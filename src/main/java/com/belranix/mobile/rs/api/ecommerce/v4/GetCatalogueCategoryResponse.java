/*
 * Adds one category and its pagination details to the common response fields; Jackson fills both
 * from the reply, and they are exposed through getters only.
 */
package com.belranix.mobile.rs.api.ecommerce.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Pagination;
import com.belranix.mobile.rs.component.v4.Category;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetCatalogueCategoryResponse extends ZnapResponse {

    private static final long serialVersionUID = -4353698270149627345L;

    @JsonProperty("category")
    private Category category;

    /**
     * Null when the reply carries no pagination property, so callers should check before reading
     * it.
     */
    @JsonProperty("pagination")
    private Pagination pagination;

    public Category getCategory() {
        return category;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
