/*
 * Shows a loyalty point count with a label, switching the background and the label colour when the
 * count is zero. The two-argument constructor uses a shared empty LoyaltyCellData, and updateUI
 * runs once the label views are bound.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_loyalty")
public class LoyaltyCell extends ZnapListCell {

    private static final LoyaltyCellData dummyData = new LoyaltyCellData();

    @ViewById
    protected TextView mLabelLoyaltyPoint;

    @ViewById
    protected TextView mLoyaltyPoint;

    /**
     * Starts at 500, so updateUI takes the non-zero branch unless the value becomes 0; a null
     * would throw when unboxed for the comparison.
     */
    private Integer loyaltyPt = 500;

    public LoyaltyCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        setOrientation(HORIZONTAL);
    }

    public LoyaltyCell(Context context, AttributeSet attrs) {
        this(dummyData, context, attrs);
    }

    @AfterViews
    public void updateUI() {
        // Zero uses the selected background with blue label text; any other count uses the normal
        // background and text colour.
        if (loyaltyPt == 0) {
            setBackgroundResource(R.drawable.coupon_btn_use_one_selected);
            mLabelLoyaltyPoint.setTextColor(getContext().getResources().getColor(R.color.color_text_blue));
        } else {
            setBackgroundResource(R.drawable.coupon_btn_use_one_normal);
            mLabelLoyaltyPoint.setTextColor(getContext().getResources().getColor(R.color.normal_text));
        }
        mLoyaltyPoint.setText(loyaltyPt.toString());
    }
}
