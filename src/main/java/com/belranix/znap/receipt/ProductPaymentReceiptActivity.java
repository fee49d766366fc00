/*
 * Fills the product receipt screen by overriding the display hooks of BaseReceiptActivity in two
 * parallel variants. One variant reads a ZnapInfoResponse together with intent extras (product
 * detail, coupon, delivery, boarding pass, shipping tier, pickup location); the other reads a
 * stored TransactionDetail. Each variant shows or hides a fixed set of cells found by id and binds
 * data objects into the visible ones. The TransactionDetail variant of updateAdditionalInfoDisplay
 * saves the transaction in mTransactionDetail, and the refund, cancel and exchange callbacks of
 * the issues cell later pass that saved value to IssuesWithProductActivity. That activity's result
 * returns through onActivityResult, which closes this screen with RESULT_OK when the child reports
 * that done was clicked.
 */
package com.belranix.znap.receipt;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Delivery;
import com.belranix.mobile.rs.component.Location;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.mobile.rs.component.Transaction;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.util.Preconditions;
import com.belranix.znap.IssuesWithProductActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.BoardingPass;
import com.belranix.znap.core.entity.PaymentStatus;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.payment.service.AirportTerminalHelper;
import com.belranix.znap.util.StatusUtils;
import com.belranix.znap.widgets.cell.v2.BoardingPassCell;
import com.belranix.znap.widgets.cell.v2.BoardingPassCellData;
import com.belranix.znap.widgets.cell.v2.ContactMerchantCell;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.DiningTableCell;
import com.belranix.znap.widgets.cell.v2.DiningTableCellData;
import com.belranix.znap.widgets.cell.v2.ExpandableWhatHappensNextCell;
import com.belranix.znap.widgets.cell.v2.IssuesWithProductCell;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_receipt_product)
public class ProductPaymentReceiptActivity extends BaseReceiptActivity {

    /**
     * Intent extra keys for starting this screen; EXTRA_WHEN_DONE_CLICKED is also the key read
     * back from the result of IssuesWithProductActivity in onActivityResult.
     */
    public static final String EXTRA_CATALOGUE = "EXTRA_CATALOGUE";
    public static final String EXTRA_PRODUCT_DETAIL = "EXTRA_PRODUCT_DETAIL";
    public static final String EXTRA_PRODUCT_DETAILS = "EXTRA_PRODUCT_DETAILS";
    public static final String EXTRA_SHIPPING_TIER = "EXTRA_SHIPPING_TIER";
    public static final String EXTRA_PICK_UP_LOCATION = "EXTRA_PICK_UP_LOCATION";
    public static final String EXTRA_DELIVERY = "EXTRA_DELIVERY";
    public static final String EXTRA_WHEN_DONE_CLICKED = "EXTRA_WHEN_DONE_CLICKED";
    public static final String EXTRA_BOARDING_PASS = "EXTRA_BOARDING_PASS";
    public static final String EXTRA_COUPON = "EXTRA_COUPON";
    public static final String EXTRA_PRODUCT_COUPON = "EXTRA_PRODUCT_COUPON";
    public static final String EXTRA_PRODUCT_IMAGE = "EXTRA_PRODUCT_IMAGE";
    public static final String EXTRA_QUANTITY = "EXTRA_QUANTITY";
    //request types
    public static final int REQUEST_SUBMIT_REQUESTTYPE = 0;
    /**
     * Converts the boarding pass destination into the city name shown in the destination cell.
     */
    @Bean
    protected AirportTerminalHelper atHelper;

    @Extra(EXTRA_CATALOGUE)
    protected Catalogue catalogue;

    /**
     * Injected by matching the view id cell_whn; updateFooterArea(TransactionDetail) hides it
     * through this field, while the ZnapInfoResponse variant looks the same view up again by id.
     */
    @ViewById
    protected ExpandableWhatHappensNextCell cell_whn;
    @ViewById
    protected ContactMerchantCell contact_merchant_cell;

    @Extra(EXTRA_COUPON)
    protected Coupon coupon;

    @Extra(EXTRA_PRODUCT_COUPON)
    protected Coupon productCoupon;

    /**
     * Read only by the ZnapInfoResponse variant of updateAdditionalInfoDisplay; the
     * TransactionDetail variant takes delivery data from the transaction instead.
     */
    @Extra(EXTRA_DELIVERY)
    protected Delivery deliveryInformation;

