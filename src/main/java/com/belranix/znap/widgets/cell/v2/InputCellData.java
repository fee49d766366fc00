/*
 * Holds the values an InputCell binds: description, hint, input type, title flag and an optional
 * callback run on editor actions.
 */
package com.belranix.znap.widgets.cell.v2;

public class InputCellData extends PowaCellData {

	public interface DoneButtonClickedInterface {

		public void onDoneButtonClickedInterface(InputCell $inputCell);
	}

	public enum InputType {
		AMOUNT_TYPE, ALPHANUMERIC_TYPE, NUMBER_TYPE;

		/**
		 * These are aliases of the same constants, so equals or == matches either name.
		 */
		public static final InputType AMOUNT = AMOUNT_TYPE;
		public static final InputType NUMBER = NUMBER_TYPE;
		public static final InputType ALPHANUMERIC = ALPHANUMERIC_TYPE;
	}

	public String mDescription;

	/**
	 * Hint of the input widget, see
	 * {@link android.widget.TextView#setHint(CharSequence)}
	 */
	public String mHint;
	public InputType mInputType;
	public boolean mIsShowTitle;

	public DoneButtonClickedInterface mDoneButtonClickedInterface;

	public InputCellData() {
		this(null);
	}

	public InputCellData(DoneButtonClickedInterface $doneButtonClickedInterface) {
		mDoneButtonClickedInterface = $doneButtonClickedInterface;

	}
}
