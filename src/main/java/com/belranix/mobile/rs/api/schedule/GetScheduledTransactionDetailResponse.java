/*
 * Response that wraps one ScheduledTransactionDetail under key std on top of the ZnapResponse base
 * fields.
 */
package com.belranix.mobile.rs.api.schedule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.ScheduledTransactionDetail;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetScheduledTransactionDetailResponse extends ZnapResponse {

	private static final long serialVersionUID = 1818808157761755462L;

	/**
	 * Jackson needs this public no-argument constructor to create the response before it assigns
	 * the std value.
	 */
	public GetScheduledTransactionDetailResponse() {
	}

	/**
	 * When this is null the std key is absent from the output, so readers must treat a missing key
	 * as no detail.
	 */
	@JsonProperty("std")
	private ScheduledTransactionDetail scheduledTransactionDetail;

	public ScheduledTransactionDetail getScheduledTransactionDetail() {
		return scheduledTransactionDetail;
	}

	public void setScheduledTransactionDetail(
			ScheduledTransactionDetail scheduledTransactionDetail) {
		this.scheduledTransactionDetail = scheduledTransactionDetail;
	}

}
