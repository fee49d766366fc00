/*
 * Checked exception extending Exception directly. Its four constructors take none, a message, a
 * cause, or both, and forward them to the superclass unchanged.
 */
package com.belranix.service.exception;

public class SecurityQuestionAnswerNotMatchException extends Exception {
	
	private static final long serialVersionUID = -5506813280001286543L;
	
	public SecurityQuestionAnswerNotMatchException() {}
	
	public SecurityQuestionAnswerNotMatchException(String message) { super(message); }
	public SecurityQuestionAnswerNotMatchException(Throwable cause) { super(cause); }
	public SecurityQuestionAnswerNotMatchException(String message, Throwable cause) { super(message, cause); }
	
}
