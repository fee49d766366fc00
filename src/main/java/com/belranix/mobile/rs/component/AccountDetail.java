/*
 * Describes one account for JSON exchange: type and alias, masked and full numbers, pay, receive
 * and secure codes, activation status, currency, balance and daily limit, last transaction,
 * registration and expiry times, bank and holder details, verification state, a paired gear, a
 * card name and test-transaction counters. Every field is a boxed or reference type, and each
 * accessor only reads or assigns its field, so a payload may fill any subset. Null fields are
 * omitted on write and unrecognized keys are dropped on read. Account holds instances both as its
 * default account and as list elements.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.AccountVerificationStatus;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.core.type.ActivationStatus;
import com.belranix.core.type.TransactionType;
import com.belranix.core.type.VerificationStatus;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.mobile.rs.type.BankAccountType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccountDetail implements Serializable {
    private static final long serialVersionUID = -5401812281995880904L;

    @JsonProperty("t")
    private AccountType type;

    @JsonProperty("a")
    private String alias;

    /**
     * Set independently of accountNumber further down; nothing here derives the masked form from
     * the full one, so either, both or neither may be present.
     */
    @JsonProperty("man")
    private String maskedAccountNumber;

    /**
     * payCode and receiveCode are separate strings stored exactly as given, with no format or
     * length check.
     */
    @JsonProperty("pc")
    private String payCode;

    @JsonProperty("rc")
    private String receiveCode;

    /**
     * ActivationStatus comes from the core type package, while type and bankAccountType use this
     * module's enums. With Jackson's default settings, an unrecognized enum name in the payload
     * fails deserialization, because ignoreUnknown covers only unknown keys.
     */
    @JsonProperty("s")
    private ActivationStatus status;

    @JsonProperty("ccy")
    private String currencyCode;

    /**
     * Boxed flag: null differs from false and is omitted on write, and unboxing it without a null
     * check throws NullPointerException. Nothing keeps it in step with Account's default entry.
     */
    @JsonProperty("defa")
    private Boolean defaultAccount;

    /**
     * BigDecimal keeps the parsed value and scale exactly instead of rounding through a double, so
     * 10.50 stays 10.50 with scale 2; dailyLimit works the same way.
     */
    @JsonProperty("bal")
    private BigDecimal balance;

    /**
     * Numeric time paired with lastTxType below; the two are set separately, and this class fixes
     * neither the unit nor the epoch of the number.
     */
    @JsonProperty("ltxt")
    private Long lastTxTime;

    @JsonProperty("ltxtype")
    private TransactionType lastTxType;

    @JsonProperty("dl")
    private BigDecimal dailyLimit;

    /**
     * Registration and expiry are plain Long numbers like lastTxTime, not date objects, so
     * serialization applies no time-zone or format conversion.
     */
    @JsonProperty("rd")
    private Long registrationDate;

    @JsonProperty("ed")
    private Long expiryDate;

    @JsonProperty("mpo")
    private MerchantPaymentOption merchantPaymentOption;

    @JsonProperty("sc")
    private String secureCode;

    /**
     * accountNumber through routingNumber are independent optional values: strings plus an Address
     * and a BankAccountType. None is required by any other, and an absent one is simply null.
     */
    @JsonProperty("an")
    private String accountNumber;

    @JsonProperty("ahn")
    private String accountHolderName;

    @JsonProperty("addr")
    private Address address;

    @JsonProperty("bn")
    private String bankName;

    @JsonProperty("bat")
    private BankAccountType bankAccountType;

    @JsonProperty("bzn")
    private String businessName;

    @JsonProperty("rn")
    private String routingNumber;

    /**
     * Boxed flag taken as given; nothing here compares balance or dailyLimit against any limit to
     * compute it.
     */
    @JsonProperty("oul")
    private Boolean overUnverifiedLimit;

    /**
     * The chosen verification type and the possible ones are stored apart; no check makes the
     * chosen value a member of the list, which may itself be null.
     */
    @JsonProperty("avt")
    private AccountVerificationType verificationType;

    @JsonProperty("pavt")
    private List<AccountVerificationType> possibleVerificationTypes;

    @JsonProperty("vmd")
    private Boolean verificationMandatory;

    /**
     * Two status fields of different core enum types sit side by side, with no rule linking their
     * values.
     */
    @JsonProperty("vrfst")
    private VerificationStatus verificationStatus;

    @JsonProperty("avrfst")
    private AccountVerificationStatus accountVerificationStatus;

    /**
     * Nested object written with its own class's Jackson rules; when it is null the whole key is
     * left out.
     */
    @JsonProperty("pg")
    private PairedGear pairedGear;

    @JsonProperty("cn")
    private String cardName;

    /**
     * Long counter held as given; nothing here decrements it or bounds it at zero, so any value,
     * negative included, passes through unchanged.
     */
    @JsonProperty("ta" )
    private Long sendTestTxnAttemptLeft;

    /**
     * The JsonProperty key fixes the wire name, so renaming the field or its
     * getIsTestTxnAlreadyIssued and setIsTestTxnAlreadyIssued accessors leaves the JSON unchanged
     * while the annotation stays.
     */
    @JsonProperty("ttai" )
    private Boolean isTestTxnAlreadyIssued;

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

    public void setStatus(ActivationStatus status) {
        this.status = status;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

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

    public MerchantPaymentOption getMerchantPaymentOption() {
        return merchantPaymentOption;
    }

    public void setMerchantPaymentOption(MerchantPaymentOption merchantPaymentOption) {
        this.merchantPaymentOption = merchantPaymentOption;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getSecureCode() {
        return secureCode;
    }

    public void setSecureCode(String secureCode) {
        this.secureCode = secureCode;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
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

    public Boolean getOverUnverifiedLimit() {
        return overUnverifiedLimit;
    }

    public void setOverUnverifiedLimit(Boolean overUnverifiedLimit) {
        this.overUnverifiedLimit = overUnverifiedLimit;
    }

    public AccountVerificationType getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(AccountVerificationType verificationType) {
        this.verificationType = verificationType;
    }

    /**
     * Returns the stored list itself, not a copy, so caller edits change this object; it is null
     * when the payload lacked the key.
     */
    public List<AccountVerificationType> getPossibleVerificationTypes() {
        return possibleVerificationTypes;
    }

    public void setPossibleVerificationTypes(List<AccountVerificationType> possibleVerificationTypes) {
        this.possibleVerificationTypes = possibleVerificationTypes;
    }

    public Boolean getVerificationMandatory() {
        return verificationMandatory;
    }

    public void setVerificationMandatory(Boolean verificationMandatory) {
        this.verificationMandatory = verificationMandatory;
    }

    public VerificationStatus getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(VerificationStatus verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public AccountVerificationStatus getAccountVerificationStatus() {
        return accountVerificationStatus;
    }

    public void setAccountVerificationStatus(AccountVerificationStatus accountVerificationStatus) {
        this.accountVerificationStatus = accountVerificationStatus;
    }

    public PairedGear getPairedGear() {
        return pairedGear;
    }

    public void setPairedGear(PairedGear pairedGear) {
        this.pairedGear = pairedGear;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public Long getSendTestTxnAttemptLeft() {
        return sendTestTxnAttemptLeft;
    }

    public void setSendTestTxnAttemptLeft(Long sendTestTxnAttemptLeft) {
        this.sendTestTxnAttemptLeft = sendTestTxnAttemptLeft;
    }

    public Boolean getIsTestTxnAlreadyIssued() {
        return isTestTxnAlreadyIssued;
    }

    public void setIsTestTxnAlreadyIssued(Boolean isTestTxnAlreadyIssued) {
        this.isTestTxnAlreadyIssued = isTestTxnAlreadyIssued;
    }
}
