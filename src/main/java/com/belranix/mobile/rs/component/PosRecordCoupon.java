/*
 * One coupon entry inside a POS record, identified by a Long under cpid and carrying three
 * independent Boolean flags. Each flag can be true, false or null. A null flag is dropped from
 * outgoing JSON, and a missing one stays null on read, so absence is not the same as false.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosRecordCoupon implements Serializable {
    private static final long serialVersionUID = 5067063337479050784L;

    @JsonProperty("cpid")
    private Long id;

    /**
     * The setters never relate the flags to one another, so any ordering among allowed, selected
     * and validated is kept by callers.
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
