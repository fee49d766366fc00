/*
 * Asks the server for policy references, sending only the user's country of residence under the
 * key cor. A null value is left out of the JSON, and unknown keys are ignored when reading.
 */
package com.belranix.mobile.rs.api.user.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class PolicyReferenceRequest extends ZnapRequest {

	private static final long serialVersionUID = -3977628214526669111L;
	
	@JsonProperty(value="cor") private String countryOfResidence;

	public String getCountryOfResidence() {
		return countryOfResidence;
	}

	public void setCountryOfResidence(String countryOfResidence) {
		this.countryOfResidence = countryOfResidence;
	}

}
