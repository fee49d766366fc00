/*
 * Serializable holder of consumer contact strings and two groups of card details, one prefixed
 * refund and one prefixed ext. Every field is a String that only its setter fills, with no checks,
 * so any of them can be null, empty or malformed when read.
 */
package com.belranix.transaction;

import java.io.Serializable;

public class PaymentAccountDTO implements Serializable {
    /**
     * A fixed serial version keeps streams written earlier readable while it stays unchanged;
     * changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3593514539709870104L;
    
    private String consumerFirstName;
    private String consumerLastName;
    private String consumerEmail;
    /**
     * Area code and number are held apart, so a caller that needs the full phone number must join
     * them itself.
     */
    private String consumerPhoneAreaCode;
    private String consumerPhoneNumber;
    private String refundAcctCardType;
    /**
     * Kept as a String so leading zeros survive; "0042" stays four characters, where an int would
     * hold 42.
     */
    private String refundAcctLastFourNum;
    /**
     * The ext group repeats the refund group's card type and last-four pair and adds an alias; the
     * two groups are never kept in step here.
     */
    private String extAcctLastFourNum;
    private String extAcctCardType;
    private String extAcctCardAlias;
    
    public String getExtAcctLastFourNum() {
        return extAcctLastFourNum;
    }
    public void setExtAcctLastFourNum(String extAcctLastFourNum) {
        this.extAcctLastFourNum = extAcctLastFourNum;
    }

    
    public String getRefundAcctLastFourNum() {
        return refundAcctLastFourNum;
    }
    public void setRefundAcctLastFourNum(String refundAcctLastFourNum) {
        this.refundAcctLastFourNum = refundAcctLastFourNum;
    }

    public String getExtAcctCardType() {
        return extAcctCardType;
    }
    public void setExtAcctCardType(String extAcctCardType) {
        this.extAcctCardType = extAcctCardType;
    }
    public String getRefundAcctCardType() {
        return refundAcctCardType;
    }
    public void setRefundAcctCardType(String refundAcctCardType) {
        this.refundAcctCardType = refundAcctCardType;
    }
    public String getExtAcctCardAlias() {
        return extAcctCardAlias;
    }
    public void setExtAcctCardAlias(String extAcctCardAlias) {
        this.extAcctCardAlias = extAcctCardAlias;
    }
    public String getConsumerFirstName() {
        return consumerFirstName;
    }
    public void setConsumerFirstName(String consumerFirstName) {
        this.consumerFirstName = consumerFirstName;
    }
    public String getConsumerLastName() {
        return consumerLastName;
    }
    public void setConsumerLastName(String consumerLastName) {
        this.consumerLastName = consumerLastName;
    }
    public String getConsumerEmail() {
        return consumerEmail;
    }
    public void setConsumerEmail(String consumerEmail) {
        this.consumerEmail = consumerEmail;
    }
    public String getConsumerPhoneAreaCode() {
        return consumerPhoneAreaCode;
    }
    public void setConsumerPhoneAreaCode(String consumerPhoneAreaCode) {
        this.consumerPhoneAreaCode = consumerPhoneAreaCode;
    }
    public String getConsumerPhoneNumber() {
        return consumerPhoneNumber;
    }
    public void setConsumerPhoneNumber(String consumerPhoneNumber) {
        this.consumerPhoneNumber = consumerPhoneNumber;
    }
}
