/*
 * Shows the receipt for a point-of-sale tag payment, filling the base receipt's areas from either
 * a ZnapInfoResponse or a TransactionDetail. Each hook finds a cell in the layout, binds data to
 * it and gives it a white background, and the breakdown area is hidden in both variants. Product
 * and invoice coupons arrive as intent extras, or are taken from the TransactionDetail, and are
 * listed in the additional-info area. The invoiceCoupons field is shared state: the final-amount
 * cell reads whatever it holds when updateFinalAmountArea runs.
 */
package com.belranix.znap.receipt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.mobile.rs.type.CouponManagementType;
import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.CouponCell_;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_receipt_tag_pos)
public class PosTagPaymentReceiptActivity extends BaseReceiptActivity {

    /**
     * Keys for the two coupon-list extras. A launching caller must use these constants rather than
     * retyped text, so that the keys match exactly.
     */
    public static final String EXTRA_INVOICE_COUPONS = "EXTRA_INVOICE_COUOPONS";
    public static final String EXTRA_PRODUCT_COUPONS = "EXTRA_PRODUCT_COUOPONS";

    /**
     * AndroidAnnotations injects this from the string resource whose name equals the field name,
     * so renaming the field changes which string is loaded.
     */
    @StringRes
    @NotNull
    protected String coupons_counter_status_thank_you;

    @StringRes
    @NotNull
    protected String setting_unpair_message;

    /**
     * Null means no invoice list, and the coupon listing and final-amount hooks both allow for
     * that.
     */
    @Extra(EXTRA_INVOICE_COUPONS)
    protected List<Coupon> invoiceCoupons;

    @Extra(EXTRA_PRODUCT_COUPONS)
    protected List<Coupon> productCoupons;

    @Override
    protected void updateMessageDisplay(ViewGroup messageArea,
            ZnapInfoResponse znapInfoResponse) {

        // Sets a fixed thank-you message first, then lets the base class update the rest of the
        // message area.
        MessageInfoCell cellMessageInfo = (MessageInfoCell) findViewById(R.id.cellMessageInfo);
        MessageInfoCell.MessageInfoCellData cellData = new MessageInfoCell.MessageInfoCellData(
                coupons_counter_status_thank_you);
        cellMessageInfo.bind(cellData);
        super.updateMessageDisplay(messageArea, znapInfoResponse);
    }

    @Override
    protected void updatePaymentInfoDisplay(ViewGroup paymentInfoArea,
            ZnapInfoResponse znapInfoResponse) {
        PosTagInfoCell cellPaymentInfo = (PosTagInfoCell) findViewById(R.id.cellPaymentInfo);
        // Pairs the general information's name with the calculation. getGeneralInformation must
        // not return null, or this line throws.
        PosTagInfoCell.PosTagInfoCellData cellData = new PosTagInfoCell.PosTagInfoCellData(znapInfoResponse
                .getGeneralInformation()
                .getName(),
                znapInfoResponse.getCalculation());

        cellPaymentInfo.bind(cellData);
        cellPaymentInfo.setCellBackgroundColor(getResources().getColor(
                R.color.color_box_white));
    }

