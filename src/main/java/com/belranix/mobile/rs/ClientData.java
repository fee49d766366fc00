/*
 * Serializable contract for objects that carry a client ID string, read and written through
 * accessors.
 */
package com.belranix.mobile.rs;

import java.io.Serializable;

public interface ClientData extends Serializable {

    public String getClientID();

    public void setClientID(String clientID);
}
