/*
 * Lets the user pick coupons to apply to a payment and reports the pick through
 * OnCouponSelectedListener. selectCoupon sends invoices with more than one coupon to a
 * multi-select popup capped by numOfCoupon, and otherwise toggles the invoice's coupons directly.
 * Both paths store the result in chosenCoupon. getSelectedCoupon reads chosenCoupon and clears the
 * type and name of each coupon's calculation detail before returning it. The adapter and popup are
 * cached and rebuilt only when the invoice coupon differs from the one seen on the previous
 * selectCoupon call.
 */
package com.belranix.znap.service.coupon;

import android.app.Activity;
import android.content.DialogInterface;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.InvoiceCoupon;
import com.belranix.znap.R;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.widget.MultiSelectArrayAdapter;
import com.belranix.znap.core.widget.PopUpListView;
import com.belranix.znap.core.widget.ZnapPopup;
import com.belranix.znap.core.widget.service.CouponDisplayService;

import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Default)
public class CouponPayServiceImpl implements CouponPayService {

    @RootContext
    Activity activity;

    private InvoiceCoupon invoiceCoupon;
    private ZnapPopup zpInvoiceCoupon = null;
    private MultiSelectArrayAdapter<Coupon> couponAdapter = null;
    private List<Coupon> chosenCoupon = null;

    private OnCouponSelectedListener listener;
    /**
     * The most coupons the popup adapter allows. It starts at 1 and changes only when selectCoupon
     * takes the multi-coupon path.
     */
    private int numOfCoupon = 1;

    public void showMultiCouponSelectionPopup(String currencyCode, BigDecimal oriPrice, InvoiceCoupon invoiceCoupon,Boolean isCouponCounter) {
        // this.invoiceCoupon still holds the previous call's value here, because selectCoupon
        // assigns it only after this method returns; a different invoice therefore rebuilds both
        // the adapter and the popup.
        if (couponAdapter == null || !EntityUtils.equals(this.invoiceCoupon, invoiceCoupon)) {
            // Setup the data adapter for displaying information about the coupon
            CouponDisplayService cds = new CouponDisplayService(activity, oriPrice, currencyCode, isCouponCounter);
            couponAdapter = new MultiSelectArrayAdapter<Coupon>(activity, invoiceCoupon.getCoupons(), null, numOfCoupon, cds);
            couponAdapter.setListItemBackground(R.drawable.popup_question_list_item_green);
            couponAdapter.setListItemMaxLines(2);
        }

        if (zpInvoiceCoupon == null || !EntityUtils.equals(this.invoiceCoupon, invoiceCoupon)) {
            // Setup the list view using the data adapted
            PopUpListView lv = new PopUpListView(activity);
            lv.setAdapter(couponAdapter);
            lv.setOnItemClickListener(couponAdapter.getDefaultOnItemclickListener());

            // Builds the final popup
            ZnapPopup.Builder b = new ZnapPopup.Builder(activity);

            b.setTitle(activity.getString(R.string.panel_payment_coupon_header))
                    .setView(lv)
                    .setStyle(ZnapPopup.STYLE.GREEN)
                    .setButtonRatio(ZnapPopup.BUTTON_STYLE.RIGHT_LONG)
                    .setButton(ZnapPopup.BUTTON_POSITION.RIGHT,
                            activity.getString(R.string.panel_product_detail_coupon_ok),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // OK keeps the selected items, or null when none are selected,
                                    // so an empty selection reads the same as declining.
                                    chosenCoupon = couponAdapter.getSelectedItems().size() > 0 ? couponAdapter.getSelectedItems() : null;
                                    dialog.dismiss();
                                }

                            }).setButton(ZnapPopup.BUTTON_POSITION.LEFT,
                            activity.getString(R.string.panel_product_detail_coupon_decline),
                            new android.content.DialogInterface.OnClickListener() {
        
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    chosenCoupon = null;
                                    dialog.dismiss();
                                }
                            }).setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The listener is called on every dismissal, after OK or Decline has
                            // set chosenCoupon.
                            if (listener != null) {
                                listener.onCouponSelected(getSelectedCoupon());
                            }
                        }
                    });

            zpInvoiceCoupon = b.create();
        }

        zpInvoiceCoupon.show();
    }

    public void toggleSingleCouponSelected(InvoiceCoupon invoiceCoupon) {
        // Each call flips the selection: with nothing chosen it takes all of the invoice's
        // coupons, otherwise it clears the selection to null. Example: a one-coupon invoice passed
        // in twice gives that coupon, then null.
        chosenCoupon = getSelectedCoupon() == null ? invoiceCoupon.getCoupons() : null;
        if (listener != null) {
            listener.onCouponSelected(getSelectedCoupon());
        }
    }

    @Override
    public void selectCoupon(String currencyCode, BigDecimal oriPrice,
                             InvoiceCoupon invoiceCoupon) {
        // Passes the current numOfCoupon as the cap and false for the counter flag.
        selectCoupon(currencyCode, oriPrice, invoiceCoupon, numOfCoupon, false);
    }

    @Override
    public void selectCoupon(String currencyCode, BigDecimal oriPrice,
                             InvoiceCoupon invoiceCoupon, int max, Boolean isCouponCounter) {
        if (invoiceCoupon != null) {
            // Invoices with zero or one coupon both take the toggle path.
            if (invoiceCoupon.getCoupons().size() > 1) {
                // There are more than 1 coupons, so prompt the user to select them
                this.numOfCoupon = max;
                showMultiCouponSelectionPopup(currencyCode, oriPrice, invoiceCoupon, isCouponCounter);

            } else {
                // There is only one coupon, so automatically select this
                this.toggleSingleCouponSelected(invoiceCoupon);
            }

            // Stored after the popup is shown so that the next call compares against this invoice.
            this.invoiceCoupon = invoiceCoupon;
        }
    }

    @Override
    public List<Coupon> getSelectedCoupon() {
        // Clear the calculation type and name before handing out the chosen coupons
        List<Coupon> cpList = this.chosenCoupon;
        // Each call clears the type and name of the chosen coupons' calculation details, sets the
        // cleared detail back on each coupon, and returns the same list.
        cpList = this.removeCalType(cpList);
        return cpList;
    }

    @Override
    public boolean hasCoupon(ZnapInfoResponse zir) {
        // Only null checks are made, so an invoice coupon with an empty list still counts.
        return zir != null && zir.getInvoiceCoupon() != null;
    }

    @Override
    public void setOnCouponSelectedListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    private List<Coupon> removeCalType(List<Coupon> cpList) {
        // A null list is returned as null, with no changes made.
        if (cpList == null) {
            cpList = null;

        } else {
            for (Coupon c : cpList) {
                CalculationDetail cd = c.getCalculationDetail();
                if (cd != null) {
                    // Type and Name are cleared
                    cd.setType(null);
                    cd.setName(null);
                    c.setCalculationDetail(cd);
                }
            }
        }

        return cpList;
    }

}
