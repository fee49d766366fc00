/*
 * Lets a widget allow or refuse having a checked state.
 */
package com.belranix.znap.widgets;

public interface Checkable {
	public void setCheckable(boolean checkable);
	
	public boolean isCheckable();		
}
