/*
 * Fills the basket receipt screen from a PaymentResult, with one method per screen area. Each
 * method reads the TransactionDetail and either binds a cell found in the layout or hides it when
 * its data is missing. Product rows are the exception: they are built in code and added one per
 * item. The merchant name and reformatted transaction reference go into the action bar. The
 * transaction status string decides both the message text and whether the what-happens-next cell
 * is shown. Pickup location and table number have no display here, because their overrides are
 * empty.
 */
package com.belranix.znap.receipt;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.component.Location;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.PaymentStatus;
import com.belranix.znap.payment.service.ProductHelper;
import com.belranix.znap.util.StatusUtils;
import com.belranix.znap.widgets.cell.v2.BasketItemCell;
import com.belranix.znap.widgets.cell.v2.BasketItemCellData;
import com.belranix.znap.widgets.cell.v2.BasketItemCell_;
import com.belranix.znap.widgets.cell.v2.LocationCellData;
import com.belranix.znap.widgets.cell.v2.PaymentLocationCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;
import com.sellatia.api.mobile.model.checkout.datatype.Calculation;
import com.sellatia.api.mobile.model.datatype.GeoLocation;
import com.sellatia.api.mobile.model.payment.datatype.Address;
import com.sellatia.api.mobile.model.payment.datatype.PaymentResult;
import com.sellatia.api.mobile.model.payment.datatype.TransactionItem;
import com.sellatia.api.mobile.util.EntityConverter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.screen_receipt_basket)
public class BasketPaymentReceiptActivity extends ProductPaymentReceiptActivity {

    @Override
    protected void updateHeaderDisplay(PaymentResult paymentResult) {
        final String merchantName =
                paymentResult.getTransactionDetail().getMerchantName();
        String transactionReference = paymentResult.getTransactionReference();
        // The raw transaction reference is reformatted by remakeTxRef before it is shown next to
        // the merchant name.
        restoreActionBar(merchantName, remakeTxRef(transactionReference));
    }

    @Override
    protected void updateMessageDisplay(ViewGroup messageArea, PaymentResult paymentResult) {
        final MessageInfoCell cellMessageInfo = (MessageInfoCell) this.findViewById(
                R.id.cellMessageInfo);
        cellMessageInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        final String transactionStatus = paymentResult.getTransactionStatus().toString();

        // The message text is chosen from the status string. mColour, a field outside this file,
        // gives its colour.
        final String messageInfo = getMessageInfoText(transactionStatus);

        cellMessageInfo.bind(new MessageInfoCell.MessageInfoCellData(messageInfo, mColour));
    }

