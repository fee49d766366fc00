/*
 * Builds an end-to-end tracking id of the form user-device-flow-request and adds it to outgoing
 * HTTP headers. The request counter lives in requestId. It is loaded from the library preferences
 * once after injection, and setRequestId persists it on every change. Each
 * addTrackIDIntoHttpEntity call stamps the current id and then advances the counter, wrapping back
 * to 1 after 99999. The flow part comes from the injected FlowIdManager, so it reflects whichever
 * flow is last on that manager's stack at call time.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;
import android.content.SharedPreferences;

import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;

import java.util.Map;
import java.util.Random;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope=EBean.Scope.Singleton)
public class E2ELogManager {
	protected static String TAG = E2ELogManager.class.getSimpleName();
	@RootContext protected Context context;
	@Bean FlowIdManager flowIdManager;
	/**
	 * Null until initRequestId runs; incrementRequestId and getFormattedRID unbox it, so it must
	 * be loaded first.
	 */
	private Integer requestId = null;
	
	private static final String E2ELOG_REQUEST_ID = "prefsE2ELogRequestId";
	
	@AfterInject
	public void initRequestId() {
		// This guard keeps a value already in memory from being overwritten by the stored one if
		// the method runs again.
		if(requestId == null) {
			try {
				// When nothing has been stored yet, the default of 1 is used. Any failure while
				// reading goes to resetRequestId, which also writes 1 back.
				requestId = DelibManager.getInstance(context).getPreferences().getInt(E2ELOG_REQUEST_ID, 1);
			} catch (Exception e) {
				resetRequestId();
			}
		}
	}
	
	private void setRequestId(int requestId){
		this.requestId = requestId;
		SharedPreferences.Editor editor = DelibManager.getInstance(context).getPreferences().edit();
		editor.putInt(E2ELOG_REQUEST_ID, requestId);
		// commit writes synchronously, so the new counter is stored before this method returns.
		editor.commit();
		Log.v(TAG, "new request ID: "+requestId);
	}
	
	/**
	 * trackId format UID-DID-FID-RID, with a 3 digit FID and a 6 digit RID
	 * @return trackId
	 */
	public String getTrackId(){
		String trackId="";
		char delimiter = '-';
		StringBuilder stringBuilder = new StringBuilder();
		try {
			stringBuilder.append(getFormattedUID());
			stringBuilder.append(delimiter);
			stringBuilder.append(getFormattedDID());
			stringBuilder.append(delimiter);
			stringBuilder.append(getFormattedFID());
			stringBuilder.append(delimiter);
			stringBuilder.append(getFormattedRID());
		} catch (IllegalStateException e) {
			stringBuilder.append("0");
			stringBuilder.append(delimiter);
			stringBuilder.append("0");
			stringBuilder.append(delimiter);
			stringBuilder.append(getFormattedFID());
			stringBuilder.append(delimiter);
			stringBuilder.append(getFormattedRID());
		}
		
		trackId = stringBuilder.toString();
		return trackId;
	}
	
	public void addTrackIDIntoHttpEntity(Map<String, String> httpHeaders){
		httpHeaders.put("x-powa-request-id", getTrackId());
		// The increment comes after the header is set, so the header carries the old value. For
		// example, counter 41 sends a header ending in -000041 and leaves 42 for the next request.
		incrementRequestId();
	}
	
	private void incrementRequestId(){
		// Wraps at the top: 99998 becomes 99999, while 99999 resets to 1.
		if(requestId<99999){
			requestId++;
			setRequestId(requestId);
		} else {
			resetRequestId();
		}
	}
	
	private void resetRequestId(){
		requestId = 1;
		setRequestId(requestId);
	}
	
	public void randomStartRequestId(){
		Random rnd = new Random();
		rnd.setSeed(System.currentTimeMillis());
		// nextInt(99998) yields 0 to 99997, so the start value falls in 1 to 99998, below the wrap
		// point.
		requestId = rnd.nextInt(99998)+1;
		setRequestId(requestId);
	}
	
	private String getFormattedUID(){
		return UserProfileManager.getInstance(context).getUserId();
	}
	
	private String getFormattedDID(){
		return "1";
	}
	
	private String getFormattedFID(){
		return flowIdManager.getFlowID();
	}
	
	private String getFormattedRID(){
		// Zero-pads to six digits, so 42 becomes 000042.
		return String.format("%06d", requestId);
	}
}
