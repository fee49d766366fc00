/*
 * Builds RsApiServiceInfo descriptors for the two GeneralResource calls, each recording the
 * interface method found by reflection, its argument and the interface type; a failed lookup is
 * rethrown as IllegalArgumentException.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.sellatia.RsApiServiceInfo;

import java.lang.reflect.Method;

public abstract class GeneralResourceInfoFactory {

    // [Get('{url}')]

    public static RsApiServiceInfo getPollTaskStatusInfo(String url) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        Method m = null;
        try {
            // Lookup needs the exact name and parameter types, so renaming getPollTaskStatus or
            // changing its String parameter makes every call here throw.
            m = GeneralResource.class.getDeclaredMethod("getPollTaskStatus", String.class);
            rsApiInfo.setApiMethod(m);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getPollTaskStatus] info not correctly generated!");
        }
        // Arguments are recorded in the interface method's parameter order; here only the url.
        rsApiInfo.addParameter(url);
        rsApiInfo.setApiInterfaceType(GeneralResource.class);
        return rsApiInfo;
    }

    public static RsApiServiceInfo getPaymentResultInfo(String url) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        Method m = null;
        try {
            m = GeneralResource.class.getDeclaredMethod("getPaymentResult", String.class);
            rsApiInfo.setApiMethod(m);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getPaymentResult] info not correctly generated!");
        }
        rsApiInfo.addParameter(url);
        rsApiInfo.setApiInterfaceType(GeneralResource.class);
        return rsApiInfo;
    }
}
