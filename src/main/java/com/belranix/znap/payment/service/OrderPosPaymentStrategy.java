/*
 * Extends the point-of-sale payment flow so that coupons pre-selected in the server's info
 * response are matched, shown, applied and sent with the payment. initResponseData resolves the
 * pre-selected invoice and product coupon IDs against the coupons in the response and stores them
 * in invoiceCoupons and productCoupons, raising noCouponRedeemed when nothing matched. setupPage
 * reads that state afterwards, so it has to run after initResponseData: it either shows an alert
 * or builds one cell per coupon. calculateAmount, createPaymentNvps and initCompleteIntent then
 * reuse the same two lists for the amount, the request parameters and the completion screen.
 */
package com.belranix.znap.payment.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.v4.SingleProduct;
import com.belranix.mobile.rs.type.CouponManagementType;
import com.belranix.znap.MasterActivity_;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AccordionCellSynchronizer;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.CouponCell_;
import com.belranix.znap.widgets.cell.v2.POSCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.CollectionUtils;

@EBean
public class OrderPosPaymentStrategy extends PosPaymentStrategy {

    /**
     * Injected string resource, assigned by the subclass's init_, shown as the alert message when
     * no pre-selected coupon was matched.
     */
    @StringRes
    protected String processing_alert_no_coupon_redeemed;

    /**
     * Holds the coupon cells; setupPage empties it and refills it on every call.
     */
    @ViewById
    protected ViewGroup additionalInfoArea;

    /**
     * Invoice coupons matched from pre-selected IDs; null when no invoice IDs were pre-selected,
     * and the later methods test for null to skip invoice coupon handling.
     */
    private ArrayList<Coupon> invoiceCoupons;
    /**
     * Product coupons matched from pre-selected IDs, possibly gathered from several products; null
     * when no product IDs were pre-selected.
     */
    private ArrayList<Coupon> productCoupons;
    /**
     * When true, setupPage shows an alert instead of coupon cells.
     */
    private boolean noCouponRedeemed;

