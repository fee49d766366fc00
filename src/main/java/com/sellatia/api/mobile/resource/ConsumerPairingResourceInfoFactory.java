/*
 * Produces RsApiServiceInfo descriptors for the pairing endpoints. Each one joins a
 * ConsumerPairingResource method found by reflection with its request argument and the interface
 * type, the same way the OTP factory does.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingRequest;

/**
 * Abstract and holding only static methods, so it is never instantiated.
 */
public abstract class ConsumerPairingResourceInfoFactory {
    
    public static RsApiServiceInfo initPairingInfo(ConsumerInitPairingRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        
        try {
            // The lookup uses the exact parameter class, so changing initPairing's signature on
            // the interface turns every call of this method into an IllegalArgumentException.
            rsApiInfo.setApiMethod(ConsumerPairingResource.class.getDeclaredMethod("initPairing", ConsumerInitPairingRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[initPairing] info not correctly generated!");
        }
        rsApiInfo.addParameter(request);
        rsApiInfo.setApiInterfaceType(ConsumerPairingResource.class);
        
        return rsApiInfo;
    }
    
    public static RsApiServiceInfo confirmPairingInfo(ConsumerConfirmPairingRequest request) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        
        try {
            // Same lookup for confirmPairing; addParameter then stores the request as the one
            // argument that method takes.
            rsApiInfo.setApiMethod(ConsumerPairingResource.class.getDeclaredMethod("confirmPairing", ConsumerConfirmPairingRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[confirmPairing] info not correctly generated!");
        }
        rsApiInfo.addParameter(request);
        rsApiInfo.setApiInterfaceType(ConsumerPairingResource.class);
        
        return rsApiInfo;
    }
    
}