    @Override
    protected void updatePaymentInfoDisplay(ViewGroup paymentInfoArea, TransactionDetail transactionDetail) {
        PosTagInfoCell cellPaymentInfo = (PosTagInfoCell) findViewById(R.id.cellPaymentInfo);
        cellPaymentInfo.setCellBackgroundColor(getResources().getColor(
                R.color.color_box_white));

        // Built straight from the transaction, so no separate name or calculation is needed in
        // this variant.
        PosTagInfoCell.PosTagInfoCellData cellData = new PosTagInfoCell.PosTagInfoCellData(transactionDetail);

        cellPaymentInfo.bind(cellData);
    }

    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea,
            TransactionDetail transactionDetail) {

        // Replaces any coupons taken from intent extras with those used in the transaction, so
        // later hooks, including updateFinalAmountArea, see these lists.
        invoiceCoupons = transactionDetail.getUsedInvoiceCoupon();
        productCoupons = transactionDetail.getUsedProductCoupon();
        // Clearing first keeps repeated calls from stacking duplicate coupon cells.
        additionalInfoArea.removeAllViews();

        if (productCoupons != null) {
            // Sorts the list held by the field in place, putting coupons whose management type is
            // POWA ahead of the others. Every coupon needs a non-null management type for this
            // comparison.
            Collections.sort(productCoupons, new Comparator<Coupon>() {
                public int compare(Coupon o1, Coupon o2) {
                    return o1.getManagementType().equals(CouponManagementType.POWA) ? -1 : 1;
                }
            });

            // Adds one full-width, content-high CouponCell per coupon in sorted order, so all
            // product coupons appear above all invoice coupons.
            for (Coupon coupon : productCoupons) {
                CouponCell cellCoupon = CouponCell_.build(this);
                CouponCellData couponCellData = new CouponCellData(null);
                couponCellData.setCoupon(coupon, CouponCellData.DisplayMode.ORDER_API);
                cellCoupon.setCellBackgroundColor(getResources().getColor(
                        R.color.color_box_white));
                cellCoupon.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
                cellCoupon.bind(couponCellData);

                additionalInfoArea.addView(cellCoupon, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            // The area is only ever made visible here, never hidden. An empty list leaves it with
            // whatever visibility it already had.
            if (productCoupons.size() > 0) {
                additionalInfoArea.setVisibility(View.VISIBLE);
            }
        }

        if (invoiceCoupons != null) {
            Collections.sort(invoiceCoupons, new Comparator<Coupon>() {
                public int compare(Coupon o1, Coupon o2) {
                    return o1.getManagementType().equals(CouponManagementType.POWA) ? -1 : 1;
                }
            });

            for (Coupon coupon : invoiceCoupons) {
                CouponCell cellCoupon = CouponCell_.build(this);
                CouponCellData couponCellData = new CouponCellData(null);
                couponCellData.setCoupon(coupon, CouponCellData.DisplayMode.ORDER_API);
                cellCoupon.setCellBackgroundColor(getResources().getColor(
                        R.color.color_box_white));
                cellCoupon.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
                cellCoupon.bind(couponCellData);

                additionalInfoArea.addView(cellCoupon, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            if (invoiceCoupons.size() > 0) {
                additionalInfoArea.setVisibility(View.VISIBLE);
            }
        }

        // Falls back to the base class only when both lists are null, while two empty lists leave
        // an empty area. The inherited znapInfoResponse is passed, not the transaction.
        if ((invoiceCoupons == null) && (productCoupons == null)) {
            super.updateAdditionalInfoDisplay(additionalInfoArea, znapInfoResponse);
        }
    }

    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea,
            ZnapInfoResponse znapInfoResponse) {
        // Same listing as the TransactionDetail overload, but it uses the lists already in the
        // fields. These come from the intent extras unless that overload replaced them.
        additionalInfoArea.removeAllViews();

        if (productCoupons != null) {
            Collections.sort(productCoupons, new Comparator<Coupon>() {
                public int compare(Coupon o1, Coupon o2) {
                    return o1.getManagementType().equals(CouponManagementType.POWA) ? -1 : 1;
                }
            });

            for (Coupon coupon : productCoupons) {
                CouponCell cellCoupon = CouponCell_.build(this);
                CouponCellData couponCellData = new CouponCellData(null);
                couponCellData.setCoupon(coupon, CouponCellData.DisplayMode.ORDER_API);
                cellCoupon.setCellBackgroundColor(getResources().getColor(
                        R.color.color_box_white));
                cellCoupon.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
                cellCoupon.bind(couponCellData);

                additionalInfoArea.addView(cellCoupon, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            if (productCoupons.size() > 0) {
                additionalInfoArea.setVisibility(View.VISIBLE);
            }
        }

        if (invoiceCoupons != null) {
            Collections.sort(invoiceCoupons, new Comparator<Coupon>() {
                public int compare(Coupon o1, Coupon o2) {
                    return o1.getManagementType().equals(CouponManagementType.POWA) ? -1 : 1;
                }
            });

            for (Coupon coupon : invoiceCoupons) {
                CouponCell cellCoupon = CouponCell_.build(this);
                CouponCellData couponCellData = new CouponCellData(null);
                couponCellData.setCoupon(coupon, CouponCellData.DisplayMode.ORDER_API);
                cellCoupon.setCellBackgroundColor(getResources().getColor(
                        R.color.color_box_white));
                cellCoupon.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
                cellCoupon.bind(couponCellData);

                additionalInfoArea.addView(cellCoupon, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            if (invoiceCoupons.size() > 0) {
                additionalInfoArea.setVisibility(View.VISIBLE);
            }
        }

        if ((invoiceCoupons == null) && (productCoupons == null)) {
            super.updateAdditionalInfoDisplay(additionalInfoArea, znapInfoResponse);
        }
    }

    @Override
    protected void updateBreakdownDisplay(ViewGroup breakdownArea,
                    TransactionDetail transactionDetail) {

        // Always hidden for tag payment
        breakdownArea.setVisibility(View.GONE);
    }

    /**
     * Hidden here as well, so neither data source shows a breakdown.
     */
    @Override
    protected void updateBreakdownDisplay(ViewGroup breakdownArea,
            ZnapInfoResponse znapInfoResponse) {
        breakdownArea.setVisibility(View.GONE);
    }

    @Override
    protected void updateFinalAmountArea(ViewGroup finalAmountArea,
            ZnapInfoResponse znapInfoResponse) {
        // The cell may be absent from this layout. When it is present, it gets the calculation
        // plus the invoiceCoupons field, which may be null.
        FinalAmountCell cellFinalAmount = (FinalAmountCell) findViewById(R.id.cellFinalAmount);
        if (cellFinalAmount != null) {
            cellFinalAmount.setCellBackgroundColor(getResources().getColor(
                    R.color.color_box_white));
            FinalAmountCell.FinalAmountCellData cellData = new FinalAmountCell.FinalAmountCellData(
                    znapInfoResponse.getCalculation(), invoiceCoupons);
            cellFinalAmount.bind(cellData);
        }
    }
    
    @Override
    protected void updateFooterArea(ViewGroup footerArea, ZnapInfoResponse znapInfoResponse) {
    	super.updateFooterArea(footerArea, znapInfoResponse);
    }
}
