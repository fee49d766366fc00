/*
 * Shows a merchant's name, info text and formatted amount from a MerchantAmountCellData, bound
 * once the three TextViews are found.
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

@EViewGroup(resName = "cell_merchant_amount")
public class MerchantAmountCell extends ZnapListCell {

    @ViewById
    protected TextView cell_merchant_amount_name;

    @ViewById
    protected TextView cell_merchant_amount_text;

    @ViewById
    protected TextView cell_merchant_amount_info;

    private final MerchantAmountCellData maData;

    public MerchantAmountCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public MerchantAmountCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        // data must be a MerchantAmountCellData or the cast throws ClassCastException.
        maData = (MerchantAmountCellData) data;
    }

    @AfterViews
    protected void init() {
        cell_merchant_amount_name.setText(maData.name);
        cell_merchant_amount_info.setText(maData.info);
        cell_merchant_amount_text.setText(FormatUtils.formatAmount(getContext(), maData.currency, maData.amount));
        // compareTo ignores scale, so 0 and 0.00 both enable the amount text while any other
        // value, e.g. 5.00, disables it; a null amount throws NullPointerException.
        cell_merchant_amount_text.setEnabled(BigDecimal.ZERO.compareTo(maData.amount) == 0);
    }

}
