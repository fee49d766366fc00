/*
 * Checked exception for Exactor SOAP errors; the four constructors pass an optional message and
 * cause to Exception.
 */
package com.belranix.core.exception;

public class ExactorSOAPException extends Exception {
    public ExactorSOAPException() {
        super();
    }
    public ExactorSOAPException(String msg) {
        super(msg);
    }
    public ExactorSOAPException(Throwable cause) {
        super(cause);
    }
    public ExactorSOAPException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
