/*
 * The three states a polled asynchronous task can report.
 */
package com.sellatia.api.mobile.model.polling.datatype;

public enum AsyncTaskStatus {

    PENDING,
    FAILED,
    COMPLETED;
    
    /**
     * Case-sensitive name match; an unknown name throws IllegalArgumentException.
     */
    public static AsyncTaskStatus fromValue(String value) {
        return Enum.valueOf(AsyncTaskStatus.class, value);
    }  
    
}
