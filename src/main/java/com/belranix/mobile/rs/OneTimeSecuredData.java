/*
 * Contract for a one-time key and token pair, each with a getter and setter; the constants hold
 * the two property names.
 */
package com.belranix.mobile.rs;

public interface OneTimeSecuredData {
    public static final String ONE_TIME_KEY = "oneTimeKey";
    public static final String ONE_TIME_TOKEN = "oneTimeToken";

    public String getOneTimeKey();

    public void setOneTimeKey(String oneTimeKey);

    public String getOneTimeToken();

    public void setOneTimeToken(String oneTimeToken);
}
