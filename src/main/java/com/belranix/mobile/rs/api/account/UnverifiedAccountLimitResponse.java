/*
 * Answers a limit query for unverified accounts with an over-limit flag and a maximum, under the
 * keys o and m.
 */
package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UnverifiedAccountLimitResponse extends ZnapResponse {

	private static final long serialVersionUID = 9192928531764368505L;

	@JsonProperty("o")
	private Boolean overLimit;

	/**
	 * Integer, not int, so an unset maximum stays null and is dropped from the JSON instead of
	 * appearing as 0.
	 */
	@JsonProperty("m")
	private Integer maxLimit;

	public Boolean getOverLimit() {
		return overLimit;
	}

	public void setOverLimit(Boolean overLimit) {
		this.overLimit = overLimit;
	}

	public Integer getMaxLimit() {
		return maxLimit;
	}

	public void setMaxLimit(Integer maxLimit) {
		this.maxLimit = maxLimit;
	}
}
