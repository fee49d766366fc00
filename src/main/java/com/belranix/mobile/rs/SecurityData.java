/*
 * Holds a single key read from JSON. With no setter, Jackson fills the field through its
 * @JsonProperty annotation, and a null key is left out when written.
 */
package com.belranix.mobile.rs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SecurityData implements Serializable {

    private static final long serialVersionUID = 7061187422941532869L;

    @JsonProperty("key")
    private String key;

    public String getKey() {
        return key;
    }
}
