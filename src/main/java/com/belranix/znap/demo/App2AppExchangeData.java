/*
 * Holds one string key constant for a card-connect result extra.
 */
package com.belranix.znap.demo;

public class App2AppExchangeData {
    public static final String EXTRA_CARD_CONNECT_RESULT = "mExtraCardConnectResult";

}
