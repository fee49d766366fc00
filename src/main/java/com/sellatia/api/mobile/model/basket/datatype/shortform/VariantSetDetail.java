/*
 * Jackson-mapped short-key form of a variant set value, with name and value renamed to single
 * letters.
 */
package com.sellatia.api.mobile.model.basket.datatype.shortform;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Shortform value of a variant set.
 */
public class VariantSetDetail implements Serializable {
    private static final long serialVersionUID = 5309717400253486113L;

    @JsonProperty(value = "n")
    private String name;

    @JsonProperty(value = "v")
    private String value;

    private String url;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
