/*
 * Holds a response that returns one question string to the client together with the one-time token
 * and key and a SecurityData block. The one-time fields implement OneTimeSecuredData and the
 * security block implements AdhocSecuredResponseData, so shared response handling can set both
 * without knowing this type. The question itself is a plain holder.
 */
package com.belranix.mobile.rs.api.pairing.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.AdhocSecuredResponseData;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.SecurityData;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetSecurityQuestionResponse extends ZnapResponse implements OneTimeSecuredData, AdhocSecuredResponseData  {
    private static final long serialVersionUID = -825928008313380033L;

    @JsonProperty(value = "oneTimeToken")
    private String oneTimeToken;

    @JsonProperty(value = "oneTimeKey")
    private String oneTimeKey;

    @JsonProperty(value = "s")
    private SecurityData securityData;

    /**
     * Sent under "sq". If left null it is dropped from the JSON by NON_NULL rather than sent as an
     * empty or null value, so the client must treat a missing key as no question.
     */
    @JsonProperty(value = "sq")
    private String securityQuestion;

    @Override
    public SecurityData getSecurityData() {
        return securityData;
    }

    @Override
    public void setSecurityData(SecurityData securityData) {
        this.securityData = securityData;
    }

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

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }
}
