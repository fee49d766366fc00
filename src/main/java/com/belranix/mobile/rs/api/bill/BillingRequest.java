/*
 * Extends ZnapRequest with the fields of a billing call. They are set only through the setters and
 * written to JSON by Jackson from the annotated fields, and unset fields are left out.
 */
package com.belranix.mobile.rs.api.bill;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.ZnapRequest;

import java.math.BigDecimal;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillingRequest extends ZnapRequest {

    private static final long serialVersionUID = -1210647726335775678L;

    @JsonProperty("label")
    private String label;

    @JsonProperty("payCode")
    private String payCode;

    @JsonProperty("secureCode")
    private String secureCode;

    @JsonProperty("paymentHash")
    private String paymentHash;

    /**
     * BigDecimal keeps the amount exact, with none of the binary rounding a double would add; for
     * example, 0.1 stays 0.1.
     */
    @JsonProperty("amount")
    private BigDecimal amount;

    /**
     * Each NameValuePair value may be a String or a nested list, so this can carry a tree of extra
     * fields.
     */
    @JsonProperty("nvps")
    private List<NameValuePair> nvps;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setSecureCode(String secureCode) {
        this.secureCode = secureCode;
    }

    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setNvps(List<NameValuePair> nvps) {
        this.nvps = nvps;
    }
}
