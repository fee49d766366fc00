/*
 * Unchecked exception, so callers need not declare it. Its only constructor needs both a reason
 * and the underlying exception.
 */
package com.belranix.core.exception;

public class QRCodeGenerationException extends RuntimeException {

    private static final long serialVersionUID = 181461883123286906L;
    
    public QRCodeGenerationException(String reason, Throwable underlyingException) {
        super(reason, underlyingException);
    }
    
}
