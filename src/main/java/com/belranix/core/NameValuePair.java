/*
 * Holds a name and a value that is either a String or a list of further pairs, so pairs can nest
 * to any depth.
 */
package com.belranix.core;

import java.io.Serializable;
import java.util.List;

/**
 * One name with either a String value or a nested list of pairs.
 */
public class NameValuePair implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Typed as Object so it can hold either kind of value; setValue takes only a String, so a
     * nested list can be set only through the constructor.
     */
    private Object value;

    public NameValuePair() {
    }

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public NameValuePair(String name, List<NameValuePair> value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
