/*
 * Builds an RsApiServiceInfo for a location check-in by looking up locationCheckin on
 * CheckinRESTService through reflection, then pairing it with the request and the interface type.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.checkin.CheckinRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class CheckinRESTServiceInfoFactory {
    public static RsApiServiceInfo locationCheckinInfo(CheckinRequest req) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            // The parameter types must match the interface signature exactly. If that signature
            // changes, this lookup fails at run time.
            rsApiInfo.setApiMethod(CheckinRESTService.class.getDeclaredMethod("locationCheckin", String.class, String.class, CheckinRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[locationCheckin] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(req);
        rsApiInfo.setApiInterfaceType(CheckinRESTService.class);

        return rsApiInfo;
    }

}
