/*
 * Cell that shows a SubtotalCellData amount formatted with its currency and exposes the text typed
 * into an input field. The views are bound before init runs, and init fills in the amount once.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.core.util.FormatUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_subtotal")
public class SubtotalCell extends ZnapListCell {

    private final SubtotalCellData cellData;

    @ViewById
    protected TextView cellSubtotalAmount;
    @ViewById
    protected EditText editTextInput;

    public SubtotalCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public SubtotalCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        Preconditions.checkNotNull(data);
        // The cast throws ClassCastException for any other data type, so only SubtotalCellData may
        // be passed.
        this.cellData = (SubtotalCellData) data;
    }

    @AfterViews
    protected void init() {
        updateUi();
    }

    protected String getInput() {
        return editTextInput.getText().toString();
    }

    /**
     * Reads the currency and amount on every call, so calling it again refreshes the shown text.
     */
    public void updateUi() {
        cellSubtotalAmount.setText(
                FormatUtils.formatAmount(getContext(), cellData.getCurrency(), cellData.getAmount())
        );
    }
}
