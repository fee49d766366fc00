/*
 * Checked exception with only the implicit no-argument constructor, built without a message.
 */
package com.belranix.service.exception;

public class PasswordOrUserNotMatchException extends Exception {
	
	private static final long serialVersionUID = -418710886033086238L;
	
}
