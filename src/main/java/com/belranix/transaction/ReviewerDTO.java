/*
 * Declares a serializable reviewer data type with no fields or behavior.
 */
package com.belranix.transaction;

import java.io.Serializable;

public class ReviewerDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
