/*
 * Serializable contract for an object exposing one string payload.
 */
package com.sellatia.api.mobile.model.registration.datatype;

import java.io.Serializable;

public interface SecuredData extends Serializable {
	
	public String getData();
	public void setData(String data);

}
