/*
 * Watches a card-number field. After each edit it derives the card type from the whole text with
 * CreditCard.getCardTypeByNum, then notifies an optional listener; getCardType returns the last
 * type found.
 */
package com.belranix.znap.validator;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.entity.CreditCard;

/**
 * Tracks the card type of the credit card number being entered.
 */
public class CreditCardTextWatcher implements TextWatcher {
	public interface OnAfterChangedListener {
		public void onChanged();
	}

	private OnAfterChangedListener mCctwOacl;

	private CharSequence mCardNum = null;
	private AccountType mCType;
	private boolean mIsValid = false;

	public CreditCardTextWatcher() {
		mCType = null;
	}
	
	public CreditCardTextWatcher(TextView tv) {
		mCType = null;
	}

	public CreditCardTextWatcher(OnAfterChangedListener l) {
		mCctwOacl = l;
		mCType = null;
	}
	
	public boolean isValid() {
		return true;
	}

	public AccountType getCardType() {
		return mCType;
	}

	@Override
	public void afterTextChanged(Editable s) {
		mCardNum = s.toString();

		// Empty text resets the type to null instead of asking CreditCard to classify an empty
		// number.
		if (mCardNum.length() > 0)
			mCType = CreditCard.getCardTypeByNum(s.toString());
		else
			mCType = null;

		// The listener runs after mCType is updated, so it can read getCardType inside onChanged.
		if (mCctwOacl != null)
			mCctwOacl.onChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
