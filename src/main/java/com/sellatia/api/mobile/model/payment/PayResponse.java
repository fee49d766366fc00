package com.sellatia.api.mobile.model.payment;

import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.payment.datatype.Task;

/**
 * Reference of the started transaction and the task to poll for its result.
 */
public class PayResponse extends MobileResponse {

    private static final long serialVersionUID = -4686749134946929439L;

    private String txRef;
    private Task task;

    public String getTxRef() {
        return txRef;
    }

    public void setTxRef(String txRef) {
        this.txRef = txRef;
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }
}
