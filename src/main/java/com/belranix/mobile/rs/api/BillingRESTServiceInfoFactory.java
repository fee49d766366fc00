/*
 * Builds RsApiServiceInfo descriptors for the three BillingRESTService calls. Each descriptor
 * holds the reflected interface method, the request object and the BillingRESTService class. The
 * steps match ApiRESTServiceInfoFactory: look up the method, store the request, store the
 * interface type, and return a new descriptor. A failed lookup becomes an
 * IllegalArgumentException.
 */
package com.belranix.mobile.rs.api;

/**
 * Builds the service descriptors for the calls of {@link BillingRESTService}.
 */
public abstract class BillingRESTServiceInfoFactory {
    
    public static com.belranix.znap.delib.v4.RsApiServiceInfo scheduleBillInfo(com.belranix.mobile.rs.api.bill.BillingRequest billingRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            // The lookup lists String, String and then BillingRequest because the interface method
            // takes the two path values before the body. Omitting them would make
            // getDeclaredMethod throw.
            ret.setApiMethod(com.belranix.mobile.rs.api.BillingRESTService.class.getDeclaredMethod("scheduleBill", java.lang.String.class, java.lang.String.class, com.belranix.mobile.rs.api.bill.BillingRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[scheduleBill] info not correctly generated!");
        }
        // Only the request object is given to the descriptor; the two String arguments of the
        // interface method are not set by this factory.
        ret.setZnapRequest(billingRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.BillingRESTService.class);
        
        return ret;
    }
    /**
     * Resolves getSchedules with its two String parameters and a BillingScheduleRequest.
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo getSchedulesInfo(com.belranix.mobile.rs.api.bill.BillingScheduleRequest billingScheduleRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            ret.setApiMethod(com.belranix.mobile.rs.api.BillingRESTService.class.getDeclaredMethod("getSchedules", java.lang.String.class, java.lang.String.class, com.belranix.mobile.rs.api.bill.BillingScheduleRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getSchedules] info not correctly generated!");
        }
        ret.setZnapRequest(billingScheduleRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.BillingRESTService.class);
        
        return ret;
    }
    /**
     * Resolves removeSchedule. It takes the same parameter types as scheduleBill, so the method
     * name alone separates the two lookups.
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo removeScheduleInfo(com.belranix.mobile.rs.api.bill.BillingRequest billingRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            ret.setApiMethod(com.belranix.mobile.rs.api.BillingRESTService.class.getDeclaredMethod("removeSchedule", java.lang.String.class, java.lang.String.class, com.belranix.mobile.rs.api.bill.BillingRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[removeSchedule] info not correctly generated!");
        }
        ret.setZnapRequest(billingRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.BillingRESTService.class);
        
        return ret;
    }
    

}
