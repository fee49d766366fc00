/*
 * Carries the outcome of a payment: transaction reference, status, auth code, one-time token and
 * gateway registration flag, all fixed at construction, plus a payment token that may be attached
 * afterwards.
 */
package com.belranix.znap.entity;

import com.belranix.znap.core.entity.PaymentStatus;

import java.io.Serializable;

public class PaymentStatusResults implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private final String txRef, authCode;
    private final PaymentStatus status;
    private final String oneTimeToken;
    /**
     * Boxed, so it can hold null; it is readable both directly and through
     * isGatewayModeUserRegistered().
     */
    public final Boolean isGatewayModeUserRegistered;
    
    /**
     * The only mutable field; it stays null until setPaymentToken is called.
     */
    private String token;

    public PaymentStatusResults(String txRef, PaymentStatus paymentStatus, String oneTimeToken, Boolean isGatewayModeUserRegistered, String authCode) {
        this.txRef = txRef;
        this.status = paymentStatus;
        this.oneTimeToken = oneTimeToken;
        this.isGatewayModeUserRegistered = isGatewayModeUserRegistered;
        this.authCode = authCode;
    }
    
    public String getTxRef() {
    	return txRef;
	}
    
    public String getAuthCode() {
    	return authCode;
    }
    
    public PaymentStatus getPaymentStatus() {
        return status;
    }

    public String getOneTimeToken() {
        return oneTimeToken;
    }

    public void setPaymentToken(String token) {
    	this.token = token;
    }
    
    public String getPaymentToken() {
    	return token;
    }
    
    public Boolean isGatewayModeUserRegistered() {
        return isGatewayModeUserRegistered;
    }

}
