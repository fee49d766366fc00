/*
 * EditText that hands key events arriving before the input method to an optional listener.
 */
package com.belranix.znap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class KeyListenerEditText extends EditText {

	public interface KeyImeChange {
		public void onKeyIme(int keyCode, KeyEvent event);
	}

	private KeyImeChange keyImeChangeListener;

	public KeyListenerEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyListenerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyListenerEditText(Context context) {
		super(context);
	}

	public void setKeyImeChangeListener(KeyImeChange listener) {
		keyImeChangeListener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// With a listener set, the event is passed on and false is returned, so it is not consumed
		// and still reaches the input method; without a listener the default handling applies.
		if (keyImeChangeListener != null) {
			keyImeChangeListener.onKeyIme(keyCode, event);
		} else {
			return super.onKeyPreIme(keyCode, event);
		}
		return false;
	}

}
