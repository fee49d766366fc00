/*
 * Checked exception for an invalid daily limit that carries extra name-value details through
 * NameValuePairContainer; subclasses for overflow and underflow inherit the same list. The list
 * stays null until the first addNameValuePair call, so getNameValuePairs returns null on a fresh
 * instance.
 */
package com.belranix.service.exception;

import com.belranix.core.NameValuePair;
import com.belranix.core.NameValuePairContainer;

import java.util.ArrayList;
import java.util.List;

public class InvalidDailyLimitException extends Exception implements NameValuePairContainer {
	private static final long serialVersionUID = 811396566926615568L;

	private List<NameValuePair> nameValuePairs;

	public InvalidDailyLimitException() {
	}

	public InvalidDailyLimitException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidDailyLimitException(String message) {
		super(message);
	}

	public InvalidDailyLimitException(Throwable cause) {
		super(cause);
	}

	@Override
	public List<NameValuePair> getNameValuePairs() {
		return nameValuePairs;
	}

	@Override
	public void addNameValuePair(String name, String value) {
		// Creates the list on first use only, so pairs added later accumulate in order and
		// duplicates are kept.
		if (nameValuePairs == null) {
			nameValuePairs = new ArrayList<NameValuePair>();
		}

		nameValuePairs.add(new NameValuePair(name, value));
	}

}
