package com.sellatia.api.mobile.model.basket.datatype;

import java.io.Serializable;

/**
 * The chosen value of one variant of a basket item, e.g. "Red".
 */
public class VariantOption implements Serializable {

    private static final long serialVersionUID = -5074229288433273823L;

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
