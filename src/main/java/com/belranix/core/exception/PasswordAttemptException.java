package com.belranix.core.exception;

import com.belranix.core.NameValuePair;
import com.belranix.core.NameValuePairContainer;
import com.belranix.core.TagContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Checked exception that can also carry a serializable tag and name/value pairs for whoever
 * handles it.
 */
public class PasswordAttemptException extends Exception implements NameValuePairContainer, TagContainer {

	private static final long serialVersionUID = 351789564971721585L;
	
	private Serializable tag;
	private List<NameValuePair> nameValuePairs;
	
	/**
	 * Returns an object identifying this exception.
	 * @return an object, or {@code null} if there is no tag
	 */
    @Override
	public Serializable getTag() {
		return this.tag;
	}
	
	/**
	 * Sets the exception tag.
	 * The object passed as this argument will be serialized (hence it needs to implement
	 * the {@link Serializable} interface).
	 * @param tag a serializable object identifying this exception
	 */
    @Override
	public void setTag(Serializable tag) {
		this.tag = tag;
	}
	
    @Override
	public List<NameValuePair> getNameValuePairs() {
		return nameValuePairs;
	}
	
    @Override
	public void addNameValuePair(String name, String value) {
		// The list is created on the first add, so getNameValuePairs returns null until a pair is
		// added.
		if (nameValuePairs == null)
			nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair(name, value));
		
	}
	
	/**
	 * Constructs a new exception with <tt>null</tt> as its detail message. The cause is not  
	 * initialized, and may subsequently be initialized by a call to {@link Throwable#initCause}.
	 */
	public PasswordAttemptException() {
		super();
	}
	
	/**
	 * Sets only the tag; message, cause and the pair list all stay null.
	 */
	public PasswordAttemptException(Serializable tag) {
		this.tag = tag;
	}

}
