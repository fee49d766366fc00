/*
 * Checked exception for a payment the gateway did not accept; the four constructors forward an
 * optional message and cause to Exception.
 */
package com.belranix.core.exception;

public class GatewayPaymentNotAcceptedException
        extends Exception {
    private static final long serialVersionUID = -3130139542114489500L;

    public GatewayPaymentNotAcceptedException() {
    }

    public GatewayPaymentNotAcceptedException(String message, Throwable cause) {
        super(message, cause);
    }

    public GatewayPaymentNotAcceptedException(String message) {
        super(message);
    }

    public GatewayPaymentNotAcceptedException(Throwable cause) {
        super(cause);
    }
}
