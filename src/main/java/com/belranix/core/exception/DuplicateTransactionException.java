/*
 * Checked exception for a duplicate transaction, built only by the implicit no-argument
 * constructor, so it carries no message or cause.
 */
package com.belranix.core.exception;

public class DuplicateTransactionException
        extends Exception {
    private static final long serialVersionUID = -7884320616750704788L;
}
