package com.belranix.service.exception;

/**
 * Checked exception that extends Exception directly. Its four constructors cover no arguments, a
 * message, a cause, or both, and only forward them to the superclass.
 */
public class MobileRegisteredException extends Exception {

	private static final long serialVersionUID = 8195407108916776546L;

	public MobileRegisteredException() {}  
    
    public MobileRegisteredException(String message) {  
        super(message);  
    }  
    
    public MobileRegisteredException(Throwable cause) {  
        super(cause);  
    }  
    
    public MobileRegisteredException(String message, Throwable cause) {  
        super(message, cause);  
    }  

}
