/*
 * Contract for objects carrying a one-time key and token; the two constants hold the matching
 * property names.
 */
package com.sellatia.api.mobile.model.registration.datatype;

public interface OneTimeSecuredData {
	
	public static final String ONE_TIME_KEY = "oneTimeKey";
	public static final String ONE_TIME_TOKEN = "oneTimeToken";

	public String getOneTimeKey();
	public void setOneTimeKey(String oneTimeKey);
	public String getOneTimeToken();
	public void setOneTimeToken(String oneTimeToken);

}
