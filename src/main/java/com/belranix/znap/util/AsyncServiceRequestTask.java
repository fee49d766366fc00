/*
 * Runs one ServiceRequest or a list of them through ServiceRequestTask, with hook methods around
 * the run. execute posts a runnable to a Handler tied to the calling thread's looper, and that
 * runnable calls onPreExecute and then doInBackground. doInBackground starts the task with this
 * object as its notifier. Success arrives in onTaskComplete, which calls onPostExecute. Failure
 * arrives in onTaskFail, which hands the exception to UiService. Subclasses override the empty
 * hooks.
 */
package com.belranix.znap.util;

import android.app.Activity;
import android.os.Handler;

import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.entity.task.ServiceRequestTask;
import com.belranix.znap.delib.v3.request.ServiceRequest;
import com.belranix.znap.service.UiService;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * An asynchronous wrapper for ServiceRequestTask
 * 
 * @deprecated Please use {@link ServiceRequestTask}
 * 
 */
@Deprecated
public class AsyncServiceRequestTask implements NonCriticalTask.TaskNotifier {

    private static final String TAG = AsyncServiceRequestTask.class.getSimpleName();

    protected Activity activity;
    protected ServiceRequest request;
    protected ArrayList<ServiceRequest> requestList;

    public AsyncServiceRequestTask(Activity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public AsyncServiceRequestTask(Activity activity, ArrayList<ServiceRequest> requestList) {
        this.activity = activity;
        this.requestList = requestList;
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute() {
    }

    protected JSONObject doInBackground(Void... params) {
        ServiceRequestTask task = null;
        // A single request wins, and the list is used only when request is null.
        if (request != null) {
            task = new ServiceRequestTask(request);
        }
        else {
            task = new ServiceRequestTask(requestList);
        }

        task.start(activity, this);
        // The return value is always null; results come back only through the notifier callbacks.
        return null;
    }

    @Override
    public void onTaskComplete(Serializable result) {
        onPostExecute();
    }

    @Override
    public void onTaskFail(ZnapException e) {
        handleException(e);
    }

    public void execute() {
        // new Handler() binds to the looper of the thread calling execute, so the work runs later
        // on that same thread.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                onPreExecute();
                doInBackground();
            }
        });
    }

    /**
     * Handles a ZnapException.
     * 
     * @param e The ZnapException.
     * @return True if exception was handled, otherwise false.
     */
    protected boolean handleException(ZnapException e) {
        return UiService.handleZnapException(activity, e);
    }
}
