/*
 * Maps the fields every response shares to and from JSON through Jackson field annotations,
 * ignoring unknown properties and leaving nulls out when writing. Subclasses add their own payload
 * fields beside these.
 */
package com.belranix.mobile.rs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Base of every response. A secured reply carries only errorCode, timestamp and the encrypted
 * data; the decrypted object takes timestamp and errorCode back from it. errorCode 0 is success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ZnapResponse implements SecuredData {

    private static final long serialVersionUID = -4410938551826503742L;

    /**
     * Boxed Integer, so a reply without errorCode leaves it null rather than 0, the success value.
     */
    @JsonProperty("errorCode")
    private Integer errorCode;

    @JsonProperty("errorMessage")
    private String errorMessage;

    /**
     * nvps has no setter, so only Jackson fills it from the reply.
     */
    @JsonProperty("nvps")
    private Map<String, String> nvps;

    /**
     * Boxed Long, so an absent timestamp stays null and is left out of written JSON.
     */
    @JsonProperty("timestamp")
    private Long timestamp;

    @JsonProperty("token")
    private String token;

    @JsonProperty("data")
    private String data;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Map<String, String> getNvps() {
        return nvps;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public void setData(String data) {
        this.data = data;
    }
}
