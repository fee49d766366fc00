package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

import java.math.BigDecimal;

/**
 * One request type carries pay code, receive code, pin, default-account pay code and daily limit.
 * Every field is optional and dropped when null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccountRequest extends ZnapRequest {

	private static final long serialVersionUID = -1501684511598501551L;

	@JsonProperty("p")
	private String payCode;

	@JsonProperty("r")
	private String receiveCode;

	/**
	 * Wire key is "f" here, but VerifyAccountRequest uses "fe" for the same flag. The two keys are
	 * not interchangeable.
	 */
	@JsonProperty("f")
	private Boolean filterExpired;

	@JsonProperty("pn")
	private String pin;

	@JsonProperty("tdpc")
	private String toDefaultAccountPayCode;

	/**
	 * BigDecimal keeps the limit as an exact decimal, where a double would round amounts such as
	 * 0.1.
	 */
	@JsonProperty("dl")
	private BigDecimal dailyLimit;

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getReceiveCode() {
		return receiveCode;
	}

	public void setReceiveCode(String receiveCode) {
		this.receiveCode = receiveCode;
	}

	/**
	 * If it is true return only non-expired account otherwise return account regardless of its expiration status
	 * @return
	 */
	public Boolean getFilterExpired() {
		return filterExpired;
	}

	/**
	 * If it is true return only non-expired account otherwise return account regardless of its expiration status
	 */
	public void setFilterExpired(Boolean filterExpired) {
		this.filterExpired = filterExpired;
	}

	/**
	 *
	 * @return Account pin value
	 */
	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	/**
	 *
	 * @return pay code of default account. Account corresponding to this pay code will be set
	 * as default while creating new account.
	 */
	public String getToDefaultAccountPayCode() {
		return toDefaultAccountPayCode;
	}

	public void setToDefaultAccountPayCode(String toDefaultAccountPayCode) {
		this.toDefaultAccountPayCode = toDefaultAccountPayCode;
	}

	public BigDecimal getDailyLimit() {
		return dailyLimit;
	}

	public void setDailyLimit(BigDecimal dailyLimit) {
		this.dailyLimit = dailyLimit;
	}
}
