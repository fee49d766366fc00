/*
 * Builds a receipt screen from one of several data sources and leaves most per-section drawing to
 * overridable hooks. After AndroidAnnotations injects views, extras, beans and resources,
 * initLayouts runs the empty init hooks and then updateDisplay. updateDisplay uses the
 * ZnapInfoResponse extra if present; otherwise it takes the first object in the apiResponses extra
 * and sends it to the transaction-detail, scheduled-transaction or payment-result family of update
 * overloads by its type. Those overloads bind the message, account, breakdown, amount, location,
 * contact and footer cells by id, and updateSeperator then puts the closing edge on the last
 * filled cell. Static start helpers build the launch intents, and for history and scheduled bills
 * they queue an API request whose responses come back under the apiResponses key. Done, home and
 * back all finish with RESULT_OK.
 */
package com.belranix.znap.receipt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.core.type.RefundType;
import com.belranix.mobile.rs.api.PaymentRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.ScheduleRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.payment.GetTransactionDetailRequest;
import com.belranix.mobile.rs.api.payment.GetTransactionDetailResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.api.schedule.GetScheduledTransactionDetailRequest;
import com.belranix.mobile.rs.api.schedule.GetScheduledTransactionDetailResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.Checkin;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Delivery;
import com.belranix.mobile.rs.component.GeoLocation;
import com.belranix.mobile.rs.component.ReceiptSpec;
import com.belranix.mobile.rs.component.ScheduledTransactionDetail;
import com.belranix.mobile.rs.component.Transaction;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.znap.PmaBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.entity.ReceiptType;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.MessageUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.helpers.ReceiptHelper;
import com.belranix.znap.manager.CyberSourceTMManager_;
import com.belranix.znap.payment.service.ProductHelper;
import com.belranix.znap.service.UiService;
import com.belranix.znap.service.coupon.CouponAvailableService;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.ContactMerchantCell;
import com.belranix.znap.widgets.cell.v2.ContactMerchantCellData;
import com.belranix.znap.widgets.cell.v2.LocationCell;
import com.belranix.znap.widgets.cell.v2.LocationCellData;
import com.belranix.znap.widgets.cell.v2.PaymentLocationCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;
import com.sellatia.api.mobile.model.payment.GetPaymentResultResponse;
import com.sellatia.api.mobile.model.payment.datatype.PaymentResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.jetbrains.annotations.NotNull;

@EActivity
public class BaseReceiptActivity extends PmaBaseActivity {
    /**
     * Request code passed when emailSupport opens a mail app.
     */
    protected static final int REQUEST_DUMMY = 1;
    /**
     * Public request code for callers; nothing in this class reads it.
     */
    public static final int REQUEST_ACTION_COMPLETE = 0;

    /**
     * Section containers injected from layout ids that match the field names. updateDisplay hands
     * each one to its hook. updateRefundArea and updateSeperator search refundArea directly, so
     * the layout has to contain it.
     */
    @ViewById protected ViewGroup messageArea;
    @ViewById protected ViewGroup productInfoArea;
    @ViewById protected ViewGroup paymentInfoArea;
    @ViewById protected ViewGroup additionalInfoArea;
    @ViewById protected ViewGroup accountInfoArea;
    @ViewById protected ViewGroup breakdownArea;
    @ViewById protected ViewGroup finalAmountArea;
    @ViewById protected ViewGroup locationArea;
    @ViewById protected ViewGroup refundArea;
    @ViewById protected ViewGroup receiptTypeInfoArea;

    @ViewById protected ViewGroup contactMerchantArea;
    @ViewById protected ViewGroup footerArea;

    /**
     * These hold resolved colour values, not resource ids. getMessageInfoText copies one of them
     * into mColour.
     */
    @ColorRes(R.color.color_text_red) protected int color_text_red;
    @ColorRes(R.color.color_text_blue) protected int color_text_blue;

    /**
     * Injected for subclasses; no method in this class reads these two views.
     */
    @ViewById
    protected TextView tvMessage;
    @ViewById
    protected TextView tvMerchantMessage;

    /**
     * Injected helper beans. AndroidAnnotations sets them before onCreate and the view callbacks
     * run.
     */
    @Bean
    protected BitmapManager bitmapManager;

    @Bean
    protected PmaMasterHelperImpl pmaHelper;

    /**
     * Maps receipt spec codes to labels and fills the receipt-type cells; both
     * updateReceiptTypeInfoDisplay overloads that draw anything use it.
     */
    @Bean
    ReceiptHelper receiptHelper;

    /**
     * Receives the newCoupons extra after a ZnapInfoResponse or payment-result receipt has been
     * drawn.
     */
    @Bean(CouponAvailableServiceImpl.class)
    protected CouponAvailableService caService;

    /**
     * Preference store that onCreate wipes.
     */
    @Pref protected MerchantPref_ mMerchantPref;

    /**
     * Intent extras are injected under these literal keys. The EXTRA_ constants below repeat the
     * same strings, so a key must be changed in both places; otherwise the field silently keeps
     * its default.
     */
    @Extra("authCode")
    protected String authCode;

    @Extra("selAcc")
    protected AccountDetail selectedAcc;

    /**
     * One-letter status code read by getMessageInfoText, getTxStatus and riskFailureUpdate. When
     * it is null, no status text is chosen and nothing is counted as a risk failure.
     */
    @Extra("txStatus")
    protected String txStatus;

    /**
     * Device location at payment time. When it is absent, the ZnapInfoResponse location overload
     * binds coordinates 0,0.
     */
    @Extra("location")
    protected Location location;

    /**
     * Title reference for the ZnapInfoResponse path only; the transaction-detail path takes the
     * reference from the response instead.
     */
    @Extra("txReference")
    protected String txReference;

    @Extra("isCheckIn")
    protected boolean isCheckIn;

    @Extra("isTransactionHistory")
    protected boolean isTransactionHistory;

    @Extra("intentMerchantName")
    protected String merchantName;

    /**
     * The ZnapInfoResponse path shows the receipt section only when this is non-null. The
     * transaction-detail path replaces it with a value built from the server's receipt spec.
     */
    @Extra("EXTRA_RECEIPT_TYPE")
    protected ReceiptType rt;

    /**
     * Passed only to the PaymentResult breakdown hook.
     */
    @Extra("extraMerchantCountryCode")
    protected String merchantCountryCode;

    /**
     * Takes precedence over apiResponses in updateDisplay. updateDisplay may also write a currency
     * code into this object's product.
     */
    @Extra("znapInfoResponse")
    protected ZnapInfoResponse znapInfoResponse;

    public static final String EXTRA_ZNAP_INFO_RESPONSE = "znapInfoResponse";
    public static final String EXTRA_AUTH_CODE = "authCode";
    public static final String EXTRA_SELECTED_ACCOUNT = "selAcc";
    public static final String EXTRA_TX_STATUS = "txStatus";
    public static final String EXTRA_TX_REFERENCE = "txReference";
    public static final String EXTRA_IS_CHECKIN = "isCheckIn";
    public static final String EXTRA_IS_TRANSACTION_HISTORY = "isTransactionHistory";
    public static final String EXTRA_LOCATION = "location";
    public static final String EXTRA_RECEIPT_TYPE = "EXTRA_RECEIPT_TYPE";

