/*
 * Packs a coupon selection call into an RsApiServiceInfo made of the reflected selectCoupon
 * method, the request object and the CouponPosRESTService type.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.couponpos.SelectCouponRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

public abstract class CouponPosRESTServiceInfoFactory {
    /**
     * Only the request body is stored; the u and d path values are not part of the returned info.
     */
    public static RsApiServiceInfo selectCouponInfo(SelectCouponRequest req) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();
        try {
            rsApiInfo.setApiMethod(CouponPosRESTService.class.getDeclaredMethod("selectCoupon", String.class, String.class, SelectCouponRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[selectCoupon] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(req);
        rsApiInfo.setApiInterfaceType(CouponPosRESTService.class);

        return rsApiInfo;
    }

}
