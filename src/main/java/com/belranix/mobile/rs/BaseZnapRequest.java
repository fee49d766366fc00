/*
 * Carries a token, a timestamp and a data string as JSON. Jackson skips unknown incoming
 * properties and leaves null fields out when writing, so fields left unset do not appear.
 */
package com.belranix.mobile.rs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseZnapRequest implements SecuredData {

    private static final long serialVersionUID = 3284702914516602217L;

    @JsonProperty("token")
    private String token;

    @JsonProperty("timestamp")
    private Long timestamp;

    @JsonProperty("data")
    private String data;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * data is the one field here with a getter; SecuredData requires both this getter and the
     * setter below.
     */
    @Override
    public String getData() {
        return data;
    }

    @Override
    public void setData(String data) {
        this.data = data;
    }
}
