/*
 * Builds RsApiServiceInfo descriptors for the OTP endpoints. Each method looks up the matching
 * ConsumerOTPResource method by reflection, stores the request as its parameter and records the
 * interface type.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.sellatia.api.mobile.model.otp.GetOneTimePasswordRequest;
import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordRequest;

public abstract class ConsumerOTPResourceInfoFactory {
    
    public static RsApiServiceInfo sendOTPInfo(GetOneTimePasswordRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        
        try {
            // getDeclaredMethod needs the exact name and parameter type. Renaming sendOTP or
            // changing its parameter makes this fail when called, with IllegalArgumentException,
            // rather than at compile time.
            rsApiInfo.setApiMethod(ConsumerOTPResource.class.getDeclaredMethod("sendOTP", GetOneTimePasswordRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[sendOTP] info not correctly generated!");
        }
        rsApiInfo.addParameter(request);
        rsApiInfo.setApiInterfaceType(ConsumerOTPResource.class);
        
        return rsApiInfo;
    }
    
    public static RsApiServiceInfo verifyOTPInfo(VerifyOneTimePasswordRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        
        try {
            // Same lookup for verifyOTP; the request is then added as the single parameter,
            // matching that method's one argument.
            rsApiInfo.setApiMethod(ConsumerOTPResource.class.getDeclaredMethod("verifyOTP", VerifyOneTimePasswordRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[verifyOTP] info not correctly generated!");
        }
        rsApiInfo.addParameter(request);
        rsApiInfo.setApiInterfaceType(ConsumerOTPResource.class);
        
        return rsApiInfo;
    }
    
}
