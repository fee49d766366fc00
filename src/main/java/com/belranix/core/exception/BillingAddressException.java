/*
 * Checked exception for billing address problems; the four constructors forward an optional
 * message and cause to Exception and add no state.
 */
package com.belranix.core.exception;

public class BillingAddressException extends Exception {
    private static final long serialVersionUID = 3610611468194527511L;
    public BillingAddressException() {
        super();
    }
    public BillingAddressException(String msg) {
        super(msg);
    }
    public BillingAddressException(Throwable cause) {
        super(cause);
    }
    public BillingAddressException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
