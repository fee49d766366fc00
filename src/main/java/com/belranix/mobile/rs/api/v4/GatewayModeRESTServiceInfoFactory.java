/*
 * Bundles a GatewayModeZnapInfoRequest with the Method for GatewayModeRESTService.getZnapInfo and
 * that interface's Class into a new RsApiServiceInfo.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class GatewayModeRESTServiceInfoFactory {
    public static RsApiServiceInfo getZnapInfoInfo(GatewayModeZnapInfoRequest rq) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // The lookup needs the exact name and parameter type; a mismatch fails at run time on
            // every call, not at compile time.
            rsApiInfo.setApiMethod(GatewayModeRESTService.class.getDeclaredMethod("getZnapInfo", GatewayModeZnapInfoRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getZnapInfo] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(rq);
        rsApiInfo.setApiInterfaceType(GatewayModeRESTService.class);
        return rsApiInfo;
    }
}
