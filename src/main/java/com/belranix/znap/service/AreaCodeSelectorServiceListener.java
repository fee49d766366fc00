/*
 * Callback that receives the result Intent once a selection finishes.
 */
package com.belranix.znap.service;

import android.content.Intent;

public interface AreaCodeSelectorServiceListener {
	
	public void selectionDone(Intent data);
}
