/*
 * Receipt screen for donations that overrides the message and additional-info hooks of
 * BaseReceiptActivity. The message text and colour depend on the txStatus string held by the base
 * class. A completed status shows the donation message in blue, a failed one shows the failure
 * text in red, and any other status shows getMessageInfoText in red. Two overloads of
 * updateAdditionalInfoDisplay fill the delivery address, pick-up location and shipping charge
 * cell. One works from a live ZnapInfoResponse plus the shipping tier extra, the other from a
 * stored TransactionDetail. The delivery, pick-up location and shipping tier arrive as intent
 * extras.
 */
package com.belranix.znap.receipt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.Delivery;
import com.belranix.mobile.rs.component.Location;
import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.znap.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_receipt_donation)
public class DonationReceiptActivity extends BaseReceiptActivity {

    @StringRes
    @NotNull
    protected String payment_completed_receipt_message_donation;

    @StringRes
    @NotNull
    protected String tx_detail_value_status_failed;


    @ViewById(R.id.tvMessage)
    TextView tvMessage;


    public final static String EXTRA_DELIVERY = "EXTRA_DELIVERY";
    @Extra(EXTRA_DELIVERY)
    protected Delivery deliveryInformation;

    public final static String EXTRA_PICK_UP_LOCATION = "EXTRA_PICK_UP_LOCATION";
    @Extra(EXTRA_PICK_UP_LOCATION)
    protected Location pickUpLocation;

    public final static String EXTRA_SHIPPING_TIER = "EXTRA_SHIPPING_TIER";
    @Extra(EXTRA_SHIPPING_TIER)
    protected ShippingTier shippingTier;


    @Override
    protected void updateMessageDisplay(ViewGroup messageArea, ZnapInfoResponse znapInfoResponse) {


        // txStatus is compared with the enum constant's name, so it must hold exactly that name,
        // such as COMPLETED. A null txStatus throws here.
        if (txStatus.equals(TransactionStatus.COMPLETED.name())) {
            tvMessage.setText(payment_completed_receipt_message_donation);
            tvMessage.setTextColor(color_text_blue);
        } else if (txStatus.equals(TransactionStatus.FAILED.name())) {
            tvMessage.setText(tx_detail_value_status_failed);
            tvMessage.setTextColor(color_text_red);
        } else {
            tvMessage.setText(getMessageInfoText(txStatus));
            tvMessage.setTextColor(color_text_red);
        }
    }


    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, ZnapInfoResponse znapInfoResponse) {
        super.updateAdditionalInfoDisplay(additionalInfoArea, znapInfoResponse);


        updateDeliveryAddressInfo(additionalInfoArea, deliveryInformation);

        updatePickupLocationDisplay(pickUpLocation);


        ChargeAmountCell cellShippingCharge = (ChargeAmountCell) findViewById(R.id.cellShippingCharge);

        // With no shipping tier extra the cell is hidden. Otherwise it is set visible explicitly,
        // so a cell hidden by an earlier update shows again.
        if (shippingTier == null) {
            cellShippingCharge.setVisibility(View.GONE);
        } else {
            cellShippingCharge.setVisibility(View.VISIBLE);

            // The tier's name becomes the charge description, and the whole response is passed to
            // the cell data alongside it.
            String chargeDescription = shippingTier.getName();
            cellShippingCharge.bind(new ChargeAmountCell.ShippingChargeAmountCellData(znapInfoResponse, chargeDescription));
        }
    }


    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, TransactionDetail transactionDetail) {
        super.updateAdditionalInfoDisplay(additionalInfoArea, transactionDetail);


        updateDeliveryAddressInfo(additionalInfoArea, transactionDetail);

        // In both overloads the pick-up location comes from the intent extra, not from the
        // transaction detail.
        updatePickupLocationDisplay(pickUpLocation);


        ChargeAmountCell cellShippingCharge = (ChargeAmountCell) findViewById(R.id.cellShippingCharge);

        // In this overload visibility follows the stored transaction's shipping fee: a present fee
        // binds the cell, and a null fee hides it.
        if (transactionDetail.getShippingFeeAmount() != null) {
            cellShippingCharge.bind(new ChargeAmountCell.ShippingChargeAmountCellData(transactionDetail));
        } else {
            cellShippingCharge.setVisibility(View.GONE);
        }
    }


}
