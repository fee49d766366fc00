package com.sellatia.api.mobile.model.payment.datatype;

/**
 * <p>The possibilities of Status which a particular Task can contain</p>.
 *
 */
public enum TaskStatus {

	/**
	 * <p>This will be used to comunicate consumer app about completion of transaction..</p>
	 */
	COMPLETED,
	/**
	 * <p>This will be used to comunicate consumer app about pending response from NPH.</p>
	 */
	PENDING,
	/**
	 * <p>In case of response failure from NPH.</p>
	 */
	FAILED
}
