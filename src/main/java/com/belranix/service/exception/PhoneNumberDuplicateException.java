/*
 * Checked exception extending Exception directly. Its four constructors take none, a message, a
 * cause, or both, and forward them unchanged to the superclass, adding no state of its own.
 */
package com.belranix.service.exception;

public class PhoneNumberDuplicateException extends Exception {
	
	private static final long serialVersionUID = -1940365167199667446L;

	public PhoneNumberDuplicateException() {}  
    
    public PhoneNumberDuplicateException(String message) {  
        super(message);  
    }  
    
    public PhoneNumberDuplicateException(Throwable cause) {  
        super(cause);  
    }  
    
    public PhoneNumberDuplicateException(String message, Throwable cause) {  
        super(message, cause);  
    }  

}
