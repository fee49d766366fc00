/*
 * Delivery, pick-up or airport-terminal handover as single letters; PICK_UP resolves to the same
 * constant P, and only the letters deserialize.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum DeliveryMode {
    D, // Delivery 
    P, // Pick up 
    A; // Airport Terminal
 
    public static final DeliveryMode DELIVERY = D; 
    public static final DeliveryMode PICK_UP = P; 
    public static final DeliveryMode AIRPORT_TERMINAL = A; 
}
