/*
 * Single-step v4 task whose request must have a public setPaymentHash(String). setPin writes the
 * given value through that method by reflection, so it affects only dispatches that happen after
 * it is called.
 */
package com.belranix.znap.core.entity.task;

import com.belranix.mobile.rs.BaseZnapRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class PinTask extends GeneralApiTask {

	public PinTask(RsApiServiceInfo serviceInfo) throws NullPointerException, NoSuchMethodException {
		super(serviceInfo);
		// super has already stored serviceInfo by the time this check runs. A null serviceInfo or
		// null request throws here.
		if (serviceInfo == null || serviceInfo.getZnapRequest() == null)
			throw new NullPointerException();
		if (getSetPinMethod(serviceInfo.getZnapRequest()) == null)
			throw new NoSuchMethodException();
	}

	public void setPin(String pin) throws IllegalAccessException, InvocationTargetException {
		RsApiServiceInfo info = (RsApiServiceInfo) requestList.get(0);
		BaseZnapRequest zr = info.getZnapRequest();
		Method m = getSetPinMethod(zr);
		m.invoke(zr, pin);
	}

	/**
	 * getMethod finds only public methods, including inherited ones. A missing method yields null,
	 * which the constructor turns into NoSuchMethodException.
	 */
	private Method getSetPinMethod(Object obj) {
		try {
			Method method = obj.getClass().getMethod("setPaymentHash", String.class);
			if (Modifier.isPublic(method.getModifiers()))
				return method;
		} catch (NoSuchMethodException e) {
		}

		return null;
	}
}
