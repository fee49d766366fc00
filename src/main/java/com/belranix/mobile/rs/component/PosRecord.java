/*
 * Describes one POS record as it travels in JSON. It holds identifiers, a type and a status, a
 * nested amount, three Long dates, validation and payability flags, reference strings, and child
 * lists of products, loyalties and coupons. Each field is bound to a short JSON key, and null
 * fields are omitted on write, so a partly filled record serializes only what was set. The
 * accessors are plain field reads and writes, and nothing here ties one field to another, such as
 * status to cancelRefundReason.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.PosRecordStatus;
import com.belranix.mobile.rs.type.PosRecordType;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosRecord implements Serializable {
    private static final long serialVersionUID = -8726419179100335708L;

    @JsonProperty("recid")
    private Long id;

    @JsonProperty("posid")
    private Long posID;

    @JsonProperty("typ")
    private PosRecordType type;

    @JsonProperty("sts")
    private PosRecordStatus status;

    @JsonProperty("pwr")
    private String powaReference;

    /**
     * This is a nested object written under its own key. When it is null, the whole pos-reca key
     * is absent from the JSON.
     */
    @JsonProperty("pos-reca")
    private PosRecordAmount amount;

    /**
     * The three dates are raw Long values with no unit or conversion applied here. They pass
     * through JSON as plain numbers.
     */
    @JsonProperty("cd")
    private Long createDate;
    @JsonProperty("ud")
    private Long updateDate;

    @JsonProperty("ed")
    private Long expiredDate;
    /**
     * These Boolean wrappers have three states: true, false or null. A null flag is omitted from
     * output, so a reader sees the key as absent, not as false.
     */
    @JsonProperty("lvn")
    private Boolean loyaltyValidationNeeded;
    @JsonProperty("cvn")
    private Boolean couponValidationNeeded;

    @JsonProperty("i-pay")
    private Boolean isPayable;
    @JsonProperty("clr")
    private String cancelRefundReason;

    /**
     * The previous reference is a separate field. setPowaReference does not fill it, so whoever
     * changes the current reference sets this one on their own.
     */
    @JsonProperty("ppwr")
    private String previousPowaReference;

    /**
     * The three child lists are stored and returned by reference, not copied, so changing a
     * returned list changes this record. A null list is left out of the JSON, while an empty list
     * is written as [].
     */
    @JsonProperty("pos-recp")
    private List<PosRecordProduct> products;

    @JsonProperty("pos-recl")
    private List<PosRecordLoyalty> loyalties;

    @JsonProperty("pos-recc")
    private List<PosRecordCoupon> coupons;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPosID() {
        return posID;
    }

    public void setPosID(Long posID) {
        this.posID = posID;
    }

    public PosRecordType getType() {
        return type;
    }

    public void setType(PosRecordType type) {
        this.type = type;
    }

    public PosRecordStatus getStatus() {
        return status;
    }

    public void setStatus(PosRecordStatus status) {
        this.status = status;
    }

    public String getPowaReference() {
        return powaReference;
    }

    public void setPowaReference(String powaReference) {
        this.powaReference = powaReference;
    }

    public PosRecordAmount getAmount() {
        return amount;
    }

    public void setAmount(PosRecordAmount amount) {
        this.amount = amount;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public Long getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Long expiredDate) {
        this.expiredDate = expiredDate;
    }

    public Boolean getLoyaltyValidationNeeded() {
        return loyaltyValidationNeeded;
    }

    public void setLoyaltyValidationNeeded(Boolean loyaltyValidationNeeded) {
        this.loyaltyValidationNeeded = loyaltyValidationNeeded;
    }

    public Boolean getCouponValidationNeeded() {
        return couponValidationNeeded;
    }

    public void setCouponValidationNeeded(Boolean couponValidationNeeded) {
        this.couponValidationNeeded = couponValidationNeeded;
    }

    public Boolean getIsPayable() {
        return isPayable;
    }

    public void setIsPayable(Boolean isPayable) {
        this.isPayable = isPayable;
    }

    public String getPreviousPowaReference() {
        return previousPowaReference;
    }

    public void setPreviousPowaReference(String previousPowaReference) {
        this.previousPowaReference = previousPowaReference;
    }

    public String getCancelRefundReason() {
        return cancelRefundReason;
    }

    public void setCancelRefundReason(String cancelRefundReason) {
        this.cancelRefundReason = cancelRefundReason;
    }

    public List<PosRecordProduct> getProducts() {
        return products;
    }

    public void setProducts(List<PosRecordProduct> products) {
        this.products = products;
    }

    public List<PosRecordLoyalty> getLoyalties() {
        return loyalties;
    }

    public void setLoyalties(List<PosRecordLoyalty> loyalties) {
        this.loyalties = loyalties;
    }

    public List<PosRecordCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<PosRecordCoupon> coupons) {
        this.coupons = coupons;
    }
}
