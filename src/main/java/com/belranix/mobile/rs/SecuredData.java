/*
 * Serializable contract that carries one string payload through getData and setData.
 */
package com.belranix.mobile.rs;

import java.io.Serializable;

public interface SecuredData extends Serializable {

    public String getData();

    public void setData(String data);
}
