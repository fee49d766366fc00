/*
 * Runs a payment as a multi-step task: it sends the pay request, takes the transaction reference
 * from the response, then polls a status request until the status leaves I, a push message arrives
 * or the attempts run out. doResponse is the hub. The first response switches the task into
 * checking mode, registers this task as push listener for txRef and schedules the first poll, and
 * every later response is treated as a status result. doComplete, doError and doException
 * unregister the listener when txRef is set and set done, so late polls or pushes are ignored.
 * doComplete hands a PaymentStatusResults list to the notifier.
 */
package com.belranix.znap.entity.task.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.GatewayModePaymentRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.PaymentRESTService;
import com.belranix.mobile.rs.api.PaymentRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bill.BillingResponse;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentResponse;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentResultRequest;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentResultResponse;
import com.belranix.mobile.rs.api.payment.PayWithPreCalculateProductRequest;
import com.belranix.mobile.rs.api.payment.PaymentRequest;
import com.belranix.mobile.rs.api.payment.PaymentResponse;
import com.belranix.mobile.rs.api.payment.PaymentResultRequest;
import com.belranix.mobile.rs.api.payment.PaymentResultResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Optional;
import com.belranix.znap.core.entity.PaymentStatus;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.request.GatewayServiceRequestFactory;
import com.belranix.znap.delib.v3.request.PaymentServiceRequestFactory;
import com.belranix.znap.delib.v3.request.ServiceRequest;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.entity.PaymentStatusResults;
import com.belranix.znap.manager.PushMessageManager;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the PushMessageManager listener for its own transaction, so a push result and a
 * poll result race to doComplete, and only the first one is reported.
 */
