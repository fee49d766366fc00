/*
 * Checked exception with no extra state. Its four constructors pass an optional message and cause
 * through to Exception unchanged.
 */
package com.belranix.core.exception;

public class SecurityQuestionAnswerNotMatchException extends Exception {
		
		private static final long serialVersionUID = -5506813280001286543L;

		/**
		 * Leaves the message and cause null, so getMessage returns null.
		 */
		public SecurityQuestionAnswerNotMatchException() {
			
		}
		
		public SecurityQuestionAnswerNotMatchException(String message) {
			super(message);
		}
		
		public SecurityQuestionAnswerNotMatchException(Throwable cause) {
			super(cause);
		}
		
		public SecurityQuestionAnswerNotMatchException(String message, Throwable cause) {
			super(message, cause);
		}
}
