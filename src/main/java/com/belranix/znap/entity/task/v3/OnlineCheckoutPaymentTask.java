/*
 * Combines an optional PUI update chain with a payment request. start runs the update task first
 * and starts the payment task only when the update succeeds; the payment task then reports
 * straight to the caller's notifier. Without an update list, payment starts at once. An update
 * failure is forwarded, and payment never starts.
 */
package com.belranix.znap.entity.task.v3;

import android.content.Context;

import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.entity.task.ServiceRequestTask;
import com.belranix.znap.delib.v3.request.ServiceRequest;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineCheckoutPaymentTask implements NonCriticalTask {

    private static final long serialVersionUID = 1L;
    private final PaymentTask paymentTask;
    private final ServiceRequestTask puiUpdateTask;
    /**
     * Transient, so after deserialization these stay null until start is called again.
     * PuiUpdateNotifier reads both.
     */
    private transient TaskNotifier notifier;
    private transient Context context;

    public OnlineCheckoutPaymentTask(ServiceRequest paymentRequestAsync, ArrayList<ServiceRequest> puiRequestList) {
        paymentTask = new PaymentTask(paymentRequestAsync);
        if (puiRequestList == null) {
            puiUpdateTask = null;
        } else {
            puiUpdateTask = new ServiceRequestTask(puiRequestList);
        }
    }

    @Override
    public final void start(Context context, TaskNotifier notifier) {
        this.context = context;
        this.notifier = notifier;
        if (puiUpdateTask == null) {
            paymentTask.start(context, notifier);
        } else {
            puiUpdateTask.start(context, new PuiUpdateNotifier());
        }
    }

    private class PuiUpdateNotifier implements TaskNotifier {

        @Override
        public void onTaskComplete(Serializable resultObject) {
            paymentTask.start(context, notifier);
        }

        @Override
        public void onTaskFail(ZnapException exception) {
            notifier.onTaskFail(exception);
        }

    }

}
