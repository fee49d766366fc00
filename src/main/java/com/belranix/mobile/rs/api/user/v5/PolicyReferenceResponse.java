/*
 * Holds the server's answer to PolicyReferenceRequest: two strings under tncl and prcl for the
 * terms-and-conditions and privacy-policy links. Unknown keys are ignored on reading, and null
 * links are omitted on writing.
 */
package com.belranix.mobile.rs.api.user.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class PolicyReferenceResponse extends ZnapResponse {

	private static final long serialVersionUID = -1029224311930689113L;
	
	/**
	 * Either link stays null when the reply lacks its key, and nothing here checks that the text
	 * is a well-formed URL.
	 */
	@JsonProperty(value="tncl") private String termsAndConditionsLink;
	@JsonProperty(value="prcl") private String privacyPolicyLink;

	public String getTermsAndConditionsLink() {
		return termsAndConditionsLink;
	}

	public void setTermsAndConditionsLink(String termsAndConditionsLink) {
		this.termsAndConditionsLink = termsAndConditionsLink;
	}

	public String getPrivacyPolicyLink() {
		return privacyPolicyLink;
	}

	public void setPrivacyPolicyLink(String privacyPolicyLink) {
		this.privacyPolicyLink = privacyPolicyLink;
	}

}
