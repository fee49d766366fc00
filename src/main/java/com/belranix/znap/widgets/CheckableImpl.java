/*
 * Keeps a checked flag that can be true only while checkability is on; toggle and setChecked force
 * it to false otherwise, and turning checkability off clears it.
 */
package com.belranix.znap.widgets;

import org.androidannotations.annotations.EBean;

@EBean
public class CheckableImpl implements android.widget.Checkable, Checkable {
	boolean isCheckable;
	boolean isChecked;

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void toggle() {
		if (isCheckable) {
			isChecked = !isChecked;
		} else {
			isChecked = false;
		}
	}

	@Override
	public void setChecked(boolean isChecked) {
		if (isCheckable) {
			this.isChecked = isChecked;
		} else {
			this.isChecked = false;
		}
	}

	@Override
	public void setCheckable(boolean isCheckable) {
		this.isCheckable = isCheckable;
		// Clearing here keeps the rule that a view that cannot be checked is never left checked.
		if (!isCheckable) {
			setChecked(false);
		}
	}

	@Override
	public boolean isCheckable() {
		return isCheckable;
	}
}
