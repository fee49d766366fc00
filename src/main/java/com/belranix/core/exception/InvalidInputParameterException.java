/*
 * Checked exception for a bad input parameter, thrown either bare or with a message describing it.
 */
package com.belranix.core.exception;

public class InvalidInputParameterException extends Exception {
    private static final long serialVersionUID = -2891757009070654595L;
    public InvalidInputParameterException() {}
    public InvalidInputParameterException(String msg) {
        super(msg);
    }
}
