/*
 * Checked exception for an invalid device; only the implicit no-argument constructor exists, so it
 * carries no message or cause.
 */
package com.belranix.core.exception;

public class InvalidDeviceException
        extends Exception {
    private static final long serialVersionUID = 3819861952371036367L;
}
