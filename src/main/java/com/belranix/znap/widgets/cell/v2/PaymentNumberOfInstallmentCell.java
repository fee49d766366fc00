/*
 * Attribute cell for installment counts: once its views are bound, it sets a white background and
 * shows the installment icon.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class PaymentNumberOfInstallmentCell extends AttributeCell {

    public PaymentNumberOfInstallmentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    protected void initUi() {

        // The resolved colour value, not the resource id, is passed to the cell.
        setCellBackgroundColor(getContext().getResources().getColor(R.color.color_box_white));

        // attributes for payment installment cells
        setWithIcon(true, R.drawable.label_installment);
    }

}
