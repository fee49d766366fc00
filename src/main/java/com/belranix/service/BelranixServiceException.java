/*
 * Checked exception for the service layer; its four constructors pass the message and cause
 * straight to Exception, and it adds no state of its own.
 */
package com.belranix.service;

public class BelranixServiceException extends Exception{

	private static final long serialVersionUID = -2280745439638395657L;

    public BelranixServiceException() {
    }


	public BelranixServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public BelranixServiceException(String message){
		super(message);
	}

	public BelranixServiceException(Throwable cause) {
		super(cause);
	}

	
}
