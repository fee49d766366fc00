/*
 * Serializable holder for how a receipt is issued: its type, certificate kind and number, business
 * name and registration number, charity names and delivery address. It has only plain getters and
 * setters and no checks, so nothing here requires any field for a given receipt type. Every field
 * stays null until its setter runs.
 */
package com.belranix.service.transaction;

import com.belranix.service.AddressDTO;

import java.io.Serializable;
import java.util.List;

/**
 * ReceiptSpecDTO
 * 
 *
 */
public class ReceiptSpecDTO implements Serializable {

	private static final long serialVersionUID = 7189474667517801074L;

	private ReceiptSpecType type;

	private ReceiptSpecCertType certType;

	private String certNum;
	
	private String businessName;
	
	private String businessRegistrationNum;
	
	/**
	 * The setter stores the caller's list and the getter returns that same list, so later changes
	 * to it by either side show through.
	 */
	private List<String> charityNames;
	
	private AddressDTO receiptDeliveryAddress;

	public ReceiptSpecType getType() {
		return type;
	}

	public ReceiptSpecCertType getCertType() {
		return certType;
	}

	public String getCertNum() {
		return certNum;
	}

	public AddressDTO getReceiptDeliveryAddress() {
		return receiptDeliveryAddress;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getBusinessRegistrationNum() {
		return businessRegistrationNum;
	}

	public List<String> getCharityNames() {
		return charityNames;
	}

	public void setType(ReceiptSpecType type) {
		this.type = type;
	}

	public void setCertType(ReceiptSpecCertType certType) {
		this.certType = certType;
	}

	public void setCertNum(String certNum) {
		this.certNum = certNum;
	}

	public void setReceiptDeliveryAddress(AddressDTO receiptDeliveryAddress) {
		this.receiptDeliveryAddress = receiptDeliveryAddress;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setBusinessRegistrationNum(String businessRegistrationNum) {
		this.businessRegistrationNum = businessRegistrationNum;
	}

	public void setCharityNames(List<String> charityNames) {
		this.charityNames = charityNames;
	}
	
}
