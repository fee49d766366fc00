/*
 * Displays one transaction as a vertical list of cells and, for pending scheduled bill payments,
 * offers cancel and reschedule actions. Callers enter through startForResult. It either fetches
 * the transaction from the server first, which delivers the responses through mApiResponses, or
 * opens the screen directly with a serialized map under "intentTxItem". initUi builds a TxItem
 * from whichever source is present, adds the bottom buttons, creates the keypads and calls
 * buildPage, which assembles cell data, inflates the cells and keeps the scheduled-date and
 * original-reference cells. Cancel and reschedule results return through onActivityResult, which
 * finishes with RESULT_OK so the caller can refresh.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belranix.core.type.RefundType;
import com.belranix.mobile.rs.api.BillingRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.PaymentRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bill.BillingRequest;
import com.belranix.mobile.rs.api.payment.GetTransactionDetailRequest;
import com.belranix.mobile.rs.api.payment.GetTransactionDetailResponse;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.transaction.ConsumerTxStatusDTO;
import com.belranix.util.Lists;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.HelpBaseHelper;
import com.belranix.znap.core.entity.TxItem;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.ServiceRequestTask;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.MessageUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.cell.AmountAdjustCellData;
import com.belranix.znap.core.widget.cell.MerchantCellData;
import com.belranix.znap.core.widget.cell.MessageCellData;
import com.belranix.znap.core.widget.cell.ZnapListCell;
import com.belranix.znap.core.widget.cell.tx.AttributeCell;
import com.belranix.znap.core.widget.cell.tx.AttributeCellData;
import com.belranix.znap.core.widget.cell.tx.InfoCellData;
import com.belranix.znap.core.widget.cell.tx.TxRefCell;
import com.belranix.znap.core.widget.cell.tx.TxRefCell_;
import com.belranix.znap.core.widget.cell.tx.TxRefCellData;
import com.belranix.znap.core.widget.keypad.AlertKeypad;
import com.belranix.znap.core.widget.keypad.BaseKeypad;
import com.belranix.znap.core.widget.keypad.DateKeypad;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.request.BillServiceRequestFactory;
import com.belranix.znap.delib.v3.request.ServiceRequest;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.payment.PaymentActivity;
import com.belranix.znap.service.UiService;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

/**
 * Shows the details of a single transaction and lets scheduled payments be cancelled or
 * rescheduled.
 *
 */
@EActivity
public class TxDetailsActivity extends NeoZnapKeypadBaseActivity {

    /**
     * Position of the GetTransactionDetailResponse in mApiResponses; it matches the single request
     * that startForResult puts into its request list.
     */
    private static final int GET_TRANSACTION_DETAIL_RESPONSE_INDEX = 0;

    private static final String TAG = TxDetailsActivity.class.getSimpleName();
    /**
     * Result extra set to true when a reschedule completes, so the caller can tell a reschedule
     * apart from a plain RESULT_OK such as a cancel.
     */
    protected static final String IS_TX_RESCHEDULED = "isTxRescheduled";
    /**
     * Request codes that onActivityResult switches on. REQUEST_RESCHEDULE is used both by the
     * payment flow launched from rescheduleBill() and by the processing activity started in
     * rescheduleBill(Calendar, String), so both results are handled the same way.
     */
    protected static final int REQUEST_CANCEL = 1;
    protected static final int REQUEST_RESCHEDULE = 0;
    protected static final int REQUEST_CART_DETAILS = 2;
    protected static final int REQUEST_DETAILS_ORIGINAL_REF = 3;

    /**
     * Carries the transaction reference to load. A null mTxRef makes startForResult open the
     * screen directly, without a server fetch.
     */
    public static class ServerRequestParam {
        public final String mTxRef;
        public ServerRequestParam(String txId) {
            mTxRef = txId;
        }
    }


    public static final void startForResult(Activity activity, int requestCode, Intent intent,
            ServerRequestParam srp) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(intent);
        Preconditions.checkNotNull(srp);

