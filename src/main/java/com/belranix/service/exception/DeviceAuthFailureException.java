/*
 * Checked exception for failed device authentication that also carries name-value pairs through
 * NameValuePairContainer, such as the count of retries left. The pair list starts null and is
 * created lazily by setRetryLeft or addNameValuePair, so getNameValuePairs returns null until one
 * of those or setNameValuePairs is called.
 */
package com.belranix.service.exception;

import com.belranix.core.NameValuePair;
import com.belranix.core.NameValuePairContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * This exception includes the number of tries left for user to make another
 * retry, fields for retry will be stored in nameValuePairs.
 */
public class DeviceAuthFailureException extends Exception implements
		NameValuePairContainer {
	private static final long serialVersionUID = 2703075582213116086L;

	private List<NameValuePair> nameValuePairs;

	public DeviceAuthFailureException() {
	}

	public DeviceAuthFailureException(String message) {
		super(message);
	}

	public DeviceAuthFailureException(Throwable cause) {
		super(cause);
	}

	public DeviceAuthFailureException(String message, Throwable cause) {
		super(message, cause);
	}

	@Override
	public List<NameValuePair> getNameValuePairs() {
		return nameValuePairs;
	}

	/**
	 * Replaces the list outright, and later additions go into the supplied list, so it must accept
	 * add.
	 */
	public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
		this.nameValuePairs = nameValuePairs;
	}

	/**
	 * Appends a retryLeft pair holding the count as text, e.g. 3 becomes "3"; a second call adds
	 * another retryLeft entry rather than replacing the first.
	 */
	public void setRetryLeft(int retryLeft) {
		if (nameValuePairs == null) {
			nameValuePairs = new ArrayList<NameValuePair>(1);
		}

		nameValuePairs.add(new NameValuePair("retryLeft", String
				.valueOf(retryLeft)));
	}

	@Override
	public void addNameValuePair(String name, String value) {
		if (nameValuePairs == null) {
			nameValuePairs = new ArrayList<NameValuePair>();
		}

		nameValuePairs.add(new NameValuePair(name, value));
	}
}