    /**
     * This title and the cancel and exchange titles below are passed as the request type when the
     * issues cell starts IssuesWithProductActivity.
     */
    @StringRes
    @NotNull
    protected String payment_completed_request_refund_title;

    @StringRes
    @NotNull
    protected String payment_completed_request_cancel_title;

    @StringRes
    @NotNull
    protected String payment_completed_request_exchange_title;

    /**
     * Bound only by updateIssueWithProductCell; both footer methods change its visibility.
     */
    @ViewById
    protected IssuesWithProductCell issuesWithProductCell;

    @Extra(EXTRA_PICK_UP_LOCATION)
    protected Location pickUpLocation;

    @Extra(EXTRA_PRODUCT_DETAIL)
    protected ProductDetail productDetail;

    @Extra(EXTRA_PRODUCT_DETAILS)
    protected List<ProductDetail> productDetails;

    /**
     * Passed with productDetail, productCoupon and selectedItemImage into the product cell on the
     * ZnapInfoResponse path; it is a boxed Long, so a missing extra reaches ProductCellData as
     * null.
     */
    @Extra(EXTRA_QUANTITY)
    protected Long quantity;

    /**
     * Yes and no answers shown in the final destination cell, chosen by setFinalDestination.
     */
    @StringRes
    @NotNull
    protected String boardingpass_checkout_final_destination_yes;

    @StringRes
    @NotNull
    protected String boardingpass_checkout_final_destination_no;

    /**
     * Label text for the passenger flight cell; the destination, flight number and seat labels
     * below serve the other flight cells.
     */
    @StringRes
    @NotNull
    protected String payment_label_passenger;

    @StringRes
    @NotNull
    protected String payment_label_final_destination;

    @StringRes
    @NotNull
    protected String payment_label_destination;

    @StringRes
    @NotNull
    protected String payment_label_flight_number;

    @StringRes
    @NotNull
    protected String payment_label_seat_number;

    @StringRes
    @NotNull
    protected String payment_label_receipt_type;

    @StringRes
    @NotNull
    protected String payment_label_certification_type;

    @StringRes
    @NotNull
    protected String payment_label_certificate_number;

    @StringRes
    @NotNull
    protected String payment_label_beneficiary;

    @StringRes
    @NotNull
    protected String payment_label_businessname;

    @StringRes
    @NotNull
    protected String payment_label_business_reg_no;

    /**
     * Filled from the starting intent; onActivityResult declares a local of the same name, so the
     * flag returned by IssuesWithProductActivity does not reach this field.
     */
    @Extra(EXTRA_WHEN_DONE_CLICKED)
    protected boolean isDoneClicked;

    @Extra(EXTRA_SHIPPING_TIER)
    protected ShippingTier shippingTier;

    /**
     * Boarding pass from the intent; when null, all five flight cells are hidden.
     */
    @Extra(EXTRA_BOARDING_PASS)
    protected BoardingPass bp;

    @Extra(EXTRA_PRODUCT_IMAGE)
    protected String selectedItemImage;

    /**
     * Null until updateAdditionalInfoDisplay(TransactionDetail) runs; the issue callbacks send
     * this value rather than the parameter of updateIssueWithProductCell, so it must be set before
     * a callback fires.
     */
    protected TransactionDetail mTransactionDetail = null;

    @Override
    protected void updateProductInfoDisplay(ViewGroup productInfoArea, ZnapInfoResponse znapInfoResponse) {
        // product
        ProductCell cellProduct = (ProductCell) findViewById(R.id.cellProduct);
        // The cell gets a white background, is made visible, then is bound with the single product
        // and its variants from the response plus the selected detail, quantity, product coupon
        // and image from the extras.
        cellProduct.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        cellProduct.setVisibility(View.VISIBLE);
        cellProduct.bind(new ProductCell.ProductCellData(znapInfoResponse.getSingleProduct().getProduct(), znapInfoResponse
                .getSingleProduct().getProductVariants(), productDetail, quantity, productCoupon, selectedItemImage));

        // coupon
        CouponCell cellCoupon = (CouponCell) findViewById(R.id.cellCoupon);

        // The order coupon cell appears only when a coupon extra was given. Example: with a
        // coupon, the coupon cell draws a line-with-arrow separator below itself and the product
        // cell above loses its own separator, so the pair reads as one block; without a coupon,
        // the product cell keeps the separator it already has.
        if (coupon != null) {
            cellCoupon.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

            // Coupon data combines the coupon with the response calculation and is switched to the
            // receipt display mode before binding.
            CouponCellData couponCellData = new CouponCellData(coupon, znapInfoResponse.getCalculation());
            couponCellData.setMode(CouponCellData.DisplayMode.RECEIPT);

            cellCoupon.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
            cellCoupon.bind(couponCellData);
            cellCoupon.setVisibility(View.VISIBLE);

            cellProduct.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        } else {
            cellCoupon.setVisibility(View.GONE);
        }
    }
    /**
     * Hide both the product cell and the refund info cell
     */
    private void dismissProductAndRefundTransactionInfoLables() {
        // Called before a cell is chosen, so only the chosen one can end up visible.
        findViewById(R.id.refundTransactionInfoCell).setVisibility(View.GONE);
        findViewById(R.id.cellProduct).setVisibility(View.GONE);
    }

