/*
 * Serializable bean for one value of a VariantSet, held as a name, a value and a url, each stored
 * and returned as set.
 */
package com.sellatia.api.mobile.model.basket.datatype;

import java.io.Serializable;

/**
 * One possible value of a variant set.
 */
public class VariantSetDetail implements Serializable {

    private static final long serialVersionUID = 6948651579259762273L;

    /**
     * ProductDetail refers to this value by its position in the owning VariantSet's list, not by
     * any field here.
     */
    private String name;
    private String value;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
