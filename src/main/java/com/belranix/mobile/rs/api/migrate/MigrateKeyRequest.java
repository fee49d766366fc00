/*
 * Extends ZnapRequest with a single user id string, sent as the JSON property userId and omitted
 * when null. Java code can set it but cannot read it back.
 */
package com.belranix.mobile.rs.api.migrate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MigrateKeyRequest extends ZnapRequest {

    private static final long serialVersionUID = 2110068960068972452L;

    @JsonProperty("userId")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
