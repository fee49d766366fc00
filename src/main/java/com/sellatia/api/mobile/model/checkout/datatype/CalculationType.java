/*
 * Six one-letter enum constants, each also exposed under a longer alias field.
 */
package com.sellatia.api.mobile.model.checkout.datatype;

import java.io.Serializable;

public enum CalculationType implements Serializable {

	F, T,I,X,P,S;
	
	/**
	 * The aliases are the same instances, not new constants, so values() lists six, name() still
	 * returns the one-letter form, and valueOf accepts only that form.
	 */
	public static final CalculationType FIXED = F;
	public static final CalculationType TIME_BASED = T;
	public static final CalculationType INTERACTIVE = I; 
	public static final CalculationType TAX = X;
	public static final CalculationType PREVIOUS_PENALTY = P;
	public static final CalculationType SHIPPING = S;
}
