package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An API based model class for scheduled transaction detail.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ScheduledTransactionDetail extends ScheduledTransaction{
	
	/**
	 * Keep this value unchanged while serialized copies must still be read back. Java
	 * deserialization rejects a stream whose stored value differs from this one.
	 */
	private static final long serialVersionUID = -181967524807631004L;
	
	/**
	 * The field to store the Id that used to identify the bill.
	 * */
	@JsonProperty(value = "bn")
	private String billNo;
	
	/**
	 * The field to store the transaction due date.
	 * */
	@JsonProperty(value = "dd")
	private String dueDate;
	
	/**
	 * An API model for a question card answer from a payee, set to null if it is not applicable.
	 * */
	@JsonProperty(value = "iqa")
	private Boolean iqAnswer;
	
	/**
	 * A field of the calculation specification.
	 * */
	@JsonProperty(value = "calc")
	private Calculation calculation;
	
	/**
	 * A flag to indicate if passcode is required in transaction creation.
	 * */
	@JsonProperty(value = "pr")
	private boolean isPasscodeRequired;
	
	/**
	 * An API model for a geo-location record.
	 * */
	@JsonProperty(value = "g-loc")
	private GeoLocation geoLocation;
	
	/**
	 * The timestamp of the transaction initiation.
	 * */
	@JsonProperty(value= "rd")
	private Long recordDate;
	
	/**
	 * The web contact information of the transaction payee.
	 * */
	@JsonProperty(value= "mcw")
	private String merchantContactWebsite;
	
	/**
	 * The email contact information of the transaction payee.
	 * */
	@JsonProperty(value= "mcem")
	private String merchantContactEmail;

	/**
	 * The hotline contact number of the transaction payee.
	 * */
	@JsonProperty(value= "mch")
	private String merchantContactHotline;
	
	/**
	 * The operating hour of the transaction payee.
	 * */
	@JsonProperty(value= "mcoh")
	private String merchantContactOperatingHours;
	
	/**
	 * A flag to indicate if transaction is of collect-by-TWM type.
	 * */
	@JsonProperty(value= "cbtwm")
	private Boolean collectByTWM;

	/**
	 * The bill number is stored as received. A null bill number is omitted from output.
	 */
	public String getBillNo() {
		return billNo;
	}
	
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	
	/**
	 * The due date is held as a plain string. No date format is parsed or checked here.
	 */
	public String getDueDate() {
		return dueDate;
	}
	
	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}
	
	/**
	 * This has three states: true, false, or null when no payee question applies. Null is left out
	 * of the JSON entirely.
	 */
	public Boolean getIqAnswer() {
		return iqAnswer;
	}
	
	public void setIqAnswer(Boolean iqAnswer) {
		this.iqAnswer = iqAnswer;
	}
	
	public Calculation getCalculation() {
		return calculation;
	}
	
	public void setCalculation(Calculation calculation) {
		this.calculation = calculation;
	}
	
	/**
	 * This is a primitive, so NON_NULL never drops it. "pr" is always written, and input without
	 * "pr" leaves it false.
	 */
	public boolean isPasscodeRequired() {
		return isPasscodeRequired;
	}
	
	public void setPasscodeRequired(boolean isPasscodeRequired) {
		this.isPasscodeRequired = isPasscodeRequired;
	}
	
	public GeoLocation getGeoLocation() {
		return geoLocation;
	}
	
	public void setGeoLocation(GeoLocation geoLocation) {
		this.geoLocation = geoLocation;
	}
	
	public Long getRecordDate() {
		return recordDate;
	}
	
	public void setRecordDate(Long recordDate) {
		this.recordDate = recordDate;
	}
	
	public String getMerchantContactWebsite() {
		return merchantContactWebsite;
	}
	
	public void setMerchantContactWebsite(String merchantContactWebsite) {
		this.merchantContactWebsite = merchantContactWebsite;
	}
	
	public String getMerchantContactEmail() {
		return merchantContactEmail;
	}
	
	public void setMerchantContactEmail(String merchantContactEmail) {
		this.merchantContactEmail = merchantContactEmail;
	}
	
	public String getMerchantContactHotline() {
		return merchantContactHotline;
	}
	
	public void setMerchantContactHotline(String merchantContactHotline) {
		this.merchantContactHotline = merchantContactHotline;
	}

	public String getMerchantContactOperatingHours() {
		return merchantContactOperatingHours;
	}

	public void setMerchantContactOperatingHours(
			String merchantContactOperatingHours) {
		this.merchantContactOperatingHours = merchantContactOperatingHours;
	}

	/**
	 * This is boxed like iqAnswer, so null stays distinct from false and is omitted from output.
	 */
	public Boolean getCollectByTWM() {
		return collectByTWM;
	}

	public void setCollectByTWM(Boolean cbtwm) {
		this.collectByTWM = cbtwm;
	}
	
}
