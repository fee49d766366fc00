/*
 * Holds the parameters of an app-to-app launch as values that never change after construction.
 * They are filled either by passing one launch URL to App2AppUtils, which extracts each field, or
 * by passing every value directly. Being Serializable, an instance can be passed whole between
 * components.
 */
package com.belranix.znap.entity;

import com.belranix.znap.demo.App2AppUtils;

import java.io.Serializable;

/**
 * App to App Data stored here. Contain all field in App to App launcher.
 */

public class App2AppData implements Serializable {

	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = -6441570233138522935L;
	
	private final String function, applicationName, returnURL, qrlabel, token, invoiceRef, webIndentifier;
	
	/**
	 * Boxed Character rather than char, so the direct constructor can store a null action; check
	 * for null before comparing with ACTION_VIEW or ACTION_ADD.
	 */
	private final Character action;
	
	/**
	 * Known values for the function field: two one-letter codes and one page name.
	 */
	public static final String FUNCTION_LOYALTY = "l",
								FUNCTION_ZNAP_INFO = "z",
								FUNCTION_PAY = "payment.xhtml";
	
	public static final char ACTION_VIEW = 'v',
							ACTION_ADD = 'a';
	
	/**
	 * Listed in the same order as the short PARAM_ codes below, one entry per field, action
	 * included.
	 */
	public static final String 	KEY_PARAM_FUNCTION = "mKeyFunction",
								KEY_PARAM_ACTION = "mKeyAction",
								KEY_PARAM_APPLICATION_NAME = "mKeyApplicationName",
								KEY_PARAM_RETURN_URL = "mKeyReturnUrl",
								KEY_PARAM_QR = "mKeyQrLabel",
								KEY_PARAM_TOKEN = "mKeyToken",
								KEY_PARAM_MERCHANT_INVOICE_REFERENCE = "mKeyMerchantInvoiceRef",
								KEY_PARAM_WEB_IDENTIFIER = "mWebIdentifier";
	
	public static final String 	PARAM_FUNCTION = "f",
								PARAM_ACTION = "a",
								PARAM_APPLICATION_NAME = "n",
								PARAM_RETURN_URL = "r",
								PARAM_QR = "q",
								PARAM_TOKEN = "t",
								PARAM_MERCHANT_INVOICE_REFERENCE = "i",
								PARAM_WEB_IDENTIFIER = "wi"; 
	
	/**
	 * Each field is extracted separately from the same URL string, so the order of these calls
	 * does not matter; what a field holds when its parameter is absent depends on App2AppUtils.
	 */
	public App2AppData(String App2AppURL) {
		function = App2AppUtils.parseFunctionFromURL(App2AppURL);
		action = App2AppUtils.getAction(App2AppURL);
		applicationName = App2AppUtils.getApplicationName(App2AppURL);
		returnURL = App2AppUtils.getReturnURL(App2AppURL);
		qrlabel = App2AppUtils.getQRLabel(App2AppURL);
		token = App2AppUtils.getToken(App2AppURL);
		invoiceRef = App2AppUtils.getInvoiceReference(App2AppURL);
		webIndentifier = App2AppUtils.getWebIdentifier(App2AppURL);
	}

	/**
	 * Stores the values as given, with no checks, so any of them may be null.
	 */
	public App2AppData(String function, Character action,
			String applicationName, String returnURL, String qrlabel,
			String token, String invoiceRef, String webIndentifier) {
		
		this.function = function;
		this.action = action;
		this.applicationName = applicationName;
		this.returnURL = returnURL;
		this.qrlabel = qrlabel;
		this.token = token;
		this.invoiceRef = invoiceRef;
		this.webIndentifier = webIndentifier;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getReturnURL() {
		return returnURL;
	}

	public String getQrlabel() {
		return qrlabel;
	}

	public String getFunction() {
		return function;
	}

	public Character getAction() {
		return action;
	}

	public String getToken() {
		return token;
	}

	public String getInvoiceRef() {
		return invoiceRef;
	}

	public String getWebIdentifier() {
		return webIndentifier;
	}
	
	
	
	
}
