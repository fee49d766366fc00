/*
 * Extends ZnapRequest with the platform, type and version of the calling app. Each is a free-form
 * string set through a setter and written under its own JSON name.
 */
package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VersionRequest extends ZnapRequest {

    private static final long serialVersionUID = -1795128144963716231L;

    @JsonProperty("appPlatform")
    private String appPlatform;

    @JsonProperty("appType")
    private String appType;

    /**
     * A String, so the version is sent as given and is never compared or parsed here.
     */
    @JsonProperty("appVersion")
    private String appVersion;

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
