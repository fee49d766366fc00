/*
 * Builds RsApiServiceInfo descriptors for the three PaymentResource calls: each finds the
 * interface method by reflection, records the argument values in that method's parameter order,
 * and records PaymentResource as the interface type. Callers supply every argument except the
 * consumer identifier, whose slot is filled with a fixed string literal. A failed lookup is
 * rethrown as IllegalArgumentException, dropping the NoSuchMethodException.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.sellatia.api.mobile.model.checkout.CheckoutRequest;
import com.sellatia.api.mobile.model.payment.PayRequest;

import java.lang.reflect.Method;

public abstract class PaymentResourceInfoFactory {

    // [Post('/paired/{u}/checkout/{tagId}')]

    public static RsApiServiceInfo checkoutInfo(String tagId, CheckoutRequest checkoutRequest) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        Method m = null;
        try {
            // Parameter types must match checkout(String u, String tagId, CheckoutRequest)
            // exactly, or the lookup fails.
            m = PaymentResource.class.getDeclaredMethod("checkout", String.class, String.class, CheckoutRequest.class);
            rsApiInfo.setApiMethod(m);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[checkout] info not correctly generated!");
        }
        // This fixed literal takes the first position, the u argument that fills {u} in the path;
        // tagId and checkoutRequest follow so positions line up with the method signature.
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(tagId);
        rsApiInfo.addParameter(checkoutRequest);
        rsApiInfo.setApiInterfaceType(PaymentResource.class);
        return rsApiInfo;
    }

    // [Post('/paired/{u}/pay/{orderReference}')]

    public static RsApiServiceInfo payInfo(String orderReference, PayRequest payRequest) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        Method m = null;
        try {
            m = PaymentResource.class.getDeclaredMethod("pay", String.class, String.class, PayRequest.class);
            rsApiInfo.setApiMethod(m);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[pay] info not correctly generated!");
        }
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(orderReference);
        rsApiInfo.addParameter(payRequest);
        rsApiInfo.setApiInterfaceType(PaymentResource.class);
        return rsApiInfo;
    }

    // [Post('/paired/{u}/orders/{orderReference}/transactions/{transactionReference}')]

    public static RsApiServiceInfo getPaymentResultInfo(String orderReference, String transactionReference) {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        Method m = null;
        try {
            // All three parameters are String, so the lookup cannot tell u, orderReference and
            // transactionReference apart; only the add order below keeps them aligned.
            m = PaymentResource.class.getDeclaredMethod("getPaymentResult", String.class, String.class, String.class);
            rsApiInfo.setApiMethod(m);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getPaymentResult] info not correctly generated!");
        }
        rsApiInfo.addParameter("dummy_user_id");
        rsApiInfo.addParameter(orderReference);
        rsApiInfo.addParameter(transactionReference);
        rsApiInfo.setApiInterfaceType(PaymentResource.class);
        return rsApiInfo;
    }
}
