/*
 * Serializable bean naming one missing consumer field by a string key, together with its
 * ConsumerMissingInfoType and a sensitivity flag.
 */
package com.sellatia.api.mobile.model.info.datatype;

import java.io.Serializable;

/**
 * One piece of consumer information still missing, e.g. key "address" of type DATA.
 */
public class ConsumerMissingInfo implements Serializable {

    private static final long serialVersionUID = 1901597279909114350L;

    private String key;
    private ConsumerMissingInfoType type;
    /**
     * Boxed Boolean, so it can be null as well as true or false; Boolean.TRUE.equals reads it
     * without an unboxing NullPointerException.
     */
    private Boolean sensitive;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ConsumerMissingInfoType getType() {
        return type;
    }

    public void setType(ConsumerMissingInfoType type) {
        this.type = type;
    }

    public Boolean getSensitive() {
        return sensitive;
    }

    public void setSensitive(Boolean sensitive) {
        this.sensitive = sensitive;
    }
}
