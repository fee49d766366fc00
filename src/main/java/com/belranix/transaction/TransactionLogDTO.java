/*
 * Declares a serializable transaction log type with no fields or behavior.
 */
package com.belranix.transaction;

import java.io.Serializable;

public class TransactionLogDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
