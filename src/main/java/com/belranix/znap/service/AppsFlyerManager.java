/*
 * Wraps the AppsFlyer SDK as one app-wide bean. The key is set once after injection, then callers
 * set a currency, report the install and send named events through static AppsFlyerLib calls.
 */
package com.belranix.znap.service;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class AppsFlyerManager {
	
	protected static String TAG = AppsFlyerManager.class.getSimpleName();
	
    final String DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

	@RootContext
	protected Context context;
	
	public static enum EVENT_NAME {
		REGISTRATION, 
		BUY_SINGLE_PRODUCT,
		BUY_CATAGLOUES,
		ACT,
		GIVE_DONATION,
		PAY_BILL_PAYMENT,
		PAY_INSTORE,
		PAY_ECOMMERCE,
		TEST
	}

	/**
	 * Runs once the root context is injected, so the key is in place before any tracking call made
	 * through this bean.
	 */
	@AfterInject
	public void initSDK() {
		Log.d(TAG, "appsflyer init");
		AppsFlyerLib.setAppsFlyerKey(DEV_KEY);
	}

	public void updateCurrency(String currencyCode) {
		AppsFlyerLib.setCurrencyCode(currencyCode);
	}
	
	public void installationEvent(Context context) {
		Log.d(TAG, "appsflyer send installation event");
		AppsFlyerLib.sendTracking(context);
	}
	
	/**
	 * The enum constant's name, e.g. "REGISTRATION", becomes the event name, and the injected
	 * context is used.
	 */
	public void track(EVENT_NAME event, String currency) {
		Log.d(TAG, "appsflyer send event: " + event);
		AppsFlyerLib.sendTrackingWithEvent(context, event.toString(), currency);
	}
	
}
