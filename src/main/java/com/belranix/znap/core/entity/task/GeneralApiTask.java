/*
 * Runs an ordered list of service calls of three request kinds, one step at a time. start resets
 * progress and dispatches step 0 off the main thread. The response handlers are built with this
 * task, and results come back through doResponse, doException or doError. doResponse stores the
 * response, takes its one-time token, and either reports all responses or sends the next step with
 * that token. requestIndex, responseList and lastOneTimeToken are shared across steps, so the task
 * supports only one run in flight at a time.
 */
package com.belranix.znap.core.entity.task;

import android.content.Context;
import android.os.Looper;

import com.belranix.mobile.rs.BaseZnapRequest;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.request.ServiceRequest;
import com.belranix.znap.delib.v3.request.ServiceRequestDispatcher;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.delib.v4.RsApiServiceCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A general non-critical task that accept multiple versions of service requests,
 * and perform them in sequential order.
 * Response JSON string and One-time token will be passed to the next step for further use.
 */
public class GeneralApiTask implements NonCriticalTask {

	private static final long serialVersionUID = 1L;
	private static final String TAG = GeneralApiTask.class.getSimpleName();

	/**
	 * Holds ServiceRequest, v4 RsApiServiceInfo or SellaTia RsApiServiceInfo objects, run in list
	 * order. requestIndex points at the step currently in flight.
	 */
	protected final ArrayList<Object> requestList = new ArrayList<Object>();
	/**
	 * Responses in step order. The same list object is passed to the interceptor and to
	 * onTaskComplete, and it is cleared at each start.
	 */
	protected ArrayList<Object> responseList = new ArrayList<Object>();
	protected int requestIndex = 0;
	/**
	 * Token from the most recent response, or null when that response had none. It is overwritten
	 * after every step, so a token is not carried past a step that returns none.
	 */
	protected String lastOneTimeToken = null;
	/**
	 * Transient, so a deserialized task has no context or notifier until start is called again.
	 */
	protected transient Context context;
	protected transient TaskNotifier notifier;
	/**
	 * Kept across serialization; RequestInterceptor extends Serializable so the task as a whole
	 * can be serialized.
	 */
	private RequestInterceptor requestInterceptor;
	
	public interface RequestInterceptor extends Serializable {
		/**
		 * Called before each request is dispatched, with the responses received so far
		 */
		public void interceptRequest(int requestIndex, Object requestObject, ArrayList<Object> responses);
	}

	/**
	 * Single-step task with no interceptor. Unlike the list constructor, these three do no type or
	 * size check.
	 */
	public GeneralApiTask(final ServiceRequest request) {
		requestList.add(request);
	}

	public GeneralApiTask(final RsApiServiceInfo serviceInfo) {
		requestList.add(serviceInfo);
	}

	public GeneralApiTask(final com.belranix.znap.delib.v4.RsApiServiceInfo serviceInfo) {
		requestList.add(serviceInfo);
	}
	
	public GeneralApiTask(final List<Object> requestList) {
		this(requestList, null);
	}
	
	/**
	 * Requires at least one element, each a v3 ServiceRequest, a v4 RsApiServiceInfo or a SellaTia
	 * RsApiServiceInfo. The elements are copied into this task's own list, so later changes to the
	 * caller's list do not affect it.
	 */
	public GeneralApiTask(final List<Object> requestList, RequestInterceptor requestInterceptor) {
		Preconditions.checkArgument(requestList.size() > 0);
		for(Object obj : requestList)
			Preconditions.checkArgument(obj instanceof ServiceRequest || obj instanceof com.belranix.znap.delib.v4.RsApiServiceInfo || obj instanceof RsApiServiceInfo);
		this.requestList.addAll(requestList);
		this.requestInterceptor = requestInterceptor;
	}

    protected V3ResponseHandler v3ResponseHandler = new V3ResponseHandler(this);

    protected V4ResponseHandler v4ResponseHandler = new V4ResponseHandler(this);

