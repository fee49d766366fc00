/*
 * Groups account settings for JSON exchange: a default currency code, one default AccountDetail, a
 * list of AccountDetail entries and a list of AccountType values. Setters only assign and perform
 * no checks. Null fields are dropped when serializing, and unknown keys are ignored on reading.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.AccountType;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Account implements Serializable {
    private static final long serialVersionUID = -5401812281995880904L;

    @JsonProperty("defccy")
    private String defaultCurrencyCode;

    /**
     * Stored separately from the list below; nothing here requires it to be one of those entries
     * or to have its own default flag set.
     */
    @JsonProperty("defacct")
    private AccountDetail defaultAccount;

    @JsonProperty("acctd-l")
    private List<AccountDetail> accounts;

    @JsonProperty("aat")
    private List<AccountType> acceptableAccountTypes;

    public String getDefaultCurrencyCode() {
        return defaultCurrencyCode;
    }

    public void setDefaultCurrencyCode(String defaultCurrencyCode) {
        this.defaultCurrencyCode = defaultCurrencyCode;
    }

    public AccountDetail getDefaultAccount() {
        return defaultAccount;
    }

    public void setDefaultAccount(AccountDetail defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object.
     */
    public List<AccountDetail> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<AccountDetail> accounts) {
        this.accounts = accounts;
    }

    public List<AccountType> getAcceptableAccountTypes() {
        return acceptableAccountTypes;
    }

    public void setAcceptableAccountTypes(List<AccountType> acceptableAccountTypes) {
        this.acceptableAccountTypes = acceptableAccountTypes;
    }
}