    /**
     * Coupons to check after drawing; when null, the availability check is skipped.
     */
    public static final String EXTRA_NEW_COUPONS = "extra_newCoupons";
    @Extra(EXTRA_NEW_COUPONS)
    protected List<Coupon> newCoupons;

    /**
     * Read by the ZnapInfoResponse message overload. An empty list, together with a positive count
     * on a check-in label, selects the incomplete message.
     */
    @Extra("puiList")
    protected List<String> puiList;

    //Scheduled Transaction
    public static final String EXTRA_BILLING_SCHEDULE = "extra_billingSchedule";
    /**
     * Filled by updateDisplay from the scheduled-detail response, not from the intent.
     */
    protected ScheduledTransactionDetail scheduledTransactionDetail;

    //TransactionDetail to display
    private TransactionDetail transactionDetail;

    /**
     * Arrives with the intent and is used together with the fetched scheduled detail. Its own
     * amount backs the final amount when the detail has no calculation.
     */
    @Extra(EXTRA_BILLING_SCHEDULE)
    protected BillingSchedule billingSchedule;

    /**
     * Message colour shared by two methods: getMessageInfoText sets it and the ZnapInfoResponse
     * message overload reads it afterwards. It stays white if no status was mapped.
     */
    protected int mColour = Color.WHITE;

    /**
     * Filled under the same key that the startProcessingFor helpers give UiService. Only element 0
     * is examined.
     */
    @Extra("mApiResponses")
    protected List<Object> apiResponses;

    /**
     * String resources injected by field name. The payment_error_status_ texts are the ones
     * getMessageInfoText chooses between by status code.
     */
    @StringRes @NotNull
    protected String payment_completed_receipt_message;
    @StringRes @NotNull
    protected String payment_completed_message_1;
    @StringRes @NotNull
    protected String tx_detail_value_status_scheduled;
    @StringRes @NotNull
    protected String payment_completed_label_time_place_of_tx;
    @StringRes @NotNull
    protected String payment_completed_label_txref;
    @StringRes @NotNull
    protected String btn_done;
    @StringRes @NotNull
    protected String payment_error_status_p;
    @StringRes @NotNull
    protected String payment_error_status_s;
    @StringRes @NotNull
    protected String payment_error_status_e;
    @StringRes @NotNull
    protected String payment_error_status_j;
    @StringRes @NotNull
    protected String payment_error_status_f;
    @StringRes @NotNull
    protected String payment_error_message_failed;
    @StringRes @NotNull
    protected String payment_error_status_x;
    @StringRes @NotNull
    protected String tx_detail_label_refund_amount;
    @StringRes @NotNull
    protected String tx_detail_label_time_of_refund;
    @StringRes @NotNull
    protected String payment_error_status_d;

