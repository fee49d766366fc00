package com.belranix.service.exception;

/**
 * Class representing a QR Code exception.
 */
public class QRCodeGenerationException extends RuntimeException {

	/**
	 * Unchecked, so methods need not declare it. The only constructor takes both a message and a
	 * cause.
	 */
	private static final long serialVersionUID = 181461883123286906L;

	/**
	 * Constructs a QRCodeGenerationException with the specified detail message and cause.
	 * 
	 * @param message The detail message. The detail message is saved for later retrieval by the getMessage() method.
	 * @param underlyingException The cause. A null value is permitted, and indicates that the cause is nonexistent or unknown.
	 */
	public QRCodeGenerationException(final String message, final Throwable underlyingException) { super(message, underlyingException); }
		
}
