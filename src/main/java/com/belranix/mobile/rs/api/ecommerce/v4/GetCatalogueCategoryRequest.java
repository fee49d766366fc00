/*
 * Carries a catalogue ID, a category ID and a paging block, read from and written to JSON under
 * the short keys cataid, cateid and paging. Every field is a boxed or object type, so any of them
 * can be null, and a null one is left out of the JSON that Jackson writes.
 */
package com.belranix.mobile.rs.api.ecommerce.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.Pagination;

/**
 * Unknown keys in incoming JSON are skipped instead of failing the read, so a client that sends
 * extra fields is still parsed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetCatalogueCategoryRequest extends ZnapRequest {

    private static final long serialVersionUID = 5333302475849279026L;

    @JsonProperty("cataid")
    private Long catalogueID;

    @JsonProperty("cateid")
    private Long categoryID;

    @JsonProperty("paging")
    private Pagination pagination;

    // Constructors

    public GetCatalogueCategoryRequest() {

    }

    // Getters and setters

    public Long getCatalogueID() {
        return catalogueID;
    }

    public void setCatalogueID(Long catalogueID) {
        this.catalogueID = catalogueID;
    }

    public Long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

}
