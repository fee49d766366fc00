/*
 * Declares a serializable transaction report view type with no fields or behavior.
 */
package com.belranix.service.transaction;

import java.io.Serializable;

public class PosTransactionReportViewDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
