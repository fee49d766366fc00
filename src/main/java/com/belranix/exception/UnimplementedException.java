package com.belranix.exception;

/**
 * Thrown by a base-class method that the subclass at hand does not override.
 */
public class UnimplementedException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnimplementedException(String message) {
        super(message);
    }
}
