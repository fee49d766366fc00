/*
 * Holds a single constant, test, with no fields or methods.
 */
package com.belranix.core.type;

public enum AccessFunctionType {
    test
    ;
}
