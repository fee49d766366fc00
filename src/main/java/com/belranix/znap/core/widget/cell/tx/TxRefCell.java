/*
 * Shows a label and a reference value for a transaction, and reports taps on the value to an
 * optional listener. The value text comes from TxRefCellData: it is used directly if present,
 * otherwise it is formatted as a date-time, an amount or a date. updateUI applies the data to the
 * bound views and caches the formatted text in the data. setValue and setDate write straight to
 * the view without touching the data. Like updateUI, the click handler relies on the cell_tx_value
 * view being bound.
 */
package com.belranix.znap.core.widget.cell.tx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.widget.cell.ZnapListCell;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_tx_original_ref")
public class TxRefCell extends ZnapListCell {

    /**
     * The callback carries no arguments, so the receiver gets neither the view nor its value from
     * it.
     */
    public interface OnReferenceClickListener {
        void onReferenceClick();
    }

    /**
     * Per cell, so setting it on one cell affects only that cell.
     */
    private TxRefCell.OnReferenceClickListener listener;

    /**
     * Placeholder for XML-declared cells, shared across them; its value is non-null, so updateUI
     * never writes to it.
     */
    private static final TxRefCellData dummyData = new TxRefCellData("Label", "Value");

    @ViewById
    protected TextView cell_tx_label;

    @ViewById
    protected TextView cell_tx_value;

    private TxRefCellData attributeData;

    public TxRefCell(Context context, AttributeSet set) {
        this(dummyData, context, set);
    }

    public TxRefCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public TxRefCell(ZnapListCellData data, Context context, AttributeSet set) {
        super(data, context, set);
        this.attributeData = (TxRefCellData) data;
    }

    public void setData(TxRefCellData data) {
        this.attributeData = data;
    }

    /**
     * Bound by name to clicks on the cell_tx_value view; does nothing until a listener is set.
     */
    @Click
    protected void cell_tx_value() {
        if (listener != null) {
            listener.onReferenceClick();
        }
    }

    @AfterViews
    public void updateUI() {
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.pinfo_bg);

        final int paddingLeft = DisplayUtils.convertDpToPixel(getContext(), 15);
        final int paddingTop = DisplayUtils.convertDpToPixel(getContext(), 5);
        final int paddingRight = DisplayUtils.convertDpToPixel(getContext(), 15);
        final int paddingBottom = DisplayUtils.convertDpToPixel(getContext(), 5);

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        cell_tx_label.setText(this.attributeData.label);

        // Formats only when value is null and stores the result back, so later updateUI calls
        // reuse it.
        if (this.attributeData.value == null) {
            // showTime picks date-time. Otherwise a currency picks the amount, and with neither
            // the date is shown date-only. For example, TxRefCellData(label, date, false) has no
            // currency, so it ends in the date-only branch.
            if (this.attributeData.showTime) {
                this.attributeData.value = FormatUtils.getDateTimeFormat(getContext()).format(this.attributeData.date);
            } else {
                if (this.attributeData.currency != null) {
                    this.attributeData.value = FormatUtils.formatAmount(getContext(), this.attributeData.currency, this.attributeData.amount);
                } else {
                    this.attributeData.value = FormatUtils.getDateFormat(getContext()).format(this.attributeData.date);
                }
            }
        }
        cell_tx_value.setText(this.attributeData.value);

        // -1 keeps the layout's text color.
        if (-1 != this.attributeData.color) {
            cell_tx_value.setTextColor(this.attributeData.color);
        }

        // Adds the small card icon at the right of the value; it is not removed if later data has
        // no card type.
        if (this.attributeData.cardType != null) {
            cell_tx_value
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            CreditCard.getCardTypeSmallResId(this.attributeData.cardType),
                            0);

        }
    }

    /**
     * Replaces this cell's listener.
     */
    public void setOnReferenceClickListener(TxRefCell.OnReferenceClickListener l) {
        listener = l;
    }

    /**
     * Changes only the displayed text; attributeData.value is untouched, so a later updateUI puts
     * the data's text back.
     */
    public void setValue(String value) {
        cell_tx_value.setText(value);
    }

    /**
     * Formats date-only whatever showTime is; like setValue, it does not update the data object.
     */
    public void setDate(Calendar calendar) {
        cell_tx_value.setText(FormatUtils.getDateFormat(getContext()).format(calendar.getTime()));
    }
}
