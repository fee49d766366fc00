package com.belranix.znap.payment.service;

import java.util.ArrayList;

/**
 * Splits payment setup by how often the data is refreshed: once per response, or on every tag 18
 * request.
 */
public interface FetchDataHelper {
	
	/**
	 * Put data which needs to be initialized for the payment account 
	 */
	public void initPaymentAccount();
	/**
	 * Put data which shouldn't be updated by tag 18 figure request
	 */
	public void initResponseData(final ArrayList<Object> responseList);
	/**
	 * Put data which is updated for every tag 18 
	 */
	public void initMerchantConfigData(final ArrayList<Object> merchantConfigData);
	/**
	 * set payment label
	 */
	public void setPaymentLabel(String paymentLabel);
}
