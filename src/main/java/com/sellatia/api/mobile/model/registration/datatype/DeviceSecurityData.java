package com.sellatia.api.mobile.model.registration.datatype;

import java.io.Serializable;

/**
 * The key the server hands to a device.
 */
public class DeviceSecurityData implements Serializable {

    private static final long serialVersionUID = -159386956971383749L;

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
