/*
 * Response carrying one TxManagementRequestRecordDetail under key txmrd on top of the ZnapResponse
 * base.
 */
package com.belranix.mobile.rs.api.txmanagement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.TxManagementRequestRecordDetail;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetTxRequestRecordDetailResponse extends ZnapResponse {

	private static final long serialVersionUID = -8406715793822681542L;

	/**
	 * Public no-argument constructor for Jackson, which creates the object before assigning the
	 * txmrd value.
	 */
	public GetTxRequestRecordDetailResponse() {
	}

	/**
	 * ManageTransactionResponse writes the same type under the same txmrd key, so both responses
	 * share this part of their JSON shape.
	 */
	@JsonProperty("txmrd")
	private TxManagementRequestRecordDetail txManagementRequestRecordDetail;

	public TxManagementRequestRecordDetail getTxManagementRequestRecordDetail() {
		return txManagementRequestRecordDetail;
	}

	public void setTxManagementRequestRecordDetail(
			TxManagementRequestRecordDetail txManagementRequestRecordDetail) {
		this.txManagementRequestRecordDetail = txManagementRequestRecordDetail;
	}

}
