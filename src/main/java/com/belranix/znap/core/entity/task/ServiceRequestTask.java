/*
 * Chains v3 ServiceRequest objects one after another through ServiceRequestDispatcher, collecting
 * each reply as a raw String. start resets the index and the reply list and queues request 0.
 * onSuccess stores the data and either completes the task or queues the next request, while
 * onServerException and onError end the chain through onTaskFail. The callbacks depend on the
 * context and notifier that start sets.
 */
package com.belranix.znap.core.entity.task;

import android.content.Context;
import android.os.Looper;

import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.delib.v3.ServiceResponseHandler;
import com.belranix.znap.delib.v3.request.ServiceRequest;
import com.belranix.znap.delib.v3.request.ServiceRequestDispatcher;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;

import java.util.ArrayList;
import java.util.Map;

public class ServiceRequestTask implements NonCriticalTask, ServiceResponseHandler {
    private static final long serialVersionUID = 1L;
    private static final String TAG = ServiceRequestTask.class.getSimpleName();
    protected transient Context context;
    protected transient TaskNotifier notifier;
    protected final ArrayList<ServiceRequest> requestList;
    protected ArrayList<String> responseStringList;
    protected int requestIndex;

    public ServiceRequestTask(final ServiceRequest request) {
        super();
        this.requestIndex = 0;
        this.responseStringList = new ArrayList<String>();
        this.requestList = new ArrayList<ServiceRequest>();
        this.requestList.add(request);
    }

    public ServiceRequestTask(final ArrayList<ServiceRequest> requestList) {
        super();
        this.requestIndex = 0;
        this.responseStringList = new ArrayList<String>();
        // An empty list is rejected because start reads element 0; the copy keeps later changes to
        // the caller's list out of the step order.
        Preconditions.checkArgument(requestList.size() > 0);
        this.requestList = new ArrayList<ServiceRequest>();
        this.requestList.addAll(requestList);
    }

    @Override
    public final void start(final Context context, final TaskNotifier notifier) {
        Log.v(ServiceRequestTask.TAG, "Task started. Total steps = " + this.requestList.size());
        this.notifier = notifier;
        this.context = context;
        this.requestIndex = 0;
        this.responseStringList = new ArrayList<String>();
        final ServiceRequest request = this.requestList.get(0);
        Log.d(ServiceRequestTask.TAG, "[" + request.type + "] Task started. Step " + this.requestIndex);

        try {
            // Here the first request also avoids the main thread: on the main looper it is queued
            // from a new thread, and from any other thread it is queued directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread() {
                    @Override
                    public void run() {
                        RsApiRequestQueueManager_.getInstance_(context).processRequest(new ServiceRequestDispatcher(request, ServiceRequestTask.this));
                    }
                }.start();
            } else {
                RsApiRequestQueueManager_.getInstance_(context).processRequest(new ServiceRequestDispatcher(request, this));
            }
        }
        catch (Exception e) {
            Log.w(ServiceRequestTask.TAG, "[" + request.type + "] Task failed.", e);
            notifier.onTaskFail(new ZnapException(e));
        }
    }

    @Override
    public void onSuccess(final String data) {
        final ServiceRequest request = this.requestList.get(this.requestIndex);
        Log.d(ServiceRequestTask.TAG, "[" + request.type + "] Task completed. Step " + this.requestIndex);
        try {
            this.responseStringList.add(data);
            // With two requests, the reply at index 0 queues request 1, and the reply at index 1
            // equals size minus 1, so both strings go to onTaskComplete.
            if (this.requestList.size() - 1 == this.requestIndex) {
                Log.v(ServiceRequestTask.TAG, "Task completed. All steps completed.");
                this.notifier.onTaskComplete(this.responseStringList);
            } else {
                final int requestIndex = this.requestIndex;
                // The index is incremented before queuing so the dispatcher's reply is matched to
                // nextRequest.
                this.requestIndex = requestIndex + 1;
                final ServiceRequest nextRequest = this.requestList.get(this.requestIndex);
                Log.d(ServiceRequestTask.TAG, "[" + nextRequest.type + "] Task started. Step " + this.requestIndex);

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread() {
                        @Override
                        public void run() {
                            RsApiRequestQueueManager_.getInstance_(ServiceRequestTask.this.context).processRequest(new ServiceRequestDispatcher(nextRequest, ServiceRequestTask.this));
                        }
                    }.start();
                } else {
                    RsApiRequestQueueManager_.getInstance_(this.context).processRequest(new ServiceRequestDispatcher(nextRequest, this));
                }
            }


        }
        catch (Exception e) {
            // Failures while storing, completing or queuing are reported through onError at the
            // current index.
            Log.w(ServiceRequestTask.TAG, e);
            this.onError(e);
        }
    }

    @Override
    public void onServerException(final int errorCode, final String errorMessage, final Map<String, String> nameValuePairs) {
        final ServiceRequest request = this.requestList.get(this.requestIndex);
        Log.w(ServiceRequestTask.TAG, "[" + request.type + "] Task failed with server exception. Step " + this.requestIndex + ": " + errorMessage);
        // The server's code, message and name-value pairs all travel in the ZnapException, not
        // just the message.
        this.notifier.onTaskFail(new ZnapException(errorCode, errorMessage, nameValuePairs));
    }

    @Override
    public void onError(final Throwable error) {
        final ServiceRequest request = this.requestList.get(this.requestIndex);
        Log.w(ServiceRequestTask.TAG, "[" + request.type + "] Task failed with unexpected error. Step " + this.requestIndex + ": " + error.getMessage());
        this.notifier.onTaskFail(new ZnapException(error));
    }
}
