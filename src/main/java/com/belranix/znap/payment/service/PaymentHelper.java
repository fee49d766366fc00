/*
 * Contract for the payment step of a strategy. Setters supply tokens and secrets, and separate
 * methods start or send the payment and report readiness. Builders produce the request parameters,
 * the task, the location and the note, and a callback receives payment failures.
 */
package com.belranix.znap.payment.service;

import com.belranix.core.NameValuePair;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface PaymentHelper {

	void setPaymentToken(String paymentToken);
	
	void setGateToken(String gateToken);
	
	void setPasscodeHash(String passcodeHash);

	void setCvv(String cvv);

	void startPayment();
	
	void sendPayment(String nfcMessage, String nfcDigestHashMd5, int directPay);
	
	boolean isPaymentReady();
	
	/**
	 * OrderPosPaymentStrategy overrides this to append coupon ID parameters after those built by
	 * its parent.
	 */
	List<NameValuePair> createPaymentNvps(boolean notInquiry);
	
	NonCriticalTask createPaymentTask(String nfcMessage, String cryptedPasscode, String nfcDigestHashMd5, BigDecimal enterAmount);

	void onPaymentException(ZnapException znapException);

    Map<String, Float> createPaymentLocation();

    String createPaymentNote();
}
