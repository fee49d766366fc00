/*
 * Read-only lookup entry decoded from JSON: a symbol, a value, a sort order and one extra string,
 * all exposed through getters.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StaticData implements Serializable {

    private static final long serialVersionUID = 1680875400878972663L;

    @JsonProperty("symbol")
    private String symbol;

    @JsonProperty("value")
    private String value;

    /**
     * An Integer that is null when the key is absent, so callers sorting by it must handle that
     * case.
     */
    @JsonProperty("sortOrder")
    private Integer sortOrder;

    @JsonProperty("extra1")
    private String extra1;

    public String getSymbol() {
        return symbol;
    }

    public String getValue() {
        return value;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public String getExtra1() {
        return extra1;
    }
}
