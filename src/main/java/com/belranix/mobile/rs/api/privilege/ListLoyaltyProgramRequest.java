/*
 * Request body with an optional merchant ID and an optional list of LoyaltyProgramStatus values,
 * sent under "mid" and "fs-l".
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.type.LoyaltyProgramStatus;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListLoyaltyProgramRequest extends ZnapRequest {
	private static final long serialVersionUID = -1181098932561310418L;
	@JsonProperty("mid")
	private String merchantID;
	/**
	 * A null list drops the key from the output, whereas an empty list is still written as an
	 * empty JSON array, since NON_NULL only skips nulls.
	 */
	@JsonProperty("fs-l")
	private List<LoyaltyProgramStatus> filterStatuses;

	public List<LoyaltyProgramStatus> getFilterStatuses() {
		return filterStatuses;
	}

	public void setFilterStatuses(List<LoyaltyProgramStatus> filterStatuses) {
		this.filterStatuses = filterStatuses;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}
}
