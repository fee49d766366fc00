/*
 * Keeps an EditText to a whole amount of at most nine digits. beforeTextChanged saves the old
 * text, and onTextChanged checks the new text and clears the saved copy when it passes. Any copy
 * left over is written back, undoing the edit and moving the cursor to the end.
 */
package com.belranix.znap.validator;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.StringTokenizer;

public class DailyLimitTextWatcher implements TextWatcher {

	static final String TAG = DailyLimitTextWatcher.class.getSimpleName();
	final int beforeDotDigitLength = 9;
	final int afterDotDigitLength = 0;
	
	EditText et;
	String revertText; 
	boolean isValid = false;
	
	public DailyLimitTextWatcher(EditText et) {
		this.et = et;		
	}
	
	public boolean isValid() {
		return this.isValid;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		this.revertText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		
		boolean hasDot = (s.toString().indexOf(".") > -1);
		if(hasDot) {
			StringTokenizer sk = new StringTokenizer(s.toString(), ".");
			if(sk.countTokens() != 0) {
				// Only the text before the first dot is limited to nine digits, so 1234567890.
				// fails.
				if(sk.nextToken().length() > beforeDotDigitLength) { // reach limit
					this.isValid = false;					
				} else {
					if(sk.hasMoreTokens()) {
						// afterDotDigitLength is 0, so only a trailing dot passes: 12. gives one
						// token and is valid, while 12.5 gives a second token of length 1 and is
						// rejected.
						if(sk.nextToken().length() > afterDotDigitLength) {
							// tried to write anything after decimal point							
							this.isValid = false;
						} else {
							this.isValid = true;
							this.revertText = null;
						}
					} else {
						this.isValid = true;
						this.revertText = null;
					}
				}
			} else {
				// A lone dot yields no tokens and is rejected.
				this.isValid = false;
			}
		} else {
			if(s.toString().length() > beforeDotDigitLength) {
				this.isValid = false;
			} else {
				this.isValid = true;
				this.revertText = null;
			}
		}
		
		// revertText is still set only when the check above rejected the edit.
		if(this.revertText != null) {
			this.et.setText(this.revertText);
			this.et.setSelection(this.et.getText().toString().length());
			this.revertText = null;
		}
	}
}
