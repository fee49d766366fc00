/*
 * One page of TxManagementRequestRecord entries under key txmrs, returned with two totals, a
 * record count under trc and a transaction count under txc, on top of the ZnapResponse base.
 */
package com.belranix.mobile.rs.api.txmanagement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.TxManagementRequestRecord;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListTxRequestRecordResponse extends ZnapResponse {

	private static final long serialVersionUID = 6273912247935602840L;

	public ListTxRequestRecordResponse() {
	}

	/**
	 * Null when unset, in which case txmrs is left out of the JSON rather than written as an empty
	 * array.
	 */
	@JsonProperty("txmrs")
	private List<TxManagementRequestRecord> txManagementRequestRecords;

	/**
	 * The two totals are kept as separate fields, trc and txc; this class sets them independently
	 * and derives neither from the other nor from the list size.
	 */
	@JsonProperty("trc")
	private Long totalRecordCount;

	@JsonProperty("txc")
	private Long totalTransactionCount;

	public List<TxManagementRequestRecord> getTxManagementRequestRecords() {
		return txManagementRequestRecords;
	}

	public void setTxManagementRequestRecords(
			List<TxManagementRequestRecord> txManagementRequestRecords) {
		this.txManagementRequestRecords = txManagementRequestRecords;
	}

	public Long getTotalRecordCount() {
		return totalRecordCount;
	}

	public void setTotalRecordCount(Long totalRecordCount) {
		this.totalRecordCount = totalRecordCount;
	}

	public Long getTotalTransactionCount() {
		return totalTransactionCount;
	}

	public void setTotalTransactionCount(Long totalTransactionCount) {
		this.totalTransactionCount = totalTransactionCount;
	}

}
