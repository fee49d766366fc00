/*
 * One loyalty entry inside a POS record. It holds a Long id, a membership number and three Boolean
 * flags under the same alflg, slflg and vldflg keys that the coupon entry uses.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosRecordLoyalty implements Serializable {

    private static final long serialVersionUID = -6946338102953762308L;

    @JsonProperty("loypid")
    private Long id;

    /**
     * The membership number is kept as a String, so leading zeros and non-digit characters survive
     * the JSON round trip unchanged.
     */
    @JsonProperty("loypno")
    private String membershipNumber;

    /**
     * Each flag is a nullable wrapper. A null flag is omitted when written, and nothing here
     * defaults it to false.
     */
    @JsonProperty("alflg")
    private Boolean allowedFlag;
    @JsonProperty("slflg")
    private Boolean selectedFlag;
    @JsonProperty("vldflg")
    private Boolean validatedFlag;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMembershipNumber() {
        return membershipNumber;
    }

    public void setMembershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }

    public Boolean getAllowedFlag() {
        return allowedFlag;
    }

    public void setAllowedFlag(Boolean allowedFlag) {
        this.allowedFlag = allowedFlag;
    }

    public Boolean getSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(Boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public Boolean getValidatedFlag() {
        return validatedFlag;
    }

    public void setValidatedFlag(Boolean validatedFlag) {
        this.validatedFlag = validatedFlag;
    }
}
