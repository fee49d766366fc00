/*
 * Response carrying two strings: a terms-and-conditions link under "tncl" and a privacy-policy
 * link under "prcl". Either one is dropped from written JSON when null, and unknown keys in read
 * JSON are ignored.
 */
package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;

/**
 * 
 * Response for the policy reference retrieval
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PolicyReferenceResponse extends ZnapResponse {


    private static final long serialVersionUID = -1029224311930689113L;
    
    /**
     * Jackson reads and writes this value only under the short key "tncl"; the Java field name
     * plays no part in the JSON.
     */
    @JsonProperty("tncl")
    private String termsAndConditionsLink;
    
    /**
     * As with "tncl", only "prcl" sets this field's JSON name.
     */
    @JsonProperty("prcl")
    private String privacyPolicyLink;

    /**
     * @return the termsAndConditionsLink
     */
    public String getTermsAndConditionsLink() {
        return termsAndConditionsLink;
    }

    /**
     * @param termsAndConditionsLink the termsAndConditionsLink to set
     */
    public void setTermsAndConditionsLink(String termsAndConditionsLink) {
        this.termsAndConditionsLink = termsAndConditionsLink;
    }

    /**
     * @return the privacyPolicyLink
     */
    public String getPrivacyPolicyLink() {
        return privacyPolicyLink;
    }

    /**
     * @param privacyPolicyLink the privacyPolicyLink to set
     */
    public void setPrivacyPolicyLink(String privacyPolicyLink) {
        this.privacyPolicyLink = privacyPolicyLink;
    }
}
