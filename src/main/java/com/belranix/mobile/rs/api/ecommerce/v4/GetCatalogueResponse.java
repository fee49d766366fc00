/*
 * Gathers a catalogue with a shopping cart, account data, paging, a label under cl, feedback,
 * general data and a pui block into one JSON object. Fields left null are omitted when written,
 * and unknown incoming keys are ignored, so a partly filled instance can still be written and read
 * back.
 */
package com.belranix.mobile.rs.api.ecommerce.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Account;
import com.belranix.mobile.rs.component.Feedback;
import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.PUI;
import com.belranix.mobile.rs.component.Pagination;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.mobile.rs.component.v4.Catalogue;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetCatalogueResponse extends ZnapResponse {

    private static final long serialVersionUID = -1073752562799522350L;

    @JsonProperty("cata")
    private Catalogue catalogue;

    @JsonProperty("sc")
    private ShoppingCart shoppingCart;

    @JsonProperty("acct")
    private Account account;

    @JsonProperty("paging")
    private Pagination pagination;

    @JsonProperty("pui")
    private PUI pui;

    /**
     * The Java name label does not match the key cl, so code that reads the raw JSON must look for
     * cl.
     */
    @JsonProperty("cl")
    private String label;

    @JsonProperty("fb")
    private Feedback feedback;

    /**
     * The key gi is also used by the shopping-cart response in this package, where the same
     * General type sits in a field named generalInformation. The JSON is identical even though the
     * Java names differ.
     */
    @JsonProperty("gi")
    private General general;

    // Constructors

    public GetCatalogueResponse() {

    }

    // Getters and setters

    public Catalogue getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    public ShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    public void setShoppingCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public PUI getPui() {
        return pui;
    }

    public void setPui(PUI pui) {
        this.pui = pui;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public General getGeneral() {
        return general;
    }

    public void setGeneral(General general) {
        this.general = general;
    }

    /**
     * These accessors are listed in a different order from the fields. Jackson binds by property
     * name, so the order has no effect on parsing.
     */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
