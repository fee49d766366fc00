/*
 * Builds RsApiServiceInfo descriptors for the two ZnapInfoRESTService calls. Each static method
 * puts three things into a fresh info object: the interface Method, found by name and exact
 * parameter types, the caller's request, and the interface class.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.payment.ZnapAbortRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * Factory to generate Spring Rest Service Info.
 */
public abstract class ZnapInfoRESTServiceInfoFactory {

    public static RsApiServiceInfo getZnapInfoInfo(ZnapInfoRequest request) {

        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        try {
            // The parameter list must match the interface signature exactly (two Strings and then
            // the request). If the method is renamed or its parameters change,
            // NoSuchMethodException is thrown and rethrown as IllegalArgumentException at run
            // time, not at compile time.
            rsApiInfo.setApiMethod(ZnapInfoRESTService.class.getDeclaredMethod("getZnapInfo",
                    String.class,
                    String.class,
                    ZnapInfoRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getZnapInfo] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(ZnapInfoRESTService.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo znapAbortInfo(ZnapAbortRequest request) {

        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        try {
            // Same lookup rule as above, for znapAbort with its abort request type.
            rsApiInfo.setApiMethod(ZnapInfoRESTService.class.getDeclaredMethod("znapAbort",
                    String.class,
                    String.class,
                    ZnapAbortRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[znapAbort] info not correctly generated!");
        }

        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(ZnapInfoRESTService.class);
        return rsApiInfo;
    }
}
