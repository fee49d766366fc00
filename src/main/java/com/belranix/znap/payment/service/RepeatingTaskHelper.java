/*
 * Reruns a wrapped API task while the merchant info response reports the merchant as not yet
 * payable.
 */
package com.belranix.znap.payment.service;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.entity.task.RepeatingApiTask;

import java.io.Serializable;
import java.util.List;

public class RepeatingTaskHelper extends RepeatingApiTask {

    protected RepeatingTaskHelper(NonCriticalTask task) {
        super(task);
    }

    @Override
    protected boolean repeatOnComplete(Serializable result) {
        List<ZnapResponse> apiResponses = (List<ZnapResponse>) result;
        ZnapInfoResponse znapInfoResponse = (ZnapInfoResponse) apiResponses.get(0);
        return znapInfoResponse.getPayable() != null && !znapInfoResponse.getPayable();
    }
}
