/*
 * Weight units KG and LB with longer alias constants KILO_GRAM and POUND.
 */
package com.belranix.core.type;

public enum MeasurementUnitType {
    KG, LB; 
    public static final MeasurementUnitType KILO_GRAM = MeasurementUnitType.KG;
    public static final MeasurementUnitType POUND = MeasurementUnitType.LB;
    
    
}
