/*
 * Checked exception for an invalid payee account, created bare or around a cause; it has no
 * message-only constructor.
 */
package com.belranix.core.exception;

public class InvalidPayeeAccountException
        extends Exception {
    private static final long serialVersionUID = 6279502684520325043L;

    public InvalidPayeeAccountException() {
    }

    public InvalidPayeeAccountException(Throwable cause) {
        super(cause);
    }
}
