/*
 * Shows the coupons of an InvoiceCoupon in whichever of two layouts is present: a plain coupon
 * cell, or an accordion cell that lists the coupons. The plain cell takes priority when both are
 * injected. bindCell stores the invoice coupons, and setVisible later uses them to decide whether
 * anything can be shown, so bindCell should run first.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.view.View;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.InvoiceCoupon;
import com.belranix.znap.R;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AccordionCellSynchronizer;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.InvoiceCouponAccordionCell;
import com.belranix.znap.widgets.cell.v2.InvoiceCouponAccordionCellData;

import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class CouponCellBinder {
    @ViewById
    protected CouponCell coupon_cell;
    @ViewById
    protected InvoiceCouponAccordionCell invoiceCouponAccordionCell;
    @StringRes
    protected @NotNull String panel_product_detail_coupon_header;
    @RootContext
    protected Activity activity;
    /**
     * Kept from the last bindCell; it is null before the first bind because it is a boxed Integer.
     */
    protected Integer requestCode;
    /**
     * Read by setVisible to decide whether there are coupons to show.
     */
    protected InvoiceCoupon invoiceCoupon;

    public void bindCell(int requestCode,
                         InvoiceCoupon invoiceCoupon,
                         Coupon selectedCoupon,
                         BigDecimal purchaseAmount,
                         String currencyCode,
                         AccordionCellSynchronizer envelopeSynchronizer,
                         AccordionCellListAdapter.AccordionListSelectionListener listSelectionListener) {
        this.requestCode = requestCode;
        this.invoiceCoupon = invoiceCoupon;

        // A null invoice, a null list and an empty list all count as no coupons, and then the
        // injected cell is hidden.
        boolean hasCoupon = invoiceCoupon != null &&
                invoiceCoupon.getCoupons() != null &&
                !invoiceCoupon.getCoupons().isEmpty();
        if (hasCoupon) {
            List<Coupon> couponList = invoiceCoupon.getCoupons();
            // Position of the selected coupon in the list, handed to the accordion data; the plain
            // cell receives the coupon itself instead.
            int selectedCouponIndex = EntityUtils.findSelectedCouponIndex(
                    couponList, selectedCoupon);

            if (coupon_cell != null) {
                // The plain cell shows the discount detail and is marked selected only when a
                // coupon was passed in.
                CouponCellData couponCellData = new CouponCellData(selectedCoupon, couponList);
                couponCellData.setMode(CouponCellData.DisplayMode.DISCOUNT_DETAIL);
                couponCellData.setIsSelected(selectedCoupon != null);
                coupon_cell.bind(couponCellData);

                // Needs activity, which is set only when the root context is an Activity.
                coupon_cell.setCellBackgroundColor(
                        activity.getResources().getColor(R.color.color_box_white));
                coupon_cell.setVisibility(View.VISIBLE);
            } else if (invoiceCouponAccordionCell != null) {
                InvoiceCouponAccordionCellData invoiceCouponAccordionCellData =
                        new InvoiceCouponAccordionCellData(
                                purchaseAmount, currencyCode, couponList, selectedCouponIndex);
                invoiceCouponAccordionCell.bind(invoiceCouponAccordionCellData);
                // The cell is registered with the synchronizer after binding, and only when a
                // synchronizer was given.
                if (envelopeSynchronizer != null) {
                    envelopeSynchronizer.addCell(invoiceCouponAccordionCell);
                }
                invoiceCouponAccordionCell.setListSelectionListener(listSelectionListener);
                invoiceCouponAccordionCell.setVisibility(View.VISIBLE);
            }
        } else if (coupon_cell != null)
            coupon_cell.setVisibility(View.GONE);
        else if (invoiceCouponAccordionCell != null)
            invoiceCouponAccordionCell.setVisibility(View.GONE);
    }

    /**
     * Shows a cell only when asked to and when the last bindCell had coupons. Before any bind,
     * invoiceCoupon is null, so the cell is hidden. When the plain cell exists, only it is
     * changed.
     */
    public void setVisible(boolean show) {
        boolean hasCoupon = invoiceCoupon != null &&
                invoiceCoupon.getCoupons() != null &&
                !invoiceCoupon.getCoupons().isEmpty();

        if (coupon_cell != null)
            coupon_cell.setVisibility(
                    hasCoupon && show ? View.VISIBLE : View.GONE);
        else if (invoiceCouponAccordionCell != null)
            invoiceCouponAccordionCell.setVisibility(
                    hasCoupon && show ? View.VISIBLE : View.GONE);
    }
}