    /**
     * Create the product or refund cell
     */
    private PowaCell createProductOrRefundTransactionCellData(final TransactionDetail transactionDetail) {
        Preconditions.checkNotNull(transactionDetail,
                "Transaction detail can't be null to correctly create the info cell!!");
        PowaCell currentInfoCell;

        dismissProductAndRefundTransactionInfoLables();

        // Refund transactions use the refund info cell; all other transactions use the product
        // cell, which stays hidden when the transaction has a null or empty item list.
        if (transactionDetail.getRefundTx()) {
            currentInfoCell = (PowaCell) findViewById(R.id.refundTransactionInfoCell);

            currentInfoCell
                    .bind(new RefundTransactionInfoCell.RefundTransactionCellData(transactionDetail));
            currentInfoCell.setVisibility(View.VISIBLE);
        } else {
            currentInfoCell = (PowaCell) findViewById(R.id.cellProduct);
            if (transactionDetail.getItems() != null && !transactionDetail.getItems().isEmpty()) {
                currentInfoCell.bind(new ProductCell.ProductCellData(transactionDetail));
                currentInfoCell.setVisibility(View.VISIBLE);
            } else {
                currentInfoCell.setVisibility(View.GONE);
            }
        }
        // The background is set on the chosen cell even when it was just hidden; the caller
        // ignores the returned cell.
        currentInfoCell.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        return currentInfoCell;
    }

