/*
 * Paging request built on ZnapInfoRequest rather than ZnapRequest, adding a start index under key
 * sip and a maximum result count under key mr.
 */
package com.belranix.mobile.rs.api.txmanagement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListTxRequestRecordReqeust extends ZnapInfoRequest {

	private static final long serialVersionUID = -8684655584406036793L;

	public ListTxRequestRecordReqeust() {
	}

	/**
	 * Both paging fields are boxed Long, so a caller can leave them null; they are then omitted
	 * from the JSON rather than sent as zero.
	 */
	@JsonProperty("sip")
	private Long startIdxPaging;

	@JsonProperty("mr")
	private Long maxResult;

	public Long getStartIdxPaging() {
		return startIdxPaging;
	}

	public void setStartIdxPaging(Long startIdxPaging) {
		this.startIdxPaging = startIdxPaging;
	}

	public Long getMaxResult() {
		return maxResult;
	}

	public void setMaxResult(Long maxResult) {
		this.maxResult = maxResult;
	}

}
