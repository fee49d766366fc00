package com.sellatia.api.mobile.model.passcode;

import com.sellatia.api.mobile.model.MobileRequest;

/**
 * The change passcode request.
 *  
 *
 */
public class ChangePasscodeRequest extends MobileRequest {

    /**
     * Serial Version Id.
     */
    private static final long serialVersionUID = 4572509964054758482L;
    
    /**
     * <p>paymentHash is the payment hash value.</p>
     */
    private String paymentHash;

    /**
     * @return the paymentHash
     */
    public String getPaymentHash() {
        // ResetPasscodeRequest extends this class, so any field added here also appears in every
        // reset request.
        return paymentHash;
    }

    /**
     * @param paymentHash the paymentHash to set
     */
    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
    }

}
