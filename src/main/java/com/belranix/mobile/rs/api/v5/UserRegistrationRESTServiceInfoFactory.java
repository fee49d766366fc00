/*
 * Builds RsApiServiceInfo descriptors for the two UserRegistrationRESTService calls. Each looks up
 * the interface method by name and single request parameter type, then stores it with the request
 * and the interface class. A failed lookup throws IllegalArgumentException.
 */
package com.belranix.mobile.rs.api.v5;

import com.belranix.mobile.rs.api.user.v5.PolicyReferenceRequest;
import com.belranix.mobile.rs.api.user.v5.RegisterUserRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * Factory to generate Spring Rest Service Info.
 */
public abstract class UserRegistrationRESTServiceInfoFactory {

    public static RsApiServiceInfo createUserInfo(RegisterUserRequest request) {

        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        try {
            // Only methods declared on the interface itself are found. The name and parameter type
            // must match createUser exactly.
            rsApiInfo.setApiMethod(UserRegistrationRESTService.class.getDeclaredMethod("createUser", RegisterUserRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[createUser] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRegistrationRESTService.class);
        return rsApiInfo;
    }


    public static RsApiServiceInfo requestPolicyInfo(PolicyReferenceRequest request) {

        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        try {
            // Same rule for requestPolicy and its PolicyReferenceRequest parameter.
            rsApiInfo.setApiMethod(UserRegistrationRESTService.class.getDeclaredMethod("requestPolicy", PolicyReferenceRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[requestPolicy] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(UserRegistrationRESTService.class);
        return rsApiInfo;
    }
}
