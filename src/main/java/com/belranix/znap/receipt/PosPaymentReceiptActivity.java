/*
 * Fills the receipt screen for a POS payment by overriding the area hooks of BaseReceiptActivity,
 * with the mode chosen by intent extras. When the selected-coupons list is present, the payment
 * cell shows only the merchant name, and the account and final-amount areas are hidden. In that
 * mode the additional area shows a coupon counter if the response has an invoice coupon. Otherwise
 * a single coupon extra shows a receipt-style coupon cell, and with neither extra the base
 * behaviour is kept. The message area always gets the thank-you text before the base message
 * handling runs.
 */
package com.belranix.znap.receipt;

import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_receipt_pos)
public class PosPaymentReceiptActivity extends BaseReceiptActivity {
    public static final String EXTRA_COUPON = "EXTRA_COUPON";
    public static final String EXTRA_SELECTED_COUPONS = "extra_selectedCoupons";

    /**
     * Each string field is injected from the string resource with the same name.
     */
    @StringRes
    @NotNull
    protected String coupons_counter_status_thank_you;
    @StringRes
    @NotNull
    protected String setting_unpair_message;

    /**
     * Filled from the launching intent's extra under the matching key. It is null when the extra
     * was not supplied, which the area methods use to pick a mode.
     */
    @Extra(EXTRA_COUPON)
    protected Coupon coupon;

    @Extra(EXTRA_SELECTED_COUPONS)
    protected List<Coupon> selectedCoupons;

    @Override
    protected void updateMessageDisplay(ViewGroup messageArea, ZnapInfoResponse znapInfoResponse) {
        MessageInfoCell cellMessageInfo = (MessageInfoCell) findViewById(R.id.cellMessageInfo);

        MessageInfoCell.MessageInfoCellData messageCell = new MessageInfoCell.MessageInfoCellData(coupons_counter_status_thank_you);

        cellMessageInfo.bind(messageCell);

        super.updateMessageDisplay(messageArea, znapInfoResponse);
    }

    @Override
    protected void updatePaymentInfoDisplay(ViewGroup paymentInfoArea, ZnapInfoResponse znapInfoResponse) {
        PosInfoCell cellPaymentInfo = (PosInfoCell) findViewById(R.id.cellPaymentInfo);

        // In coupon-counter mode the Calculation is left out, so the cell's amount is null and its
        // amount view is hidden. Otherwise the original amount from the calculation is shown.
        if (selectedCoupons == null) {
            PosInfoCell.PosInfoCellData posInfoCellData = new PosInfoCell.PosInfoCellData(
                    znapInfoResponse.getGeneralInformation().getName(), znapInfoResponse.getCalculation());
            cellPaymentInfo.bind(posInfoCellData);
        } else {
            PosInfoCell.PosInfoCellData posInfoCellData = new PosInfoCell.PosInfoCellData(znapInfoResponse.getGeneralInformation().getName());
            cellPaymentInfo.bind(posInfoCellData);
        }

        cellPaymentInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
    }

    @Override
    protected void updatePaymentInfoDisplay(ViewGroup paymentInfoArea, TransactionDetail transactionDetail) {
        PosInfoCell cellPaymentInfo = (PosInfoCell) findViewById(R.id.cellPaymentInfo);

        cellPaymentInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        cellPaymentInfo.bind(new PosInfoCell.PosInfoCellData(transactionDetail));
    }

    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, ZnapInfoResponse znapInfoResponse) {
        if (selectedCoupons != null) {
            // With selected coupons but no invoice coupon, the whole area is hidden. Otherwise the
            // counter cell is built from the list alone, with null passed to its constructor.
            if (znapInfoResponse.getInvoiceCoupon() == null) {
                additionalInfoArea.setVisibility(View.GONE);
            } else {
                CouponCell cellCoupon = (CouponCell) findViewById(R.id.cellCoupon);

                CouponCellData couponCellData = new CouponCellData(null);
                couponCellData.setSelectedCoupons(selectedCoupons);
                couponCellData.setMode(CouponCellData.DisplayMode.COUPON_COUNTER);

                cellCoupon.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
                cellCoupon.bind(couponCellData);

                additionalInfoArea.setVisibility(View.VISIBLE);
            }
        } else if (coupon != null) {
            CouponCell cellCoupon = (CouponCell) findViewById(R.id.cellCoupon);

            cellCoupon.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

            // Receipt mode needs the calculation alongside the coupon, and both the cell and the
            // area are made visible explicitly.
            CouponCellData couponCellData = new CouponCellData(this.coupon, znapInfoResponse.getCalculation());
            couponCellData.setMode(CouponCellData.DisplayMode.RECEIPT);

            cellCoupon.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);

            cellCoupon.bind(couponCellData);

            cellCoupon.setVisibility(View.VISIBLE);

            additionalInfoArea.setVisibility(View.VISIBLE);
        } else {
            super.updateAdditionalInfoDisplay(additionalInfoArea, znapInfoResponse);
        }
    }

    @Override
    protected void updateAccountInfoDisplay(ViewGroup accountInfoArea, ZnapInfoResponse znapInfoResponse) {
        // This area and the final-amount area are hidden only in coupon-counter mode; otherwise
        // the base class decides what they show.
        if (selectedCoupons != null) {
            accountInfoArea.setVisibility(View.GONE);
        } else {
            super.updateAccountInfoDisplay(accountInfoArea, znapInfoResponse);
        }
    }

    @Override
    protected void updateFinalAmountArea(ViewGroup finalAmountArea, ZnapInfoResponse znapInfoResponse) {
        if (selectedCoupons != null) {
            finalAmountArea.setVisibility(View.GONE);
        } else {
            super.updateFinalAmountArea(finalAmountArea, znapInfoResponse);
        }
    }

    @Override
    protected void updateFooterArea(ViewGroup footerArea, ZnapInfoResponse znapInfoResponse) {
        super.updateFooterArea(footerArea, znapInfoResponse);
    }
}