        if (srp.mTxRef != null) {
            // make a server call to update tx item
            GetTransactionDetailRequest gtdr = new GetTransactionDetailRequest();
            gtdr.setTxReference(srp.mTxRef);
            ArrayList<Object> request = Lists.newArrayList();
            request.add(PaymentRESTServiceInfoFactory.getTransactionDetailInfo(gtdr));
            // The caller's intent may point anywhere, as in the original-reference click handler.
            // The generated TxDetailsActivity_ is the class that injects the @Extra field and runs
            // the @AfterViews method.
            intent.setClass(activity, TxDetailsActivity_.class);
            // initiate service request task
            UiService.startProcessingActivity(activity, intent, new GeneralApiTask(request),
                    "mApiResponses", requestCode);
        } else {
            // The direct path leaves everything to the caller's intent; initUi will then require
            // the "intentTxItem" extra.
            activity.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * Set once in initUi and read by the button handlers, the keypads and buildPage, so it must
     * exist before setupKeypad and buildPage run.
     */
    private TxItem txItem;
    private ZnapLabelType znapLabelType;

    /**
     * When true, pressing back returns RESULT_OK instead of the default cancelled result.
     */
    private boolean updated = false;

    /**
     * Cancel-confirmation keypad created in setupKeypad; onActivityResult closes it after a
     * successful cancel.
     */
    private AlertKeypad alertKeypad;
    /**
     * Custom original-reference cell and its data. buildPage creates them and swaps the cell into
     * the generated list, so its click listener survives.
     */
    private TxRefCell mTxRefCell;
    private TxRefCellData mTxRefCellData;

    private DateKeypad dateKeypad;
    /**
     * Cell showing the scheduled date; it is captured only for scheduled transactions and stays
     * null otherwise.
     */
    private AttributeCell scheduledDateCell;

    /**
     * Injected from the intent extra named after this field; it is null when the screen was opened
     * without a server fetch.
     */
    @Extra
    protected List<Object> mApiResponses;
    @StringRes
    protected @NotNull String vsvsc_payment_completed_btn_vieworder;

    public TxDetailsActivity() {
        super(R.layout.screen_tx_details, true);
    }

    @SuppressWarnings("unchecked")
    @AfterViews
    protected void initUi() {
        setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR.FAQ_SETTING);
        if (mApiResponses == null) {
            final HashMap<String, Object> item = (HashMap<String, Object>) getIntent()
                    .getSerializableExtra("intentTxItem");
            // The direct-open path has no other data source, so a missing "intentTxItem" extra
            // stops here.
            Preconditions.checkNotNull(item);
            txItem = new TxItem(item);

        } else {
            // receive getTransactionDetailResponse
            GetTransactionDetailResponse gtdr = (GetTransactionDetailResponse)
                    this.mApiResponses.get(GET_TRANSACTION_DETAIL_RESPONSE_INDEX);


            txItem = new TxItem(gtdr);
        }
        // Enum.valueOf throws IllegalArgumentException when the status string is not a
        // ConsumerTxStatusDTO constant, so the status must be one the enum knows.
        znapLabelType = ZnapLabelType.parseString(txItem.getPaymentType());
        final ConsumerTxStatusDTO paymentStatusType = ConsumerTxStatusDTO.valueOf(txItem
                .getStatus());


        // Cancel and reschedule are offered only for scheduled transactions still in status P.
        // Cancel asks for a PIN on the alert keypad, and reschedule opens the payment flow.
        if (txItem.isScheduled() && ConsumerTxStatusDTO.P == paymentStatusType) {
            initBottomButton(R.string.tx_detail_btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activateKeypad(REQUEST_CANCEL);
                }
            });
            addBottomButton(R.string.tx_detail_btn_reschedule, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rescheduleBill();
                }
            });
        }
        // Completed cart, virtual-shopping and passthrough transactions get an extra button to
        // view the order. Every branch then runs setupListeners, setupKeypad and buildPage in that
        // order, after txItem and znapLabelType are set.
        switch (paymentStatusType) {
            case C:

                switch (znapLabelType) {

                    case VIRTUAL_SHOPPING_CART:
                    case PAYMENT_VIRTUAL_SHOPPING:
                    case PAYMENT_PASSTHROUGH:
                        addBottomButton(vsvsc_payment_completed_btn_vieworder,  new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the cart details for this transaction's reference; the
                                // result returns under REQUEST_CART_DETAILS and falls through to
                                // the base handler.
                                CartDetailsActivity.startProcessing(TxDetailsActivity.this,
                                        txItem.getRef(), REQUEST_CART_DETAILS);
                            }
                        });
                        setupListeners();
                        setupKeypad();
                        buildPage();
                        break;
                    default:
                        setupListeners();
                        setupKeypad();
                        buildPage();
                        break;
                }
                break;

            default:
                setupListeners();
                setupKeypad();
                buildPage();
                break;
        }
    }

    @Override
    protected void onResume() {
        // The title and its help button are set again on every resume, not only once in initUi.
        super.onResume();
        initTitle(getString(R.string.tx_detail_header), 0, R.drawable.btn_help, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleHelp();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the base class handles an error carried in the result, nothing below runs, including
        // the super call.
        if (!handleZnapException(getZnapException(data))) {
            switch (requestCode) {
                case REQUEST_RESCHEDULE:
                    if (RESULT_OK == resultCode) {
                        // A child can return RESULT_OK without an intent, so one is created to
                        // carry the reschedule flag back to this screen's caller.
                        if (data == null) {
                            data = new Intent();
                        }
                        data.putExtra(IS_TX_RESCHEDULED, true);
                        setResult(RESULT_OK, data);
                        finish();
                        return;
                    }
                    break;
                case REQUEST_CANCEL:
                    if (RESULT_OK == resultCode) {
                        // Closes the PIN keypad before finishing. The toast uses this activity as
                        // context and still shows after finish is called.
                        this.alertKeypad.close(true, true);
                        setResult(RESULT_OK);
                        finish();
                        ToastUtils.makeText(this,
                                this.getString(R.string.panel_tx_reschedule_toast_cancelled),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Non-OK reschedule or cancel results and all other request codes reach the base
            // handler.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Acts only when the base class has not already consumed the back press.
        if (!checkPreBackPressed()) {
            if (updated) {
                setResult(RESULT_OK);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    protected void setupListeners() {
    }

    protected void setupKeypad() {

        // The date keypad starts at the transaction's current timestamp, which for scheduled items
        // is the scheduled date shown in buildPage.
        Calendar scheduledDate = Calendar.getInstance();
        scheduledDate.setTimeInMillis(this.txItem.getTimestamp());

        this.dateKeypad = new DateKeypad(this);
        this.dateKeypad.setDate(scheduledDate);
        this.dateKeypad.setHint(getString(R.string.panel_tx_schedule_reschedule_pin));
        // The PIN length comes from the shared manager, so both keypads accept the same number of
        // digits.
        this.dateKeypad.setPinLength(ZnapManager.getInstance(this).getPinLength());
        this.dateKeypad.setOnKeyEventListener(new BaseKeypad.OnKeypadEventListener() {
            @Override
            public void onKeypadToggle(BaseKeypad.STATE state) {
            }

            @Override
            public void onInputEnd(String input) {
                // Hashing or JSON failures while building the reschedule request are only logged,
                // and the keypad gets no error feedback.
                try {
                    rescheduleBill(dateKeypad.getDate(), input);
                } catch (Exception ex) {
                    // log failure to reschedule
                    Log.w(TAG, ex);
                }
            }
        });

        this.alertKeypad = new AlertKeypad(this);
        this.alertKeypad.setMessage(getString(R.string.panel_tx_schedule_cancel_question));
        this.alertKeypad.setHint(getString(R.string.panel_tx_schedule_cancel_pin));
        this.alertKeypad.setPinLength(ZnapManager.getInstance(this).getPinLength());
        this.alertKeypad.setOnKeyEventListener(new BaseKeypad.OnKeypadEventListener() {
            @Override
            public void onKeypadToggle(BaseKeypad.STATE state) {
            }

            @Override
            public void onInputEnd(String input) {
                // The entered PIN goes straight into cancelBill; failures are only logged, as with
                // reschedule.
                try {
                    cancelBill(input);
                } catch (Exception ex) {
                    // log failure to cancel
                    Log.w(TAG, ex);
                }
            }
        });

    }

    /**
     * Builds the cell data in display order: header and info, status, type, bill fields, order id,
     * original reference, dates, payment details and amounts. It then inflates the cells into
     * main_list. The saved indices assume that createCellList returns exactly one cell per data
     * item, in the same order.
     */
    protected final void buildPage() {
        // list of values to show
        ArrayList<ZnapListCell.ZnapListCellData> dataList = new ArrayList<ZnapListCell.ZnapListCellData>();

        final ConsumerTxStatusDTO status = ConsumerTxStatusDTO.valueOf(this.txItem.getStatus());

        // A manual refund needs both a true refund flag and refund type M. The null checks come
        // first because isRefundTx returns a Boolean that would fail to unbox when null.
        boolean hasManualRefundStatus = false;
        // manual refund status
        if (this.txItem.isRefundTx() != null && this.txItem.getRefundType() != null
                && this.txItem.isRefundTx() && this.txItem.getRefundType().equals(String.valueOf(
                        RefundType.M))) {
            hasManualRefundStatus = true;
        }

        int scheduledDateIndex = -1;
        int txRefIndex = -1;

        // Cell 1
        if (this.txItem.isScheduled()) {
            // Scheduled items use the payee name with an empty subtitle, in place of the merchant
            // and reference shown for completed ones.
            dataList.add(new MerchantCellData(this.txItem.getName(), ""));
            dataList.add(
                    new InfoCellData(
                            this.getString(R.string.tx_detail_message_scheduled)));
        } else {
            String txRef = this.txItem.getRef();
            // The reference is shortened for display. For example, "ABC123456789XYZ REFUND" loses
            // its 7-character " REFUND" suffix, leaving 15 characters, and the last 10 are kept,
            // so the subtitle shows "3456789XYZ".
            if (txRef.endsWith(" REFUND")) {
                txRef = txRef.substring(0, txRef.length() - 7);
            }
            if (10 < txRef.length()) {
                txRef = txRef.substring(txRef.length() - 10);
            }
            dataList.add(
                    new MerchantCellData(this.txItem.getMerchantName(),
                            this.getString(R.string.tx_detail_subtitle_prefix) + " " +
                                    txRef.toUpperCase()));

            if (hasManualRefundStatus) {
                dataList.add(
                        new MessageCellData(
                                this.getString(R.string.tx_detail_manual_refund_message)));
            } else {
                dataList.add(
                        new InfoCellData(
                                this.getString(R.string.tx_detail_message_paid)));
            }

        }

        // Cell 2 transaction status

        String statusMessage;
        // Boolean.TRUE.equals treats a null refund flag as false without unboxing.
        if (Boolean.TRUE.equals(this.txItem.isRefundTx())) {
            statusMessage = this.getString(R.string.tx_detail_value_status_refunded);
        } else if (this.txItem.isScheduled() && ConsumerTxStatusDTO.P == status) {
            statusMessage = this.getString(R.string.tx_detail_value_status_scheduled);
        } else {
            statusMessage = MessageUtils.getStatus(this, status);
        }
        dataList.add(new AttributeCellData(this.getString(R.string.tx_detail_label_status),
                statusMessage));


        // Cell 3 tx type
        if (Boolean.TRUE.equals(this.txItem.isRefundTx())) {

            if (this.txItem.getRefundType() != null && this.txItem.getRefundType().equals(
                    String.valueOf(
                    RefundType.M))) {
                dataList.add(
                        new AttributeCellData(this.getString(R.string.tx_detail_label_type),
                                this.getString(R.string.tx_detail_label_type_manual_refund)));
            } else {
                dataList.add(
                        new AttributeCellData(this.getString(R.string.tx_detail_label_type),
                                this.getString(R.string.tx_detail_label_type_refund)));
            }
        } else {
            dataList.add(
                    new AttributeCellData(this.getString(R.string.tx_detail_label_type),
                            MessageUtils.getPaymentType(this, this.znapLabelType))
            );

        }

        // Cell 4 Account No
        if (!TextUtils.isEmpty(this.txItem.getBillingAccountNumber())) {
            dataList.add(
                    new AttributeCellData(this.getString(R.string.tx_detail_label_bill_account),
                            this.txItem.getBillingAccountNumber())
            );
        }
        if (!TextUtils.isEmpty(this.txItem.getBillingNumber())) {
            dataList.add(
                    new AttributeCellData(this.getString(R.string.tx_detail_label_bill_no),
                            this.txItem.getBillingNumber())
            );
        }
        // An online payment is detected by comparing the localized type label with the e-commerce
        // label, so this depends on the two string resources matching.
        boolean isOnlinePayment = MessageUtils.getPaymentType(this,
                znapLabelType).equalsIgnoreCase(this.getString(
                        R.string.tx_detail_label_type_ecommerce));
        // The transaction name is shown as an order id only for non-scheduled online payments.
        if (!this.txItem.isScheduled() && this.txItem.getName() != null && isOnlinePayment) {
            dataList.add(
                    new AttributeCellData(this.getString(R.string.tx_detail_label_type_id_order_id),
                            this.txItem.getName())
            );
        }

        // The original reference is cut to its last 10 characters, but unlike the header it keeps
        // any " REFUND" suffix. Tapping it opens another instance of this screen through a server
        // fetch that uses the full, untrimmed reference.
        if (this.txItem.getOriginalTxRef() != null) {
            // Original ref no
            String txOriginalRef = this.txItem.getOriginalTxRef();
            if (10 < txOriginalRef.length()) {
                txOriginalRef = txOriginalRef.substring(txOriginalRef.length() - 10);
            }
            this.mTxRefCellData = new TxRefCellData(this.getString(
                    R.string.tx_detail_label_original_ref),
                    txOriginalRef.toUpperCase());
            // The index is saved before adding, so it equals this item's position in dataList.
            txRefIndex = dataList.size();
            dataList.add(this.mTxRefCellData);
            this.mTxRefCell = TxRefCell_.build(this.mTxRefCellData, this);
            this.mTxRefCell.setData(this.mTxRefCellData);
            this.mTxRefCell.setOnReferenceClickListener(new TxRefCell.OnReferenceClickListener() {

                @Override
                public void onReferenceClick() {
                    Intent intent = new Intent(
                            TxDetailsActivity.this, TxDetailsActivity_.class);
                    TxDetailsActivity.startForResult(TxDetailsActivity.this,
                            REQUEST_DETAILS_ORIGINAL_REF,
                            intent, new ServerRequestParam(txItem.getOriginalTxRef()));
                }
            });

        }

        // Cell 5 datetime
        if (this.txItem.isScheduled()) {

            // A due date appears only when the item carries one, and always above the scheduled
            // date.
            if (this.txItem.getDueTimestamp().isPresent()) {
                dataList.add(
                        new AttributeCellData(this.getString(R.string.tx_detail_label_duedate),
                                new Date(this.txItem.getDueTimestamp().get()),
                                AttributeCellData.DateFormat.DATE)
                );
            }
            // The scheduled-date cell is retrieved by this position after inflation.
            scheduledDateIndex = dataList.size();
            dataList.add(
                    new AttributeCellData(this.getString(R.string.tx_detail_label_scheduledate),
                            new Date(this.txItem.getTimestamp()),
                            AttributeCellData.DateFormat.DATE)
            );
        } else {
            // Current-account ACH transactions are labelled as requested rather than completed.
            // AccountType.valueOf throws if the card type string is not a known constant.
            if (AccountType.valueOf(this.txItem.getCardType()).equals(AccountType.ACH_CURRENT)) {
                dataList.add(
                        new AttributeCellData(this.getString(R.string.tx_detail_label_requested),
                                new Date(this.txItem.getTimestamp()),
                                AttributeCellData.DateFormat.DATE_TIME)
                );
            } else {
                dataList.add(
                        new AttributeCellData(this.getString(R.string.tx_detail_label_datetime),
                                new Date(this.txItem.getTimestamp()),
                                AttributeCellData.DateFormat.DATE_TIME)
                );
            }
        }

        // Tax and non-zero discounts collected here feed the breakdown cell and also decide
        // whether a separate original-amount row is shown.
        List<CalculationDetail> adjusts = new ArrayList<>();
        BigDecimal oriAmt = null;

        if (this.txItem.getOriginalAmount() != null) {
            oriAmt = new BigDecimal(this.txItem.getOriginalAmount());
        }
        if (this.txItem.getTaxAmount() != null) {
            CalculationDetail tax = new CalculationDetail();
            // BigDecimal cannot represent NaN or infinity and throws NumberFormatException for
            // them, so a tax value like that is left out of the breakdown.
            if (!this.txItem.getTaxAmount().isNaN() && !this.txItem.getTaxAmount().isInfinite()) {
                tax.setAmount(new BigDecimal(this.txItem.getTaxAmount()));
                tax.setName(this.getString(R.string.payment_breakdown_tax));
                adjusts.add(tax);
            }
        }
        if (this.txItem.getDiscounts() != null && !this.txItem.getDiscounts().isEmpty()) {
            for (CalculationDetail cd : this.txItem.getDiscounts()) {
                // compareTo ignores scale, so a discount of 0.00 counts as zero and is skipped;
                // equals would treat 0.00 and 0 as different.
                if (cd.getAmount().compareTo(BigDecimal.ZERO) != 0) {
                    adjusts.add(cd);
                }
            }
        }

        // Manual refunds hide the authorization code, account, breakdown and installment rows.
        if (!hasManualRefundStatus) {
            if (this.txItem.getAuthCode() != null) {
                dataList.add(
                        new AttributeCellData(this.getString(R.string.tx_detail_label_authorization_code),
                                this.txItem.getAuthCode())
                );
            }
            dataList.add(
                    new AttributeCellData(this.getString(R.string.tx_detail_label_account),
                            this.txItem.getCardAlias() + " " + this.txItem.getCardLastFourNum() +
                                    " ",
                            AccountType.valueOf(this.txItem.getCardType()))
            );

            // The breakdown appears only when there is at least one adjustment and an original
            // amount to start from.
            if (adjusts != null && !adjusts.isEmpty() && oriAmt != null) {
                dataList.add(
                        new AmountAdjustCellData(oriAmt, adjusts,
                                Currency.getInstance(this.txItem.getCurrency()))
                );
            }

            if (!TextUtils.isEmpty(this.txItem.getNumOfInstallment())) {
                dataList.add(
                        new AttributeCellData(
                                this.getString(R.string.tx_detail_label_no_of_instalment),
                                this.txItem.getNumOfInstallment())
                );
            }
        }

        // Scheduled items show their amounts in red, and all others in white. In both cases the
        // original amount gets its own row only when no breakdown was shown and it differs from
        // the final amount.
        if (this.txItem.isScheduled()) {
            if (adjusts.isEmpty() && this.txItem.getOriginalAmount() != null
                    && !this.txItem.getOriginalAmount().equals(this.txItem.getAmount())) {
                dataList.add(
                        new AttributeCellData(
                                this.getString(R.string.tx_detail_label_originalamount),
                                this.txItem.isRefundTx(),
                                Currency.getInstance(this.txItem.getCurrency()),
                                new BigDecimal(this.txItem.getOriginalAmount()),
                                Color.RED
                        )
                );
            }

            dataList.add(
                    new AttributeCellData(
                            this.getString(R.string.tx_detail_label_amount),
                            this.txItem.isRefundTx(),
                            Currency.getInstance(this.txItem.getCurrency()),
                            new BigDecimal(this.txItem.getAmount()),
                            Color.RED
                    )
            );
        } else {
            if (adjusts.isEmpty() && this.txItem.getOriginalAmount() != null
                    && !this.txItem.getOriginalAmount().equals(this.txItem.getAmount())) {
                dataList.add(
                        new AttributeCellData(
                                this.getString(R.string.tx_detail_label_originalamount),
                                this.txItem.isRefundTx(),
                                Currency.getInstance(this.txItem.getCurrency()),
                                new BigDecimal(this.txItem.getOriginalAmount()),
                                Color.WHITE
                        )
                );
            }

            dataList.add(
                    new AttributeCellData(
                            this.getString(R.string.tx_detail_label_amount),
                            this.txItem.isRefundTx(),
                            Currency.getInstance(this.txItem.getCurrency()),
                            new BigDecimal(this.txItem.getAmount()),
                            Color.WHITE
                    )
            );
        }

        // generate UI
        ArrayList<ZnapListCell> cellList = ZnapListCell.createCellList(this, dataList);
        // The generic cell inflated for the reference data is replaced with the prepared TxRefCell
        // that carries the click listener.
        if (-1 != txRefIndex) {
            cellList.set(txRefIndex, this.mTxRefCell);
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_list);
        for (ZnapListCell cell : cellList) {
            layout.addView(cell);
        }
        // Skipped for non-scheduled items, whose index stays -1.
        if (-1 != scheduledDateIndex) {
            this.scheduledDateCell = (AttributeCell) cellList.get(scheduledDateIndex);
        }
    }

    protected void rescheduleBill() {
        try {
            // Reschedules through the full payment flow for this bill label. A ZnapException
            // raised while starting it is shown as a toast instead of propagating.
            PaymentActivity.startProcessing(this, REQUEST_RESCHEDULE, this.txItem.getLabel());
        } catch (ZnapException ze) {
            this.showZnapExceptionToast(ze);
        }
    }

    /**
     * Called from the date keypad with the chosen date and the PIN. The date must be strictly
     * later than now, so a date equal to the current instant or earlier is rejected with a toast
     * before any request is sent.
     */
    protected void rescheduleBill(Calendar newDate, String pin)
            throws NoSuchAlgorithmException, JSONException {
        if (!newDate.after(Calendar.getInstance())) {
            ToastUtils.makeText(getApplicationContext(), getString(
                    R.string.panel_tx_reschedule_error_not_today),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The new date is converted with DateTimeHelper into the form the server uses, and the
        // request also carries the PIN, bill id and pay code.
        ServiceRequest serviceRequest =  new BillServiceRequestFactory(this)
                .updateBillSchedule(pin, this.txItem.getBillId(), this.txItem.getPayCode(),
                        DateTimeHelper.getInstance().getServerUseDateInLong(
                                newDate.getTimeInMillis()));
        // The result comes back as REQUEST_RESCHEDULE, so onActivityResult treats it exactly like
        // a reschedule made through the payment flow.
        startProcessingActivity(new ServiceRequestTask(serviceRequest), "", REQUEST_RESCHEDULE);

    }

    /**
     * Cancels the schedule for this bill label. The PIN is turned into a payment hash first, which
     * is where NoSuchAlgorithmException can come from.
     */
    protected void cancelBill(String pin) throws NoSuchAlgorithmException, JSONException {
        BillingRequest billingRequest =  new BillingRequest();
        billingRequest.setLabel(this.txItem.getLabel());
        String paymentHash = DelibManager.getInstance(this).generatePaymentHash(pin);
        billingRequest.setPaymentHash(paymentHash);
        RsApiServiceInfo rsApiServiceInfo = BillingRESTServiceInfoFactory.removeScheduleInfo(
                billingRequest
        );
        // A successful result returns under REQUEST_CANCEL, where the keypad is closed and the
        // screen finishes.
        startProcessingActivity(new GeneralApiTask(rsApiServiceInfo), "", REQUEST_CANCEL);

    }

    /**
     * Adds every breakdown value to the original amount and compares the total with the amount
     * paid. For example, original 100 with breakdown {tax 8, discount -10} gives 98. A final
     * amount of 90 then leaves 8 unpaid and returns true, while 98 returns false.
     */
    private boolean isPartialPayment(
            BigDecimal originalAmount,
            Map<String, BigDecimal> breakdownList,
            BigDecimal finalAmount) {
        BigDecimal paidAmount = finalAmount;
        BigDecimal totalAmountToBePaid = originalAmount;

        for (String key : breakdownList.keySet()) {
            totalAmountToBePaid = totalAmountToBePaid.add(breakdownList.get(key));
        }

        // Only a positive remainder counts as partial, so overpaying also returns false.
        return totalAmountToBePaid.subtract(paidAmount).signum() > 0;
    }

}
