/*
 * Extends ZnapRequest with a path and a locale, both plain strings set through setters and sent
 * under the same JSON names; nulls are not written.
 */
package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StaticDataPUIRequest extends ZnapRequest {

    private static final long serialVersionUID = -4569278461841123213L;

    /**
     * No format or prefix is checked on the path here.
     */
    @JsonProperty("path")
    private String path;

    @JsonProperty("locale")
    private String locale;

    public void setPath(String path) {
        this.path = path;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
