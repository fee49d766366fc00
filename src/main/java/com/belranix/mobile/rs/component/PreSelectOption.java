/*
 * Carries a set of preselected IDs and codes as JSON. These are a product variant string, product
 * coupon IDs in both single and map form, a shipping tier, invoice coupon IDs in both single and
 * list form, an address and an account pay code. Each field is set and read on its own; no method
 * derives one from another or keeps the single and multi-valued forms in step. Unknown keys are
 * ignored on read, and unset fields are omitted on write.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PreSelectOption implements Serializable {

    private static final long serialVersionUID = 8902883926286832250L;

    @JsonProperty("pvid")
    private String productVariantID;

    @JsonProperty("pcid")
    private Long productCouponID;
    /**
     * A map from String keys to lists of Long IDs, stored and returned by reference, so edits to
     * the returned map show up in this object. An empty list under a key is still written, whereas
     * a null map drops the pc-l key entirely.
     */
    @JsonProperty("pc-l")
    private Map<String, List<Long>> productCouponIDs;

    @JsonProperty("stid")
    private Long shippingTierID;

    @JsonProperty("icid")
    private Long invoiceCouponID;
    /**
     * This list is held apart from invoiceCouponID above. Setting one leaves the other as it was.
     */
    @JsonProperty("ic-l")
    private List<Long> invoiceCouponIDs;

    @JsonProperty("addrid")
    private Long addressID;

    @JsonProperty("acctcd")
    private String accountPayCode;

    public Long getProductCouponID() {
        return productCouponID;
    }

    public void setProductCouponID(Long productCouponID) {
        this.productCouponID = productCouponID;
    }

    public Map<String, List<Long>> getProductCouponIDs() {
        return productCouponIDs;
    }

    public void setProductCouponIDs(Map<String, List<Long>> productCouponIDs) {
        this.productCouponIDs = productCouponIDs;
    }

    public Long getShippingTierID() {
        return shippingTierID;
    }

    public void setShippingTierID(Long shippingTierID) {
        this.shippingTierID = shippingTierID;
    }

    public Long getInvoiceCouponID() {
        return invoiceCouponID;
    }

    public void setInvoiceCouponID(Long invoiceCouponID) {
        this.invoiceCouponID = invoiceCouponID;
    }

    public List<Long> getInvoiceCouponIDs() {
        return invoiceCouponIDs;
    }

    public void setInvoiceCouponIDs(List<Long> invoiceCouponIDs) {
        this.invoiceCouponIDs = invoiceCouponIDs;
    }

    public Long getAddressID() {
        return addressID;
    }

    public void setAddressID(Long addressID) {
        this.addressID = addressID;
    }

    public String getAccountPayCode() {
        return accountPayCode;
    }

    public void setAccountPayCode(String accountPayCode) {
        this.accountPayCode = accountPayCode;
    }

    public String getProductVariantID() {
        return productVariantID;
    }

    public void setProductVariantID(String productVariantID) {
        this.productVariantID = productVariantID;
    }
}
