/*
 * Serializable bean for one variant dimension of a Product and its values, with plain getters and
 * setters and no defaults.
 */
package com.sellatia.api.mobile.model.basket.datatype;

import java.io.Serializable;
import java.util.List;

/**
 * One kind of variant of a product (e.g. colour) with its possible values.
 */
public class VariantSet implements Serializable {

    private static final long serialVersionUID = -515724463177474819L;

    private String name;
    private String type;
    private String url;
    /**
     * Order matters here: ProductDetail.variantSetIndex picks values by position in this list, so
     * inserting or removing an entry shifts every later index.
     */
    private List<VariantSetDetail> variantSetDetails;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<VariantSetDetail> getVariantSetDetails() {
        return variantSetDetails;
    }

    public void setVariantSetDetails(List<VariantSetDetail> variantSetDetails) {
        this.variantSetDetails = variantSetDetails;
    }
}
