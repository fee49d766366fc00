/*
 * Runs a list of RS API service calls one after another and hands the collected responses, or the
 * first failure, to a TaskNotifier. start resets the state and queues step 0, with this object as
 * the response handler. Each onSuccess stores the reply and queues the next step, so requestIndex
 * names the call whose reply is awaited. Every failure callback logs the current step and ends the
 * chain through onTaskFail without queuing more. start must run before any callback, since the
 * callbacks use the context and notifier it sets.
 */
package com.belranix.znap.core.entity.task;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.delib.v4.RsApiServiceResponseHandler;

import java.util.ArrayList;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

public class RsApiServiceTask implements NonCriticalTask, RsApiServiceResponseHandler {
    private static final long serialVersionUID = 1L;
    private static final String TAG = RsApiServiceTask.class.getSimpleName();
    /**
     * Transient, so they are not kept when the task is serialized; start supplies them again.
     */
    protected transient Context context;
    protected transient TaskNotifier notifier;
    protected final ArrayList<RsApiServiceInfo> serviceInfoList;
    protected ArrayList<ZnapResponse> responseList;
    /**
     * Zero-based position of the step in flight; it moves forward only inside onSuccess.
     */
    protected int requestIndex;

    public RsApiServiceTask(final RsApiServiceInfo serviceInfo) {
        super();
        this.requestIndex = 0;
        this.responseList = new ArrayList<ZnapResponse>();
        this.serviceInfoList = new ArrayList<RsApiServiceInfo>();
        this.serviceInfoList.add(serviceInfo);
    }

    public RsApiServiceTask(final ArrayList<RsApiServiceInfo> serviceInfoList) {
        super();
        this.requestIndex = 0;
        this.responseList = new ArrayList<ZnapResponse>();
        // An empty list is rejected because start reads element 0 unconditionally; copying into a
        // new list keeps later changes to the caller's list out of the step order.
        Preconditions.checkArgument(serviceInfoList.size() > 0);
        this.serviceInfoList = new ArrayList<RsApiServiceInfo>();
        this.serviceInfoList.addAll(serviceInfoList);
    }

    @Override
    public void start(final Context context, final TaskNotifier notifier) {
        Log.v(RsApiServiceTask.TAG, "Task started. Total steps = " + this.serviceInfoList.size());
        this.notifier = notifier;
        this.context = context;
        // Resetting here lets a task run again from step 0 with a fresh response list instead of
        // continuing an earlier run.
        this.requestIndex = 0;
        this.responseList = new ArrayList<ZnapResponse>();
        final RsApiServiceInfo serviceInfo = this.serviceInfoList.get(0);
        Log.d(RsApiServiceTask.TAG, "[" + serviceInfo.getMethodName() + "] Task started. Step " + this.requestIndex);
        try {
            // The first call is queued on the calling thread, and an exception thrown while
            // queuing becomes an immediate onTaskFail.
            RsApiRequestQueueManager_.getInstance_(context).processRequest(new RsApiServiceCall(serviceInfo, this));
        }
        catch (Exception e) {
            Log.w(RsApiServiceTask.TAG, "[" + serviceInfo.getMethodName() + "] Task failed.", e);
            notifier.onTaskFail(new ZnapException(e));
        }
    }

    @Override
    public void onSuccess(final ZnapResponse znapResponse) {
        final RsApiServiceInfo serviceInfo = this.serviceInfoList.get(this.requestIndex);
        Log.d(RsApiServiceTask.TAG, "[" + serviceInfo.getMethodName() + "] Task completed. Step " + this.requestIndex);
        try {
            this.responseList.add(znapResponse);

            // With three steps, replies arrive at indexes 0, 1 and 2; only at index 2 (size 3
            // minus 1) does the notifier receive the full list of three responses.
            if (this.serviceInfoList.size() - 1 == this.requestIndex) {
                Log.v(RsApiServiceTask.TAG, "Task completed. All steps completed.");
                this.notifier.onTaskComplete(this.responseList);
            } else {
                final int requestIndex = this.requestIndex;
                // The index is advanced before the next call is queued, so that call's reply or
                // error reads the matching serviceInfo.
                this.requestIndex = requestIndex + 1;
                final RsApiServiceInfo nextServiceInfo = this.serviceInfoList.get(this.requestIndex);
                Log.d(RsApiServiceTask.TAG, "[" + nextServiceInfo.getMethodName() + "] Task started. Step " + this.requestIndex);
                // When the reply arrives on the main thread, the next request is queued from a new
                // thread so processRequest is not called on the main thread; otherwise it is
                // queued on the current thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread() {
                        @Override
                        public void run() {
                            RsApiRequestQueueManager_.getInstance_(RsApiServiceTask.this.context).processRequest(new RsApiServiceCall(nextServiceInfo, RsApiServiceTask.this));
                        }
                    }.start();
                } else {
                    RsApiRequestQueueManager_.getInstance_(this.context).processRequest(new RsApiServiceCall(nextServiceInfo, this));
                }
            }


        } catch (Exception e) {
            // Any exception while storing, completing or queuing becomes a failure through
            // onError, which reports the step at the current index.
            Log.w(RsApiServiceTask.TAG, e);
            this.onError(e);
        }
    }

    @Override
    public void onServerException(final ZnapResponse znapResponse) {
        final RsApiServiceInfo serviceInfo = this.serviceInfoList.get(this.requestIndex);
        // TextUtils.isEmpty treats null like an empty message, so the log shows nothing rather
        // than the text null.
        Log.w(RsApiServiceTask.TAG, "[" + serviceInfo.getMethodName() + "] Task failed with unexpected error. Step " + this.requestIndex + ": " + (TextUtils.isEmpty(znapResponse.getErrorMessage()) ? "" : znapResponse.getErrorMessage()));
        this.notifier.onTaskFail(new ZnapException(znapResponse));
    }

    @Override
    public void onClientError(final HttpClientErrorException clientError) {
        final RsApiServiceInfo serviceInfo = this.serviceInfoList.get(this.requestIndex);
        // For HTTP errors the raw response body is logged, while the exception itself is wrapped
        // for the notifier.
        Log.w(RsApiServiceTask.TAG, "[" + serviceInfo.getMethodName() + "] Task failed with unexpected error. Step " + this.requestIndex + ": " + clientError.getResponseBodyAsString());
        this.notifier.onTaskFail(new ZnapException(clientError));
    }

    @Override
    public void onServerError(final HttpServerErrorException serverError) {
        final RsApiServiceInfo serviceInfo = this.serviceInfoList.get(this.requestIndex);
        Log.w(RsApiServiceTask.TAG, "[" + serviceInfo.getMethodName() + "] Task failed with unexpected error. Step " + this.requestIndex + ": " + serverError.getResponseBodyAsString());
        this.notifier.onTaskFail(new ZnapException(serverError));
    }

    @Override
    public void onError(final Throwable error) {
        final RsApiServiceInfo serviceInfo = this.serviceInfoList.get(this.requestIndex);
        Log.w(RsApiServiceTask.TAG, "[" + serviceInfo.getMethodName() + "] Task failed with unexpected error. Step " + this.requestIndex + ": " + error.getMessage());
        this.notifier.onTaskFail(new ZnapException(error));
    }

}
