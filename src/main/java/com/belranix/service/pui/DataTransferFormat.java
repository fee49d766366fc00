/*
 * Two single-letter format codes, with XML and JSON aliases for the same constants.
 */
package com.belranix.service.pui;

/**
 * DataTransferFormat
 * 
 *
 */
public enum DataTransferFormat {
	X,

	J;

	/** xml */
	public static final DataTransferFormat XML = X;

	/** json */
	public static final DataTransferFormat JSON = J;
}
