/*
 * Offers one static builder per GatewayModePaymentRESTService call. Each builder resolves the
 * interface method through reflection and packs it, together with the request and the interface
 * type, into a new RsApiServiceInfo.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.payment.GatewayModePaymentRequest;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentResultRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class GatewayModePaymentRESTServiceInfoFactory {
    public static RsApiServiceInfo payInfo(GatewayModePaymentRequest req) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // The lookup expects exactly one GatewayModePaymentRequest parameter. If pay gains
            // more arguments, the same types must be listed here or the lookup fails.
            rsApiInfo.setApiMethod(GatewayModePaymentRESTService.class.getDeclaredMethod("pay", GatewayModePaymentRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[pay] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(req);
        rsApiInfo.setApiInterfaceType(GatewayModePaymentRESTService.class);

        return rsApiInfo;
    }

    public static RsApiServiceInfo resultInfo(GatewayModePaymentResultRequest req) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // A failed lookup becomes an unchecked IllegalArgumentException. Callers declare no
            // checked exception but fail on the first call to resultInfo.
            rsApiInfo.setApiMethod(GatewayModePaymentRESTService.class.getDeclaredMethod("result", GatewayModePaymentResultRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[result] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(req);
        rsApiInfo.setApiInterfaceType(GatewayModePaymentRESTService.class);

        return rsApiInfo;
    }

}
