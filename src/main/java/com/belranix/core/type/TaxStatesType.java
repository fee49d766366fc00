/*
 * Three tax regions, UK, US and EU, each also reachable through a TAX_..._STATES alias that is the
 * same instance.
 */
package com.belranix.core.type;

public enum TaxStatesType 
{
    UK, 
    US, 
    EU;
    
    public final static TaxStatesType TAX_UK_STATES = UK;
    public final static TaxStatesType TAX_US_STATES = US;
    public final static TaxStatesType TAX_EU_STATES = EU;
}
