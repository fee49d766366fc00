/*
 * Carries one paired gear's details between the service and the mobile client as JSON, and can
 * also be Java-serialized. Each field is bound to a short JSON key through @JsonProperty. Unknown
 * keys in incoming JSON are skipped rather than causing a failure, and null fields are left out of
 * outgoing JSON. The getters and setters only read and write the fields, with no checks.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PairedGear implements Serializable {
    /**
     * Changing this value makes instances that were Java-serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 3441774590522604928L;

    @JsonProperty("gid")
    private String gearId;

    @JsonProperty("mn")
    private String merchantName;

    @JsonProperty("pc")
    private String payCode;

    /**
     * BigDecimal keeps the exact decimal value and scale it was given, so limits are not rounded
     * the way a double would be.
     */
    @JsonProperty("ptl")
    private BigDecimal perTransactionLimit;

    @JsonProperty("ed")
    private Date expiryDate;

    @JsonProperty("c")
    private String currencyCode;

    public String getGearId() {
        return gearId;
    }

    public void setGearId(String gearId) {
        this.gearId = gearId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public BigDecimal getPerTransactionLimit() {
        return perTransactionLimit;
    }

    public void setPerTransactionLimit(BigDecimal perTransactionLimit) {
        this.perTransactionLimit = perTransactionLimit;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
