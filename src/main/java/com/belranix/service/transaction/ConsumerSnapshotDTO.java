/*
 * Declares a serializable consumer snapshot type with no fields or behavior.
 */
package com.belranix.service.transaction;

import java.io.Serializable;

public class ConsumerSnapshotDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
