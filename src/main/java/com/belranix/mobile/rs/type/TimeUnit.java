/*
 * Day or hour unit; it is unrelated to java.util.concurrent.TimeUnit, so watch imports where both
 * are used.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum TimeUnit {
    D, // Day 
    H; // Hour 
 
    public static final TimeUnit HOUR = H; 
    public static final TimeUnit DAY = D; 
}
