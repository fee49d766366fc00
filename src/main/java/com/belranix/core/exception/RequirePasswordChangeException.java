/*
 * Checked exception with no fields, built only through the implicit no-argument constructor.
 */
package com.belranix.core.exception;

public class RequirePasswordChangeException extends Exception {
    private static final long serialVersionUID = 4540274753280682355L;
}
