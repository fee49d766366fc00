/*
 * Shows a FollowedMerchantCellData in a two-line cell: a logo or a default image on the left, the
 * merchant name on the first line and the coupon count on the second. showDetailedView only stores
 * a flag that onCellDataChange reads, so the change appears on the next data update.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

/**
 * Row of a followed merchant: its logo, its name and, in the list, the number of coupons it
 * offers. The detailed view, used as the header of the merchant's own page, shows the name only.
 */
@EView
public class FollowedMerchantCell extends PowaCell {

    private boolean detailedView;

    public FollowedMerchantCell(Context context) {
        this(context, null);
    }

    public FollowedMerchantCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.layout_cell_middle_two_line, -1, null);
    }

    public void showDetailedView(boolean detailedView) {
        this.detailedView = detailedView;
    }

    @Override
    public void onCellDataChange(BaseCellData baseCellData) {
        // Data of any other type fails here, before the cast.
        Preconditions.checkArgument(baseCellData instanceof FollowedMerchantCellData);
        FollowedMerchantCellData data = (FollowedMerchantCellData) baseCellData;

        // A null or empty URL both fall back to the default thumbnail.
        if (TextUtils.isEmpty(data.getLogoUrl())) {
            baseCellDelegate.setLeftBoxImage(R.drawable.memberships_thumbnail_default_normal, null);
        } else {
            baseCellDelegate.setLeftBoxImage(data.getLogoUrl(), null);
        }

        TextView tvName = (TextView) findViewById(R.id.txt_cell_text_1);
        tvName.setText(data.getMerchantName());

        TextView tvCount = (TextView) findViewById(R.id.txt_cell_text_2);
        // For example, a count of 3 outside the detailed view shows the coupons label followed by
        // ": 3". A null count hides the line in the list as well.
        if (detailedView || data.getQuantityCount() == null) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(getContext().getString(R.string.vsvsc_product_label_coupons_available) + ": " + data.getQuantityCount());
            tvCount.setTextColor(getResources().getColor(R.color.base_cell_text_color_2));
        }
    }

    public void withWhiteBackground() {
        // Recolours the cell's container, not this view.
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(getResources().getColor(R.color.color_box_white));
    }
}
