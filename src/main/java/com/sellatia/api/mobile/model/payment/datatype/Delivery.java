/*
 * Wraps one Address, which is null until setAddress is called and is stored as the very object
 * passed in.
 */
package com.sellatia.api.mobile.model.payment.datatype;

import java.io.Serializable;

public class Delivery implements Serializable {

    private static final long serialVersionUID = -6160396913164493331L;

    private Address address;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
