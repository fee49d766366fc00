/*
 * Runs a chain of service requests one after another, where each non-final step's JSON reply must
 * carry a one-time token that is passed to the next request. onSuccess stores each raw reply. It
 * either reports the whole list once the last step ends, or dispatches the next request through
 * the request queue manager with this task as the callback, so the chain advances one reply at a
 * time. The latest token is kept in a field so that onServerException can attach it to the
 * failure.
 */
package com.belranix.znap.entity.task.v3;

import android.os.Looper;

import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.ServiceRequestTask;
import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.request.ServiceRequest;
import com.belranix.znap.delib.v3.request.ServiceRequestDispatcher;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OneTimeServiceRequestTask extends ServiceRequestTask {
    private static final long serialVersionUID = 1L;
    private static final String TAG = ServiceRequestTask.class.getSimpleName();
    /**
     * Null until a non-final step succeeds; after that it holds the token from the latest such
     * reply.
     */
    private String oneTimeToken;

    public OneTimeServiceRequestTask(final ArrayList<ServiceRequest> requestList) {
        super(requestList);
    }

    @Override
    public void onSuccess(final String response) {
        ServiceRequest currRR = requestList.get(requestIndex);
        Log.d(TAG, "[" + currRR.type + "] Task completed. Step " + requestIndex);
        try {
            responseStringList.add(response);

            // With three requests, replies at indexes 0 and 1 dispatch the next step, and the
            // reply at index 2 completes the task with three strings. The final reply is never
            // parsed, so it needs no token.
            if (requestList.size() - 1 == requestIndex) {
                Log.v(TAG, "Task completed. All steps completed.");
                notifier.onTaskComplete(responseStringList);
            } else {
                // The index advances before parsing. If the token is missing, getString throws and
                // onError runs, with requestIndex already pointing at a step that was never sent.
                requestIndex++;
                final ServiceRequest nextRequest = requestList.get(requestIndex);
                Log.d(TAG, "[" + nextRequest.type + "] Task started. Step " + requestIndex);
                JSONObject responseObj = new JSONObject(response);
                oneTimeToken = responseObj.getString(ServiceKeyName.ONE_TIME_TOKEN.toString());
                final Map<String, String> map = new HashMap<String, String>();
                map.put(ServiceKeyName.ONE_TIME_TOKEN.toString(), oneTimeToken);
                // On the main thread the dispatch moves to a new thread, so it never runs on the
                // UI looper; on any other thread it runs directly.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread() {
                        public void run() {
                            RsApiRequestQueueManager_.getInstance_(context).processRequest(new ServiceRequestDispatcher(nextRequest, OneTimeServiceRequestTask.this), map);
                        }
                    }.start();
                } else {
                    RsApiRequestQueueManager_.getInstance_(context).processRequest(new ServiceRequestDispatcher(nextRequest, OneTimeServiceRequestTask.this), map);
                }
            }
        } catch (final Exception e) {
            Log.w(TAG, e);
            onError(e);
        }
    }

    @Override
    public void onServerException(final int errorCode, final String serverMessageString, Map<String, String> responseFields) {
        ServiceRequest currRR = requestList.get(requestIndex);
        Log.w(TAG, "[" + currRR.type + "] Task failed with server exception. Step " + requestIndex);
        Map<String, String> response;
        // When the server supplies fields, the token is put into that same map, so the caller's
        // map is changed. The token may be null if no step had advanced yet.
        if (responseFields != null) {
            response = responseFields;
        } else {
            response = new HashMap<String, String>();
        }

        response.put(ServiceKeyName.ONE_TIME_TOKEN.toString(), oneTimeToken);

        notifier.onTaskFail(new ZnapException(errorCode, serverMessageString, response));
    }

}
