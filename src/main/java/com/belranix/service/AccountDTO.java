/*
 * Serializable account record that carries identity, status, money amounts, timestamps and bank or
 * card details between layers, with no logic of its own. Every instance field is a reference type,
 * including the Boolean and Long ones, so each can be left null to mean unset, and the setters
 * store the given object as it is. Fields for different account kinds sit side by side (bank name,
 * routing number, card name, binNo), and nothing here enforces which of them are filled for a
 * given type.
 */
package com.belranix.service;

import com.belranix.core.type.AccountType;
import com.belranix.core.type.ActivationStatus;
import com.belranix.core.type.BankAccountType;
import com.belranix.core.type.TransactionType;
import com.belranix.core.type.VerificationStatus;

import java.io.Serializable;
import java.math.BigDecimal;

public class AccountDTO implements Serializable {

	private static final long serialVersionUID = 2827797257962450472L;

	private String ownerID;

	private Long accountID;

	private AccountType type;

	private String alias;

	/**
	 * Holds the number in whatever masked form the caller supplies; this class does no masking
	 * itself.
	 */
	private String maskedAccountNumber;

	/**
	 * payCode and receiveCode are separate strings, and nothing links them.
	 */
	private String payCode;

	private String receiveCode;

	private ActivationStatus status;

	private String currencyCode;

	private Boolean defaultAccount;

	/**
	 * BigDecimal keeps amounts exact; scale and rounding come from whoever sets the value.
	 */
	private BigDecimal balance;

	/**
	 * Raw Long rather than a date type; this class does not fix its unit.
	 */
	private Long lastTxTime;

	private TransactionType lastTxType;

	private BigDecimal dailyLimit;

	/**
	 * Like lastTxTime, this is a raw Long, and nothing checks it against expiryDate.
	 */
	private Long registrationDate;

	private Long expiryDate;
	
	/**
	 * addressID and address are set independently, so nothing keeps this ID equal to
	 * address.getAddressID().
	 */
	private Long addressID;
	
	private AddressDTO address;

	private String verificationCode;
	
	private String bankName;
	
	private BankAccountType bankAccountType;
	
	private String businessName;
	private String routingNumber;
	/**
	 * Two separate BigDecimal amounts; nothing compares them or requires both to be set.
	 */
	private BigDecimal verificationAmount;
	private BigDecimal verificationAmount2;

	private String cardName;

	private String binNo;
	
	private VerificationStatus verificationStatus;
	
	/**
	 * sendTestTxnCount and sendTestAttemptLeft are independent counters; no code here relates them
	 * or stops either from going below zero.
	 */
	private Long sendTestTxnCount;
	
	private Long sendTestAttemptLeft;
	
	/**
	 * Boxed Boolean, so it has three states: true, false, and null when never set.
	 */
	private Boolean isTestTxnAlreadyIssued;
	
	public String getOwnerID() {
		return ownerID;
	}

	public void setOwnerID(String ownerID) {
		this.ownerID = ownerID;
	}

	public Long getAccountID() {
		return accountID;
	}

	public void setAccountID(Long accountID) {
		this.accountID = accountID;
	}

	public AccountType getType() {
		return type;
	}

	public void setType(AccountType type) {
		this.type = type;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getMaskedAccountNumber() {
		return maskedAccountNumber;
	}

	public void setMaskedAccountNumber(String maskedAccountNumber) {
		this.maskedAccountNumber = maskedAccountNumber;
	}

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

	public ActivationStatus getStatus() {
		return status;
	}

	/**
	 * Stores into status despite the parameter name, so bean tools see a property named status.
	 */
	public void setStatus(ActivationStatus activationStatus) {
		this.status = activationStatus;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * This Boolean getter uses the get prefix because JavaBeans introspection recognises
	 * is-getters only for primitive boolean, which keeps defaultAccount visible as a property.
	 */
	public Boolean getDefaultAccount() {
		return defaultAccount;
	}

	public void setDefaultAccount(Boolean defaultAccount) {
		this.defaultAccount = defaultAccount;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public Long getLastTxTime() {
		return lastTxTime;
	}

	public void setLastTxTime(Long lastTxTime) {
		this.lastTxTime = lastTxTime;
	}

	public TransactionType getLastTxType() {
		return lastTxType;
	}

	public void setLastTxType(TransactionType lastTxType) {
		this.lastTxType = lastTxType;
	}

	public BigDecimal getDailyLimit() {
		return dailyLimit;
	}

	public void setDailyLimit(BigDecimal dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	public Long getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(Long registrationDate) {
		this.registrationDate = registrationDate;
	}

	public Long getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Long expiryDate) {
		this.expiryDate = expiryDate;
	}

	public Long getAddressID() {
		return addressID;
	}

	public void setAddressID(Long addressID) {
		this.addressID = addressID;
	}

	public AddressDTO getAddress() {
		return address;
	}

	public void setAddress(AddressDTO address) {
		this.address = address;
	}

	public String getVerificationCode() {
		return verificationCode;
	}


	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}


	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public BankAccountType getBankAccountType() {
		return bankAccountType;
	}

	public void setBankAccountType(BankAccountType bankAccountType) {
		this.bankAccountType = bankAccountType;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getRoutingNumber() {
		return routingNumber;
	}

	public void setRoutingNumber(String routingNumber) {
		this.routingNumber = routingNumber;
	}

	public BigDecimal getVerificationAmount() {
		return verificationAmount;
	}

	public void setVerificationAmount(BigDecimal verificationAmount) {
		this.verificationAmount = verificationAmount;
	}

	public BigDecimal getVerificationAmount2() {
		return verificationAmount2;
	}

	public void setVerificationAmount2(BigDecimal verificationAmount2) {
		this.verificationAmount2 = verificationAmount2;
	}

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getBinNo() {
        return binNo;
    }

    public void setBinNo(String binNo) {
        this.binNo = binNo;
    }

	public VerificationStatus getVerificationStatus() {
		return verificationStatus;
	}

	public void setVerificationStatus(VerificationStatus verificationStatus) {
		this.verificationStatus = verificationStatus;
	}

	public Long getSendTestTxnCount() {
		return sendTestTxnCount;
	}

	public void setSendTestTxnCount(Long sendTestTxnCount) {
		this.sendTestTxnCount = sendTestTxnCount;
	}

	public Long getSendTestAttemptLeft() {
		return sendTestAttemptLeft;
	}

	public void setSendTestAttemptLeft(Long sendTestAttemptLeft) {
		this.sendTestAttemptLeft = sendTestAttemptLeft;
	}

	/**
	 * Because the getter is get plus the field name, bean tools see the property as
	 * isTestTxnAlreadyIssued, with the "is" kept.
	 */
	public Boolean getIsTestTxnAlreadyIssued() {
		return isTestTxnAlreadyIssued;
	}

	/**
	 * Assigns without "this." because the parameter name differs from the field name.
	 */
	public void setIsTestTxnAlreadyIssued(Boolean testTxnAlreadyIssued) {
		isTestTxnAlreadyIssued = testTxnAlreadyIssued;
	}
}
