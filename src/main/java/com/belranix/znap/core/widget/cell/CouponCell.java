/*
 * Shows the coupon entry from a CouponCellData. With no coupon list the cell is hidden; otherwise
 * the background picks a one-coupon or many-coupon image and the text reflects how many coupons
 * are selected. setData swaps in new data and reruns init, and this is how setSelectedCoupons and
 * setNoneCouponSelected refresh the cell.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.core.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(resName = "cell_coupon")
public class CouponCell extends ZnapListCell {

    /**
     * Replaced rather than changed in place by setData; the coupon list carries over from one
     * update to the next.
     */
    private CouponCellData data;

    @ViewById protected ImageView img_bg;
    @ViewById protected TextView  txt_coupon_label;
    @ViewById protected TextView  txt_coupon_name;

    @StringRes @NotNull protected String payment_coupon_status_none;
    @StringRes @NotNull protected String payment_coupon_status_coupons;

    public CouponCell(ZnapListCellData data_, Context context) {
        this(data_, context, null);
    }

    public CouponCell(ZnapListCellData data_, Context context, AttributeSet attrs) {
        super(data_, context, attrs);
        data = (CouponCellData) data_;
    }

    /**
     * Keeps the cell hidden whenever the data has no coupon list, whatever visibility a caller
     * asks for.
     */
    @Override
    public void setVisibility(int visibility) {
        if(data.couponList == null){
            super.setVisibility(View.GONE);
        }else{
            super.setVisibility(visibility);
        }
    }

    @AfterViews
    protected void init() {
        if(data.couponList == null){
            setVisibility(View.GONE);
        }else{
            img_bg.setImageResource(data.couponList.size() > 1 ? R.drawable.coupon_btn_use_more : R.drawable.coupon_btn_use_one);
            int q;
            // A null selection counts as zero coupons selected.
            if(data.selectedCouponList != null) {
                q = data.selectedCouponList.size();
            }else{
                q = 0;
            }
            setQuantity(q);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds fresh data around the same coupon list, so the background image choice stays the same
     * and only the selection text and state change.
     */
    public void setSelectedCoupons(List<Coupon> newSelectedCouponList){
        setData(new CouponCellData(data.couponList, newSelectedCouponList));
    }

    public void setNoneCouponSelected(){
        setData(new CouponCellData(data.couponList, null));
    }

    private void setQuantity(int q) {
        img_bg.setSelected(q > 0);
        setSelected(q > 0);

        // Example: 3 selected coupons show the plural string formatted with 3, exactly one shows
        // that coupon's name, and none shows the "none" string. The get(0) branch is reached with
        // q > 0 only when the list has a single entry.
        if(data.selectedCouponList != null && data.selectedCouponList.size() > 1){
            txt_coupon_name.setText(q > 0 ? String.format(payment_coupon_status_coupons, q) : payment_coupon_status_none);
        }else {
            txt_coupon_name.setText(q > 0 ? data.selectedCouponList.get(0).getName() : payment_coupon_status_none);
        }
        // A selection switches the label to the normal text color; with nothing selected the label
        // uses the blue color.
        if (q > 0) {
            txt_coupon_label.setTextColor(getResources().getColor(R.color.normal_text));
        } else {
            txt_coupon_label.setTextColor(getResources().getColor(R.color.color_text_blue));
        }

        img_bg.setImageResource(data.couponList.size() > 1 ? R.drawable.coupon_btn_use_more : R.drawable.coupon_btn_use_one);
    }

    /**
     * Only works after the views are bound, because init writes to them.
     */
    public void setData(CouponCellData data){
        this.data = data;
        init();
    }

}
