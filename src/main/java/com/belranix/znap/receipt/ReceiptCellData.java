/*
 * Bundles a ZnapInfoResponse and a TransactionDetail into one PowaCellData, so a receipt cell gets
 * both from a single data object.
 */
package com.belranix.znap.receipt;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

public class ReceiptCellData extends PowaCellData {

	private ZnapInfoResponse znapInfoResponse;
	private TransactionDetail transactionDetail;
	
	/**
	 * Stores both values as given, with no null check; the setters can replace either one later.
	 */
	public ReceiptCellData (ZnapInfoResponse zResponse, TransactionDetail zTxD) {
		znapInfoResponse = zResponse;
		transactionDetail = zTxD;
		
	}
	
	
	public ZnapInfoResponse getZnapInfoResponse() {
		return znapInfoResponse;
	}
	public void setZnapInfoResponse(ZnapInfoResponse znapInfoResponse) {
		this.znapInfoResponse = znapInfoResponse;
	}
	public TransactionDetail getTransactionDetail() {
		return transactionDetail;
	}
	public void setTransactionDetail(TransactionDetail transactionDetail) {
		this.transactionDetail = transactionDetail;
	}

	
	
	
}
