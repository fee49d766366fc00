/*
 * A checked exception, so any method that throws it must declare it and callers must catch or
 * rethrow it; the four constructors only pass a message, a cause or both to Exception.
 */
package com.belranix.mobile.rs.api.exception;

public class EJBLookUpNotAvailableException
    extends Exception
{

    private static final long serialVersionUID = 4000190658299819414L;

    public EJBLookUpNotAvailableException() {
        super();
    }

    public EJBLookUpNotAvailableException(String message) {
        super(message);
    }

    public EJBLookUpNotAvailableException(Throwable cause) {
        super(cause);
    }

    public EJBLookUpNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }

}
