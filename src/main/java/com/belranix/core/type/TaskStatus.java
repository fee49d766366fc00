/*
 * Task states kept as one-letter constants P, R, C and F, with PENDING, PROCESSING, COMPLETED and
 * FAILED naming the same four instances.
 */
package com.belranix.core.type;

public enum TaskStatus {
    /**
     * (P) - pending
     */    
    P,
    /**
     * (R) - processing
     */    
    R,
    /**
     * (C) - completed
     */    
    C,
    
    /**
     * (F) - failed
     */    
    F;
    
    public static final TaskStatus PENDING = P;
    public static final TaskStatus PROCESSING = R;
    public static final TaskStatus COMPLETED = C;
    public static final TaskStatus FAILED = F;
    
    
}
