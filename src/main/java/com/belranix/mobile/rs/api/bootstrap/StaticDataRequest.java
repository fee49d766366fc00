package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.StaticDataParam;

import java.util.List;

/**
 * 
 * Request object for retrieving the static data
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StaticDataRequest extends ZnapRequest {


    /**
     * Changing this value breaks Java deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = -5266200700339L;
    
    /**
     * Under this key the value is a list of StaticDataParam, not a single number, so the JSON
     * value must be an array.
     */
    @JsonProperty(value = "luts", required = true)
    private List<StaticDataParam> lastUpdated;
    
    /**
     * Marked required alongside "luts". Both keys are expected in every request body.
     */
    @JsonProperty(value = "l", required = true)
    private String locale;
    
    /**
     * @return the locale
     */
    public String getLocale() {
        return locale;
    }

    /**
     * @param locale the locale to set
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * @return the lastUpdated
     */
    public List<StaticDataParam> getLastUpdated() {
        return lastUpdated;
    }

    /**
     * @param lastUpdated the lastUpdated to set
     */
    public void setLastUpdated(List<StaticDataParam> lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
