package com.belranix.znap.entity;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.helpers.DateTimeHelper;

import java.io.Serializable;

/**
 * Credit card numbers entity
 */

public class CreditCardViewHolderObject implements Serializable {

    /**
     * serial number
     */
    private static final long serialVersionUID = -5436899433659670600L;
    /**
     * There are no setters, so every value is fixed once the constructor has run.
     */
    private AccountType accType;
    private String cardNum;
    private String name;
    private String expiryDate;
    private String csc;
    private String areaCode;
    private Long expiryDateTime;

    /**
     * creates a credit card number
     * 
     * @param accType - credit card type
     * @param cardNum - credit card number
     * @param name  - the full name of the user
     * @param expiryDate expiry date
     * @param csc card security code
     * @param expiryDateTime expiry datetime
     */
    public CreditCardViewHolderObject(AccountType accType, String cardNum, String name, String expiryDate, String csc, Long expiryDateTime) {
        this.accType = accType;
        this.cardNum = cardNum;
        this.name = name;
        this.expiryDate = expiryDate;
        this.csc = csc;
        // The area code is always "HK", whatever card is passed, and no setter changes it.
        this.areaCode = "HK";
        // The stored expiry time is the value converted by DateTimeHelper. getExpiryDateTime
        // returns that converted value, not the argument.
        this.expiryDateTime = DateTimeHelper.getInstance().getServerUseDateInLong(expiryDateTime);
    }

    public AccountType getAccType() {
        return this.accType;
    }

    public String getCreditCardNumber() {
        return this.cardNum;
    }

    public String getCardHolderName() {
        return this.name;
    }

    public String getExpiryDate() {
        return this.expiryDate;
    }

    public String getCsc() {
        return this.csc;
    }

    public String getAreaCode() {
        return this.areaCode;
    }

    public Long getExpiryDateTime() {
        return this.expiryDateTime;
    }
}
