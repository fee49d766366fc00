/*
 * Device kinds P and M with long-named alias constants POS and MOBILE.
 */
package com.belranix.core.type;

public enum DeviceType {
    P, M;
    
    public static final DeviceType POS = DeviceType.P;
    public static final DeviceType MOBILE = DeviceType.M;

}
