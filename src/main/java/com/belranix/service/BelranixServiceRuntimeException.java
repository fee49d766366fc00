/*
 * Unchecked twin of BelranixServiceException with the same four constructors; it extends
 * RuntimeException, so callers need not declare or catch it.
 */
package com.belranix.service;

public class BelranixServiceRuntimeException extends RuntimeException{

	private static final long serialVersionUID = 3666685041668292835L;

    public BelranixServiceRuntimeException() {
    }


	public BelranixServiceRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public BelranixServiceRuntimeException(String message){
		super(message);
	}

	public BelranixServiceRuntimeException(Throwable cause) {
		super(cause);
	}

	
}
