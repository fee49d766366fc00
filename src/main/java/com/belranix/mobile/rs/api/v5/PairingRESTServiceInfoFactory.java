/*
 * Builds RsApiServiceInfo descriptors for the four PairingRESTService calls. Each static method
 * creates a new info object and reflectively finds the interface method that takes exactly one
 * parameter of the given request type. It stores that Method, the passed request and the
 * PairingRESTService class in the info object. The class is abstract and has only static members,
 * so it is never instantiated. The request is stored as given, including null, since nothing here
 * checks it.
 */
package com.belranix.mobile.rs.api.v5;

import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.GetSecurityQuestionRequest;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.RequestOTPRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * Factory to generate Spring Rest Service Info.
 */
public abstract class PairingRESTServiceInfoFactory {

    public static RsApiServiceInfo initPairInfo(InitPairingRequest request) {

        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        try {
            // getDeclaredMethod matches only methods declared on PairingRESTService itself, with
            // this exact parameter type. A rename or signature change turns into
            // IllegalArgumentException here.
            rsApiInfo.setApiMethod( PairingRESTService.class.getDeclaredMethod("initPair", InitPairingRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[initPair] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(PairingRESTService.class);
        return rsApiInfo;
    }


    public static RsApiServiceInfo getSecurityQuestionInfo(GetSecurityQuestionRequest request) {

        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        try {
            // The name string must stay in step with the interface method name, because the
            // compiler cannot check it.
            rsApiInfo.setApiMethod(PairingRESTService.class.getDeclaredMethod("getSecurityQuestion",  GetSecurityQuestionRequest.class ));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getSecurityQuestion] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(PairingRESTService.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo requestOneTimePasswordInfo(RequestOTPRequest request) {

        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        try {
            // The lookup uses RequestOTPRequest.class, so the interface method must keep exactly
            // that single parameter type.
            rsApiInfo.setApiMethod( PairingRESTService.class.getDeclaredMethod("requestOneTimePassword", RequestOTPRequest.class ));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[requestOneTimePassword] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(PairingRESTService.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo confirmPairingInfo(ConfirmPairingRequest request) {

        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        try {
            // The failure message carries the method name in brackets, which identifies which
            // descriptor could not be built.
            rsApiInfo.setApiMethod( PairingRESTService.class.getDeclaredMethod("confirmPairing", ConfirmPairingRequest.class ));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[confirmPairing] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(request);
        // Every descriptor from this factory carries the same interface type. Only the Method and
        // the request differ between them.
        rsApiInfo.setApiInterfaceType( PairingRESTService.class);
        return rsApiInfo;
    }
}
