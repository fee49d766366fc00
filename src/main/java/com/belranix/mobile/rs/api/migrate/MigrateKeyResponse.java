/*
 * Adds a SecurityData object and a map of extra content to the common response fields. The
 * security data is exposed through AdhocSecuredResponseData's getter and setter, so code written
 * against that interface can read or replace it.
 */
package com.belranix.mobile.rs.api.migrate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.AdhocSecuredResponseData;
import com.belranix.mobile.rs.SecurityData;
import com.belranix.mobile.rs.ZnapResponse;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MigrateKeyResponse extends ZnapResponse implements AdhocSecuredResponseData {

    private static final long serialVersionUID = 1830257525883170483L;

    @JsonProperty("securityData")
    private SecurityData securityData;

    /**
     * The Object values are whatever Jackson builds from the incoming JSON, such as strings,
     * numbers, maps or lists.
     */
    @JsonProperty("extraContent")
    private Map<String, Object> extraContent;

    @Override
    public SecurityData getSecurityData() {
        return securityData;
    }

    @Override
    public void setSecurityData(SecurityData securityData) {
        this.securityData = securityData;
    }

    public Map<String, Object> getExtraContent() {
        return extraContent;
    }
}
