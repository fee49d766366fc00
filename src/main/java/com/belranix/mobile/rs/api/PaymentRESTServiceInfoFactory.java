/*
 * Builds RsApiServiceInfo descriptors, each pairing a payment request with the PaymentRESTService
 * method meant to carry it and with the interface type. Each static method resolves its target
 * method by reflection, using the exact name and a parameter list of two Strings plus the request
 * type. It then stores the request and returns the descriptor; no request is sent here.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.payment.GetTransactionDetailRequest;
import com.belranix.mobile.rs.api.payment.PayWithPreCalculateProductRequest;
import com.belranix.mobile.rs.api.payment.PaymentHistoryRequest;
import com.belranix.mobile.rs.api.payment.PaymentRequest;
import com.belranix.mobile.rs.api.payment.PaymentResultRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * Abstract and holding only static methods, so it serves as a holder and cannot be instantiated
 * directly.
 */
public abstract class PaymentRESTServiceInfoFactory {

    public static RsApiServiceInfo payInfo(PaymentRequest request) {
        RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
        try {
            // getDeclaredMethod needs the exact declared parameter types. A subtype of
            // PaymentRequest would not match, and renaming the interface method makes this lookup
            // fail.
            apiServiceInfo.setApiMethod(PaymentRESTService.class.getDeclaredMethod("pay", String.class, String.class, PaymentRequest.class));
        } catch (NoSuchMethodException e) {
            // The checked reflective failure becomes an unchecked exception raised at call time,
            // so callers need no checked-exception handling.
            throw new IllegalArgumentException("[pay] info not correctly generated!");
        }
        // The request is stored as given, with no null check. The descriptor holds no values for
        // the two String parameters; only the request body is kept.
        apiServiceInfo.setZnapRequest(request);
        apiServiceInfo.setApiInterfaceType(PaymentRESTService.class);
        return apiServiceInfo;
    }

    /**
     * Follows the same steps as payInfo, resolving payWithPreCalculateProduct with
     * PayWithPreCalculateProductRequest as its third parameter type.
     */
    public static RsApiServiceInfo payWithPreCalculateProductInfo(PayWithPreCalculateProductRequest request) {
        RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
        try {
            apiServiceInfo.setApiMethod(PaymentRESTService.class.getDeclaredMethod("payWithPreCalculateProduct", String.class, String.class, PayWithPreCalculateProductRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[payWithPreCalculateProduct] info not correctly generated!");
        }
        apiServiceInfo.setZnapRequest(request);
        apiServiceInfo.setApiInterfaceType(PaymentRESTService.class);
        return apiServiceInfo;
    }

    /**
     * Follows the same steps, resolving result with PaymentResultRequest; the error message names
     * the method to show which lookup failed.
     */
    public static RsApiServiceInfo resultInfo(PaymentResultRequest request) {
        RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
        try {
            apiServiceInfo.setApiMethod(PaymentRESTService.class.getDeclaredMethod("result", String.class, String.class, PaymentResultRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[result] info not correctly generated!");
        }
        apiServiceInfo.setZnapRequest(request);
        apiServiceInfo.setApiInterfaceType(PaymentRESTService.class);
        return apiServiceInfo;
    }

    /**
     * Follows the same steps, resolving getTransactionDetail with GetTransactionDetailRequest.
     */
    public static RsApiServiceInfo getTransactionDetailInfo(GetTransactionDetailRequest request) {
        RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
        try {
            apiServiceInfo.setApiMethod(PaymentRESTService.class.getDeclaredMethod("getTransactionDetail", String.class, String.class, GetTransactionDetailRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getTransactionDetail] info not correctly generated!");
        }
        apiServiceInfo.setZnapRequest(request);
        apiServiceInfo.setApiInterfaceType(PaymentRESTService.class);
        return apiServiceInfo;
    }

    /**
     * Follows the same steps, resolving getTxList with PaymentHistoryRequest, whose name differs
     * from the method it targets.
     */
    public static RsApiServiceInfo getTxListInfo(PaymentHistoryRequest request) {
        RsApiServiceInfo apiServiceInfo = new RsApiServiceInfo();
        try {
            apiServiceInfo.setApiMethod(PaymentRESTService.class.getDeclaredMethod("getTxList", String.class, String.class, PaymentHistoryRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getTxList] info not correctly generated!");
        }
        apiServiceInfo.setZnapRequest(request);
        apiServiceInfo.setApiInterfaceType(PaymentRESTService.class);
        return apiServiceInfo;
    }

}
