/*
 * Checked exception for an address that does not exist; each constructor hands its message and
 * cause to the matching Exception constructor.
 */
package com.belranix.core.exception;

public class AddressNotExistsException extends Exception {
    private static final long serialVersionUID = -8344083565068031621L;
    public AddressNotExistsException() {
        super();
    }
    public AddressNotExistsException(String msg) {
        super(msg);
    }
    public AddressNotExistsException(Throwable cause) {
        super(cause);
    }
    public AddressNotExistsException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
