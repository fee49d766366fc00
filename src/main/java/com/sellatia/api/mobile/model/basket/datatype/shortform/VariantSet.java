/*
 * Describes one set of variants by name, type string and a list of VariantSetDetail entries, with
 * short JSON keys on the annotated fields.
 */
package com.sellatia.api.mobile.model.basket.datatype.shortform;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class VariantSet implements Serializable {
    private static final long serialVersionUID = 4767659979974711081L;

    @JsonProperty(value = "n")
    private String name;

    @JsonProperty(value = "t")
    private String type;

    /**
     * The list reference is kept as given, so the caller and this object share it.
     */
    @JsonProperty(value = "vd-l")
    private List<VariantSetDetail> variantSetDetails;

    private String url;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<VariantSetDetail> getVariantSetDetails() {
        return this.variantSetDetails;
    }

    public void setVariantSetDetails(List<VariantSetDetail> variantSetDetails) {
        this.variantSetDetails = variantSetDetails;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
