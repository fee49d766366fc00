/*
 * Binds an OnlineCheckoutCellData into a cell with a receipt icon on the left. Each bind switches
 * the middle box to the checkout layout, writes the label, shows the formatted amount only when
 * one is set, and paints the cell white. setWithIcon can later switch the left image to another
 * resource or to -1.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;

import org.androidannotations.annotations.EView;

/**
 * <p>
 * In addition to the standardised cell (of PowaCell), this cell shows
 * a label text view and, when an amount is set, a formatted amount view.
 * </p>
 */
@EView
public class OnlineCheckoutCell extends PowaCell {

    public OnlineCheckoutCell(Context context) {
        this(context, null);
    }

    public OnlineCheckoutCell(Context context, AttributeSet attrs) {

        // Starts with the receipt icon and a one-line middle layout; each bind then replaces the
        // middle box with cell_onlinecheckout.
        super(context, attrs, R.drawable.receipt_online_normal, null, R.layout.layout_cell_middle_one_line, -1, null);

    }

    @Override
    public void onCellDataChange(BaseCellData baseCellData) {

        Preconditions.checkArgument(baseCellData instanceof OnlineCheckoutCellData);

        OnlineCheckoutCellData onlineCheckoutCellData = (OnlineCheckoutCellData) baseCellData;

        // The middle layout is set before setData because setData looks up the label and amount
        // views by id.
        baseCellDelegate.setMiddleBoxLayout(R.layout.cell_onlinecheckout);
        setData(onlineCheckoutCellData);
        setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

    }


    /**
     * With false, -1 is passed whatever resId is; with true, resId is passed through. A call after
     * construction replaces the receipt icon.
     */
    public void setWithIcon(boolean isShow, int resId) {

        baseCellDelegate.setLeftBoxImage(isShow ? resId : -1, null);

    }


    private void setData(OnlineCheckoutCellData onlineCheckoutCellData) {

        final TextView tv_header = (TextView) findViewById(R.id.cell_onlinecheckout_name);
        final TextView tv_amount = (TextView) findViewById(R.id.cell_amount_text);

        // A null amount hides the amount view. A non-null one is formatted with the currency and
        // made visible again, which undoes a hide from an earlier bind.
        if (onlineCheckoutCellData.mAmount != null) {
            String amount = FormatUtils.formatAmount(getContext(), onlineCheckoutCellData.mCurrency, onlineCheckoutCellData.mAmount);
            tv_amount.setText(amount);
            tv_amount.setVisibility(View.VISIBLE);
        } else {
            tv_amount.setVisibility(View.GONE);
        }

        tv_header.setText(onlineCheckoutCellData.getLabel());
    }


}
