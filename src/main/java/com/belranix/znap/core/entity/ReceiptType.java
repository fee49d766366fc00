/*
 * Carries the details of a requested receipt: its type, certificate, business, beneficiary and
 * address. Four short constructors fill the fields they do not take with empty strings and a null
 * address, then delegate to the full constructor. The fields have getters but no setters.
 */
package com.belranix.znap.core.entity;

import java.io.Serializable;

public class ReceiptType implements Serializable
{
	String busName;
	String busRegNum;
	String receiptType;
	String certType;
	String certNum;
	String beneficaryName;
	com.belranix.mobile.rs.component.Address receiptAddress;	
	
	private static final long serialVersionUID = -9211838538810419971L;

	public ReceiptType(String receiptType, String certType, String certNum) {
		// Arguments follow the full constructor's order, which puts the address before the
		// business fields and the beneficiary last.
		this(receiptType, certType, certNum, null, "", "", "");
	}
	
	public ReceiptType(String receiptType, com.belranix.mobile.rs.component.Address receiptAdd){
		this(receiptType, "", "", receiptAdd, "", "", "");
	}
	
	public ReceiptType(String receiptType,String busName, String busRegNum, com.belranix.mobile.rs.component.Address receiptAdd)
	{
		this(receiptType, "", "", receiptAdd, busName, busRegNum, "");
	}
	public ReceiptType(String receiptType,String beneficiary)
	{
		// For example, a receipt type with beneficiary "B" leaves the other text fields empty and
		// the address null.
		this(receiptType, "", "", null, "", "", beneficiary);
	}
	public ReceiptType(String receiptType, String certType, String certNum, 
								com.belranix.mobile.rs.component.Address receiptAdd, String busName, String busRegNum, String beneficiary )
	{
		this.receiptType = receiptType;
		this.certType = certType;
		this.certNum = certNum;
		this.busName = busName;
		this.busRegNum = busRegNum;
		this.beneficaryName = beneficiary;
		this.receiptAddress = receiptAdd;
	}
	
	public String getReceiptType()
	{
		return this.receiptType;
	}
	
	public String getCertType()
	{
		return this.certType;
	}
	
	public String getCertNum()
	{
		return this.certNum;
	}

	public String getBusName() {
		return this.busName;
	}

	public String getBusRegNum() {
		return this.busRegNum;
	}

	public String getBeneficaryName() {
		return this.beneficaryName;
	}

	public com.belranix.mobile.rs.component.Address getReceiptAddress() {
		return this.receiptAddress;
	}
}
