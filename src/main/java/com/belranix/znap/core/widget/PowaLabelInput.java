/*
 * Wraps a floating-label text field with pluggable validation and text-state callbacks. Validation
 * services are added through bind and removed through unbind. validate runs them in insertion
 * order against the edit text's current string and reports each result to the OnValidateListener.
 * On the first failure it remembers that service and paints the title red. isValid reruns the same
 * checks without touching colours or listeners. Losing focus after a focus gain triggers validate,
 * and each text change fires the change, empty or fill listener and resets the label colour.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.iangclifton.android.floatlabel.FloatLabel;
import com.belranix.znap.core.R;
import com.belranix.znap.core.validate.OnEmptyListener;
import com.belranix.znap.core.validate.OnFillListener;
import com.belranix.znap.core.validate.OnTextChangedListener;
import com.belranix.znap.core.validate.OnValidateListener;
import com.belranix.znap.core.validate.Validable;
import com.belranix.znap.core.validate.ValidationService;
import com.belranix.znap.widget.AutofitHelper;
import com.belranix.znap.widget.Expandable;

import java.util.ArrayList;
import java.util.List;

public class PowaLabelInput extends FloatLabel implements Validable, Expandable {
	
	/**
	 * Receives one onValidate call per service checked by validate; isValid does not call it.
	 */
	public OnValidateListener listener;
	/**
	 * Set by validate or isValid to the first service that rejected the text, and left as is by a
	 * later run that passes, so getFailedReason reads from it.
	 */
	public ValidationService failedValidationService;
	/**
	 * Checked in insertion order; the same service can be added twice and then runs twice, while
	 * unbind removes one occurrence per call.
	 */
	public List<ValidationService> validationServiceList = new ArrayList<ValidationService>();
	/**
	 * Cached result, written by validate through setIsValid and also by isValid itself.
	 */
	private boolean isValid = true;
	private OnTextChangedListener onTextChangeListener;
	private OnFillListener onFillListener;
	private OnEmptyListener onEmptyListener;
	private AutofitHelper mHelper;
	
	public PowaLabelInput(Context context) {
		this(context, null);
	}
	
	public PowaLabelInput(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PowaLabelInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Created here so that onLayout can call autofit on the label from the first layout with
		// changed bounds.
		mHelper = AutofitHelper.create(mLabel, attrs, defStyle);
		
		this.cleanBackground();

		// Colours set through XML attributes take precedence; the resource defaults apply only
		// when the superclass left them null.
		if (mFloatLabelColor == null) {
			setLabelTextColor(getResources().getColorStateList(R.color.floatlabel_label_color));
		}

		if (mEditTextColor == null) {
			setEditTextColor(getResources().getColorStateList(R.color.floatlabel_edit_text_color));
		}

		this.getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
			// Set on focus gain so that only a blur following a focus gain seen by this listener
			// runs validation.
			boolean toValidate = false;

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setLabelTextColor(mEditTextColor);
				if (hasFocus) {
					Log.d(PowaLabelInput.class.getSimpleName(), "onFocusChange: setLabelTextColor");
					toValidate = true;
					if (!getTitleForceShow()) {
						setLabel(getLabel());
					}
					// Runs the edit text's click handling each time it gains focus, however the
					// focus arrived.
					getEditText().performClick();
				} else {
					if (toValidate) {
						Log.d(PowaLabelInput.class.getSimpleName(), "onFocusChange: toValidate");
						validate();
					}
					toValidate = false;
				}
			}
		});
		
		this.getEditText().addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (onTextChangeListener != null) {
					onTextChangeListener.onTextChanged();
				}
				
				// TextUtils.isEmpty treats null and zero-length text alike, so clearing the field
				// fires onEmpty, while the first typed character and each later edit that leaves
				// text fire onFill.
				if (TextUtils.isEmpty(s)) {
					if (onEmptyListener != null) {
						onEmptyListener.onEmpty();
					}
				} else {
					if (onFillListener != null) {
						onFillListener.onFill();
					}
				}
				
				// Any edit returns a red error title to the normal edit-text colour.
				resetTitleLabel();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	
		// Top padding of the label, read from the FloatLabel styleable
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FloatLabel, 0, 0);
        // Falls back to 0 px when the attribute is absent.
        int paddingTop = a.getDimensionPixelSize(R.styleable.FloatLabel_floatLabelPaddingTop, 0);
        this.getTextView().setPadding(0, paddingTop, 0, 0);

	}
	
	@SuppressWarnings("deprecation")
	private void cleanBackground() {
		this.getEditText().setBackgroundDrawable(null);
	}
	
	@Override
	public void bind(ValidationService service) {
		validationServiceList.add(service);
	}

	public void unbind(ValidationService service) {
		validationServiceList.remove(service);
	}

	/**
	 * Undoes the red styling that validate applies; the label text is re-set only when the title
	 * is not force-shown.
	 */
	private void resetTitleLabel() {
		setLabelTextColor(mEditTextColor);
		if (!getTitleForceShow()) {
			setLabel(getLabel());
		}
	}
	
	/**
	 * Once a service fails, the local flag stays false and the loop breaks, so later services are
	 * neither checked nor reported. Example: with A passing and B failing, the listener gets
	 * (true, A's reason), then (false, B's reason), failedValidationService becomes B and the
	 * title turns red. With no services the field counts as valid and the listener is never
	 * called.
	 */
	public void validate() {

		boolean isValid = true;
		for (ValidationService service : validationServiceList) {
			if (isValid && service.isValid(this.getEditText().getText().toString())) {
				isValid = true;
			} else {
				isValid = false;
			}
			if (listener != null) {
				// The service's failed reason is passed even when it passed.
				listener.onValidate(this, isValid, service.getFailedReason());
			}

			if (!isValid) {
				this.failedValidationService = service;
				setTitleColor(this.getResources().getColor(R.color.color_text_red));
				showTitleLabel();
				break;
			} else {
				setLabelTextColor(mEditTextColor);
			}
		}

		this.setIsValid(isValid);
	}

	@Override
	public void setOnValidateListener(OnValidateListener listener) {
		this.listener = listener;
	}

	private void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public boolean isValid() {
		// Recomputes from the services instead of returning the cached flag, stopping at the first
		// service that rejects the text; no listener call or colour change happens here.
		isValid = true;
		for (ValidationService service : validationServiceList) {

			isValid = isValid && service.isValid(this.getEditText().getText().toString());
			if (!isValid) {
				this.failedValidationService = service;
				break;
			}
		}
		return isValid;
	}

	@Override
	public String getFailedReason() {
		// Null until some run of validate or isValid has failed.
		if (this.failedValidationService != null) {
			return this.failedValidationService.getFailedReason();
		} else {
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setExpandable(boolean isExpandable) {
		// Reads the current compound drawables so that only the right slot (index 2) changes; the
		// left, top and bottom drawables are kept.
		if (isExpandable) {
			this.getEditText().setCompoundDrawablesWithIntrinsicBounds(
					this.getEditText().getCompoundDrawables()[0],
					this.getEditText().getCompoundDrawables()[1],
					this.getResources().getDrawable(R.drawable.list_next),
					this.getEditText().getCompoundDrawables()[3]);
		} else {
			this.getEditText().setCompoundDrawablesWithIntrinsicBounds(
					this.getEditText().getCompoundDrawables()[0],
					this.getEditText().getCompoundDrawables()[1], null,
					this.getEditText().getCompoundDrawables()[3]);
		}
	}

	@SuppressWarnings("deprecation")
	public void setRightBoxImage(int resId){
		// -1 clears the right drawable; any other value is loaded as a drawable resource.
		if (resId != -1){
			this.getEditText().setCompoundDrawablesWithIntrinsicBounds(
					this.getEditText().getCompoundDrawables()[0],
					this.getEditText().getCompoundDrawables()[1],
					this.getResources().getDrawable(resId),
					this.getEditText().getCompoundDrawables()[3]);
		} else {
			this.getEditText().setCompoundDrawablesWithIntrinsicBounds(
					this.getEditText().getCompoundDrawables()[0],
					this.getEditText().getCompoundDrawables()[1], null,
					this.getEditText().getCompoundDrawables()[3]);
		}
	}
	
	@Override
	public boolean isExpandable() {
		// Reports false whatever setExpandable last applied.
		return false;
	}
	
	public void setOnTextChangeListener(OnTextChangedListener onTextChangeListener) {
		this.onTextChangeListener = onTextChangeListener;
	}
	
	public void setOnFillListener(OnFillListener onFillListener) {
		this.onFillListener = onFillListener;
	}
	
	public void setOnEmptyListener(OnEmptyListener onEmptyListener) {
		this.onEmptyListener = onEmptyListener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The container's enabled state does not reach its children by itself, so the inner edit
		// text is set as well.
		this.getEditText().setEnabled(enabled);
	}
	
	public void setEditTextMaxLength(int length) {
		// Replaces any existing input filters with a single length limit; with length 10, typed or
		// pasted text is cut to 10 characters.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(length);
		this.getEditText().setFilters(FilterArray);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
		// Refits the label only when the bounds changed, before the superclass positions the
		// children.
		if (changed) {
			mHelper.autofit();
		}
		
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void displayValidationStatus() {
		// Focuses the field first, then validate colours the title red if any service fails.
		this.requestFocus();
		this.validate();
	}
	
}
