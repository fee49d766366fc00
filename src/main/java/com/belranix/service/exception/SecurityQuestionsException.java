/*
 * Checked exception extending Exception directly. Its four constructors take none, a message, a
 * cause, or both, and only forward them to the superclass.
 */
package com.belranix.service.exception;

public class SecurityQuestionsException extends Exception {
	
	private static final long serialVersionUID = 1288135676509031170L;
	
	public SecurityQuestionsException() {}
	
	public SecurityQuestionsException(String message) { super(message); }
	public SecurityQuestionsException(Throwable cause) { super(cause); }
	public SecurityQuestionsException(String message, Throwable cause) { super(message, cause); }
	
}
