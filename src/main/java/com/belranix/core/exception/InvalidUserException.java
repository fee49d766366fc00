/*
 * Checked exception for an invalid user; it has only the implicit no-argument constructor and
 * carries no message.
 */
package com.belranix.core.exception;

public class InvalidUserException
        extends Exception {
    private static final long serialVersionUID = -8273915511111279074L;
}
