/*
 * Checked exception that carries extra data for its handler. The data is a serializable tag, given
 * to the constructor or set later, and an ordered list of name/value pairs built up through
 * addNameValuePair.
 */
package com.belranix.service.exception;

import com.belranix.core.NameValuePair;
import com.belranix.core.NameValuePairContainer;
import com.belranix.core.TagContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PasswordAttemptException extends Exception implements NameValuePairContainer, TagContainer {

	private static final long serialVersionUID = 351789564971721585L;

	private Serializable tag;
	/**
	 * Stays null until the first addNameValuePair call, so getNameValuePairs returns null when no
	 * pair was ever added.
	 */
	private List<NameValuePair> nameValuePairs;
	
	public PasswordAttemptException() {}
	public PasswordAttemptException(final Serializable tag) { this.tag = tag; }
	
	@Override
	public Serializable getTag() { return this.tag; }
	@Override
	public void setTag(final Serializable tag) { this.tag = tag; }

	@Override
	public List<NameValuePair> getNameValuePairs() { return nameValuePairs; }
	
	public void addNameValuePair(final String name,
							     final String value) {
		
		// The list is created lazily on first use. Pairs keep insertion order and duplicates are
		// kept, for example adding the same name twice gives two entries.
		if (this.nameValuePairs == null) this.nameValuePairs = new ArrayList<NameValuePair>();
		
		this.nameValuePairs.add(new NameValuePair(name, value));
		
	}
}
