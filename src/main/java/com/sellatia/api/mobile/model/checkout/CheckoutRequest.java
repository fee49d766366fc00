/*
 * Carries a checkout request's payment code, trigger, delivery address id and pay token, in
 * addition to whatever MobileRequest holds; the accessors only store and return the strings.
 */
package com.sellatia.api.mobile.model.checkout;

import com.sellatia.api.mobile.model.MobileRequest;

public class CheckoutRequest extends MobileRequest {
    private static final long serialVersionUID = -7013518418858790757L;

    /**
     * All four fields are plain strings stored as given; this class neither requires nor validates
     * any of them, so each may be null.
     */
    private String payCode;

    private String trigger;

    private String deliveryAddressId;

    private String payToken;

    public String getPayCode() {
        return this.payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getTrigger() {
        return this.trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public String getDeliveryAddressId() {
        return this.deliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public String getPayToken() {
        return this.payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }
}