    /**
     * Log tag taken from the class name.
     */
    private static final String TAG = BaseReceiptActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMerchantPref.clear();
    }

    /**
     * Runs each init hook once, before any data is bound. The base hooks do nothing.
     * receiptTypeInfoArea and refundArea have no init hook.
     */
    private void initAreas() {
        initMessageArea(messageArea);
        initProductInfoArea(productInfoArea);
        initPaymentInfoArea(paymentInfoArea);
        initAdditionalInfoArea(additionalInfoArea);
        initAccountInfoArea(accountInfoArea);
        initBreakdownArea(breakdownArea);
        initFinalAmountArea(finalAmountArea);
        initLocationArea(locationArea);
        initContactMerchantArea(contactMerchantArea);
        initFooterArea(footerArea);
    }

    /**
     * Empty init hooks that subclasses may override. This one receives footerArea even though its
     * parameter is named paymentInfoArea.
     */
    protected void initFooterArea(ViewGroup paymentInfoArea) {
    }

    protected void initLocationArea(ViewGroup locationArea) {
    }

    protected void initContactMerchantArea(ViewGroup contactMerchantArea) {
    }

    protected void initFinalAmountArea(ViewGroup finalAmountArea) {
    }

    protected void initBreakdownArea(ViewGroup breakdownArea) {
    }

    @AfterViews
    protected void initLayouts() {
        initAreas();
        updateDisplay();
    }

    protected void initAccountInfoArea(ViewGroup accountInfoArea) {
    }

    protected void initAdditionalInfoArea(ViewGroup additionalInfoArea) {
    }

    protected void initPaymentInfoArea(ViewGroup paymentInfoArea) {
    }

    protected void initProductInfoArea(ViewGroup productInfoArea) {
    }

    protected void initMessageArea(ViewGroup messageArea) {
    }

    /**
     * Draws every section from exactly one source. znapInfoResponse wins, and apiResponses is
     * consulted only when it is null. If neither applies, only the separator pass runs. The call
     * order within each branch matters: the breakdown overloads may change the calculation that
     * the final-amount overloads bind next.
     */
    public void updateDisplay() {
        if(znapInfoResponse != null){
            boolean hasProduct = znapInfoResponse.getSingleProduct() != null && znapInfoResponse.getSingleProduct().getProduct() != null;
            // Products without a currency borrow the calculation's. For example, an empty product
            // currency and a calculation in USD leave the product set to USD before any section
            // reads it.
            if (hasProduct && TextUtils.isEmpty(znapInfoResponse.getSingleProduct().getProduct().getCurrencyCode()) && znapInfoResponse.getCalculation() != null) {
                znapInfoResponse.getSingleProduct().getProduct().setCurrencyCode(znapInfoResponse.getCalculation().getCurrencyCode());
            }
            updateHeaderDisplay(znapInfoResponse);
            updateMessageDisplay(messageArea, znapInfoResponse);
            updateProductInfoDisplay(productInfoArea, znapInfoResponse);
            updatePaymentInfoDisplay(paymentInfoArea, znapInfoResponse);
            updateAdditionalInfoDisplay(additionalInfoArea, znapInfoResponse);
            updateReceiptTypeInfoDisplay(receiptTypeInfoArea, znapInfoResponse);
            updateAccountInfoDisplay(accountInfoArea, znapInfoResponse);
            updateBreakdownDisplay(breakdownArea, znapInfoResponse);
            updateFinalAmountArea(finalAmountArea, znapInfoResponse);
            updateLocationArea(locationArea, znapInfoResponse);
            updateContactMerchantArea(contactMerchantArea, znapInfoResponse);
            updateFooterArea(footerArea, znapInfoResponse);

            // Called on every updateDisplay pass, so each pass with status R adds one more to the
            // failure count.
            riskFailureUpdate();

            // Check the coupon availability
            if(newCoupons != null){
                caService.checkCouponAvailable(newCoupons);
            }
        } else if (apiResponses != null) {
            Log.v(TAG, "received data: ");
            Object response = apiResponses.get(0);

            if (response instanceof GetTransactionDetailResponse) {
                GetTransactionDetailResponse getTransactionDetailResponse = (GetTransactionDetailResponse) response;
                // Kept in a field so that later code in this instance can reuse the detail.
                transactionDetail = getTransactionDetailResponse.getTxDetail();

                updateHeaderDisplay(transactionDetail);
                updateMessageDisplay(messageArea, transactionDetail);
                updateProductInfoDisplay(productInfoArea, transactionDetail);
                updatePaymentInfoDisplay(paymentInfoArea, transactionDetail);
                updateAdditionalInfoDisplay(additionalInfoArea,transactionDetail);
                updateReceiptTypeInfoDisplay(receiptTypeInfoArea, transactionDetail);
                updateAccountInfoDisplay(accountInfoArea, transactionDetail);
                updateBreakdownDisplay(breakdownArea, transactionDetail);
                updateFinalAmountArea(finalAmountArea, transactionDetail);
                updateLocationArea(locationArea, transactionDetail);
                updateContactMerchantArea(contactMerchantArea, transactionDetail);
                // The refund row is only drawn on this path; the other sources leave refundArea as
                // the layout defines it.
                updateRefundArea(refundArea, transactionDetail);
                updateFooterArea(footerArea, transactionDetail);

            } else if (response instanceof GetScheduledTransactionDetailResponse) {
                GetScheduledTransactionDetailResponse getScheduledTransactionDetailResponse = (GetScheduledTransactionDetailResponse) response;
                scheduledTransactionDetail = getScheduledTransactionDetailResponse.getScheduledTransactionDetail();

                // billingSchedule comes from the intent and the detail comes from the response, so
                // each overload receives both. This branch does no risk counting and no coupon
                // check.
                updateHeaderDisplay(billingSchedule, scheduledTransactionDetail);
                updateMessageDisplay(messageArea, billingSchedule, scheduledTransactionDetail);
                updateProductInfoDisplay(productInfoArea, billingSchedule, scheduledTransactionDetail);
                updatePaymentInfoDisplay(paymentInfoArea, billingSchedule, scheduledTransactionDetail);
                updateAdditionalInfoDisplay(additionalInfoArea, billingSchedule, scheduledTransactionDetail);
                updateReceiptTypeInfoDisplay(receiptTypeInfoArea, billingSchedule, scheduledTransactionDetail);
                updateAccountInfoDisplay(accountInfoArea, billingSchedule, scheduledTransactionDetail);
                updateBreakdownDisplay(breakdownArea, billingSchedule, scheduledTransactionDetail);
                updateFinalAmountArea(finalAmountArea, billingSchedule, scheduledTransactionDetail);
                updateLocationArea(locationArea, billingSchedule, scheduledTransactionDetail);
                updateContactMerchantArea(contactMerchantArea, billingSchedule, scheduledTransactionDetail);
                updateFooterArea(footerArea, billingSchedule, scheduledTransactionDetail);
                
            } else if(response instanceof GetPaymentResultResponse){
                // Every PaymentResult overload in this class is empty, so this branch shows only
                // what a subclass adds, although risk counting and the coupon check still run.
                GetPaymentResultResponse getPaymentResultResponse = (GetPaymentResultResponse) response;
                PaymentResult paymentResult = getPaymentResultResponse.getResult();

                updateHeaderDisplay(paymentResult);
                updateMessageDisplay(messageArea, paymentResult);
                updateProductInfoDisplay(productInfoArea, paymentResult);
                updatePaymentInfoDisplay(paymentInfoArea, paymentResult);
                updateAdditionalInfoDisplay(additionalInfoArea, paymentResult);
                updateReceiptTypeInfoDisplay(receiptTypeInfoArea, paymentResult);
                updateAccountInfoDisplay(accountInfoArea, paymentResult);
                updateBreakdownDisplay(breakdownArea, paymentResult, merchantCountryCode);
                updateFinalAmountArea(finalAmountArea, paymentResult);
                updateLocationArea(locationArea, paymentResult);
                updateContactMerchantArea(contactMerchantArea, paymentResult);
                updateFooterArea(footerArea, paymentResult);

                riskFailureUpdate();

                // Check the coupon availability
                if(newCoupons != null){
                    caService.checkCouponAvailable(newCoupons);
                }
            }
        }

        // Must run last because it decides by the cell data that the update methods have just
        // bound.
        updateSeperator();
    }

    /**
     * Refunds only: shows the refund time row and makes the area visible. For other transactions
     * the visibility is not touched.
     */
    private void updateRefundArea(ViewGroup refundArea, TransactionDetail transactionDetail) {

        if (transactionDetail.getRefundTx()) {
            // Converts the server timestamp with DateTimeHelper, then formats it with the device's
            // date-time format for this context.
            Date refundDateTime =  DateTimeHelper.getInstance().getMobileUseDate(transactionDetail.getTxDate());
            String dateTimeToDisplay = FormatUtils.getDateTimeFormat(BaseReceiptActivity.this).format(refundDateTime);

            AttributeCellData data = new AttributeCellData();
            data.setLabel(tx_detail_label_time_of_refund);
            data.setValue(dateTimeToDisplay);

            AttributeCell cellRefundDateTime = (AttributeCell) refundArea.findViewById(R.id.cellRefundDateTime);
            cellRefundDateTime.bind(data);
            cellRefundDateTime.setWithIcon(true, R.drawable.label_schedule_normal);
            cellRefundDateTime.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            cellRefundDateTime.setBottomBorderBackgroundColor(getResources().getColor(R.color.header_background_color));

            refundArea.setVisibility(View.VISIBLE);
        }
    }

    protected void updateFooterArea(ViewGroup footerArea, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {

    }

    /**
     * Footer visibility follows hasContent. A new footer row should OR its own flag into
     * hasContent so that the area is not hidden while it has content.
     */
    protected void updateFooterArea(ViewGroup footerArea, TransactionDetail transactionDetail) {

        boolean hasContent = false;

        AttributeCell payment_disclaimer_cell = (AttributeCell) findViewById(R.id.payment_disclaimer_cell);
        // A Boolean that is null counts as false, so the disclaimer appears only for an explicit
        // true.
        boolean hasDisclaimerMessage = transactionDetail.getCollectByTWM() != null && transactionDetail.getCollectByTWM();
        if (hasDisclaimerMessage) {
            AttributeCellData disclaimerMessageCellData = new AttributeCellData();
            String disclaimerMessage = getString(R.string.payment_submerchant_disclaimer_before_payment);
            disclaimerMessageCellData.setLabel(disclaimerMessage);
            payment_disclaimer_cell.bind(disclaimerMessageCellData);
            payment_disclaimer_cell.setVisibility(View.VISIBLE);
        } else if (payment_disclaimer_cell != null) {
            payment_disclaimer_cell.setVisibility(View.GONE);
        }

        // With one content source today, this equals hasDisclaimerMessage.
        hasContent = hasContent || hasDisclaimerMessage;

        footerArea.setVisibility(!hasContent ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rule as the transaction-detail overload, but here the merchant and the disclaimer cell
     * are dereferenced without null checks.
     */
    protected void updateFooterArea(ViewGroup footerArea, ZnapInfoResponse znapInfoResponse) {

        boolean hasContent = false;

        AttributeCell payment_disclaimer_cell = (AttributeCell) findViewById(R.id.payment_disclaimer_cell);
        boolean hasDisclaimerMessage = znapInfoResponse.getMerchant().getCollectByTWM() != null && znapInfoResponse.getMerchant().getCollectByTWM();
        if (hasDisclaimerMessage) {
            AttributeCellData disclaimerMessageCellData = new AttributeCellData();
            String disclaimerMessage = getString(R.string.payment_submerchant_disclaimer_before_payment);
            disclaimerMessageCellData.setLabel(disclaimerMessage);
            payment_disclaimer_cell.bind(disclaimerMessageCellData);
            payment_disclaimer_cell.setVisibility(View.VISIBLE);
        } else {
            payment_disclaimer_cell.setVisibility(View.GONE);
        }

        hasContent = hasContent || hasDisclaimerMessage;

        footerArea.setVisibility(!hasContent ? View.GONE : View.VISIBLE);
    }

    /**
     * Only status R counts. Each call adds one failure to the shared manager, and the dialog opens
     * once the manager reports that its limit has been passed.
     */
    protected void riskFailureUpdate() {
        if(txStatus != null){
            if(txStatus.equals("R")){
                CyberSourceTMManager_.getInstance_(this).addRiskFailureCount();
                if (CyberSourceTMManager_.getInstance_(this).riskFailureOverLimit()) {
                    showRiskFailureDialog();
                }
            }
        }
    }

    /**
     * Gives the zigzag bottom edge to exactly one cell, chosen in this order: the contact cell if
     * it holds data, otherwise the refund time cell if it holds data, otherwise the location cell.
     * Cells are found by id across the whole activity.
     */
    protected void updateSeperator() {
        ContactMerchantCell contactMerchantCell = (ContactMerchantCell) findViewById(R.id.contact_merchant_cell);
        PaymentLocationCell cellLocation = (PaymentLocationCell) findViewById(R.id.cellLocation);
        AttributeCell cellRefundDateTime = (AttributeCell) refundArea.findViewById(R.id.cellRefundDateTime);
        if (contactMerchantCell != null && contactMerchantCell.getCellData() != null) {
            contactMerchantCell.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ZIGZAG_EDGE);
            contactMerchantCell.setBottomBorderBackgroundColor(getResources().getColor(R.color.header_background_color));
        } else if (cellRefundDateTime != null && cellRefundDateTime.getCellData() != null) {
            cellRefundDateTime.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ZIGZAG_EDGE);
            cellRefundDateTime.setBottomBorderBackgroundColor(getResources().getColor(R.color.header_background_color));
        } else if (cellLocation != null) {
            cellLocation.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ZIGZAG_EDGE);
            cellLocation.setBottomBorderBackgroundColor(getResources().getColor(R.color.header_background_color));
        }
    }

    /**
     * Scheduled bills have no place of payment, so the location cell is hidden.
     */
    protected void updateLocationArea(ViewGroup locationArea, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
        PaymentLocationCell cellLocation = (PaymentLocationCell) findViewById(R.id.cellLocation);
        cellLocation.setVisibility(View.GONE);
    }

    /**
     * When the scheduled detail has no calculation, the amount cell is built from the billing
     * schedule instead.
     */
    protected void updateFinalAmountArea(ViewGroup finalAmountArea, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
        FinalAmountCell cellFinalAmount = (FinalAmountCell) findViewById(R.id.cellFinalAmount);
        if (cellFinalAmount != null) {
            cellFinalAmount.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            FinalAmountCell.FinalAmountCellData finalAmountCellData;
            Calculation calculation = scheduledTransactionDetail.getCalculation();
            if (calculation == null) {
                finalAmountCellData = new FinalAmountCell.FinalAmountCellData(billingSchedule);
            } else {
                finalAmountCellData = new FinalAmountCell.FinalAmountCellData(calculation);
            }
            cellFinalAmount.bind(finalAmountCellData);
        }
    }

    /**
     * Shown only when the scheduled detail has a calculation. Its currency comes from the billing
     * schedule, not from the detail.
     */
    protected void updateBreakdownDisplay(ViewGroup breakdownArea, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
        BreakdownCell cellBreakdown = (BreakdownCell) findViewById(R.id.cellBreakdown);

        if (cellBreakdown != null) {
            Calculation calculation = scheduledTransactionDetail.getCalculation();
            if (calculation != null) {
                cellBreakdown.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
                cellBreakdown.bind(new BreakdownCell.BreakdownCellData(calculation, billingSchedule.getCurrencyCode()));
                cellBreakdown.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
            } else {
                cellBreakdown.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Account data combines the intent's schedule with the fetched detail; no bottom separator is
     * set on this path.
     */
    protected void updateAccountInfoDisplay(ViewGroup accountInfoArea, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
        AccountInfoCell cellAccountInfo = (AccountInfoCell) findViewById(R.id.cellAccountInfo);

        cellAccountInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

        AccountInfoCell.AccountInfoCellData accountInfoCellData = new AccountInfoCell.AccountInfoCellData(billingSchedule, scheduledTransactionDetail);
        cellAccountInfo.bind(accountInfoCellData);
    }

    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
    }

    protected void updatePaymentInfoDisplay(ViewGroup paymentInfoArea, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
    }

    protected void updateProductInfoDisplay(ViewGroup productInfoArea, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
    }

    /**
     * Decides visibility from two things. The receipt choice in rt must exist, and the merchant's
     * receipt-spec flag must be true. If either is missing, the section is hidden.
     */
    protected void updateReceiptTypeInfoDisplay(ViewGroup receiptTypeInfoArea, ZnapInfoResponse znapInfoResponse) {
        ViewGroup receiptTypeInfo = (ViewGroup) findViewById(R.id.receiptTypeInfoArea);

        if(receiptTypeInfo != null){
            // A null rt leaves the flag null, and the merchant is not consulted.
            Boolean ReceiptNeeded = rt == null? null : znapInfoResponse.getMerchant().getIsReceiptSpecNeeded();

            if(ReceiptNeeded != null && ReceiptNeeded) {
                AttributeCell receiptType = (AttributeCell) findViewById(R.id.receiptType);
                AttributeCell certType = (AttributeCell) findViewById(R.id.certType);
                AttributeCell certNum = (AttributeCell) findViewById(R.id.certNum);
                AttributeCell busName = (AttributeCell) findViewById(R.id.busName);
                AttributeCell busRegNum = (AttributeCell) findViewById(R.id.busRegNum);
                AttributeCell charityName = (AttributeCell) findViewById(R.id.charityName);
                AddressCell receiptDeliveryAddress = (AddressCell) findViewById(R.id.receiptDeliveryAddress);
                receiptHelper.updateReceiptInfo(rt, receiptType, certType, certNum, busName, busRegNum, charityName, receiptDeliveryAddress);
                receiptTypeInfo.setVisibility(View.VISIBLE);
            } else {
                receiptTypeInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the receipt choice from the server's spec. Any exception during the build or the
     * binding hides the section instead of leaving it half filled.
     */
    protected void updateReceiptTypeInfoDisplay(ViewGroup receiptTypeInfoArea, TransactionDetail transactionDetail){
        ViewGroup receiptTypeInfo = (ViewGroup) findViewById(R.id.receiptTypeInfoArea);
        if(receiptTypeInfo != null){
            ReceiptSpec receiptSpec = transactionDetail.getReceiptSpec();
            if(receiptSpec != null){
                List<String> list = receiptSpec.getCharityNames();
                String mBeneficiary = null;
                // Joins the charity names, each followed by a newline; for example, A and B give
                // "A\nB\n". A null list leaves the beneficiary null.
                if(list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (TextUtils.isEmpty(mBeneficiary)){
                            mBeneficiary = list.get(i) + "\n";
                        }
                        else{
                            mBeneficiary += list.get(i) + "\n";
                        }
                    }
                }
                try{
                    // Overwrites the rt field. A null spec type raises a NullPointerException in
                    // toString, which the catch below turns into a hidden section. A null cert
                    // type is passed on as an empty string.
                    rt = new ReceiptType(
                            receiptHelper.getReceiptTypeLabel(receiptSpec.getType().toString()),
                            receiptHelper.getCertificationTypeLabel(receiptSpec.getCertType() != null ? receiptSpec.getCertType().toString() : ""),
                            receiptSpec.getCertNum(),
                            receiptSpec.getReceiptDeliveryAddress(),
                            receiptSpec.getBusinessName(),
                            receiptSpec.getBusinessRegistrationNum(),
                            mBeneficiary);
                    AttributeCell receiptType = (AttributeCell) findViewById(R.id.receiptType);
                    AttributeCell certType = (AttributeCell) findViewById(R.id.certType);
                    AttributeCell certNum = (AttributeCell) findViewById(R.id.certNum);
                    AttributeCell busName = (AttributeCell) findViewById(R.id.busName);
                    AttributeCell busRegNum = (AttributeCell) findViewById(R.id.busRegNum);
                    AttributeCell charityName = (AttributeCell) findViewById(R.id.charityName);
                    AddressCell receiptDeliveryAddress = (AddressCell) findViewById(R.id.receiptDeliveryAddress);
                    receiptHelper.updateReceiptInfo(rt, receiptType, certType, certNum, busName, busRegNum, charityName, receiptDeliveryAddress);
                    receiptTypeInfo.setVisibility(View.VISIBLE);
                }   catch (Exception e){
                    receiptTypeInfo.setVisibility(View.GONE);
                }
            } else {
                receiptTypeInfo.setVisibility(View.GONE);
            }
        }

    }

    protected void updateReceiptTypeInfoDisplay(ViewGroup receiptTypeInfoArea, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail){

    }

    /**
     * Scheduled bills always show the fixed scheduled status text.
     */
    protected void updateMessageDisplay(ViewGroup messageArea, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
        MessageInfoCell cellMessageInfo = (MessageInfoCell) findViewById(R.id.cellMessageInfo);

        String tx_status = tx_detail_value_status_scheduled;
        cellMessageInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        cellMessageInfo.bind(new MessageInfoCell.MessageInfoCellData(tx_status));
    }

    /**
     * A receipt for a payment made just now, so the time shown is the current clock rather than a
     * server time.
     */
    protected void updateLocationArea(ViewGroup locationArea, ZnapInfoResponse znapInfoResponse) {
        PaymentLocationCell cellLocation = (PaymentLocationCell) findViewById(R.id.cellLocation);
        cellLocation.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

        if (location != null) {
            LocationCellData locationCellData = new LocationCellData(
                    payment_completed_label_time_place_of_tx,
                    "",
                    System.currentTimeMillis(),
                    location.getLatitude(),
                    location.getLongitude());
            cellLocation.bind(locationCellData);
        } else {
            LocationCellData locationCellData = new LocationCellData(
                    payment_completed_label_time_place_of_tx,
                    "",
                    System.currentTimeMillis(),
                    0d,
                    0d);
            cellLocation.bind(locationCellData);
        }
    }

    /**
     * Refunds hide the location cell. Other transactions use the server time when there is one and
     * the current clock otherwise.
     */
    protected void updateLocationArea(ViewGroup locationArea, TransactionDetail transactionDetail) {
        PaymentLocationCell cellLocation = (PaymentLocationCell) findViewById(R.id.cellLocation);
        boolean showLocation = !transactionDetail.getRefundTx();
        if (showLocation) {
            cellLocation.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            GeoLocation geoLocation = transactionDetail.getGeoLocation();
            long transactionDate;
            if (transactionDetail.getTxDate() != null) {
                transactionDate =
                        DateTimeHelper.getInstance().getMobileUseDateInLong(transactionDetail.getTxDate());
            } else {
                transactionDate = System.currentTimeMillis();
            }

            // Real coordinates are used only when the geolocation and both of its values are
            // present. Anything less falls back to 0,0.
            if (geoLocation != null && geoLocation.getLatitude() != null && geoLocation.getLongitude() != null) {
                Double latitude = Double.valueOf(transactionDetail.getGeoLocation().getLatitude());
                Double longitude = Double.valueOf(transactionDetail.getGeoLocation().getLongitude());

                LocationCellData locationCellData = new LocationCellData(
                        payment_completed_label_time_place_of_tx,
                        "",
                        transactionDate,
                        latitude,
                        longitude);
                cellLocation.bind(locationCellData);
            } else {
                LocationCellData locationCellData = new LocationCellData(
                        payment_completed_label_time_place_of_tx,
                        "",
                        transactionDate,
                        0d,
                        0d);
                cellLocation.bind(locationCellData);
            }
        } else {
            cellLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a merchant. The four contact fields are passed to updateContactMerchantCell, which
     * decides whether the cell shows.
     */
    protected void updateContactMerchantArea(ViewGroup contactMerchatArea, ZnapInfoResponse znapInfoResponse) {
        final boolean isRequireContactMerchantCell = znapInfoResponse != null && znapInfoResponse.getMerchant() != null;
        if (isRequireContactMerchantCell) {
            updateContactMerchantCell(znapInfoResponse.getMerchant().getMerchantContactWebsite(),
                    znapInfoResponse.getMerchant().getMerchantContactEmail(),
                    znapInfoResponse.getMerchant().getMerchantContactHotline(),
                    znapInfoResponse.getMerchant().getMerchantContactOperatingHours());
        }
    }

    protected void updateContactMerchantArea(ViewGroup contactMerchatArea, TransactionDetail transactionDetail) {
        final boolean isRequiredContactMerchantCell = transactionDetail != null;
        if (isRequiredContactMerchantCell) {
            updateContactMerchantCell(transactionDetail.getMerchantContactWebsite(),
                    transactionDetail.getMerchantContactEmail(),
                    transactionDetail.getMerchantContactHotline(),
                    transactionDetail.getMerchantContactOperatingHours());
        }
    }

    protected void updateContactMerchantArea(ViewGroup contactMerchantArea, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
        final boolean isRequiredContactMerchantCell = scheduledTransactionDetail != null;
        if (isRequiredContactMerchantCell) {
            updateContactMerchantCell(scheduledTransactionDetail.getMerchantContactWebsite(),
                    scheduledTransactionDetail.getMerchantContactEmail(),
                    scheduledTransactionDetail.getMerchantContactHotline(),
                    scheduledTransactionDetail.getMerchantContactOperatingHours());
        }
    }

    /**
     * Rebinds only when at least one of the four fields is non-empty. Visibility then follows
     * whether the cell holds any data. So if an earlier pass bound data and this pass has all four
     * fields empty, the cell stays visible with the older contacts.
     */
    protected void updateContactMerchantCell(String website, String email, String hotline, String operatingHours) {
        ContactMerchantCell contactMerchantCell = (ContactMerchantCell) findViewById(R.id.contact_merchant_cell);
        if (contactMerchantCell != null) {
            final boolean hasMerchantData =
                    !(TextUtils.isEmpty(email) && TextUtils.isEmpty(website) && TextUtils.isEmpty(hotline) && TextUtils.isEmpty(operatingHours));
            if (hasMerchantData) {
                ContactMerchantCellData contactMerchantCellData = new ContactMerchantCellData(website, email,
                        hotline, operatingHours);
                contactMerchantCell.bind(contactMerchantCellData);
            }

            if (contactMerchantCell.getCellData() == null) {
                contactMerchantCell.setVisibility(View.GONE);
            } else {
                contactMerchantCell.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds whatever calculation the response carries, without checking it first.
     */
    protected void updateFinalAmountArea(ViewGroup finalAmountArea, ZnapInfoResponse znapInfoResponse) {
        FinalAmountCell cellFinalAmount = (FinalAmountCell) findViewById(R.id.cellFinalAmount);

        if (cellFinalAmount != null) {
            cellFinalAmount.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            cellFinalAmount.bind(new FinalAmountCell.FinalAmountCellData(znapInfoResponse.getCalculation()));
        }
    }

    /**
     * For refunds the label is switched to the refund-amount text before binding. The amount is
     * bound only when a calculation exists.
     */
    protected void updateFinalAmountArea(ViewGroup finalAmountArea, TransactionDetail transactionDetail) {
        FinalAmountCell cellFinalAmount = (FinalAmountCell) findViewById(R.id.cellFinalAmount);

        if (cellFinalAmount != null && transactionDetail
                .getRefundTx()) { // only change the label showing for refund transaction
            TextView tvAmountLabel = (TextView) cellFinalAmount.findViewById(R.id.tvLine1);
            tvAmountLabel.setText(tx_detail_label_refund_amount);
        }

        if (cellFinalAmount != null && transactionDetail.getCalculation() != null) {
            cellFinalAmount.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            cellFinalAmount.bind(new FinalAmountCell.FinalAmountCellData(transactionDetail.getCalculation()));
        }
    }

    /**
     * Shown only when ProductHelper reports breakdown content. The country code for formatting
     * comes from the response's general information.
     */
    protected void updateBreakdownDisplay(ViewGroup breakdownArea, ZnapInfoResponse znapInfoResponse) {
        BreakdownCell cellBreakdown = (BreakdownCell) findViewById(R.id.cellBreakdown);

        if (cellBreakdown != null && ProductHelper.hasBreakdown(znapInfoResponse.getCalculation())) {
            Calculation calculation = znapInfoResponse.getCalculation();
            cellBreakdown.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            cellBreakdown.bind(new BreakdownCell.BreakdownCellData(znapInfoResponse.getCalculation(), znapInfoResponse.getGeneralInformation().getMerchantCountryCode()));
            cellBreakdown.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
        } else if (cellBreakdown != null) {
            cellBreakdown.setVisibility(View.GONE);
        }
    }

    /**
     * Refunds never show a breakdown, whatever their calculation holds.
     */
    private boolean checkIfSummaryIsDisplayable(TransactionDetail transactionDetail) {
        boolean displayable =  !transactionDetail.getRefundTx() && ProductHelper.hasBreakdown(transactionDetail.getCalculation());
        return displayable;
    }
    /**
     * This overload hides the whole breakdownArea, not just the cell as the other overloads do.
     */
    protected void updateBreakdownDisplay(ViewGroup breakdownArea, TransactionDetail transactionDetail) {
        if (breakdownArea != null) {
            Calculation calculation = transactionDetail.getCalculation();

            boolean isBreakdownHidden = !checkIfSummaryIsDisplayable(transactionDetail);
            if (isBreakdownHidden) {
                breakdownArea.setVisibility(View.GONE);
            } else {
                BreakdownCell cellBreakdown = (BreakdownCell) findViewById(R.id.cellBreakdown);
                if (cellBreakdown != null) {
                    // compareTo ignores scale, so both null and 0.00 fall back to the subtotal.
                    // The fallback writes into the shared calculation, which updateFinalAmountArea
                    // binds right afterwards in updateDisplay.
                    if (calculation.getOriginalAmount() == null || calculation.getOriginalAmount()
                            .compareTo(BigDecimal.ZERO) == 0) {
                        // Display sub-total as original amount if original amount is missing
                        calculation.setOriginalAmount(transactionDetail.getSubTotal());
                    }

                    cellBreakdown.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
                    cellBreakdown.bind(new BreakdownCell.BreakdownCellData(calculation, transactionDetail
                            .getMerchantCountryCode()));
                    cellBreakdown.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
                }
            }
        }
    }

    /**
     * Account data here comes from the intent extras, not from the response.
     */
    protected void updateAccountInfoDisplay(ViewGroup accountInfoArea, ZnapInfoResponse znapInfoResponse) {
        AccountInfoCell cellAccountInfo = (AccountInfoCell) findViewById(R.id.cellAccountInfo);

        cellAccountInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

        AccountInfoCell.AccountInfoCellData accountInfoCellData = new AccountInfoCell.AccountInfoCellData(selectedAcc, authCode);
        cellAccountInfo.bind(accountInfoCellData);

        cellAccountInfo.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
    }

    /**
     * Account data comes entirely from the transaction detail.
     */
    protected void updateAccountInfoDisplay(ViewGroup accountInfoArea, TransactionDetail transactionDetail) {
        AccountInfoCell cellAccountInfo = (AccountInfoCell) findViewById(R.id.cellAccountInfo);

        cellAccountInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

        AccountInfoCell.AccountInfoCellData accountInfoCellData = new AccountInfoCell.AccountInfoCellData(transactionDetail);
        cellAccountInfo.bind(accountInfoCellData);

        cellAccountInfo.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
    }

    /**
     * Empty hooks for subclasses; this class draws nothing for these sections.
     */
    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, ZnapInfoResponse znapInfoResponse) {
    }

    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, TransactionDetail transactionDetail) {

    }

    protected void updatePaymentInfoDisplay(ViewGroup paymentInfoArea, ZnapInfoResponse znapInfoResponse) {
    }

    protected void updatePaymentInfoDisplay(ViewGroup paymentInfoArea, TransactionDetail transactionDetail) {
    }

    protected void updateProductInfoDisplay(ViewGroup productInfoArea, ZnapInfoResponse znapInfoResponse) {
    }

    protected void updateProductInfoDisplay(ViewGroup productInfoArea, TransactionDetail transactionDetail) {
    }

    /**
     * Chooses the message in this order: the incomplete message if the check-in conditions hold,
     * otherwise the text for txStatus, otherwise an empty string.
     */
    protected void updateMessageDisplay(ViewGroup messageArea, ZnapInfoResponse znapInfoResponse) {
        MessageInfoCell cellMessageInfo = (MessageInfoCell) findViewById(R.id.cellMessageInfo);

        cellMessageInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

        String messageInfo = "";

        // True only for a response with a positive count whose general information type parses to
        // LOCATION_CHECK_IN.
        Boolean needPui = (znapInfoResponse.getPui() != null &&
                znapInfoResponse.getPui().getPuiCount() > 0) &&
                ZnapLabelType.LOCATION_CHECK_IN == ZnapLabelType.parseString(znapInfoResponse.getGeneralInformation().getType());

        if (needPui && puiList.isEmpty()) {
            messageInfo = znapInfoResponse.getFeedback().getPuiIncompleteMessage();
        } else if(txStatus != null) {
                messageInfo = getMessageInfoText(txStatus);
        }

        // mColour is read after getMessageInfoText may have set it. With no status it keeps its
        // previous value, white by default.
        cellMessageInfo.bind(new MessageInfoCell.MessageInfoCellData(messageInfo, mColour));
    }

    /**
     * Maps a status code to its message text and sets mColour as a side effect. The comparison is
     * case-sensitive and exact; any code not listed, such as lowercase e, gets the blue completed
     * message.
     */
    protected String  getMessageInfoText(String txStatus) {

        String messageText;

        if (txStatus.equals("E")){
            mColour = color_text_red;
            messageText = payment_error_status_e;
        }else if (txStatus.equals("F")){
            mColour = color_text_red;
            messageText =  payment_error_status_f;
        }
        else if (txStatus.equals("R")){
            mColour = color_text_red;
            messageText =  payment_error_status_s;
        }
        else if (txStatus.equals("P")){
            mColour = color_text_red;
            messageText =  payment_error_status_p;
        }else if (txStatus.equals("I")){
            mColour = color_text_red;
            messageText =  payment_error_status_p;
        }else if (txStatus.equals("T")){
            mColour = color_text_red;
            messageText =  payment_error_status_p;
        }else if (txStatus.equals("J")){
            mColour = color_text_red;
            messageText =  payment_error_status_j;
        }else if(txStatus.equals("D")){
            mColour = color_text_red;
            messageText =  payment_error_status_d;
        }else if(txStatus.equals("X")){
            mColour = color_text_red;
            messageText =  payment_error_status_x;
        }else{
            mColour = color_text_blue;
            messageText = payment_completed_receipt_message;
        }
        return messageText;
    }

    protected boolean  getTxStatus(String txStatus) {

        boolean status;
        if (txStatus.equals("E")){
            status = false;
        }else if (txStatus.equals("F")){
            status = false;
        }
        else if (txStatus.equals("P")){
            status = false;
        }
        else if (txStatus.equals("T")){
            status = false;
        }
        else if (txStatus.equals("J")){
            status = false;
        }
        else if (txStatus.equals("D")){
            status = false;
        }
        else if (txStatus.equals("X")){
            status = false;
        }
        else if (txStatus.equals("R")) {
            status = false;
        }
        else{
            status =  true;
        }

        return status;
    }

    /**
     * The status text and colour come from the detail's own status. The explanatory line comes
     * from the server's feedback when present.
     */
    protected void updateMessageDisplay(ViewGroup messageArea, TransactionDetail transactionDetail) {
        MessageInfoCell cellMessageInfo = (MessageInfoCell) findViewById(R.id.cellMessageInfo);

        cellMessageInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

        String completeMessage = null;

        if (transactionDetail.getFeedback() != null) {
            completeMessage = transactionDetail.getFeedback().getCompleteMessage();
        }

        // A manual refund without server feedback gets a local explanatory message instead.
        if (completeMessage == null && isTransactionManualRefund(transactionDetail)) {
            completeMessage = getString(R.string.tx_detail_manual_refund_message);
        }

        MessageInfoCell.MessageInfoCellData messageInfoCellData =
                new MessageInfoCell.MessageInfoCellData(getTransactionStatusToDisplay(transactionDetail),
                        completeMessage,
                        getTransactionStatusToColor(transactionDetail));

        cellMessageInfo.bind(messageInfoCellData);
    }

    /**
     * Requires a non-null detail, the refund flag, and a refund type equal to MANUAL.
     */
    private boolean isTransactionManualRefund(TransactionDetail transactionDetail) {
        return transactionDetail != null
                && transactionDetail.getRefundTx()
                && RefundType.MANUAL.equals(transactionDetail.getRefundType());
    }

    /**
     * The title reference comes from the txReference extra, not from the response.
     */
    protected void updateHeaderDisplay(ZnapInfoResponse paymentResponse) {
        restoreActionBar(paymentResponse.getGeneralInformation().getMerchantName(), remakeTxRef(txReference));
    }

    protected void updateHeaderDisplay(TransactionDetail transactionDetail) {
        restoreActionBar(
                transactionDetail.getMerchantName(),
                remakeTxRef(transactionDetail.getTxReference()));
    }

    /**
     * Scheduled bills show only the merchant name, with no reference.
     */
    protected void updateHeaderDisplay(BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
        restoreActionBar(scheduledTransactionDetail.getMerchantName());
    }

    /**
     * Upper-cases the reference and keeps its last ten characters after a hash; for example
     * abcd1234567890 becomes #1234567890. Null gives an empty string. The start index is the
     * length minus ten, so the input needs at least ten characters.
     */
    protected String remakeTxRef(String txRef) {
        String result = "";
        if (txRef != null) {
            String upperRef = txRef.toUpperCase();
            result = "#" + upperRef.substring(upperRef.length() - 10);
        }
        return result;
    }

    /**
     * Adds the done button that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_payment_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handle navigation items as well as action bar button click event separately here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and done fall through to the same close; every other item goes to the superclass.
        boolean handled;

        switch (item.getItemId()) {
        case android.R.id.home: //back key on phone devices
        case R.id.action_done: // done button on action bar
            closeTheActivity();
            handled = true;
            break;
        default:
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Done, home and back all return RESULT_OK with an empty intent, so the caller cannot tell
     * which one closed the screen.
     */
    protected void closeTheActivity() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The response is put into the intent by ReceiptIntentFactory; whether it reaches apiResponses
     * depends on that factory.
     */
    public static void startForResult(Activity callingActivity, int requestCode, GetTransactionDetailResponse paymentResponse) {
        Intent intent = ReceiptIntentFactory.createIntentForTransactionDetail(callingActivity, paymentResponse);
        callingActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Queues a single detail request for the transaction's reference and runs it through the
     * processing screen, which then opens this receipt.
     */
    public static void startProcessingForTransactionHistory(Activity callingActivity, int requestCode, Transaction transaction) {
        String txReference = transaction.getTxRef();

        GetTransactionDetailRequest request = new GetTransactionDetailRequest();
        request.setTxReference(txReference);
        ArrayList<Object> requests = new ArrayList<>();
        requests.add(PaymentRESTServiceInfoFactory.getTransactionDetailInfo(request));

        GeneralApiTask task = new GeneralApiTask(requests);

        Intent intent = ReceiptIntentFactory.createIntentForTransaction(callingActivity, transaction);
        // The key must match the apiResponses extra name. That is how updateDisplay reaches its
        // response-type branch.
        UiService.startProcessingActivity(callingActivity, intent, task, "mApiResponses", requestCode);
    }

    /**
     * The response, coupons and location travel in the intent, so updateDisplay takes the
     * ZnapInfoResponse path.
     */
    public static void startProcessingForCouponCounter(Activity callingActivity, int requestCode, ZnapInfoResponse znapInfoResponse, ArrayList<Coupon> selectedCoupons, Location location) {
        Intent intent = ReceiptIntentFactory.createIntentForCouponCounter(callingActivity, znapInfoResponse, selectedCoupons, location);
        callingActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Check-ins open directly with the response and location; no extra request is made.
     */
    public static void startProcessingForCheckIn(Activity callingActivity, int requestCode, Checkin paymentResponse, Location location, ZnapInfoResponse ziResponse) {
        Intent intent = ReceiptIntentFactory.createIntentForCheckIn(callingActivity, paymentResponse, location, ziResponse);
        callingActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * For refunds, status C reads as refunded and any other status as failed. For other
     * transactions, the consumer status is mapped by MessageUtils.
     */
    private String getTransactionStatusToDisplay(TransactionDetail transactionDetail) {
        String statusMessage;

        if (transactionDetail.getRefundTx()) {
            switch (transactionDetail.getTxStatus()) {
            case C:
                statusMessage = getString(R.string.tx_detail_value_status_refunded);
                break;
            default:
                statusMessage = getString(R.string.tx_detail_value_status_failed);
                break;
            }
        } else {
            CreditCard.getAccountType(transactionDetail.getExtAcctCardType());
            transactionDetail.getTxStatus();

            statusMessage = MessageUtils.getStatus(this, transactionDetail.getConsumerTxStatus());
        }
        return statusMessage;
    }

    /**
     * Refunds are always blue, even when their text reads failed. Other transactions take their
     * colour from the consumer status.
     */
    private int getTransactionStatusToColor(TransactionDetail transactionDetail) {
        int color;

        if (transactionDetail.getRefundTx()) {
            color = getResources().getColor(R.color.color_text_blue);
        } else {
            CreditCard.getAccountType(transactionDetail.getExtAcctCardType());
            transactionDetail.getTxStatus();

            color =  MessageUtils.getStatusColor(this,transactionDetail.getConsumerTxStatus());
        }
        return color;
    }

    /**
     * The schedule's label is sent as the QR label of the detail request. The schedule itself also
     * goes into the intent, which updateDisplay needs alongside the response.
     */
    public static void startProcessingForScheduledBill(Activity callingActivity, int requestCode, BillingSchedule billingSchedule) {
        GetScheduledTransactionDetailRequest request = new GetScheduledTransactionDetailRequest();
        request.setQrLabel(billingSchedule.getLabel());
        ArrayList<Object> requests = new ArrayList<>();
        requests.add(ScheduleRESTServiceInfoFactory.getScheduledTransactionDetailInfo(request));

        GeneralApiTask task = new GeneralApiTask(requests);
        Intent intent = ReceiptIntentFactory.createIntentForScheduledBill(callingActivity, billingSchedule);
        UiService.startProcessingActivity(callingActivity, intent, task, "mApiResponses", requestCode);

    }

    /**
     * Back returns the same OK result as the done button.
     */
    @Override
    public void onBackPressed() {
        closeTheActivity();
    }

    /**
     * Hides the cell first, so a null detail leaves it hidden. Otherwise the Delivery overload
     * decides.
     */
    protected void updateDeliveryAddressInfo(ViewGroup additionalInfoArea, TransactionDetail transactionDetail) {
        dismissAndReturnDeliveryAddressCell(additionalInfoArea);

        if (transactionDetail != null) {
            updateDeliveryAddressInfo(additionalInfoArea, transactionDetail.getDelivery());
        }
    }


    /**
     * The cell is found by id across the whole activity; the area parameter is not used for the
     * lookup. The cell stays hidden unless the delivery has an address.
     */
    protected void updateDeliveryAddressInfo(ViewGroup additionalInfoArea, Delivery delivery) {

        AddressCell cellDeliveryAddress = dismissAndReturnDeliveryAddressCell(additionalInfoArea);

        if (delivery != null && delivery.getAddress() != null) {
            cellDeliveryAddress.setVisibility(View.VISIBLE);

            AddressCell.AddressCellData addressCellData = new AddressCell.AddressCellData(delivery.getAddress());
            cellDeliveryAddress.bind(addressCellData);
            cellDeliveryAddress.customize();

            // the cell cannot be tapped
            cellDeliveryAddress.setCheckable(false);
        }
    }


    /**
     * Hides the delivery cell and returns it so that the caller can show it again when there is
     * data.
     */
    private AddressCell dismissAndReturnDeliveryAddressCell(ViewGroup additionalInfoArea) {
        AddressCell cellDeliveryAddress = (AddressCell) findViewById(R.id.cellDeliveryAddress);
        cellDeliveryAddress.setVisibility(View.GONE);
        return cellDeliveryAddress;
    }

    /**
     * Updates the display part for Pickup Location.
     * @param pickUpLocation Location to display, can be NULL
     */
    protected void updatePickupLocationDisplay(com.belranix.mobile.rs.component.Location pickUpLocation) {
        // The parameter is the service's Location component, not android.location.Location, which
        // is why its name is fully qualified.
        LocationCell cellPickUpLocation = (LocationCell) findViewById(R.id.cellPickUpLocation);
        if (pickUpLocation == null) {
            cellPickUpLocation.setVisibility(View.GONE);
        } else {
            LocationCellData locationCellData = new LocationCellData(pickUpLocation);
            cellPickUpLocation.bind(locationCellData);
            cellPickUpLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the header and message with a newline. The positive button opens a prefilled support
     * email, and the negative button only dismisses.
     */
    private void showRiskFailureDialog(){
        String content = getString(R.string.payment_error_status_s_multiple_popup_header)
                + "\n"
                + getString(R.string.payment_error_status_s_multiple_popup_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content)
                .setPositiveButton(R.string.payment_error_btn_email_support, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        emailSupport(getString(R.string.email_support_dm_reject_subject), getString(R.string.email_support_dm_reject_message));
                    }
                })
                .setNegativeButton(R.string.common_cancel_fullcap, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Opens a mailto link with the given subject and body, addressed through EXTRA_EMAIL to the
     * support address.
     */
    private void emailSupport(String subject, String content){
        final String CS_EMAIL = getString(R.string.cs_email);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {CS_EMAIL});
        Uri data = Uri.parse("mailto:?subject=" + subject + "&body=" + content);
        intent.setData(data);
        try {
            // Devices without a mail app throw ActivityNotFoundException, which shows an
            // explanatory dialog instead.
            startActivityForResult(intent, REQUEST_DUMMY);
        } catch (ActivityNotFoundException e) {
            new AlertDialog.Builder(BaseReceiptActivity.this)
                    .setTitle(R.string.unable_to_send_mail)
                    .setMessage(R.string.your_device_is_not_setup_to_send_email)
                    .setPositiveButton(R.string.common_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }

    /**
     * Empty PaymentResult hooks. The payment-result branch of updateDisplay draws only what
     * subclasses put here.
     */
    protected void updateFooterArea(ViewGroup paymentInfoArea, PaymentResult paymentResult) {
    }

    protected void updateContactMerchantArea(ViewGroup contactMerchatArea, PaymentResult paymentResult) {
    }

    protected void updateLocationArea(ViewGroup locationArea, PaymentResult paymentResult) {
    }

    protected void updateFinalAmountArea(ViewGroup finalAmountArea, PaymentResult paymentResult) {
    }

    /**
     * Unlike the other PaymentResult hooks, this one also receives the merchantCountryCode extra
     * for formatting.
     */
    protected void updateBreakdownDisplay(ViewGroup breakdownArea, PaymentResult paymentResult,String merchantCountryCode) {
    }

    protected void updateAccountInfoDisplay(ViewGroup accountInfoArea, PaymentResult paymentResult) {
    }

    protected void updateReceiptTypeInfoDisplay(ViewGroup receiptTypeInfoArea, PaymentResult paymentResult) {
    }

    protected void updateAdditionalInfoDisplay(ViewGroup additionalInfoArea, PaymentResult paymentResult) {
    }

    protected void updatePaymentInfoDisplay(ViewGroup paymentInfoArea, PaymentResult paymentResult) {
    }

    protected void updateProductInfoDisplay(ViewGroup productInfoArea, PaymentResult paymentResult) {
    }

    protected void updateMessageDisplay(ViewGroup messageArea, PaymentResult paymentResult) {
    }

    protected void updateHeaderDisplay(PaymentResult paymentResult) {
    }
}
