/*
 * Two abort results, S and F, with SUCCESSFUL and FAILED as readable aliases.
 */
package com.belranix.mobile.rs.component;

public enum ZnapAbortResultType {
    S, F;
	
	public final static ZnapAbortResultType SUCCESSFUL = S;
	
	public final static ZnapAbortResultType FAILED = F;
}
