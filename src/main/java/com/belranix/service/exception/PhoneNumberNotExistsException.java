/*
 * Checked exception extending Exception directly. Its four constructors take none, a message, a
 * cause, or both, and forward them unchanged to the superclass, adding no state of its own.
 */
package com.belranix.service.exception;

public class PhoneNumberNotExistsException extends Exception {
	
	private static final long serialVersionUID = -1940365167199667446L;

	public PhoneNumberNotExistsException() {}  
    
    public PhoneNumberNotExistsException(String message) {  
        super(message);  
    }  
    
    public PhoneNumberNotExistsException(Throwable cause) {  
        super(cause);  
    }  
    
    public PhoneNumberNotExistsException(String message, Throwable cause) {  
        super(message, cause);  
    }  

}
