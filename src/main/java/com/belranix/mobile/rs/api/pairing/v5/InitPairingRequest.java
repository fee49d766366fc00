/*
 * Extends ZnapRequest with the details needed to start pairing, plus the one-time token and key
 * that OneTimeSecuredData requires. Only the token and key have getters. The contact and password
 * fields are write-only from Java and reach the JSON through Jackson's field annotations, with
 * nulls left out.
 */
package com.belranix.mobile.rs.api.pairing.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InitPairingRequest extends ZnapRequest implements OneTimeSecuredData {

    private static final long serialVersionUID = 2616647163991859957L;

    @JsonProperty("oneTimeToken")
    private String oneTimeToken;

    @JsonProperty("oneTimeKey")
    private String oneTimeKey;

    @JsonProperty("emailAddr")
    private String emailAddr;

    /**
     * plainTextPassword and password are separate properties. Each is sent only if its setter was
     * called with a non-null value, so a caller may fill either one or both.
     */
    @JsonProperty("plainTextPassword")
    private String plainTextPassword;

    @JsonProperty("password")
    private String password;

    @JsonProperty("mobile")
    private String mobile;

    /**
     * countryCode is a free string kept apart from mobile, and neither is validated here.
     */
    @JsonProperty("countryCode")
    private String countryCode;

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

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public void setPlainTextPassword(String plainTextPassword) {
        this.plainTextPassword = plainTextPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
