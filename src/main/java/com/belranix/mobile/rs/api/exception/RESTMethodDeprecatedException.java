/*
 * A checked exception with no state of its own; each constructor hands its message, cause or both
 * straight to Exception, so callers must declare or catch it.
 */
package com.belranix.mobile.rs.api.exception;

public class RESTMethodDeprecatedException
    extends Exception
{

    private static final long serialVersionUID = -6996349882095370766L;

    public RESTMethodDeprecatedException() {
        super();
    }

    public RESTMethodDeprecatedException(String message) {
        super(message);
    }

    public RESTMethodDeprecatedException(Throwable cause) {
        super(cause);
    }

    public RESTMethodDeprecatedException(String message, Throwable cause) {
        super(message, cause);
    }

}
