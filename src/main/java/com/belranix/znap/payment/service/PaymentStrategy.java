/*
 * Joins seven helper interfaces into the single contract a payment strategy implements.
 */
package com.belranix.znap.payment.service;

public interface PaymentStrategy extends
		PreloadHelper,
		FetchDataHelper,
		ValidatePaymentHelper,
		PaymentUiHelper,
		UpdateDataHelper,
		PaymentHelper,
		PostPaymentHelper{

}