    @Override
    protected void updateProductInfoDisplay(ViewGroup productInfoArea, TransactionDetail transactionDetail) {
        // Picks and binds either the product cell or the refund cell for this transaction.
        createProductOrRefundTransactionCellData(transactionDetail);
        // coupon
        CouponCell cellCoupon = (CouponCell) findViewById(R.id.cellCoupon);

        // The coupon cell is never shown on the transaction path.
        cellCoupon.setVisibility(View.GONE);
    }

    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, ZnapInfoResponse znapInfoResponse) {
        // The five flight cells are shown or hidden together, depending only on whether a boarding
        // pass extra is present.
        BoardingPassCell cellFlightPassengerName = (BoardingPassCell) findViewById(R.id.cellFlightPassengerName);
        BoardingPassCell cellFlightDestination = (BoardingPassCell) findViewById(R.id.cellFlightDestination);
        BoardingPassCell cellFlightIsFinalDestination = (BoardingPassCell) findViewById(R.id
                .cellFlightIsFinalDestination);
        BoardingPassCell cellFlightNumber = (BoardingPassCell) findViewById(R.id.cellFlightNumber);
        BoardingPassCell cellFlightSeatNumber = (BoardingPassCell) findViewById(R.id.cellFlightSeatNumber);

        // delivery address
        updateDeliveryAddressInfo(additionalInfoArea, deliveryInformation);

        // table number
        updateDeliveryDiningTableNumber(additionalInfoArea, deliveryInformation);

        if (null == bp) {
            cellFlightPassengerName.setVisibility(View.GONE);
            cellFlightDestination.setVisibility(View.GONE);
            cellFlightIsFinalDestination.setVisibility(View.GONE);
            cellFlightNumber.setVisibility(View.GONE);
            cellFlightSeatNumber.setVisibility(View.GONE);
        } else {
            cellFlightPassengerName.setVisibility(View.VISIBLE);
            cellFlightDestination.setVisibility(View.VISIBLE);
            cellFlightIsFinalDestination.setVisibility(View.VISIBLE);
            cellFlightNumber.setVisibility(View.VISIBLE);
            cellFlightSeatNumber.setVisibility(View.VISIBLE);

            // Each flight cell gets a white background before it is bound.
            cellFlightPassengerName.withWhiteBackground();
            cellFlightDestination.withWhiteBackground();
            cellFlightIsFinalDestination.withWhiteBackground();
            cellFlightNumber.withWhiteBackground();
            cellFlightSeatNumber.withWhiteBackground();

            BoardingPassCellData boardingPassCellData = new BoardingPassCellData(payment_label_passenger,
                    bp.getFullName(), R.drawable.label_pui_normal);

            cellFlightPassengerName.bind(boardingPassCellData);

            // The pass holds a destination value that atHelper turns into the city name shown in
            // the cell.
            String flightDestinationFullName = atHelper.getCityName(bp.getFlightDestination());

            BoardingPassCellData boardingPassCellData1 =new BoardingPassCellData(payment_label_destination,
                    flightDestinationFullName, R.drawable.label_address);
            cellFlightDestination.bind(boardingPassCellData1);

            cellFlightIsFinalDestination.bind(setFinalDestination(bp));

            cellFlightNumber.bind(new BoardingPassCellData(payment_label_flight_number, bp.getFlightNumber(),
                    R.drawable.label_flight_number));

            cellFlightSeatNumber.bind(new BoardingPassCellData(payment_label_seat_number, bp.getSeatNumber(),
                    R.drawable.label_flight_seat));
        }

        // pickup address
        updatePickupLocationDisplay(pickUpLocation);

        // The shipping charge cell appears only when a shipping tier extra was given.
        ChargeAmountCell cellShippingCharge = (ChargeAmountCell) findViewById(R.id.cellShippingCharge);
        if (null == shippingTier) {
            cellShippingCharge.setVisibility(View.GONE);
        } else {
            cellShippingCharge.setVisibility(View.VISIBLE);

            BigDecimal chargeAmount = shippingTier.getTotalFee();
            // A tier without a total fee is shown with zero. Example: a tier with a null total fee
            // binds amount 0 in the response currency, described by the tier name.
            if (chargeAmount == null) {
                chargeAmount = BigDecimal.ZERO;
            }
            String chargeDescription = shippingTier.getName();
            // The currency comes from the response calculation, not from the tier.
            String currencyCode = znapInfoResponse.getCalculation().getCurrencyCode();

            cellShippingCharge.bind(new ChargeAmountCell.ShippingChargeAmountCellData(chargeAmount, currencyCode,
                    chargeDescription));
        }
    }

    /**
     * Builds cell data rather than setting anything: the same label and address icon in both
     * cases, with the yes or no text chosen by getIsFinalDestination.
     */
    private BoardingPassCellData setFinalDestination(BoardingPass bp) {

        BoardingPassCellData boardingPassCellData;

        if (bp.getIsFinalDestination()) {
            boardingPassCellData = new BoardingPassCellData(payment_label_final_destination,
                    boardingpass_checkout_final_destination_yes,
                    R.drawable.label_address);
        } else {
            boardingPassCellData = new BoardingPassCellData(payment_label_final_destination,
                    boardingpass_checkout_final_destination_no,
                    R.drawable.label_address);
        }

        return boardingPassCellData;

    }

    /**
     * Saves the transaction for the issue callbacks, then fills the delivery address, dining
     * table, shipping charge, pickup location and issues cells from it.
     */
    @Override
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, final TransactionDetail transactionDetail) {
        // delivery address
        this.mTransactionDetail = transactionDetail;
        AddressCell cellDeliveryAddress = (AddressCell) findViewById(R.id.cellDeliveryAddress);

        // The address cell is bound, customized and made non-checkable only when the transaction
        // has both a delivery and an address; otherwise it is hidden.
        if (transactionDetail.getDelivery() != null && transactionDetail.getDelivery().getAddress() != null) {
            AddressCell.AddressCellData addressCellData = new AddressCell.AddressCellData(transactionDetail.getDelivery().getAddress());
            cellDeliveryAddress.bind(addressCellData);
            cellDeliveryAddress.customize();
            cellDeliveryAddress.setCheckable(false);
        } else {
            cellDeliveryAddress.setVisibility(View.GONE);
        }

        updateDeliveryAddressInfo(additionalInfoArea, transactionDetail);

        // table number
        updateDeliveryDiningTableNumber(additionalInfoArea, transactionDetail);

        // shipping charge
        updateShippingChargeDisplay(transactionDetail);

        // pickup address
        updatePickupLocationDisplay(pickUpLocation);

        // A null flag counts as false for these two values; updateIssueWithProductCell still
        // checks the raw flags for null to decide whether to bind at all.
        boolean hasTransactionFullyRefunded = transactionDetail.getFullyRefunded() != null
                && transactionDetail.getFullyRefunded();
        boolean hasTransactionManageable = transactionDetail.getManageable() != null
                && transactionDetail.getManageable();

        updateIssueWithProductCell(transactionDetail, hasTransactionFullyRefunded, hasTransactionManageable);

    }

    /**
     * Show the shipping charge cell when the transaction has a shipping tier.
     */
    protected void updateShippingChargeDisplay(TransactionDetail transactionDetail) {
        // Unlike the ZnapInfoResponse path, presence is judged by the shipping tier name, and
        // amount and currency come from the transaction.
        ChargeAmountCell cellShippingCharge = (ChargeAmountCell) findViewById(R.id.cellShippingCharge);

        String shippingTierName = transactionDetail.getShippingTierName();

        if (shippingTierName != null) {
            String currency = transactionDetail.getCurrencyCode();
            BigDecimal shippingFeeAmount = transactionDetail.getShippingFeeAmount();

            // A missing fee is shown as zero, so a named tier with a null fee still shows the
            // cell.
            if (shippingFeeAmount == null) {
                shippingFeeAmount = BigDecimal.ZERO;
            }

            ChargeAmountCell.ShippingChargeAmountCellData cellData = new ChargeAmountCell.ShippingChargeAmountCellData(
                    shippingFeeAmount, currency, shippingTierName);

            cellShippingCharge.bind(cellData);
            cellShippingCharge.setVisibility(View.VISIBLE);
        } else {
            cellShippingCharge.setVisibility(View.GONE);
        }
    }

    /**
     * Bind the IssuesWithProductCell when the manageable and fullyRefunded flags are present
     */
    private void updateIssueWithProductCell(final TransactionDetail transactionDetail,
                                            boolean fullyRefunded,
                                            boolean hasManageRequest) {
        // Binds only when both the manageable and fully refunded flags are non-null; otherwise the
        // cell keeps its earlier state, and updateFooterArea(TransactionDetail) hides it under the
        // same condition.
        if (transactionDetail.getManageable() != null && transactionDetail.getFullyRefunded() != null) {
            // A new Transaction carries just the status into the cell data.
            Transaction transaction = new Transaction();
            transaction.setTxStatus(transactionDetail.getTxStatus());
            // A missing last request type or status becomes an empty string; otherwise the enum
            // constant name is used.
            String lastRequestType = transactionDetail.getLastManageRequestType() != null ? transactionDetail
                    .getLastManageRequestType().name() : "";

            String requestStatus = transactionDetail.getLastManageRequestStatus() != null ? transactionDetail
                    .getLastManageRequestStatus().name() : "";

            IssuesWithProductCell.IssuesWithProductCellData issuesWithProductCellData = new
                    IssuesWithProductCell.IssuesWithProductCellData(fullyRefunded,
                    hasManageRequest, transaction, lastRequestType, requestStatus,
                    transactionDetail.getLastReviewedTime(), new  IssuesWithProductCell.onIssuesWithProductCellClick() {
                // Each callback starts IssuesWithProductActivity with the same request code and
                // the saved mTransactionDetail; only the localized title passed as the request
                // type differs between refund, cancel and exchange.
                @Override
                public void doRefund() {
                    String requestType = payment_completed_request_refund_title;
                    IssuesWithProductActivity.startProcessing(ProductPaymentReceiptActivity.this,
                            REQUEST_SUBMIT_REQUESTTYPE, requestType, mTransactionDetail);
                }

                @Override
                public void doCancel() {
                    String requestType = payment_completed_request_cancel_title;
                    IssuesWithProductActivity.startProcessing(ProductPaymentReceiptActivity.this,
                            REQUEST_SUBMIT_REQUESTTYPE, requestType, mTransactionDetail);
                }

                @Override
                public void doExchange() {
                    String requestType = payment_completed_request_exchange_title;
                    IssuesWithProductActivity.startProcessing(ProductPaymentReceiptActivity.this,
                            REQUEST_SUBMIT_REQUESTTYPE, requestType, mTransactionDetail);
                }
            });

            issuesWithProductCell.bind(issuesWithProductCellData);

        }
    }

    /**
     * Show/Hide DiningTableCell base on tableSeat field exist or not
     */
    protected void updateDeliveryDiningTableNumber(ViewGroup additionalInfoArea, TransactionDetail transactionDetail) {
        // Hides the cell first so that a null transaction leaves it hidden; the overload then
        // hides it again and shows it only for a non-empty table seat.
        dismissAndReturnDiningTableCell(additionalInfoArea);
        if (transactionDetail != null) {
            updateDeliveryDiningTableNumber(additionalInfoArea, transactionDetail.getDelivery());
        }
    }

    /**
     * Show/Hide DiningTableCell base on tableSeat field exist or not
     */
    private void updateDeliveryDiningTableNumber(ViewGroup additionalInfoArea, Delivery delivery) {
        // TextUtils.isEmpty treats both null and an empty string as absent. Example: a delivery
        // with table seat "12" shows and binds the cell, while a null delivery leaves it hidden.
        DiningTableCell diningTable = dismissAndReturnDiningTableCell(additionalInfoArea);
        if (delivery != null && !TextUtils.isEmpty(delivery.getTableSeat())) {
            diningTable.setVisibility(View.VISIBLE);
            diningTable.bind(new DiningTableCellData(delivery.getTableSeat()));
        }
    }

    /**
     * Return the Table Cell and hide it for later use.
     */
    private DiningTableCell dismissAndReturnDiningTableCell(ViewGroup additionalInfoArea) {
        // Looked up inside additionalInfoArea, so the cell must belong to that view group.
        DiningTableCell diningTable = (DiningTableCell) additionalInfoArea.findViewById(R.id.cellDiningTableNumber);
        diningTable.setVisibility(View.GONE);
        return diningTable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An exception carried by the result is handled first; when handleZnapException returns
        // true, neither the request handling below nor the superclass runs.
        ZnapException exception = getZnapException(data);

        if (!handleZnapException(exception)) {
            switch (requestCode) {
                case REQUEST_SUBMIT_REQUESTTYPE:
                    // Example: IssuesWithProductActivity returns RESULT_OK with
                    // EXTRA_WHEN_DONE_CLICKED true, so this screen returns RESULT_OK with an empty
                    // intent and finishes; with the extra false or absent, or any other result
                    // code, the screen stays open.
                    if (Activity.RESULT_OK == resultCode) {
                        boolean isDoneClicked = Boolean.FALSE;
                        if (data != null && data.hasExtra(EXTRA_WHEN_DONE_CLICKED)) {
                            isDoneClicked = data.getBooleanExtra(EXTRA_WHEN_DONE_CLICKED, Boolean.FALSE);
                        }
                        if (isDoneClicked) {
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                    break;
            }
            // The superclass still receives every result that got this far, including one that has
            // just finished the activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void updateFooterArea(ViewGroup footerArea, ZnapInfoResponse znapInfoResponse) {
        super.updateFooterArea(footerArea, znapInfoResponse);

        footerArea.setVisibility(View.VISIBLE);

        // Looked up by id here, although the same view is also injected into cell_whn.
        View cellWhatHappensNext = findViewById(R.id.cell_whn);

        boolean canRetryPayment = false;

        // txStatus is decoded into a payment status; any status that StatusUtils does not count as
        // a successful payment hides the what-happens-next cell, and a successful one shows it.
        PaymentStatus.TYPE status = PaymentStatus.decodeStatus(txStatus);
        canRetryPayment = !StatusUtils.isSuccessPayment(status);

        if (canRetryPayment) {
            cellWhatHappensNext.setVisibility(View.GONE);
        } else {
            cellWhatHappensNext.setVisibility(View.VISIBLE);
        }

        // The issues cell is never shown for a payment just made; the null check covers a layout
        // without it.
        if (issuesWithProductCell != null) {
            issuesWithProductCell.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateFooterArea(ViewGroup footerArea, TransactionDetail transactionDetail) {
        super.updateFooterArea(footerArea, transactionDetail);

        // The footer is forced visible only for the status text "C"; for any other status its
        // visibility is whatever the superclass set.
        if (transactionDetail.getTxStatus().toString().equals("C")) {
            footerArea.setVisibility(View.VISIBLE);
        }

        // Unlike the response path, the what-happens-next cell is always hidden here.
        cell_whn.setVisibility(View.GONE);

        // Shown under the same condition that updateIssueWithProductCell uses to bind it, so a
        // visible issues cell has been bound in this pass.
        if (transactionDetail.getFullyRefunded() != null && transactionDetail.getManageable() != null) {
            issuesWithProductCell.setVisibility(View.VISIBLE);
        } else {
            if (issuesWithProductCell != null) {
                issuesWithProductCell.setVisibility(View.GONE);
            }
        }

    }
}
