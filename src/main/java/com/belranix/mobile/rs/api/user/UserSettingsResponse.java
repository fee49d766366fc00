/*
 * Carries a user's settings back from the server, built on the shared ZnapResponse base. It uses
 * the same short JSON keys as UserSettingsRequest, plus ci for a country id. Unknown keys in the
 * reply are ignored, so new server fields do not break parsing, and null fields are left out if
 * the object is written back to JSON.
 */
package com.belranix.mobile.rs.api.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.OptInType;
import com.belranix.mobile.rs.ZnapResponse;

/**  
 * {  
 *   cc: "country_code"
 *   ci: "country_id"
 *   pn: "phone_number"
 *   ea: "email_address"
 *   dcc: "default_currency_code"
 *   pso: "la_pay_sms_on"
 *   rso: "la_receive_sms_on"
 *   l: "locale"  
 *   moi: "marketing_op_in"  
 *   mpi: "merchant_promotion_opt_in"
 *   pr: "la_passcode_required" 
 * }  
 */

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class UserSettingsResponse extends ZnapResponse {

	private static final long serialVersionUID = -1915075732542263091L;
	
	@JsonProperty(value="cc") private String countryCode;
	/**
	 * The request has no matching field, so a country id arrives in the reply but is never sent.
	 */
	@JsonProperty(value="ci") private String countryId;
	@JsonProperty(value="pn") private String phoneNumber;
	@JsonProperty(value="ea") private String emailAddress;
	@JsonProperty(value="dcc") private String defaultCurrencyCode;
	/**
	 * These are nullable Boolean fields, so a reply that lacks pso or rso leaves the flag null
	 * rather than false. Callers that unbox them must check for null first.
	 */
	@JsonProperty(value="pso") private Boolean isOnPaySmsOn;
	@JsonProperty(value="rso") private Boolean isOnReceiveSmsOn;
	@JsonProperty(value="l") private String locale;
	/**
	 * Opt-in values are parsed as OptInType, and a missing moi or mpi key leaves the field null.
	 */
	@JsonProperty(value="moi") private OptInType marketingOptIn;
	
	@JsonProperty(value="mpi") private OptInType merchantPromotionOptIn;
	
	/**
	 * Unlike the request's Boolean, this is a primitive, so it can't be null. NON_NULL therefore
	 * never drops it, and a reply without pr leaves it false.
	 */
	@JsonProperty(value="pr") private boolean isPasscodeRequired;

	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public String getDefaultCurrencyCode() {
		return defaultCurrencyCode;
	}
	public void setDefaultCurrencyCode(String defaultCurrencyCode) {
		this.defaultCurrencyCode = defaultCurrencyCode;
	}
	public Boolean getIsOnPaySmsOn() {
		return isOnPaySmsOn;
	}
	public void setIsOnPaySmsOn(Boolean isOnPaySmsOn) {
		this.isOnPaySmsOn = isOnPaySmsOn;
	}
	public Boolean getIsOnReceiveSmsOn() {
		return isOnReceiveSmsOn;
	}
	public void setIsOnReceiveSmsOn(Boolean isOnReceiveSmsOn) {
		this.isOnReceiveSmsOn = isOnReceiveSmsOn;
	}
	public String getLocale() {
		return locale;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}
	public OptInType getMarketingOptIn() {
		return marketingOptIn;
	}
	public void setMarketingOptIn(OptInType marketingOptIn) {
		this.marketingOptIn = marketingOptIn;
	}
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public boolean isPasscodeRequired() {
		return isPasscodeRequired;
	}
	public void setPasscodeRequired(boolean isPasscodeRequired) {
		this.isPasscodeRequired = isPasscodeRequired;
	}
	public OptInType getMerchantPromotionOptIn() {
		return merchantPromotionOptIn;
	}
	public void setMerchantPromotionOptIn(OptInType merchantPromotionOptIn) {
		this.merchantPromotionOptIn = merchantPromotionOptIn;
	}
}
