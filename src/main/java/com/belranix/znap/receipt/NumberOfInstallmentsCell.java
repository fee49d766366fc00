/*
 * Shows the installment count as an attribute cell, with an installment label image on its left
 * and a line-with-arrow separator below it. setLayout builds the parent layout first and then adds
 * the image; customize sets the separator once the views exist.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class NumberOfInstallmentsCell extends AttributeCell {

    /**
     * Constructs a new instance of NumberOfInstallmentsCell.
     *
     * @param context (required)
     * @param attrs   (optional)
     */
    public NumberOfInstallmentsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	public void setLayout() {
        super.setLayout();

        baseCellDelegate.setLeftBoxImage(R.drawable.label_installment, null) ;

    }

    @AfterViews
    protected void customize() {
    	setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
	}
}
