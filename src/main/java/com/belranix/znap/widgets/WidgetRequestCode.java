/*
 * Integer request codes that tell activity results from the widgets' screens apart.
 */
package com.belranix.znap.widgets;

public class WidgetRequestCode {
    /**
     * The address and location queries use the contiguous range 100 to 106, separate from this
     * code.
     */
    public static final int REQUEST_BANKACCOUNTTYPE = 0;
    public static final int REQUEST_QUERY_COUNTRY = 100;
    public static final int REQUEST_QUERY_STATE = 101;
    public static final int REQUEST_QUERY_DISTRICT = 102;
    public static final int REQUEST_QUERY_ZIP = 103;
    public static final int REQUEST_ADD_ADDRESS = 104;
    public static final int REQUEST_SELECT_DELIVERYADDRESS = 105;
    public static final int REQUEST_SELECT_BILLINGADDRESS = 106;
}
