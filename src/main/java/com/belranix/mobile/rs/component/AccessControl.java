/*
 * Carries a single nullable Boolean flag for JSON exchange; a null flag is left out of serialized
 * output, and unknown incoming keys are skipped.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccessControl implements Serializable {
    private static final long serialVersionUID = -339937207365965503L;

    /**
     * Boxed Boolean, so the flag has three states: true, false, or absent (null).
     */
    @JsonProperty("r")
    private Boolean hasRight;

    public Boolean getHasRight() {
        return hasRight;
    }

    public void setHasRight(Boolean hasRight) {
        this.hasRight = hasRight;
    }
}
