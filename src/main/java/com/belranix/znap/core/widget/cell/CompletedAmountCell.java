/*
 * Shows a completed amount. The constructor keeps the CompletedAmountCellData, and init formats
 * its amount with its currency through FormatUtils, then sets the text view's enabled state from
 * the amount.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.util.FormatUtils;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_completed_amount")
public class CompletedAmountCell extends ZnapListCell {

    @ViewById
    protected TextView cell_completed_amount_text;

    /**
     * Cast from the constructor's data; any other ZnapListCellData type throws a
     * ClassCastException.
     */
    private final CompletedAmountCellData amountData;

    public CompletedAmountCell(ZnapListCellData data_, Context context) {
        this(data_, context, null);
    }

    public CompletedAmountCell(ZnapListCellData data_, Context context, AttributeSet attrs) {
        super(data_, context, attrs);
        amountData = (CompletedAmountCellData) data_;
    }

    @AfterViews
    protected void init() {
        cell_completed_amount_text.setText(FormatUtils.formatAmount(getContext(), amountData.currency,
                amountData.amount));
        // Enabled only when the amount equals zero; compareTo ignores scale, so 0.00 counts as
        // zero while 0.01 leaves the view disabled.
        cell_completed_amount_text.setEnabled(
                BigDecimal.ZERO.compareTo(amountData.amount) == 0);
    }

}
