/*
 * Declares one payment check that signals failure by throwing a ZnapException.
 */
package com.belranix.znap.payment.service;

import com.belranix.znap.core.entity.ZnapException;

public interface ValidatePaymentHelper {
    void validatePayment() throws ZnapException;
}
