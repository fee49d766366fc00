/*
 * Weight units, kilograms or pounds, as KG and LB; KILO_GRAM and POUND alias them, and only the
 * short codes are read or written.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum MeasurementUnitType {
    KG, // Kilo gram 
    LB; // Pound
 
    public static final MeasurementUnitType KILO_GRAM = KG; 
    public static final MeasurementUnitType POUND = LB; 
}