	/**
	 * Resetting the index and responses lets the same instance be started again, as
	 * RepeatingApiTask does. On the main looper, the first step is dispatched from a new thread so
	 * the caller is not blocked.
	 */
	@Override
	public void start(Context context, TaskNotifier notifier) {
		Log.v(TAG, "Task started. Total steps = " + requestList.size());
		this.notifier = notifier;
		this.context = context;
		responseList.clear();
		requestIndex = 0;

		if (Looper.myLooper() == Looper.getMainLooper()) {
			new Thread() {
				public void run() {
					GeneralApiTask.this.doRequest(requestList.get(0));
				}
			}.start();
		}
        else
            doRequest(requestList.get(0));
	}

	/**
	 * Label used only in log lines; it returns "" for an object of an unknown kind.
	 */
	protected String getTag(Object requestObject) {
		if (requestObject instanceof ServiceRequest) {
			return (((ServiceRequest) requestObject).type.toString());
		} else if (requestObject instanceof com.belranix.znap.delib.v4.RsApiServiceInfo) {
			return (((com.belranix.znap.delib.v4.RsApiServiceInfo) requestObject).getMethodName());
		} else if (requestObject instanceof RsApiServiceInfo) {
			return (((RsApiServiceInfo) requestObject).getMethodName());
		}
		return "";
	}

	/**
	 * A String response is parsed as JSON and the token key is read. Invalid JSON or a missing key
	 * throws JSONException, which is swallowed and yields null. A ZnapResponse yields a token only
	 * if it also implements OneTimeSecuredData. Any other object yields null.
	 */
	protected String getOneTimeToken(Object responseObject) {
		String s = null;
		if (responseObject instanceof String) {
			try {
				JSONObject jsonObject = new JSONObject((String) responseObject);
				s = jsonObject.getString(ServiceKeyName.ONE_TIME_TOKEN.toString());
			} catch (JSONException jsone) {
			}
		} else if (responseObject instanceof ZnapResponse) {
			if (responseObject instanceof OneTimeSecuredData) {
				// -- For v4 only
				s = ((OneTimeSecuredData) responseObject).getOneTimeToken();
			}
		}
		return s;
	}

	/**
	 * Used for step 0, which is sent without a token.
	 */
	protected void doRequest(final Object requestObject) {
		doRequest(requestObject, (Map<String, String>) null);
	}

	/**
	 * A null token leaves the request untouched. v3 receives the token as a name-value pair. v4
	 * and SellaTia receive it by setting it on the request object, and for them the map stays null.
	 */
	protected void doRequest(final Object requestObject, final String oneTimeToken) {
		Map<String, String> map = null;
		if (oneTimeToken != null) {
			if (requestObject instanceof ServiceRequest) { // -- For v3 only
				map = new HashMap<String, String>();
				map.put(ServiceKeyName.ONE_TIME_TOKEN.toString(), oneTimeToken);
			} else if (requestObject instanceof com.belranix.znap.delib.v4.RsApiServiceInfo) { // -- For v4 only
				BaseZnapRequest request = ((com.belranix.znap.delib.v4.RsApiServiceInfo) requestObject).getZnapRequest();
				if (request instanceof OneTimeSecuredData) {
					((OneTimeSecuredData) request).setOneTimeToken(oneTimeToken);
				}
			} else if (requestObject instanceof RsApiServiceInfo) { // -- For SellaTia only
				BaseZnapRequest request = ((RsApiServiceInfo) requestObject).getZnapRequest();
				if (request instanceof OneTimeSecuredData) {
					((OneTimeSecuredData) request).setOneTimeToken(oneTimeToken);
				}
			}
		}
		doRequest(requestObject, map);
	}

