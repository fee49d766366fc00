package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

/**
 * Request for the account list. Unknown JSON keys are ignored on read, and null fields are left
 * out on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccountListRequest extends ZnapRequest {

	private static final long serialVersionUID = 3854131765336554840L;

	/**
	 * Wire key is "f". When left null, the key is not sent at all.
	 */
	@JsonProperty("f")
	private Boolean filterExpired;

	/**
	 * If it is true return only non-expired accounts otherwise return all
	 * @return
	 */
	public Boolean getFilterExpired() {
		return filterExpired;
	}

	/**
	 * If it is true return only non-expired accounts otherwise return all
	 */
	public void setFilterExpired(Boolean filterExpired) {
		this.filterExpired = filterExpired;
	}
}
