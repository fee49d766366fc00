/*
 * Carries a catalogue ID, two optional flags and a paging block as JSON under cataid, ai, pwc and
 * paging. The flags are boxed Booleans, so each has three states: true, false or null. A null flag
 * is omitted from the written JSON.
 */
package com.belranix.mobile.rs.api.ecommerce.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.Pagination;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetCatalogueRequest extends ZnapRequest {

    private static final long serialVersionUID = -6368141311107511431L;

    @JsonProperty("cataid")
    private Long catalogueID;

    /**
     * A null here is not the same as false on the wire: false is sent as ai: false, while null
     * drops the key entirely.
     */
    @JsonProperty("ai")
    private Boolean withAccountInformation;

    @JsonProperty("paging")
    private Pagination pagination;

    @JsonProperty("pwc")
    private Boolean withProductsWithCoupon;

    // Constructors

    public GetCatalogueRequest() {

    }

    // Getters and setters

    public Long getCatalogueID() {
        return catalogueID;
    }

    public void setCatalogueID(Long catalogueID) {
        this.catalogueID = catalogueID;
    }

    public Boolean getWithAccountInformation() {
        return withAccountInformation;
    }

    public void setWithAccountInformation(Boolean withAccountInformation) {
        this.withAccountInformation = withAccountInformation;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public Boolean getWithProductsWithCoupon() {
        return withProductsWithCoupon;
    }

    public void setWithProductsWithCoupon(Boolean withProductsWithCoupon) {
        this.withProductsWithCoupon = withProductsWithCoupon;
    }

}