    @Override
    public void initResponseData(ArrayList<Object> v5ResponseSet) {
        super.initResponseData(v5ResponseSet);

        // Reset on each call, so a refreshed response never keeps coupons or the flag from an
        // earlier one.
        invoiceCoupons = null;
        productCoupons = null;
        noCouponRedeemed = false;

        // A missing pre-select option counts as no coupon redeemed.
        if (znapInfoResponse.getPreSelectOption() == null) {
            noCouponRedeemed = true;
        } else if (!CollectionUtils.isEmpty(znapInfoResponse.getPreSelectOption().getInvoiceCouponIDs()) ||
                !CollectionUtils.isEmpty(znapInfoResponse.getPreSelectOption().getProductCouponIDs())) {

            if (!CollectionUtils.isEmpty(znapInfoResponse.getPreSelectOption().getInvoiceCouponIDs())) {
                invoiceCoupons = new ArrayList<Coupon>();

                // The result follows the order of the response's coupon list, not the ID list; the
                // break adds each coupon at most once, and IDs with no matching coupon are
                // dropped.
                for (Coupon coupon : znapInfoResponse.getInvoiceCoupon().getCoupons()) {
                    for (Long invoiceCouponID : znapInfoResponse.getPreSelectOption().getInvoiceCouponIDs()) {
                        // Compares primitive values because == on two Long objects would compare
                        // references and could miss equal IDs.
                        if (coupon.getId().longValue() == invoiceCouponID.longValue()) {
                            invoiceCoupons.add(coupon);
                            break;
                        }
                    }
                }

            }

            // Product coupon IDs are looked up by product ID, so each product only contributes
            // coupons listed under its own ID.
            if (!CollectionUtils.isEmpty(znapInfoResponse.getPreSelectOption().getProductCouponIDs())) {
                productCoupons = new ArrayList<Coupon>();

                // A single product takes precedence. The product list is used only when no single
                // product with coupons and pre-selected IDs is present.
                if (znapInfoResponse.getSingleProduct() != null &&
                        !CollectionUtils.isEmpty(znapInfoResponse.getSingleProduct().getCoupons()) &&
                        znapInfoResponse.getPreSelectOption().getProductCouponIDs().get(znapInfoResponse.getSingleProduct().getProduct().getId()) != null) {

                    for (Coupon coupon : znapInfoResponse.getSingleProduct().getCoupons()) {
                        for (Long productCouponID : znapInfoResponse.getPreSelectOption().getProductCouponIDs().get(znapInfoResponse.getSingleProduct().getProduct().getId())) {
                            if (coupon.getId().longValue() == productCouponID.longValue()) {
                                productCoupons.add(coupon);
                                break;
                            }
                        }
                    }
                } else if (!CollectionUtils.isEmpty(znapInfoResponse.getSingleProducts())) {
                    // Products without coupons, or without an entry in the pre-selected ID lookup,
                    // are skipped.
                    for (SingleProduct singleProduct : znapInfoResponse.getSingleProducts()) {
                        if (!CollectionUtils.isEmpty(singleProduct.getCoupons()) &&
                                znapInfoResponse.getPreSelectOption().getProductCouponIDs().get(singleProduct.getProduct().getId()) != null) {
                            for (Coupon coupon : singleProduct.getCoupons()) {
                                for (Long productCouponID : znapInfoResponse.getPreSelectOption().getProductCouponIDs().get(singleProduct.getProduct().getId())) {
                                    if (coupon.getId().longValue() == productCouponID.longValue()) {
                                        productCoupons.add(coupon);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else {
            noCouponRedeemed = true;
        }

        // Also covers IDs that were pre-selected but matched nothing; for example, pre-selected
        // invoice ID 7 against response coupons 3 and 5 leaves an empty list, so the flag is set.
        if (CollectionUtils.isEmpty(invoiceCoupons) && CollectionUtils.isEmpty(productCoupons))
            noCouponRedeemed = true;

        // Falls back to a generic POS label when the store has no name; bindMerchantName shows
        // storeName.
        General generalInformation = znapInfoResponse.getGeneralInformation();
        storeName = generalInformation.getName();
        if (TextUtils.isEmpty(storeName)) {
            storeName = activity.getString(R.string.tx_detail_label_type_pos);
        }
    }


    @Override
    protected void bindMerchantName() {
        // The amount is omitted when it is zero or still to be entered; otherwise originalAmount
        // is shown in paymentCurrency next to the name.
        if (isZeroAmount || isAllowUserInput) {
            // Amount is zero or entered by the user, so show no amount
            POSCellData posCellData = new POSCellData();
            posCellData.setLabel(storeName);
            pos_cell.bind(posCellData);
        } else {
            // Amount is fixed, so show it with the store name
            POSCellData posCellData = new POSCellData(paymentCurrency, originalAmount);
            posCellData.setLabel(storeName);
            pos_cell.bind(posCellData);
        }
    }

    @Override
    public void setupPage() {
        // A new synchronizer on each setup is handed to the account cell binder below.
        accordionCellSynchronizer =
                new AccordionCellSynchronizer();

        // Stores the merchant name in preferences before the action bar is restored with it.
        mMerchantPref.merchantName().put(merchantName);

        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pmaHelper.restoreActionBar(merchantName);

        bindMerchantName();

        bindEnterAmountCell(3);
        breakdown_cell.setVisibility(View.GONE);

        // reset all coupons
        additionalInfoArea.removeAllViews();
        if (znapInfoResponse != null) {
            // Runs before the account cell is bound.
            handleNewCoupons();

            accountCellBinder.bindCell(9,
                    hasNoAccount ? null : selectedPaymentAccount, znapInfoResponse.getAccount(),
                    accordionCellSynchronizer,
                    new AccordionCellListAdapter.DefaultListSelectionListener() {
                        @Override
                        public void onItemSelected(Object selectedItem, int position) {
                            selectedPaymentAccount = (AccountDetail) selectedItem;

                            // Choosing another account sends a refresh request for that account.
                            sendRefreshZnapInfoRequest(selectedPaymentAccount, 3);
                        }
                    }, addMissingInfoCellOnClickListener);

            // The alert only dismisses itself; no coupon cells are added in this case.
            if (noCouponRedeemed) {
                new AlertDialog.Builder(activity).setMessage(processing_alert_no_coupon_redeemed)
                        .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                if (productCoupons != null) {
                    // Puts coupons whose management type is POWA ahead of the rest, with the
                    // result decided from the left-hand coupon only.
                    Collections.sort(productCoupons, new Comparator<Coupon>() {
                        @Override
                        public int compare(Coupon lhs, Coupon rhs) {
                            return (lhs.getManagementType().equals(CouponManagementType.POWA) ? -1 : 1);
                        }
                    });

                    for (Coupon coupon : productCoupons) {
                        // Each coupon gets its own full-width white cell in ORDER_API display
                        // mode, with a line separator below.
                        CouponCell cellCoupon = CouponCell_.build(activity);
                        CouponCellData couponCellData = new CouponCellData(null);
                        couponCellData.setCoupon(coupon, CouponCellData.DisplayMode.ORDER_API);

                        cellCoupon.setCellBackgroundColor(activity.getResources().getColor(R.color.color_box_white));
                        cellCoupon.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
                        cellCoupon.bind(couponCellData);

                        additionalInfoArea.addView(cellCoupon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }

                    // The area is made visible only when at least one product coupon cell was
                    // added.
                    if (productCoupons.size() > 0) {
                        additionalInfoArea.setVisibility(View.VISIBLE);
                    }
                }

                // Invoice coupon cells are appended after any product coupon cells.
                if (invoiceCoupons != null) {
                    Collections.sort(invoiceCoupons, new Comparator<Coupon>() {
                        @Override
                        public int compare(Coupon lhs, Coupon rhs) {
                            return (lhs.getManagementType().equals(CouponManagementType.POWA) ? -1 : 1);
                        }
                    });

                    for (Coupon coupon : invoiceCoupons) {

                        CouponCell cellCoupon = CouponCell_.build(activity);
                        CouponCellData couponCellData = new CouponCellData(null);
                        couponCellData.setCoupon(coupon, CouponCellData.DisplayMode.ORDER_API);

                        cellCoupon.setCellBackgroundColor(activity.getResources().getColor(R.color.color_box_white));
                        cellCoupon.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
                        cellCoupon.bind(couponCellData);

                        additionalInfoArea.addView(cellCoupon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }

                    if (invoiceCoupons.size() > 0) {
                        additionalInfoArea.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            // Without a response, the account cell and bottom button are hidden.
            accountCellBinder.setVisible(false);
            btn_bottom.setVisibility(View.GONE);
        }

        // These steps run whether or not a response is present.
        bindDisclaimerCell();
        setupBottomButton();
        setUpACHDisclaimer();

        setAccountRelatedMessage(selectedPaymentAccount);
    }

    /**
     * Starts from paymentFinalAmount and adds each invoice coupon's calculated amount, clamping at
     * zero after every step; coupons with no amount are skipped, and a zero total is returned
     * unchanged. Discounts must arrive as negative amounts: 100 with coupon amounts -30 and -80
     * gives 70, then max(-10, 0) = 0.
     */
    @Override
    public BigDecimal calculateAmount() {
        BigDecimal finalAmount = paymentFinalAmount;
        if (finalAmount.compareTo(BigDecimal.ZERO) != 0 &&
                !CollectionUtils.isEmpty(invoiceCoupons)) {
            for (Coupon coupon : invoiceCoupons) {
                if (coupon.getCalculationDetail().getAmount() != null)
                    finalAmount = finalAmount.add(coupon.getCalculationDetail().getAmount()).max(BigDecimal.ZERO);
            }
        }

        return finalAmount;
    }

    @Override
    public boolean handleZnapException(ZnapException znapException) {
        boolean handled = false;
        if (znapException == null) {
            return false;
        }

        if(znapException.getType() == ZnapException.TYPE.error_tx_canceled) {
            new AlertDialog.Builder(activity).setMessage(R.string.error_tx_canceled)
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            activity.startActivity(new Intent(activity, MasterActivity_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            activity.finish();
                        }
                    }).show();
            handled = true;
        } else {
            handled = super.handleZnapException(znapException);
        }
        return handled;
    }

    // Special add extra param (Coupon)
    @Override
    public List<NameValuePair> createPaymentNvps(boolean notInquiry) {
        // Appends one pair per coupon after the parent's parameters, repeating the same name:
        // invoice coupon 12 and product coupons 40 and 41 add ic=12, couponid=40, couponid=41.
        List<NameValuePair> paymentNvps = super.createPaymentNvps(notInquiry);

        if (invoiceCoupons != null) {
            for (Coupon invoiceCoupon : invoiceCoupons) {
                NameValuePair nvp = new NameValuePair();
                nvp.setName("ic");
                nvp.setValue(invoiceCoupon.getId().toString());
                paymentNvps.add(nvp);
            }
        }

        if (productCoupons != null) {
            for (Coupon productCoupon : productCoupons) {
                NameValuePair nvp = new NameValuePair();
                nvp.setName("couponid");
                nvp.setValue(productCoupon.getId().toString());
                paymentNvps.add(nvp);
            }
        }
        return paymentNvps;
    }

    @Override
    public void initCompleteIntent(Intent intent) {
        super.initCompleteIntent(intent);
        if(invoiceCoupons != null) intent.putExtra("EXTRA_INVOICE_COUOPONS", invoiceCoupons);
        if(productCoupons != null) intent.putExtra("EXTRA_PRODUCT_COUOPONS", productCoupons);
    }


}
