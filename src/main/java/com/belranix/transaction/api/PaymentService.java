package com.belranix.transaction.api;

import com.belranix.core.NameValuePair;
import com.belranix.core.type.ZnapPayToken;
import com.belranix.transaction.TransactionResultDTO;

import java.util.List;

/**
 * There is a single entry point, which returns the result DTO rather than throwing checked
 * exceptions.
 */
public interface PaymentService {

	/**
	 * Processes payment with the provided information
	 * 
	 * @param token
	 * @param params
	 */
	TransactionResultDTO processPayment(ZnapPayToken token, List<NameValuePair> params);
}
