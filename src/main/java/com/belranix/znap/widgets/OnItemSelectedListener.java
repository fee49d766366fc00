/*
 * Callback interface that receives a selected object and its position.
 */
package com.belranix.znap.widgets;

public interface OnItemSelectedListener {
	public void onSelected(Object object, int position);
}
