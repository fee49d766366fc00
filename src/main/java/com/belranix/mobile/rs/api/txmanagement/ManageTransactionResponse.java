/*
 * Response returning the TxManagementRequestRecordDetail of a management request under key txmrd,
 * the same key and type that GetTxRequestRecordDetailResponse uses.
 */
package com.belranix.mobile.rs.api.txmanagement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.TxManagementRequestRecordDetail;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ManageTransactionResponse extends ZnapResponse {
	private static final long serialVersionUID = 1L;

	public ManageTransactionResponse() {
	}

	/**
	 * The Java name requestDetail differs from the other response's field name, but both serialize
	 * to txmrd, so clients see one shape.
	 */
	@JsonProperty("txmrd")
	private TxManagementRequestRecordDetail requestDetail;

	public TxManagementRequestRecordDetail getRequestDetail() {
		return requestDetail;
	}

	public void setRequestDetail(TxManagementRequestRecordDetail requestDetail) {
		this.requestDetail = requestDetail;
	}

}
