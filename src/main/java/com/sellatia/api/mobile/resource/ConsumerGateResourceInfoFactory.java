/*
 * Builds RsApiServiceInfo descriptors that name a ConsumerGateResource method by reflection and
 * carry the arguments to call it with. Each static method looks the method up with
 * getDeclaredMethod using its exact parameter types, adds the arguments in the method's parameter
 * order, and records the interface type. If a change to the interface makes the lookup fail, the
 * NoSuchMethodException is turned into an IllegalArgumentException naming the method.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.sellatia.api.mobile.model.gate.ConsumerChangePasscodeRequest;
import com.sellatia.api.mobile.model.gate.ConsumerChangePasswordRequest;
import com.sellatia.api.mobile.model.gate.ConsumerResetPasscodeRequest;
import com.sellatia.api.mobile.model.gate.ConsumerResetPasswordRequest;
import com.sellatia.api.mobile.model.gate.ConsumerValidatePasscodeRequest;
import com.sellatia.api.mobile.model.gate.ConsumerValidatePasswordRequest;

/**
 * Abstract and made only of static methods, so it is used without an instance.
 */
public abstract class ConsumerGateResourceInfoFactory {

    /**
     * resetPassword takes no u, so its descriptor carries just the request, and the lookup passes
     * only that one parameter type.
     */
    public static RsApiServiceInfo resetPasswordInfo(
                    ConsumerResetPasswordRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerGateResource.class.getDeclaredMethod(
                            "resetPassword",  ConsumerResetPasswordRequest.class));
        } catch (NoSuchMethodException e) {
            // The cause is dropped; only the method name in the message tells which lookup failed.
            throw new IllegalArgumentException("[resetPassword] info not correctly generated!");
        }
        rsApiInfo.addParameter(request);
        
        // Records the interface the method belongs to, alongside the Method set above.
        rsApiInfo.setApiInterfaceType(ConsumerGateResource.class);
        return rsApiInfo;
    }
    
    public static RsApiServiceInfo changePasswordInfo(
                    ConsumerChangePasswordRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // The lookup uses String then the request class, matching changePassword(String u,
            // ...) in ConsumerGateResource. Changing either type in the interface breaks this at
            // runtime, not at compile time.
            rsApiInfo.setApiMethod(ConsumerGateResource.class.getDeclaredMethod(
                            "changePassword", String.class, ConsumerChangePasswordRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[changePassword] info not correctly generated!");
        }
        // This argument fills the u parameter, so it has to be added before the request to line up
        // with the parameter list. Every method here that has a u adds the same fixed string.
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(request);
        
        rsApiInfo.setApiInterfaceType(ConsumerGateResource.class);
        return rsApiInfo;
    }
    
    public static RsApiServiceInfo validatePasswordInfo(
                    ConsumerValidatePasswordRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerGateResource.class.getDeclaredMethod(
                            "validatePassword", String.class, ConsumerValidatePasswordRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[validatePassword] info not correctly generated!");
        }
        // Same two-argument order as changePasswordInfo: the string for u first, then the request.
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(request);
        
        rsApiInfo.setApiInterfaceType(ConsumerGateResource.class);
        return rsApiInfo;
    }
    
    public static RsApiServiceInfo validatePasscodeInfo(
                    ConsumerValidatePasscodeRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerGateResource.class.getDeclaredMethod(
                            "validatePasscode", String.class, ConsumerValidatePasscodeRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[validatePasscode] info not correctly generated!");
        }
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(request);
        
        rsApiInfo.setApiInterfaceType(ConsumerGateResource.class);
        return rsApiInfo;
    }
    
    /**
     * setPasscode takes a ConsumerChangePasscodeRequest, so the lookup uses that class rather than
     * a set-specific one.
     */
    public static RsApiServiceInfo setPasscodeInfo(
                    ConsumerChangePasscodeRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerGateResource.class.getDeclaredMethod(
                            "setPasscode", String.class, ConsumerChangePasscodeRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[setPasscode] info not correctly generated!");
        }
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(request);
        
        rsApiInfo.setApiInterfaceType(ConsumerGateResource.class);
        return rsApiInfo;
    }
    
    public static RsApiServiceInfo resetPasscodeInfo(
                    ConsumerResetPasscodeRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(ConsumerGateResource.class.getDeclaredMethod(
                            "resetPasscode", String.class, ConsumerResetPasscodeRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[resetPasscode] info not correctly generated!");
        }
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(request);
        
        rsApiInfo.setApiInterfaceType(ConsumerGateResource.class);
        return rsApiInfo;
    }
}
