/*
 * Web, mobile or all channels as one-letter constants with aliases.
 */
package com.belranix.core.type;

public enum Channel {
    A, W, M;
    
    public static final Channel WEB = Channel.W;
    public static final Channel MOBILE = Channel.M;
    public static final Channel ALL = Channel.A;    
    
}
