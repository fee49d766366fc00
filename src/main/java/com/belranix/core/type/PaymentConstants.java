/*
 * Shared constants. Interface fields are implicitly public, static and final.
 */
package com.belranix.core.type;

public interface PaymentConstants {
	int DECIMAL_DIGIT_DB = 3;
    String NO_CURRENCY = "XXX";
}
