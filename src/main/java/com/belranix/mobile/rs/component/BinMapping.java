/*
 * Decodes one bank name from JSON. ignoreUnknown skips any other keys in the same object, and the
 * name can only be read.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BinMapping implements Serializable {

    private static final long serialVersionUID = -2512839386053697590L;

    @JsonProperty("bankName")
    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
