/*
 * Runs an API request through GeneralApiTask while showing a progress bar and optionally hiding
 * another view. When the request ends it reverses both and hands the outcome to a
 * ProgressCompleteHandler. start sends the request with this object as its notifier, then switches
 * the views. onTaskComplete and onTaskFail restore the views and clear the running flag before
 * calling the handler. The running flag backs isRunning and makes a second start throw
 * IllegalStateException while the first is pending.
 */
package com.belranix.znap.core.entity;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.delib.v3.request.ServiceRequest;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>General class which allows a specified progress bar to be shown or hidden while
 * a Service & Task is sent.
 *
 */
public class ProgressTask extends GeneralApiTask implements NonCriticalTask.TaskNotifier {
    private static final long serialVersionUID = -7685457378682449298L;
    
    private static final String TAG = ProgressTask.class.getSimpleName();

    /**
     * Specify the handler for the complete result.
     */
    public interface ProgressCompleteHandler {
        public void onSuccess(int viewId, ArrayList<Object> resultList);

        public void onFail(int viewId, ZnapException e);
    }

    public final int progressBarId;
    public final int viewId;
    public final Activity activity;
    public final ProgressCompleteHandler handler;

    private boolean running = false;

    /**
     * Construct a ProgressTask object to wait for a ServiceRequest.
     *
     * @param viewId Optional view to hide when loading.
     */
    public ProgressTask(final Activity activity, final int progressBarId,
            final int viewId, final ServiceRequest serviceRequest,
            final ProgressCompleteHandler handler) {
        super(serviceRequest);
        // The progress bar id must already resolve to a ProgressBar in the activity's view
        // hierarchy when the task is built, or the precondition fails.
        Preconditions.checkArgument(activity.findViewById(progressBarId) instanceof ProgressBar);
        this.activity = activity;
        this.progressBarId = progressBarId;
        this.viewId = viewId;
        this.handler = handler;
    }

    /** Construct a ProgressTask object to wait for a ServiceRequest. */
    public ProgressTask(final Activity activity, final int progressBarId,
            final int viewId, final RsApiServiceInfo serviceInfo,
            final ProgressCompleteHandler handler) {
        super(serviceInfo);
        Preconditions.checkArgument(activity.findViewById(progressBarId) instanceof ProgressBar);
        this.activity = activity;
        this.progressBarId = progressBarId;
        this.viewId = viewId;
        this.handler = handler;
    }

    public ProgressTask(final Activity activity, final int progressBarId,
            final int viewId, final ArrayList<Object> requestArray,
            final ProgressCompleteHandler handler) {
        super(requestArray);
        Preconditions.checkArgument(activity.findViewById(progressBarId) instanceof ProgressBar);
        this.activity = activity;
        this.progressBarId = progressBarId;
        this.viewId = viewId;
        this.handler = handler;
    }

    public void start() {
        // context is inherited from the superclass, and this object is passed as the notifier that
        // receives onTaskComplete or onTaskFail.
        super.start(context, this);
        onStart();
    }

    /**
     * Return True if the ProgressTask is running.
     */
    public boolean isRunning() {
        return running;
    }

    private void onStart() {
        if (this.running) {
            throw new IllegalStateException("Task already started!");
        }

        this.running = true;

        activity.findViewById(progressBarId).setVisibility(View.VISIBLE);

        // A viewId of 0 or less means there is no view to hide.
        if (viewId > 0) {
            activity.findViewById(viewId).setVisibility(View.GONE);
        }
    }

    private void onComplete() {
        // Unlike onStart, this tolerates missing views: a null lookup is skipped rather than
        // dereferenced.
        final View progressBar = activity.findViewById(progressBarId);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (viewId > 0) {
            final View view = activity.findViewById(viewId);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        // Cleared after the views are restored, so isRunning turns false and start can be called
        // again.
        this.running = false;
        Log.d(TAG, "Completed.");
    }

    @Override
    public void onTaskComplete(final Serializable result) {
        this.onComplete();

        if (handler != null) {
            // The result must be an ArrayList, and the handler receives it together with viewId.
            // With a null handler, only the view changes happen.
            handler.onSuccess(viewId, (ArrayList<Object>) result);
        }
    }

    @Override
    public void onTaskFail(final ZnapException exception) {
        this.onComplete();

        if (handler != null) {
            handler.onFail(viewId, exception);
        }
    }
}
