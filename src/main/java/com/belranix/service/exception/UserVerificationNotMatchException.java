/*
 * Checked exception that can carry an ordered list of name/value pairs for its handler. Unlike the
 * attempt exceptions, it has no tag. Its four constructors forward message and cause and leave the
 * list null.
 */
package com.belranix.service.exception;

import com.belranix.core.NameValuePair;
import com.belranix.core.NameValuePairContainer;

import java.util.ArrayList;
import java.util.List;

public class UserVerificationNotMatchException extends Exception implements NameValuePairContainer {
	
	private static final long serialVersionUID = -1477924036140824624L;
	
	private List<NameValuePair> nameValuePairs;

	public UserVerificationNotMatchException() { }
	public UserVerificationNotMatchException(String message, Throwable cause) { super(message, cause); }
	public UserVerificationNotMatchException(String message) { super(message); }
	public UserVerificationNotMatchException(Throwable cause) { super(cause); }

	@Override
	public List<NameValuePair> getNameValuePairs() { return nameValuePairs; }
	
	public void addNameValuePair(final String name,
							     final String value) {
		
		// The list is made on the first add. Until then getNameValuePairs returns null, and
		// afterwards it returns this same list, so a caller's changes show here.
		if (this.nameValuePairs == null) this.nameValuePairs = new ArrayList<NameValuePair>();
		
		this.nameValuePairs.add(new NameValuePair(name, value));
		
	}
}
