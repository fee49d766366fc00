/*
 * Extends ZnapRequest with a card number and a locale. Both are write-only from Java and sent as
 * JSON under the same names, and either is omitted when null.
 */
package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BankCardRequest extends ZnapRequest {

    private static final long serialVersionUID = 326754764765216326L;

    @JsonProperty("cardNumber")
    private String cardNumber;

    /**
     * Kept as a String, so no locale format is checked here.
     */
    @JsonProperty("locale")
    private String locale;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
