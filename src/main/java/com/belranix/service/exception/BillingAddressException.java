/*
 * Checked exception for billing-address problems, with empty, message, cause and
 * message-with-cause constructors that each delegate straight to Exception.
 */
package com.belranix.service.exception;

public class BillingAddressException extends Exception {
    
    private static final long serialVersionUID = 3610611468194527511L;

    public BillingAddressException() {
        super();
    }
    
    public BillingAddressException(String message){
        super(message);
    }
    
    public BillingAddressException(Throwable cause){
        super(cause);
    }
    
    public BillingAddressException(String message, Throwable cause){
        super(message, cause);
    }

}
