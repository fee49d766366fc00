/*
 * Runs outgoing requests one at a time: each RsApiServiceCall or dispatcher request goes into a
 * bounded FIFO queue whose head is the request in progress. Entry points called from the main
 * thread hand the enqueue to a new thread. Enqueuing starts the request only when the queue was
 * empty, and finishRequest removes the head and starts the next one. Each started request must be
 * followed by exactly one finishRequest call, or every later request stays queued.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;
import android.os.Looper;

import com.belranix.znap.delib.v3.ZnapHttpClient;
import com.belranix.znap.delib.v3.request.ServiceRequestDispatcher;
import com.belranix.znap.delib.v3.util.Log;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class RsApiRequestQueueManager {

    /**
     * Pairs a dispatcher with its name-value parameters so both fit in the one queue of Objects;
     * nvps is null when the one-argument processRequest overload is used.
     */
    public class DispatcherData {
        public final ServiceRequestDispatcher dispatcher;
        public final Map<String, String> nvps;
        public DispatcherData(ServiceRequestDispatcher dispatcher, Map<String, String> nvps) {
            this.dispatcher = dispatcher;
            this.nvps = nvps;
        }
    }

    private static final String TAG = RsApiRequestQueueManager.class.getSimpleName();
    /**
     * The capacity counts the running request too, so up to 31 can wait behind it.
     */
    private static final int QUEUE_SIZE = 32;

    @RootContext
    protected Context context;
    @Bean
    protected RsApiManager rsApiManager;

    private final ArrayBlockingQueue<Object> requestQueue;

    public RsApiRequestQueueManager(Context context) {
        requestQueue = new ArrayBlockingQueue<Object>(QUEUE_SIZE);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "Use of main UI thread for non-UI logic is not recommended");
        }
        this.context = context;
    }

    public void processRequest(final RsApiServiceCall call) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // From the main thread the enqueue runs on a fresh thread, so several such calls may
            // reach the queue in any order.
            new Thread() {
                @Override
                public void run() {
                    processRequestObject(call);
                }
            }.start();
        } else {
            processRequestObject(call);
        }
    }

    public void processRequest(final ServiceRequestDispatcher request) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread() {
                @Override
                public void run() {
                    processRequest(request, null);
                }
            }.start();
        } else {
            processRequest(request, null);
        }
    }

    public void processRequest(final ServiceRequestDispatcher request, final Map<String, String> nvps) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread() {
                @Override
                public void run() {
                    processRequestObject(new DispatcherData(request, nvps));
                }
            }.start();
        } else {
            processRequestObject(new DispatcherData(request, nvps));
        }
    }

    /**
     * Synchronized with finishRequestObject and the clearing in cancelRequests, so the size check,
     * offer and start see one consistent queue. Example: with 3 entries the new one becomes the
     * 4th and logs 3 pending; with 32 entries it throws before offering.
     */
    private synchronized void processRequestObject(Object requestObject) {
        final int size = requestQueue.size();
        if (QUEUE_SIZE <= size) {
            throw new IllegalStateException("Should not have more than " + QUEUE_SIZE + " pending requests");
        }

        requestQueue.offer(requestObject);

        if (size == 0) {
            // Nothing is on-going, so start right away
            startRequestObject(requestObject);
        } else {
            Log.v(TAG, "Call queued up, " + size + " pending");
        }
    }

    public void finishRequest(RsApiServiceCall call) {
        finishRequestObject(call);
    }

    public void finishRequest(ServiceRequestDispatcher request) {
        finishRequestObject(request);
    }

    /**
     * Drops the head whatever object is passed, since the argument is never compared, and starts
     * the new head while still holding the lock.
     */
    private synchronized void finishRequestObject(Object requestObject) {
        requestQueue.poll();
        Object nextRequestObject = requestQueue.peek();
        if (nextRequestObject != null) {

            Log.v(TAG, requestQueue.size() + " calls pending");

            startRequestObject(nextRequestObject);
        } else {

            Log.v(TAG, "No more call in queue");
        }
    }

    private void startRequestObject(Object requestObject) {
        if (requestObject instanceof RsApiServiceCall) {
            // Waits in 50 ms sleeps until rsApiManager has been injected, because the constructor
            // runs before init_ sets it; an interrupt only ends the current sleep.
            while (rsApiManager == null) {
                try {
                    Thread.sleep(50l);
                } catch (InterruptedException e) {
                }
                Thread.yield();
            }
            rsApiManager.processCall((RsApiServiceCall) requestObject);
        } else if (requestObject instanceof DispatcherData) {
            DispatcherData dispatcherData = (DispatcherData) requestObject;
            dispatcherData.dispatcher.start(context, dispatcherData.nvps);
        }
    }

    /**
     * Cancels in-flight HTTP requests for this context, then drops every entry. A running
     * RsApiServiceCall stays at the head, because it still calls finishRequest.
     */
    public void cancelRequests() {
        // The HTTP cancel runs outside the lock, so it does not hold up threads waiting to enqueue
        // or finish.
        ZnapHttpClient.getClient().cancelRequests(context, true);

        synchronized (this) {
            final Object running = requestQueue.peek();
            requestQueue.clear();
            if (running instanceof RsApiServiceCall) {
                requestQueue.offer(running);
            }
        }
    }

}
