package com.sellatia.api.mobile.model.payment.datatype;

/**
 * <p>HTTP methods for RESTful web services</p>.
 *
 */
public enum HttpMethod {
	
	/**
	 * Only these four verbs exist, so Task.nextMethod cannot express any other HTTP method.
	 */
	GET,
	POST,
	PUT,
	DELETE;
}
