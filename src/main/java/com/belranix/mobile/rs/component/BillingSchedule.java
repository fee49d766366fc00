/*
 * Read-only view of one scheduled bill: merchant and bill references, amount and currency, due and
 * schedule dates, transaction status, and the paying account's alias, number and type. Jackson
 * fills every field from JSON, and the class exposes only getters.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.type.AccountType;

import java.io.Serializable;
import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillingSchedule implements Serializable {

    private static final long serialVersionUID = 314540908575195881L;

    @JsonProperty("label")
    private String label;

    @JsonProperty("merchantName")
    private String merchantName;

    @JsonProperty("billNumber")
    private String billNumber;

    @JsonProperty("billAccountNumber")
    private String billAccountNumber;

    /**
     * BigDecimal keeps the decimal amount exactly as sent; the currency is held separately in
     * currencyCode, so the two must be read together.
     */
    @JsonProperty("amount")
    private BigDecimal amount;

    @JsonProperty("currencyCode")
    private String currencyCode;

    /**
     * Both dates stay raw strings with no parsing or format check here, so callers must parse
     * them.
     */
    @JsonProperty("dueDate")
    private String dueDate;

    @JsonProperty("scheduleDate")
    private String scheduleDate;

    /**
     * Like every field here, this is left null when its key is missing from the JSON.
     */
    @JsonProperty("txStatus")
    private TransactionStatus txStatus;

    @JsonProperty("accountAlias")
    private String accountAlias;

    @JsonProperty("accountNumber")
    private String accountNumber;

    @JsonProperty("accountType")
    private AccountType accountType;

    public String getLabel() {
        return label;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getBillAccountNumber() {
        return billAccountNumber;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public TransactionStatus getTxStatus() {
        return txStatus;
    }

    public String getAccountAlias() {
        return accountAlias;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public AccountType getAccountType() {
        return accountType;
    }
}
