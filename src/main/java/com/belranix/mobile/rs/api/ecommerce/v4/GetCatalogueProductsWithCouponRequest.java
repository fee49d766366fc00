/*
 * Carries a catalogue ID and a paging block as JSON under cataid and paging. It uses the same keys
 * and annotation rules as the category request in this package, without the category ID.
 */
package com.belranix.mobile.rs.api.ecommerce.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.Pagination;

/**
 * With NON_NULL, a request built without calling setPagination is written with no paging key at
 * all, rather than with paging set to null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetCatalogueProductsWithCouponRequest extends ZnapRequest {

    private static final long serialVersionUID = -5759374062952973010L;

    @JsonProperty("cataid")
    private Long catalogueID;

    @JsonProperty("paging")
    private Pagination pagination;

    // Constructors

    public GetCatalogueProductsWithCouponRequest() {

    }

    // Getters and setters

    public Long getCatalogueID() {
        return catalogueID;
    }

    public void setCatalogueID(Long catalogueID) {
        this.catalogueID = catalogueID;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

}