    @Override
    protected void updateProductInfoDisplay(ViewGroup productInfoArea, PaymentResult paymentResult) {
        List<BasketItemCellData> listCellData = new ArrayList<BasketItemCellData>();
        // Assumes getItems() is non-null. Unlike the TransactionDetail overload, this one does not
        // check.
        List<TransactionItem> items = paymentResult.getTransactionDetail().getItems();
        for (int i = 0; i < items.size(); i++) {
            listCellData.add(new BasketItemCellData(items.get(i)));
        }

        for (int i = 0; i < listCellData.size(); i++) {

            final BasketItemCell basketItemCell = BasketItemCell_.build(this);
            // Inserting at index i keeps the rows in item order, ahead of any views already in the
            // area.
            productInfoArea.addView(basketItemCell, i);
            // Every row but the last gets a plain line. The last row gets the arrow line set
            // below. With three items, rows 0 and 1 get LINE_SEPARATOR and row 2 gets
            // LINE_WITH_ARROW_SEPARATOR.
            if (i < listCellData.size() - 1) {
                basketItemCell.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
            }
            basketItemCell.bind(listCellData.get(i));
            basketItemCell.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves each touch unconsumed, so the row's normal touch
                    // handling still runs.
                    return false;
                }
            });
            basketItemCell.useAlternativeQuantityLayout();
            if (i == listCellData.size() - 1) {
                basketItemCell
                        .setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
            }
        }
    }

    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, PaymentResult paymentResult) {
        // getDelivery() must be non-null. Only the address inside it is checked.
        final Address address = paymentResult.getTransactionDetail().getDelivery()
                .getAddress();
        final AddressCell cellDeliveryAddress = (AddressCell) this.findViewById(
                R.id.cellDeliveryAddress);
        // An address without an address line is hidden, just like a missing address.
        final boolean showAddress = address != null && address.getAddressLine() != null;
        if (showAddress) {
            cellDeliveryAddress.setVisibility(View.VISIBLE);
            final AddressCell.AddressCellData addressCellData = new AddressCell.AddressCellData(address);
            cellDeliveryAddress.bind(addressCellData);
            // Reapplies the cell's white background and its lack of a separator after binding.
            cellDeliveryAddress.customize();
            cellDeliveryAddress.setCheckable(false);
        } else {
            cellDeliveryAddress.setVisibility(View.GONE);
        }

        final String shippingTierName =
                paymentResult.getTransactionDetail().getShippingTierName();
        final ChargeAmountCell cellShippingCharge = (ChargeAmountCell) this.findViewById(
                R.id.cellShippingCharge);
        // The shipping charge row appears only when a shipping tier name is present.
        if (shippingTierName == null) {
            cellShippingCharge.setVisibility(View.GONE);
        } else {
            cellShippingCharge.setVisibility(View.VISIBLE);
            final ChargeAmountCell.ShippingChargeAmountCellData cellData = new ChargeAmountCell.ShippingChargeAmountCellData(
                    paymentResult.getTransactionDetail());
            cellShippingCharge.bind(cellData);
        }
    }

    @Override
    protected void updateAccountInfoDisplay(ViewGroup accountInfoArea, PaymentResult paymentResult) {
        final String accountAlias = paymentResult.getTransactionDetail()
                .getAccountAlias();
        final String accountType = paymentResult.getTransactionDetail()
                .getAccountType();
        final String accountLastFourDigits = paymentResult.getTransactionDetail()
                .getAccountLastFourDigits();
        final String authorizationCode = paymentResult.getTransactionDetail()
                .getAuthCode();


        final AccountInfoCell cellAccountInfo = (AccountInfoCell) this.findViewById(
                R.id.cellAccountInfo);
        cellAccountInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        // Uses the string-based data constructor. Only the first character of the account type
        // string selects the card type.
        cellAccountInfo
                .bind(new AccountInfoCell.AccountInfoCellData(
                        accountAlias, accountLastFourDigits, accountType, authorizationCode));
        cellAccountInfo
                .setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
    }

    @Override
    protected void updateBreakdownDisplay(ViewGroup breakdownArea, PaymentResult paymentResult,
                                             String merchantCountryCode) {
        final BreakdownCell cellBreakdown = (BreakdownCell) this.findViewById(
                R.id.cellBreakdown);
        // The layout may not contain a breakdown cell, so this area is skipped when the lookup
        // returns null.
        if (cellBreakdown != null) {
            final Calculation calculation =
                    paymentResult.getTransactionDetail().getCalculation();
            // The breakdown is shown only when a calculation exists and, once converted,
            // ProductHelper reports that it has breakdown lines. Otherwise the cell is hidden.
            if (calculation != null
                    && ProductHelper.hasBreakdown(EntityConverter.convertCalculation(calculation))) {
                cellBreakdown.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
                cellBreakdown.bind(new BreakdownCell.BreakdownCellData(calculation, merchantCountryCode));
                cellBreakdown
                        .setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
            } else {
                cellBreakdown.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void updateFinalAmountArea(ViewGroup finalAmountArea, PaymentResult paymentResult) {
        final Calculation calculation =
                paymentResult.getTransactionDetail().getCalculation();
        final FinalAmountCell cellFinalAmount = (FinalAmountCell) this
                .findViewById(R.id.cellFinalAmount);
        if (cellFinalAmount != null) {
            cellFinalAmount.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            // The calculation is passed on even when it is null. FinalAmountCellData must handle
            // that case.
            final FinalAmountCell.FinalAmountCellData cellData = new FinalAmountCell.FinalAmountCellData(calculation);
            cellFinalAmount.bind(cellData);
        }
    }

    @Override
    protected void updateLocationArea(ViewGroup locationArea, PaymentResult paymentResult) {
        final GeoLocation geoLocation =
                paymentResult.getTransactionDetail().getGeoLocation();
        final PaymentLocationCell cellLocation = (PaymentLocationCell) this.findViewById(
                R.id.cellLocation);
        cellLocation.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        LocationCellData locationCellData;
        // With no geolocation, zero is used for both the latitude and the longitude. The timestamp
        // in both branches is the current time when the screen is filled, not a time read from the
        // transaction.
        if (geoLocation == null) {
            locationCellData = new LocationCellData(
                    payment_completed_label_time_place_of_tx, "",
                    System.currentTimeMillis(), 0, 0);
        } else {
            locationCellData = new LocationCellData(
                    payment_completed_label_time_place_of_tx, "",
                    System.currentTimeMillis(), geoLocation.getLatitude().floatValue(),
                    geoLocation.getLongitude().floatValue());
        }
        cellLocation.bind(locationCellData);
    }

    @Override
    protected void updateFooterArea(ViewGroup footerArea, PaymentResult paymentResult) {
        final String transactionStatus = paymentResult.getTransactionStatus().toString();
        footerArea.setVisibility(View.VISIBLE);
        final View cellWhatHappensNext = this.findViewById(R.id.cell_whn);
        // Any status that StatusUtils does not count as a successful payment is treated as one
        // that can be retried.
        final boolean canRetryPayment =
                !StatusUtils.isSuccessPayment(PaymentStatus.decodeStatus(transactionStatus));

        // The what-happens-next cell is shown only for successful payments.
        if (canRetryPayment) {
            cellWhatHappensNext.setVisibility(View.GONE);
        } else {
            cellWhatHappensNext.setVisibility(View.VISIBLE);
        }

        // The issues cell may not exist, so it is hidden only when present.
        if (issuesWithProductCell != null) {
            issuesWithProductCell.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateProductInfoDisplay(ViewGroup productInfoArea, TransactionDetail transactionDetail) {
        // A null item list adds no product cells. The what-happens-next cell is still hidden
        // below.
        if (transactionDetail.getItems() != null) {
            for (int i = 0; i < transactionDetail.getItems().size(); i++) {
                final ProductCell cellProduct = ProductCell_.build(this);
                productInfoArea.addView(cellProduct, i);
                if (i < transactionDetail.getItems().size() - 1) {
                    cellProduct.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
                }
                // Each ProductCellData gets the whole TransactionDetail plus an index, so it picks
                // out its own item.
                cellProduct.bind(new ProductCell.ProductCellData(transactionDetail, i));
                cellProduct.customize();
            }
        }
        // This overload always hides the what-happens-next cell, whatever the transaction status.
        this.findViewById(R.id.cell_whn).setVisibility(View.GONE);
    }

    @Override
    protected void updatePickupLocationDisplay(Location pickUpLocation) {
    }

    @Override
    protected void updateDeliveryDiningTableNumber(ViewGroup additionalInfoArea, TransactionDetail transactionDetail) {
    }

}
