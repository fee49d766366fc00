/*
 * Checked exception with no fields, built only through the implicit no-argument constructor.
 */
package com.belranix.core.exception;

public class PasswordOrUserNotMatchException extends Exception {
    private static final long serialVersionUID = -418710886033086238L;

}
