/*
 * Checked exception for an invalid pairing transaction, with only the implicit no-argument
 * constructor.
 */
package com.belranix.core.exception;

public class InvalidPairingTransactionException
        extends Exception {
    private static final long serialVersionUID = 551885780913375561L;
}
