/*
 * Runs service requests one at a time through a bounded queue shared by all callers.
 * processRequest wraps a call or dispatcher, moves off the main thread if needed, and enqueues it;
 * the entry at the head of the queue is the one running. Each request must be followed by a
 * finishRequest call, which drops the head and starts the next entry, so a missing finish leaves
 * later entries waiting. cancelRequests aborts the client's network work and drops waiting entries
 * but keeps the running head.
 */
package com.belranix.znap.delib.sellatia;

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

  private static final String TAG = RsApiRequestQueueManager.class.getSimpleName();
  
  /**
   * Capacity of the queue; enqueuing when 32 entries are already held throws instead of blocking.
   */
  private static final int QUEUE_SIZE = 32;
  
  private final ArrayBlockingQueue<Object> requestQueue = new ArrayBlockingQueue<Object>(QUEUE_SIZE);

  

  @Bean protected RsApiManager rsApiManager;
  @RootContext protected Context context;
 
  
  
  
  /**
   * Called by the generated subclass with the application context; it only warns when built on the
   * main thread.
   */
  public RsApiRequestQueueManager(Context context) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      Log.w(TAG, "Use of main UI thread for non-UI logic is not recommended");
    }
    this.context = context;
  }
  


  /**
   * On the main thread a new thread is started for each request, so enqueuing and starting it
   * never run on the UI thread; on any other thread the caller's thread does the work.
   */
  public void processRequest(final RsApiServiceCall call) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      new Thread(){
        @Override public void run() {
          processRequestObject(call);
        }
      }.start();
    }
    else {
      processRequestObject(call);
    }
  }
  
  public void processRequest(final ServiceRequestDispatcher request) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      new Thread(){
        @Override public void run() {
          processRequest(request, null);
        }
      }.start();
    }
    else {
      processRequest(request, null);
    }
  }
  
  /**
   * The dispatcher and its name-value pairs travel together as one DispatcherData entry; nvps may
   * be null, as the one-argument overload passes.
   */
  public void processRequest(final ServiceRequestDispatcher request, final Map<String,String> nvps) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      new Thread(){
        @Override public void run() {
          processRequestObject(new DispatcherData(request, nvps));
        }
      }.start();
    }
    else {
      processRequestObject(new DispatcherData(request, nvps));
    }
  }
  
  
  /**
   * Synchronized with finishRequestObject and cancelRequests, so the size check, offer and start
   * happen as one step. The size taken before offering tells whether anything is running: with two
   * calls in a row, the first sees 0 and starts at once, while the second sees 1, is logged as 1
   * pending, and waits for the first finishRequest.
   */
  private synchronized void processRequestObject(Object requestObject) {
    final int qsize = requestQueue.size();
    if (QUEUE_SIZE <= qsize) {
      throw new IllegalStateException("Should not have more than "+QUEUE_SIZE+" pending requests");
    }
    requestQueue.offer(requestObject);
    if (qsize == 0) {
      startRequestObject(requestObject);
    }
    else {
      Log.v(TAG, "Call queued up, "+qsize+" pending");
    }
  }
  
  
  public void finishRequest(RsApiServiceCall call) {
    finishRequestObject(call);
  }
  
  public void finishRequest(ServiceRequestDispatcher request) {
    finishRequestObject(request);
  }
  
  /**
   * Removes the head whatever object is passed, then starts the new head if there is one; that
   * start runs while this object's lock is held.
   */
  private synchronized void finishRequestObject(Object requestObject) {
    requestQueue.poll();
    final Object rrObj = requestQueue.peek();
    if (rrObj != null) {
      Log.v(TAG, requestQueue.size()+" calls pending");
      startRequestObject(rrObj);
    }
    else {
      Log.v(TAG, "No more call in queue");
    }
  }
  
  /**
   * Chooses how to start an entry by its type: service calls go to rsApiManager, and dispatchers
   * are started with the context and their name-value pairs.
   */
  private void startRequestObject(Object requestObject) {
    if (requestObject instanceof RsApiServiceCall) {
      // Blocks, polling every 50 ms, until rsApiManager has been assigned.
      while (rsApiManager == null) {
        try {
          Thread.sleep(50);
        }
        catch (InterruptedException e) {}
        Thread.yield();
      }
      rsApiManager.processCall((RsApiServiceCall)requestObject);
    }
    else if (requestObject instanceof DispatcherData) {
      DispatcherData dispatcherData = (DispatcherData)requestObject;
      dispatcherData.dispatcher.start(context, dispatcherData.nvps);
    }
  }
  
  
  /**
   * Clears waiting requests and cancels the client's in-flight ones; the running entry stays at the
   * head until finishRequest is called for it.
   */
  public void cancelRequests() {
    ZnapHttpClient.getClient().cancelRequests(context, true);
    synchronized (this) {
      final Object running = requestQueue.peek();
      requestQueue.clear();
      if (running != null) {
        requestQueue.offer(running);
      }
    }
  }
  
  
  /**
   * Queue entry pairing a dispatcher with the name-value pairs passed to its start call.
   */
  public class DispatcherData {
    
    public final ServiceRequestDispatcher dispatcher;
    public final Map<String,String> nvps;
    
    public DispatcherData(ServiceRequestDispatcher dispatcher, Map<String, String> nvps) {
      this.dispatcher = dispatcher;
      this.nvps = nvps;
    }
  }
}
