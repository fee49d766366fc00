package com.belranix.znap.validator;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sets isValid from one length comparison against mLimit and never changes the text itself.
 */
public class WordLengthTextWatcher implements TextWatcher {
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	//                      Constants / Enums                        //
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	public static final int MUST_LESS_THAN = 1;				// <
	public static final int MUST_LESS_THAN_OR_EQUAL = 2;	// <=
	public static final int MUST_EQUAL_TO = 4;				// ==
	public static final int MUST_GREATER_THAN = 8;			// >
	public static final int MUST_GREATER_THAN_OR_EQUAL = 16;// >=

	private boolean mIsValid;
	// 0: do nothing
	// <1> length must be less than limit
	// <2> length must be less than or equal to limit
	// <4> length must be equal to limit
	// <8> length must be greater than limit
	// <16> length must be greater than or equal to limit
	private int mTaskMask = 0;
	private int mLimit;
	private String mPrevWord = null;

	/**
	 * Mask 0 matches no case, so isValid stays false whatever is typed.
	 */
	public WordLengthTextWatcher() {
		mIsValid = false;
	}

	/**
	 * lMask must be exactly one MUST_* constant. isValid stays false until the first edit.
	 */
	public WordLengthTextWatcher(int lMask, int limit) {
		mTaskMask = lMask;
		mLimit = limit;
	}

	
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	//                            Methods                            //
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	public boolean isValid() {
		return mIsValid;
	}

	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	//                 Implemented Interface Methods                 //
	// ˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆˆ
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mPrevWord == null)
			mPrevWord = s.toString();

		// The mask is matched exactly, not as bits. A combined value like MUST_LESS_THAN |
		// MUST_EQUAL_TO (5) matches no case and leaves mIsValid unchanged. With
		// MUST_LESS_THAN_OR_EQUAL and limit 6, "abcdef" is valid and "abcdefg" is not.
		switch (mTaskMask) {
		case MUST_LESS_THAN:
			mIsValid = (s.length() < mLimit) ? true : false;
			break;
		case MUST_LESS_THAN_OR_EQUAL:
			mIsValid = (s.length() <= mLimit) ? true : false;
			break;
		case MUST_EQUAL_TO:
			mIsValid = (s.length() == mLimit) ? true : false;
			break;
		case MUST_GREATER_THAN:
			mIsValid = (s.length() > mLimit) ? true : false;
			break;
		case MUST_GREATER_THAN_OR_EQUAL:
			mIsValid = (s.length() >= mLimit) ? true : false;
			break;
		}
	}

}