public class PaymentTask extends GeneralApiTask implements NonCriticalTask,
		PushMessageManager.PaymentResultListener {
	private static final String TAG = PaymentTask.class.getSimpleName();
	private static final long serialVersionUID = 1L;

	/**
	 * Milliseconds to wait after the pay response before the first status poll, giving a push
	 * message a chance to finish the task first.
	 */
	private static final int WAIT_PUSH_MESSAGE_TIMEOUT = 500;
	private static final int POLL_CHECK_INTERVAL = 1000;
	/**
	 * Status polling gives up with a timeout status once 60 status requests have come back still
	 * pending, with request starts at least 1000 ms apart.
	 */
	private static final int POLL_CHECK_ATTEMPT = 60;

	private String txRef = null;
	private String authCode = null;
	/**
	 * False until the first response has been handled; decides whether a response is read as the
	 * pay response or as a status result.
	 */
	private boolean checking = false;
	private int attemptLeft = POLL_CHECK_ATTEMPT;
	/**
	 * Stays null unless the pay response was a gateway-mode response.
	 */
	private Boolean isGatewayModeUserRegistered;
	/**
	 * Start time of the last status request, used to space polls by POLL_CHECK_INTERVAL.
	 */
	private long lastGetStatusTime;
	private List<Coupon> newCoupons;
	/**
	 * Replaced by any non-null token found on a ZnapResponse; sent with v4 status requests and
	 * copied into the final results.
	 */
	private String token;
	
	/**
	 * Set once the task has finished; doComplete and getPaymentStatus do nothing afterwards, so a
	 * second result is never reported.
	 */
	private boolean done = false;

	public PaymentTask(RsApiServiceInfo info) {
		super(info);
	}

	/**
	 * Only PAYMENT_PAY and GATEWAY_PAY requests are accepted; any other type fails at
	 * construction.
	 */
	public PaymentTask(ServiceRequest request) {
		super(request);

		switch (request.type) {
		case PAYMENT_PAY:
		case GATEWAY_PAY:
			break;
		default:
			throw new IllegalArgumentException("not a payment request!");
		}
	}
	
	public PaymentTask(com.belranix.znap.delib.v4.RsApiServiceInfo info) {
		super(info);
	}

	public PaymentTask(
			com.belranix.znap.delib.v4.RsApiServiceInfo info, String token) {
		super(info);
		this.token = token;
	}

	/**
	 * Only v3 ServiceRequest entries have their type checked; entries of other classes are
	 * appended without a check.
	 */
	public PaymentTask(ArrayList<Object> requestList) {
		super(requestList);

		for (Object r : requestList) {
			if (r instanceof com.belranix.znap.delib.v3.request.ServiceRequest) {
				com.belranix.znap.delib.v3.request.ServiceRequest request = (com.belranix.znap.delib.v3.request.ServiceRequest) r;
				switch (request.type) {
				case PAYMENT_PAY:
				case GATEWAY_PAY:
					break;
				default:
					throw new IllegalArgumentException("not a payment request!");
				}
			}			
		}

		this.requestList.addAll(requestList);
	}

	/**
	 * Builds the status request for txRef from the kind of the first request. A v3 payment request
	 * uses a one-element reference list, a v3 gateway request passes the one-time token, and a v4
	 * info picks the payment or gateway result request by its API interface and sends the session
	 * token. Any other request object yields null.
	 */
	protected Object getResultRequest(
			Object requestObject, 
			Object responseObject,
			String txRef, 
			String oneTimeToken) throws JSONException {

		Object resultRequst = null;
		if (requestObject instanceof ServiceRequest) {
			switch (((ServiceRequest) requestObject).type) {
			case PAYMENT_PAY:
				ArrayList<String> paymentRef = new ArrayList<String>();
				paymentRef.add(txRef);
				resultRequst = new PaymentServiceRequestFactory(this.context)
						.getPaymentResult(paymentRef);
				break;
			case GATEWAY_PAY:
				resultRequst = new GatewayServiceRequestFactory(this.context)
						.getPaymentResult(txRef, oneTimeToken);
				break;
			default:
				throw new IllegalArgumentException("not a payment request!");
			}			
		} 		
		else if (requestObject instanceof com.belranix.znap.delib.v4.RsApiServiceInfo) {
			ArrayList<String> paymentRef = new ArrayList<String>();
			paymentRef.add(txRef);
			com.belranix.znap.delib.v4.RsApiServiceInfo info = 
					(com.belranix.znap.delib.v4.RsApiServiceInfo) requestObject;
			if (info.getApiInterfaceType().equals(PaymentRESTService.class)) {
				PaymentResultRequest r = new PaymentResultRequest();
				r.setTxReferences(paymentRef);
				r.setToken(token);
				resultRequst = PaymentRESTServiceInfoFactory.resultInfo(r);
			} else {
				GatewayModePaymentResultRequest r = new GatewayModePaymentResultRequest();
				r.setTxReferences(paymentRef);
				r.setToken(token);
				resultRequst = GatewayModePaymentRESTServiceInfoFactory.resultInfo(r);
			}
		}
		
		return resultRequst;
	}

	/**
	 * A String response is parsed as JSON, and the status name is read under txRef inside the
	 * TX_RESULTS object. Typed result responses are looked up in their txResults map by txRef. Any
	 * other response type yields ERROR.
	 */
	@SuppressWarnings("unchecked")
	protected TransactionStatus getTransactionStatus(Object responseObject)
			throws JSONException {

		TransactionStatus txStatus = TransactionStatus.ERROR;
		if (responseObject instanceof String) {
			JSONObject result = new JSONObject((String) responseObject);
			JSONObject rs = (JSONObject) result
					.get(ServiceKeyName.TX_RESULTS.toString());
			txStatus = TransactionStatus.valueOf(rs.getString(txRef));
		} else if(responseObject instanceof ZnapResponse) {
			if(responseObject instanceof PaymentResultResponse) {
				txStatus = ((PaymentResultResponse) responseObject)
						.getTxResults().get(txRef);	
			} 
			else if (responseObject instanceof GatewayModePaymentResultResponse) {
				txStatus = ((GatewayModePaymentResultResponse)responseObject)
						.getTxResults().get(txRef);
			}
		} 

		return txStatus;
	}

	/**
	 * Only PaymentResultResponse carries auth codes, so gateway results always give absent.
	 */
	protected Optional<String> getTransactionAuthCode(Object responseObject) {
		if(responseObject instanceof PaymentResultResponse) {
			PaymentResultResponse r = (PaymentResultResponse) responseObject;
			return Optional.fromNullable(r.getTxAuthCodes().get(txRef));
		}
		
		return Optional.<String>absent();
	
	}

	/**
	 * For typed result responses the status is read again from the response by txRef, and the
	 * txStatus argument is ignored. Response types that match no branch return null, which
	 * doComplete treats as finished without notifying.
	 */
	protected Object getCompleteObject(Object responseObject,
			TransactionStatus txStatus) {
		
		Object obj = null;
		if (responseObject instanceof String) {
			obj = new PaymentStatus(txStatus.name());
		} else if(responseObject instanceof ZnapResponse) {			
			if(responseObject instanceof PaymentResultResponse) {
				txStatus = ((PaymentResultResponse) responseObject)
						.getTxResults().get(txRef);
				obj = new PaymentStatus(txStatus.name());
			} 
			else if (responseObject instanceof GatewayModePaymentResultResponse) {
				txStatus = ((GatewayModePaymentResultResponse)responseObject)
						.getTxResults().get(txRef);
				obj = new PaymentStatus(txStatus.name());
			}
		} 
		
		return obj;
	}

	/**
	 * For a JSON string the reference is the TX_ID field, or null if that field is absent. For
	 * typed pay responses it comes from getTxReference, and other types give null.
	 */
	protected String getTxRef(Object responseObject)
			throws JSONException {

		String txRef = null;
		if (responseObject instanceof String) {
			JSONObject rsObj = new JSONObject((String) responseObject);
			txRef = rsObj.optString(ServiceKeyName.TX_ID.toString(), null);
		}
		else if (responseObject instanceof ZnapResponse) {
			if (responseObject instanceof PaymentResponse) {
				txRef = ((PaymentResponse) responseObject).getTxReference();			
			}
			else if (responseObject instanceof GatewayModePaymentResponse) {
				txRef = ((GatewayModePaymentResponse) responseObject).getTxReference();
			}
		} 

		return txRef;
	}	
	
	@Override
	public final void start(Context ctx,
			TaskNotifier taskNotifier) {
		start(ctx, taskNotifier, null);
	}

	/**
	 * Uses the first request and clears txRef, then sends the request; the response comes back
	 * through doResponse.
	 */
	public final void start(
			Context ctx, 
			TaskNotifier taskNotifier,
			Map<String, String> bizProps) {
		final Object requestObj = requestList.get(0);
		Log.d(TAG, "[" + getTag(requestObj) + "] task started.");

		this.context = ctx;
		this.notifier = taskNotifier;
		this.txRef = null;

		// On the main looper the request runs on a new thread so the network call does not block
		// the UI thread; otherwise it runs on the caller's thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			new Thread() {
				public void run() {
					doRequest(requestObj, bizProps);
				}
			}.start();
		} else {
			doRequest(requestObj, bizProps);
		}
	}

	/**
	 * The push carries the final status id, which completes the task directly; txRefId is not
	 * checked, since the listener was registered under this task's txRef.
	 */
	@Override
	public void onResult(String txRefId, String txStatusId) {
		final Object requestObj = requestList.get(requestIndex);
		Log.d(TAG, "[" + getTag(requestObj) + "] received PUSH message.");
		
		doComplete(new PaymentStatus(txStatusId));
	}

	@Override
	protected void doResponse(Object responseObject) {
		final Object requestObj = requestList.get(requestIndex);
		
		// Coupons arrive only on the pay response and are kept for the final result list.
		if ( responseObject instanceof PaymentResponse ) {			
			newCoupons = ((PaymentResponse)responseObject).getNewCoupons();			
		}
		
		Log.d(TAG, "[" + getTag(requestObj) + "] Task completed. Step " + requestIndex);
		
		try {
			String returnedToken = getOneTimeToken(responseObject);
			if (returnedToken != null) {
				lastOneTimeToken = returnedToken;
			}
			
			if ( responseObject instanceof ZnapResponse ) {
				String temp = ((ZnapResponse)responseObject).getToken();
				if ( temp != null ) {
					token = temp;					
				}
			}
							
			// if response is billing, then task is complete
			if (responseObject instanceof BillingResponse) {
				doComplete(new PaymentStatus(PaymentStatus.TYPE.STATUS_COMPLETED));
				return;
			}
			
			// First response: it must be the pay response that gives the transaction reference.
			if (!checking) {

				if ( responseObject instanceof GatewayModePaymentResponse ) {
					isGatewayModeUserRegistered = ((GatewayModePaymentResponse)responseObject)
							.getUserExists();
				}

				txRef = getTxRef(responseObject);
				checking = true;

				// The listener is registered before polling starts so that a push arriving during
				// the initial delay can finish the task.
				PushMessageManager.getInstance(this.context)
						.registerListener(txRef, this);
				pollPaymentStatus(requestObj, responseObject, lastOneTimeToken);
			} else {
				TransactionStatus txStatus = getTransactionStatus(responseObject);
				switch (txStatus) {
				case I:
					getPaymentStatus(requestObj, lastOneTimeToken);
					break;
				default:
					// Reads the auth code for txRef; it stays null when the response has none.
					authCode = getTransactionAuthCode(responseObject).isPresent() ? 
							getTransactionAuthCode(responseObject).get() : null;
					
					doComplete(getCompleteObject(responseObject, txStatus));
					break;
				}
			}
		} catch (Exception e) {
			Log.w(TAG, e);
			doError(e);
		}
	}

	/**
	 * The status request is appended to requestList and requestIndex moves to it, so later
	 * responses and onResult log against that step. lastGetStatusTime is set just before the first
	 * getPaymentStatus, so that call sees about 0 ms elapsed and waits another 1000 ms. The first
	 * status request therefore goes out about 1.5 s after the pay response.
	 */
	protected void pollPaymentStatus(final Object requestObj,
			Object responseObject, final String oneTimeToken)
			throws JSONException {

		Log.d(TAG, "[" + getTag(requestObj) + "] start payment status checking.");
		final Object resultRequst = getResultRequest(requestObj, responseObject,
				this.txRef, oneTimeToken);
		requestList.add(resultRequst);
		requestIndex++;
		
		new Handler().postDelayed(new Runnable() {			
			@Override
			public void run() {
				try {
					lastGetStatusTime = System.currentTimeMillis();
					getPaymentStatus(resultRequst, oneTimeToken);
				} catch (Exception e) {
					Log.w(TAG , e);
					doError(e);
				}						
			}
		}, WAIT_PUSH_MESSAGE_TIMEOUT);
	}

	/**
	 * Each call uses one attempt; with none left it reports a timeout instead. For example, if a
	 * pending result returns 300 ms after the last request started, elapsed is 300 and the next
	 * request is posted 700 ms later. If 1200 ms have passed, it is sent at once.
	 */
	protected void getPaymentStatus(final Object requestObj,
			final String oneTimeToken) throws JSONException,
			UnsupportedEncodingException, GeneralSecurityException,
			InterruptedException {

		if (done)
			return;

		Log.d(TAG, "[" + getTag(requestObj) + "] get payment status, attempt left=" + attemptLeft);

		long currentTime = System.currentTimeMillis();

		if (attemptLeft > 0) {
			attemptLeft--;
			
			long elapsedTime = currentTime - lastGetStatusTime;		
			Log.v(TAG, "[" + getTag(requestObj) + "] elapsedTime=" + elapsedTime + 
					", POLL_CHECK_INTERVAL=" + POLL_CHECK_INTERVAL);
			if (POLL_CHECK_INTERVAL <= elapsedTime) {
				lastGetStatusTime = System.currentTimeMillis();
				doRequest(requestObj, oneTimeToken);
			}
			else {
				new Handler().postDelayed(new Runnable() {			
					@Override
					public void run() {
						try {
							lastGetStatusTime = System.currentTimeMillis();
							doRequest(requestObj, oneTimeToken);
						} catch (Exception e) {	
							doError(e);
						}						
					}
				}, POLL_CHECK_INTERVAL - elapsedTime);
			}

		} else {
			// timeout
			doComplete(new PaymentStatus(PaymentStatus.TYPE.STATUS_TIMEOUTED));
		}
	}

	/**
	 * A failed payment also drops any CVV stored for this pay code, then marks the task done
	 * before the superclass reports the exception.
	 */
	@Override
	protected void doException(ZnapException exception, String text) {
		if (txRef != null) {
			PushMessageManager.getInstance(this.context).unregisterListener(
					txRef);
		}

		clearCvv();

		done = true;
		super.doException(exception, text);
	}

	/**
	 * A socket timeout is reported as a normal TIMEOUTED payment status through doComplete rather
	 * than as an error; other errors mark the task done and go to the superclass.
	 */
	@Override
	protected synchronized void doError(Throwable throwable) {
		if (txRef != null) {
			PushMessageManager.getInstance(this.context).unregisterListener(
					txRef);
		}

		if (throwable instanceof SocketTimeoutException) {			
			// ignore, instead showing status of timeout
			PaymentStatus paymentStatus = new PaymentStatus(
					PaymentStatus.TYPE.STATUS_TIMEOUTED);
			doComplete(paymentStatus);
		} else {
			done = true;
			super.doError(throwable);
		}
	}

	/**
	 * Synchronized with doError so push, poll and error paths cannot both report. Only a
	 * PaymentStatus reaches the notifier: the list holds the results first, then the coupon list
	 * when the pay response had one.
	 */
	protected synchronized void doComplete(Object complete) {
		if (!done) {
			Log.v(TAG, "Task completed. All steps completed.");
			
			if (txRef != null) {
				PushMessageManager.getInstance(this.context)
						.unregisterListener(txRef);
			}

			done = true;

			if (complete instanceof PaymentStatus) {
				ArrayList<Object> responseList = new ArrayList<Object>();
				final PaymentStatus paymentStatus = (PaymentStatus) complete;
				final PaymentStatusResults results = new PaymentStatusResults(
						txRef, 
						paymentStatus, 
						lastOneTimeToken,
						isGatewayModeUserRegistered, authCode);				
				results.setPaymentToken(token);

				responseList.add(results);
				if ( newCoupons != null ) {
					responseList.add(newCoupons);
				}

				if (paymentStatus.getType().equals(PaymentStatus.TYPE.STATUS_COMPLETED)) {
					// we assume CVV is valid if payment was successful.
					storeCvv();
				}

				notifier.onTaskComplete(responseList);
			}
		}
	}

	/**
	 * An empty CVV is not stored, so only a CVV actually sent with the request is kept for its pay
	 * code.
	 */
	protected void storeCvv() {
		String payCode = getPayCode();
		String cvv = getSecureCode();
		if (!TextUtils.isEmpty(cvv)) {
			CvvManager.getInstance(context).putCvv(payCode, cvv);
		}
	}

	private void clearCvv() {
		String payCode = getPayCode();
		CvvManager.getInstance(context).clearCvv(payCode);
	}

	protected String getPayCode() {
		return getPaymentInfo(PayemntInfoType.PAYCODE);
	}

	protected String getSecureCode() {
		return getPaymentInfo(PayemntInfoType.CVV);
	}

	/**
	 * Values come from the first request only, unwrapping a v4 info to its Znap request. Requests
	 * other than PaymentRequest and PayWithPreCalculateProductRequest give an empty string for
	 * both fields.
	 */
	private String getPaymentInfo(PayemntInfoType type) {
		String cvv = "";
		String payCode = "";

		Object firstReq = requestList.get(0);
		
		if (firstReq instanceof com.belranix.znap.delib.v4.RsApiServiceInfo) {
			com.belranix.znap.delib.v4.RsApiServiceInfo info = 
					(com.belranix.znap.delib.v4.RsApiServiceInfo) firstReq;
			firstReq = info.getZnapRequest();
		} 
		
		if ( firstReq instanceof PaymentRequest ) {
			PaymentRequest request = (PaymentRequest) firstReq;
			cvv = request.getSecureCode();
			payCode = request.getPayCode();
		}
		else if ( firstReq instanceof PayWithPreCalculateProductRequest ) {
			PayWithPreCalculateProductRequest request = 
					(PayWithPreCalculateProductRequest) firstReq;
			cvv = request.getSecureCode();
			payCode = request.getPayCode();			
		}
		

		String retValue = "";
		switch (type) {
		case CVV:
			retValue = cvv;
			break;

		case PAYCODE:
			retValue = payCode;
			break;

		default:
			break;
		}

		return retValue;
	}

	/**
	 * Selects which field getPaymentInfo returns.
	 */
	public enum PayemntInfoType {
		CVV, PAYCODE
	}

}
