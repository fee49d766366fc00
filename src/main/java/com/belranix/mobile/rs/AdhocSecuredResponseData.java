/*
 * Serializable response contract holding one SecurityData value, read and replaced through a
 * getter and setter.
 */
package com.belranix.mobile.rs;

import java.io.Serializable;

public interface AdhocSecuredResponseData extends Serializable {

    public SecurityData getSecurityData();

    public void setSecurityData(SecurityData securityData);
}
