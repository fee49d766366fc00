/*
 * Builds RsApiServiceInfo descriptors, one static method for each call of ApiRESTService. Each
 * descriptor pairs the reflected interface Method with the caller's request object and the
 * ApiRESTService class. Every method follows the same steps: look up the interface method by name
 * and exact parameter types, store the request, store the interface type, then return a new
 * descriptor. No state is shared between calls, and the abstract class has no instance members. A
 * lookup that no longer matches the interface surfaces as an unchecked IllegalArgumentException
 * instead of a checked exception.
 */
package com.belranix.mobile.rs.api;

/**
 * Builds the service descriptors for the calls of {@link ApiRESTService}.
 */
public abstract class ApiRESTServiceInfoFactory {
    
    /**
     * Descriptor for checkVersion. The request argument is not inspected here; it is only passed
     * to the descriptor.
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo checkVersionInfo(com.belranix.mobile.rs.api.bootstrap.VersionRequest checkVersionRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            // getDeclaredMethod matches both the name and the exact parameter type list. Renaming
            // checkVersion in ApiRESTService, or changing its parameter to another type, makes
            // this lookup throw NoSuchMethodException.
            ret.setApiMethod(com.belranix.mobile.rs.api.ApiRESTService.class.getDeclaredMethod("checkVersion", com.belranix.mobile.rs.api.bootstrap.VersionRequest.class));
        } catch (NoSuchMethodException e) {
            // Converted to an unchecked exception so callers of the factory need not catch
            // anything. The bracketed method name in the message is what identifies which lookup
            // failed.
            throw new IllegalArgumentException("[checkVersion] info not correctly generated!");
        }
        // The request object is handed to the descriptor without being changed by this method.
        ret.setZnapRequest(checkVersionRequest);    
        // Records the owning interface, so the descriptor names both the type and the Method
        // looked up on it.
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.ApiRESTService.class);
        
        return ret;
    }
    /**
     * Same steps as checkVersionInfo, resolving getStaticData with a StaticDataRequest parameter.
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo getStaticDataInfo(com.belranix.mobile.rs.api.bootstrap.StaticDataRequest getStaticDataRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            ret.setApiMethod(com.belranix.mobile.rs.api.ApiRESTService.class.getDeclaredMethod("getStaticData", com.belranix.mobile.rs.api.bootstrap.StaticDataRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getStaticData] info not correctly generated!");
        }
        ret.setZnapRequest(getStaticDataRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.ApiRESTService.class);
        
        return ret;
    }
    /**
     * Resolves getStaticDataCountry(StaticDataCountryRequest). The class literal passed to the
     * lookup must stay in step with the interface declaration, or the lookup fails at run time
     * rather than at compile time.
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo getStaticDataCountryInfo(com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest getStaticDataCountryRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            ret.setApiMethod(com.belranix.mobile.rs.api.ApiRESTService.class.getDeclaredMethod("getStaticDataCountry", com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getStaticDataCountry] info not correctly generated!");
        }
        ret.setZnapRequest(getStaticDataCountryRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.ApiRESTService.class);
        
        return ret;
    }
    /**
     * Resolves listSecurityChallenge. Its request type comes from the user package rather than
     * bootstrap, so the lookup names SecurityQuestionRequest from there.
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo listSecurityChallengeInfo(com.belranix.mobile.rs.api.user.SecurityQuestionRequest securityQuestionRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            ret.setApiMethod(com.belranix.mobile.rs.api.ApiRESTService.class.getDeclaredMethod("listSecurityChallenge", com.belranix.mobile.rs.api.user.SecurityQuestionRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[listSecurityChallenge] info not correctly generated!");
        }
        ret.setZnapRequest(securityQuestionRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.ApiRESTService.class);
        
        return ret;
    }
    /**
     * getStaticDataPUIInfo and getStaticDataPUITreeInfo take the same StaticDataPUIRequest type.
     * Only the method name passed to getDeclaredMethod tells the two descriptors apart.
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo getStaticDataPUIInfo(com.belranix.mobile.rs.api.bootstrap.StaticDataPUIRequest getStaticDataPUIRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            ret.setApiMethod(com.belranix.mobile.rs.api.ApiRESTService.class.getDeclaredMethod("getStaticDataPUI", com.belranix.mobile.rs.api.bootstrap.StaticDataPUIRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getStaticDataPUI] info not correctly generated!");
        }
        ret.setZnapRequest(getStaticDataPUIRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.ApiRESTService.class);
        
        return ret;
    }
    public static com.belranix.znap.delib.v4.RsApiServiceInfo getStaticDataPUITreeInfo(com.belranix.mobile.rs.api.bootstrap.StaticDataPUIRequest getStaticDataPUITreeRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            // Looks up getStaticDataPUITree, not getStaticDataPUI. Swapping the name would still
            // compile and still find a method, but the descriptor would point at the other call.
            ret.setApiMethod(com.belranix.mobile.rs.api.ApiRESTService.class.getDeclaredMethod("getStaticDataPUITree", com.belranix.mobile.rs.api.bootstrap.StaticDataPUIRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getStaticDataPUITree] info not correctly generated!");
        }
        ret.setZnapRequest(getStaticDataPUITreeRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.ApiRESTService.class);
        
        return ret;
    }
    /**
     * Resolves getAirport(AirportRequest).
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo getAirportInfo(com.belranix.mobile.rs.api.bootstrap.AirportRequest getAirportRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            ret.setApiMethod(com.belranix.mobile.rs.api.ApiRESTService.class.getDeclaredMethod("getAirport", com.belranix.mobile.rs.api.bootstrap.AirportRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getAirport] info not correctly generated!");
        }
        ret.setZnapRequest(getAirportRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.ApiRESTService.class);
        
        return ret;
    }
    /**
     * Pairs getBinMapping with BankCardRequest, the type the interface method declares. The
     * factory method is named after the call, not after the request type.
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo getBinMappingInfo(com.belranix.mobile.rs.api.bootstrap.BankCardRequest getBinMappingRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            ret.setApiMethod(com.belranix.mobile.rs.api.ApiRESTService.class.getDeclaredMethod("getBinMapping", com.belranix.mobile.rs.api.bootstrap.BankCardRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getBinMapping] info not correctly generated!");
        }
        ret.setZnapRequest(getBinMappingRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.ApiRESTService.class);
        
        return ret;
    }
    /**
     * Resolves getBeaconQuery(BeaconQueryRequest).
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo getBeaconQueryInfo(com.belranix.mobile.rs.api.bootstrap.BeaconQueryRequest getBeaconQueryRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            ret.setApiMethod(com.belranix.mobile.rs.api.ApiRESTService.class.getDeclaredMethod("getBeaconQuery", com.belranix.mobile.rs.api.bootstrap.BeaconQueryRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getBeaconQuery] info not correctly generated!");
        }
        ret.setZnapRequest(getBeaconQueryRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.ApiRESTService.class);
        
        return ret;
    }
    /**
     * Resolves getBeaconUuidList, whose parameter type is BeaconUuidQueryRequest rather than a
     * type named after the call.
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo getBeaconUuidListInfo(com.belranix.mobile.rs.api.bootstrap.BeaconUuidQueryRequest getBeaconUuidListRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            ret.setApiMethod(com.belranix.mobile.rs.api.ApiRESTService.class.getDeclaredMethod("getBeaconUuidList", com.belranix.mobile.rs.api.bootstrap.BeaconUuidQueryRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getBeaconUuidList] info not correctly generated!");
        }
        ret.setZnapRequest(getBeaconUuidListRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.ApiRESTService.class);
        
        return ret;
    }
    /**
     * Resolves requestPolicy(PolicyReferenceRequest), the last of the ApiRESTService calls
     * described here.
     */
    public static com.belranix.znap.delib.v4.RsApiServiceInfo requestPolicyInfo(com.belranix.mobile.rs.api.bootstrap.PolicyReferenceRequest requestPolicyRequest) {
        com.belranix.znap.delib.v4.RsApiServiceInfo ret = new com.belranix.znap.delib.v4.RsApiServiceInfo();
        try {            
            ret.setApiMethod(com.belranix.mobile.rs.api.ApiRESTService.class.getDeclaredMethod("requestPolicy", com.belranix.mobile.rs.api.bootstrap.PolicyReferenceRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[requestPolicy] info not correctly generated!");
        }
        ret.setZnapRequest(requestPolicyRequest);    
        ret.setApiInterfaceType(com.belranix.mobile.rs.api.ApiRESTService.class);
        
        return ret;
    }
    

}
