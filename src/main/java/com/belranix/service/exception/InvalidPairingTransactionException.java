/*
 * Checked exception with only the implicit constructor, so it carries no message.
 */
package com.belranix.service.exception;

/**
 * Invalid pairing transaction exception
 */
public class InvalidPairingTransactionException extends Exception {

	private static final long serialVersionUID = 551885780913375561L;

}
