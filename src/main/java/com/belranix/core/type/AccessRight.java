/*
 * Two access rights, READ and WRITE, with no extra state.
 */
package com.belranix.core.type;

public enum AccessRight {
    READ,
    WRITE;
    
}
