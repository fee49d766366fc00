/*
 * Extends ZnapRequest with a label and a locale, both strings set through setters and written
 * under the same JSON names; a null field is not sent.
 */
package com.belranix.mobile.rs.api.merchant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetShippingRateRequest extends ZnapRequest {

    private static final long serialVersionUID = -2503612769006768059L;

    /**
     * With no getters, these values are read only by Jackson during serialization.
     */
    @JsonProperty("label")
    private String label;

    @JsonProperty("locale")
    private String locale;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
