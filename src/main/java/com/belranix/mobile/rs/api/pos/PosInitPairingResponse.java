/*
 * Response carrying a one-time token and key through OneTimeSecuredData, together with merchant
 * display details, an amount, a currency, a reference, a name and a POS external reference.
 * Jackson maps each field to a short JSON key, ignores unknown keys on read and drops null fields
 * on write, so a receiver sees only the fields the sender set. The class has no logic of its own.
 */
package com.belranix.mobile.rs.api.pos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapResponse;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosInitPairingResponse extends ZnapResponse implements OneTimeSecuredData {

    private static final long serialVersionUID = 3301990945390781138L;

    @JsonProperty("oneTimeToken")
    private String oneTimeToken;

    @JsonProperty("oneTimeKey")
    private String oneTimeKey;

    @JsonProperty("mn")
    private String merchantName;

    /**
     * Boxed Boolean gives three states: true, false, or absent from the JSON when null, so callers
     * must null-check before unboxing.
     */
    @JsonProperty("oaui")
    private Boolean isAllowUserInput;

    /**
     * BigDecimal keeps exact decimal digits, e.g. 10.50 stays 10.50 rather than being rounded as a
     * binary float.
     */
    @JsonProperty("a")
    private BigDecimal amount;

    @JsonProperty("c")
    private String Currency;

    @JsonProperty("r")
    private String reference;

    @JsonProperty("n")
    private String name;

    @JsonProperty("ml-url")
    private String merchantLogoUrl;

    @JsonProperty("mlb-url")
    private String merchantLogoBlackUrl;

    /**
     * The field named posExtRef travels under key pid here, whereas PosPairRequest and
     * PosPairResponse map their posExtRef fields to per.
     */
    @JsonProperty("pid")
    private String posExtRef;

    @Override
    public String getOneTimeToken() {
        return oneTimeToken;
    }

    @Override
    public void setOneTimeToken(String oneTimeToken) {
        this.oneTimeToken = oneTimeToken;
    }

    @Override
    public String getOneTimeKey() {
        return oneTimeKey;
    }

    @Override
    public void setOneTimeKey(String oneTimeKey) {
        this.oneTimeKey = oneTimeKey;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * The getter and setter names match the field name isAllowUserInput, so Jackson links them to
     * the same oaui property instead of creating a second one.
     */
    public Boolean getIsAllowUserInput() {
        return isAllowUserInput;
    }

    public void setIsAllowUserInput(Boolean isAllowUserInput) {
        this.isAllowUserInput = isAllowUserInput;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getMerchantLogoUrl() {
        return merchantLogoUrl;
    }

    public void setMerchantLogoUrl(String merchantLogoUrl) {
        this.merchantLogoUrl = merchantLogoUrl;
    }

    public String getMerchantLogoBlackUrl() {
        return merchantLogoBlackUrl;
    }

    public void setMerchantLogoBlackUrl(String merchantLogoBlackUrl) {
        this.merchantLogoBlackUrl = merchantLogoBlackUrl;
    }

    public String getPosExtRef() {
        return posExtRef;
    }

    public void setPosExtRef(String posExtRef) {
        this.posExtRef = posExtRef;
    }
}
