/*
 * Shows one small card-type icon for each acceptable account type in the cell's container,
 * rebuilding the icons from scratch whenever the cell data changes.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.CreditCard;

import org.androidannotations.annotations.EView;

@EView
public class NoAccountCell extends PowaCell {

    protected LinearLayout layout_acceptable_account;

    public NoAccountCell(Context context) {
        this(context, null);
    }

    public NoAccountCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.cell_no_account, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData baseCellData) {

        // The container is looked up again on every bind and emptied below, so binding twice does
        // not stack a second set of icons.
        layout_acceptable_account = (LinearLayout) findViewById(R.id.layout_acceptable_account);
        Preconditions.checkArgument(baseCellData instanceof NoAccountCellData);

        NoAccountCellData noAccountCellData = (NoAccountCellData) baseCellData;
        layout_acceptable_account.removeAllViews();

        // An empty list leaves the container empty; a null list fails on size().
        for (int i = 0; i < noAccountCellData.getAcceptableAccountType().size(); i++) {

            ImageView iv_account_type = new ImageView(getContext());
            iv_account_type.setImageResource(CreditCard.getCardTypeSmallResId(noAccountCellData.getAcceptableAccountType().get(i)));
            if (i < noAccountCellData.getAcceptableAccountType().size()) {
                // The right padding is 10 scaled by densityDpi / 160 in integer arithmetic, so at
                // 480 dpi it is 10 * 3 = 30 pixels.
                iv_account_type.setPadding(0, 0, 10 * (getResources().getDisplayMetrics().densityDpi / 160), 0);
            }
            layout_acceptable_account.addView(iv_account_type);

        }


    }
}