	/**
	 * If called on the main looper, it re-enters itself on a new thread and returns immediately.
	 * Otherwise the interceptor is called before the request is queued, so it sees the responses
	 * of all earlier steps. For v3 requests the interceptor receives the ServiceRequest's data
	 * field rather than the request object.
	 */
	protected void doRequest(final Object requestObject, final Map<String, String> nameValuePairs) {
		Log.d(TAG, "[" + getTag(requestObject) + "] Task started. Step " + requestIndex);
		if (Looper.myLooper() == Looper.getMainLooper()) {
			new Thread() {
				public void run() {
					GeneralApiTask.this.doRequest(requestObject, nameValuePairs);
				}
			}.start();
		}
        else {
            try {
                if (requestObject instanceof ServiceRequest) {
                	if (requestInterceptor!=null) {
                		// The data field is read before dispatch and handed to the interceptor in
                		// place of the request itself.
                		String data = ((ServiceRequest) requestObject).data;
                		requestInterceptor.interceptRequest(requestIndex, data, responseList);
                	}
                    RsApiRequestQueueManager_
                            .getInstance_(context)
                            .processRequest(
                                    new ServiceRequestDispatcher((ServiceRequest) requestObject, v3ResponseHandler),
                                    nameValuePairs);
                } else if (requestObject instanceof com.belranix.znap.delib.v4.RsApiServiceInfo) {
                	if (requestInterceptor!=null) {
                		requestInterceptor.interceptRequest(requestIndex, requestObject, responseList);
                	}
                    // No name-value map is passed for v4 and SellaTia calls; they carry the token
                    // on the request object instead.
                    RsApiRequestQueueManager_.getInstance_(context).processRequest(
                            new RsApiServiceCall((com.belranix.znap.delib.v4.RsApiServiceInfo) requestObject, v4ResponseHandler));
                } else if (requestObject instanceof RsApiServiceInfo) {
                	if (requestInterceptor!=null) {
                		requestInterceptor.interceptRequest(requestIndex, requestObject, responseList);
                	}
                    com.belranix.znap.delib.sellatia.RsApiRequestQueueManager_.getInstance_(context).processRequest(
                            new com.belranix.znap.delib.sellatia.RsApiServiceCall((RsApiServiceInfo) requestObject,
                                    v4ResponseHandler));
                }
            } catch (Exception e) {
                Log.w(TAG, "[" + getTag(requestObject) + "] Task failed.", e);
                notifier.onTaskFail(new ZnapException(e));
            }
        }
    }

    /**
     * Example with three steps: step 0's response is stored and index becomes 1, then step 1 is
     * sent with step 0's token. After step 2 responds, index 2 equals size minus 1, so the
     * notifier receives all three responses. An exception from the notifier or from the next
     * dispatch is routed to doError.
     */
    protected void doResponse(Object responseObject) {
        Object requestObject = requestList.get(requestIndex);
        Log.d(TAG, "[" + getTag(requestObject) + "] Task completed. Step " + requestIndex);

        try {
            responseList.add(responseObject);
            lastOneTimeToken = getOneTimeToken(responseObject);

            if (requestList.size() - 1 == requestIndex) {
                Log.v(TAG, "Task completed. All steps completed.");

                notifier.onTaskComplete(responseList);
            } else {
                requestIndex++;
                doRequest(requestList.get(requestIndex), lastOneTimeToken);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            doError(e);
        }
    }

    /**
     * Attaches the last token received under the ONE_TIME_TOKEN key, so the failure handler can
     * read it from the exception. Without a token, the exception is passed on unchanged.
     */
    protected void doException(ZnapException exception, String message) {
        Object requestObject = requestList.get(requestIndex);
        Log.w(TAG, "[" + getTag(requestObject) + "] Task failed with server exception. Step " + requestIndex + ": "
                + message);

        if (lastOneTimeToken != null)
            exception.setValue(ServiceKeyName.ONE_TIME_TOKEN.toString(), lastOneTimeToken);
        notifier.onTaskFail(exception);
    }

    /**
     * Any throwable is wrapped in a ZnapException before the notifier sees it.
     */
    protected void doError(Throwable error) {
        Object requestObject = requestList.get(requestIndex);
        Log.w(TAG, "[" + getTag(requestObject) + "] Task failed with unexpected error. Step " + requestIndex + ": "
                + error.getMessage());

        notifier.onTaskFail(new ZnapException(error));
    }

}
