package com.sellatia.api.mobile.model.payment;

import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.payment.datatype.PaymentResult;

/**
 * The GetPaymentResultResponse is a payment response.
 *
 */
public class GetPaymentResultResponse extends MobileResponse {

	/** Serial Version Id. */
	private static final long serialVersionUID = -4792223886100616051L;

	/** The result. */
	private PaymentResult result;
	

	/**
	 * @return the result
	 */
	public PaymentResult getResult() {
		// Null until setResult is called; nothing in this class requires a result to be present.
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(PaymentResult result) {
		this.result = result;
	}

}
