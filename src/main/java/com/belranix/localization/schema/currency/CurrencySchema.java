/*
 * Jackson-mapped holder for one currency's display settings: code, prefix, suffix, decimal place
 * count, and decimal and grouping separators. Plain getters and setters carry the values, and
 * nothing here applies them to an amount.
 */
package com.belranix.localization.schema.currency;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CurrencySchema {
    @JsonProperty("code")
    protected String code;
    @JsonProperty("prefix")
    protected String prefix;
    @JsonProperty("suffix")
    protected String suffix;
    /**
     * As a primitive this reads 0 when the JSON omits it, and it is always written out, since
     * NON_NULL drops only null references.
     */
    @JsonProperty("decimalPlace")
    protected int decimalPlace;
    @JsonProperty("decimalSep")
    protected String decimalSep;
    @JsonProperty("groupingSep")
    protected String groupingSep;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        this.prefix = value;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String value) {
        this.suffix = value;
    }

    public int getDecimalPlace() {
        return decimalPlace;
    }

    public void setDecimalPlace(int decimalPlace) {
        this.decimalPlace = decimalPlace;
    }

    public String getDecimalSep() {
        return decimalSep;
    }

    public void setDecimalSep(String value) {
        this.decimalSep = value;
    }

    public String getGroupingSep() {
        return groupingSep;
    }

    public void setGroupingSep(String value) {
        this.groupingSep = value;
    }

}
