/*
 * Builds RsApiServiceInfo descriptors for the two GatewayModeRESTService calls. Both builders take
 * the same steps: look up the method on the interface through reflection, store it, store the
 * request and record the interface type.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.payment.GatewayModePreRegisterRequest;
import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class GatewayModeRESTServiceInfoFactory {
    public static RsApiServiceInfo getZnapInfoInfo(GatewayModeZnapInfoRequest req) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // getDeclaredMethod sees only methods declared on GatewayModeRESTService itself. It
            // matches by name plus the single GatewayModeZnapInfoRequest parameter.
            rsApiInfo.setApiMethod(GatewayModeRESTService.class.getDeclaredMethod("getZnapInfo", GatewayModeZnapInfoRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getZnapInfo] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(req);
        rsApiInfo.setApiInterfaceType(GatewayModeRESTService.class);

        return rsApiInfo;
    }

    public static RsApiServiceInfo preRegisterUserInfo(GatewayModePreRegisterRequest req) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(GatewayModeRESTService.class.getDeclaredMethod("preRegisterUser", GatewayModePreRegisterRequest.class));
        } catch (NoSuchMethodException e) {
            // The message names the method, so a failed lookup can be traced to preRegisterUser.
            throw new IllegalArgumentException("[preRegisterUser] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(req);
        rsApiInfo.setApiInterfaceType(GatewayModeRESTService.class);

        return rsApiInfo;
    }

}
