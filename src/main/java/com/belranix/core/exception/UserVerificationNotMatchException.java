/*
 * Checked exception that can gather name/value pairs through NameValuePairContainer as well as the
 * usual message and cause. The pairs are serialized with the exception, and none of the
 * constructors set them.
 */
package com.belranix.core.exception;

import com.belranix.core.NameValuePair;
import com.belranix.core.NameValuePairContainer;

import java.util.ArrayList;
import java.util.List;

public class UserVerificationNotMatchException extends Exception implements NameValuePairContainer {
    private static final long serialVersionUID = -1477924036140824624L;
    
    /**
     * Null until the first addNameValuePair call, so getNameValuePairs returns null when no pair
     * was ever added.
     */
    private List<NameValuePair> nameValuePairs;

    @Override
	public List<NameValuePair> getNameValuePairs() {
		return nameValuePairs;
	}

    @Override
	public void addNameValuePair(String name, String value) {
		// Creates the list on first use. Every later call appends, so repeated names are kept in
		// the order they were added.
		if (nameValuePairs == null)
			nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair(name, value));
	}

    public UserVerificationNotMatchException() { }

    public UserVerificationNotMatchException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserVerificationNotMatchException(String message) {
        super(message);
    }

    public UserVerificationNotMatchException(Throwable cause) {
        super(cause);
    }

}
