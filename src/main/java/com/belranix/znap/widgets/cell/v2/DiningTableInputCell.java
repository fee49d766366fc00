/*
 * Table-seat input cell that, when given a table number range, turns its field into a number input
 * checked against that range and shows a red out-of-range message in the title. Callers call
 * initData first to store the range and bind the data, then initUI to set the icon, background,
 * validator and listeners. The focus listener and the text watcher apply the same rule: non-empty
 * invalid input shows the failure reason.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.belranix.znap.R;
import com.belranix.znap.core.validate.IntegerRangeValidationService;
import com.belranix.znap.core.validate.IntegerRangeValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;

import org.androidannotations.annotations.EView;

@EView
public class DiningTableInputCell extends InputCell {
    /**
     * Both stay null until initData; a null fromTableNumber leaves the field without range
     * validation.
     */
    Integer fromTableNumber = null;
    Integer toTableNumber = null;
    String errorMessage;

    private static final int MAX_LENGTH = 10;
    private static final String TAG = DiningTableInputCell.class.getSimpleName();

    public DiningTableInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(InputCellData inputCellData, Integer fromTableNumber, Integer toTableNumber) {
        this.fromTableNumber = fromTableNumber;
        this.toTableNumber = toTableNumber;
        // The same object is kept in both cellData and inputCellData before bind and setData run.
        cellData = inputCellData;
        this.inputCellData = inputCellData;
        bind(inputCellData);

        setData();
    }

    public void setDiningTableNumber(String currentDiningTableNumber) {
        getEditTextInput().setEditText(currentDiningTableNumber);
    }

    public void initUI() {
        initUI(null);
    }

    public void initUI(final TextWatcher externalTextwatcher) {
        setCellBackgroundColor(getContext().getResources().getColor(R.color.color_box_white));
        this.setLeftIcon(R.drawable.label_table_seat);

        // For example, initData(data, 1, 20) sets the bounds to 1 and 20 and formats the message
        // with 1 and then 20 as its two arguments.
        if (fromTableNumber != null) {
            ((InputCellData) cellData).mInputType = InputCellData.InputType.NUMBER;
            IntegerRangeValidationService numberRangeService = IntegerRangeValidationService_.getInstance_(getContext());
            numberRangeService.setLowerBound(fromTableNumber);
            numberRangeService.setUpperBound(toTableNumber);
            errorMessage = String.format(getContext().getResources().getString(R.string.panel_tableseat_error_input_tableseat_outofrange), fromTableNumber, toTableNumber);
            numberRangeService.setFailedReason(errorMessage);
            getEditTextInput().bind(numberRangeService);
            getEditTextInput().setOnValidateListener(new PowaLabelInputValidateListener());
        }

        getEditTextInput().setOnFocusChangeListener(onFocusChangeListener);
        //Error Msg display
        getEditTextInput().getEditText().addTextChangedListener(textWatcher);

        // Added after the internal watcher, so on each edit the error label is updated before the
        // external callback sees the text.
        if (externalTextwatcher != null) {
            getEditTextInput().getEditText().addTextChangedListener(externalTextwatcher);
        }

        // setFilters replaces any filters already on the EditText, so input is cut to 10
        // characters by this filter alone.
        getEditTextInput().getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }

    OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            // Shows the error again only when focus is gained, for number input that is non-empty
            // and invalid; losing focus changes nothing.
            if (hasFocus && ((InputCellData) cellData).mInputType == InputCellData.InputType.NUMBER && !TextUtils.isEmpty(getEditTextInput().getEditText().getText()) && !getEditTextInput().isValid()) {
                getEditTextInput().setTitleColor(getContext().getResources().getColor(R.color.color_text_red));
                getEditTextInput().setLabel(getEditTextInput().getFailedReason());
                getEditTextInput().showTitleLabel();
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        public void afterTextChanged(Editable s) {
            String diningTableSeatNumber = s.toString();
            if (((InputCellData) cellData).mInputType == InputCellData.InputType.NUMBER) {
                // Empty text counts as no error here: the label is reset to the range message and
                // the title is hidden. Input types other than NUMBER skip this block entirely.
                if (!TextUtils.isEmpty(diningTableSeatNumber) && !getEditTextInput().isValid()) {
                    getEditTextInput().setTitleColor(getContext().getResources().getColor(R.color.color_text_red));
                    getEditTextInput().setLabel(getEditTextInput().getFailedReason());
                    getEditTextInput().showTitleLabel();
                } else {
                    getEditTextInput().setLabel(errorMessage);
                    getEditTextInput().hideTitleLabel();
                }
            }
        }
    };
}
