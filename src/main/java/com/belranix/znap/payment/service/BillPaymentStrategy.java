/*
 * Runs the bill payment screen. After the base strategy loads a server response, initResponseData
 * reads the bill and picks out the interactive-question and time-based breakdowns. It also sets
 * the first payment date and schedule type, and builds the schedule choice labels. setupPage binds
 * the bill, question and schedule cells. Taps on those cells open a question activity (request
 * 12), a choice picker (request 13) or a date picker, and each answer updates iqAnswer or
 * paymentDateString and sends a refresh request. Both values go to the server as "iqa" and "schd"
 * pairs, and due-date or scheduled payments use a schedule billing request instead of the base
 * payment task.
 */
package com.belranix.znap.payment.service;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.api.BillingRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bill.BillingRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Billing;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.type.CalculationType;
import com.belranix.util.Preconditions;
import com.belranix.znap.InteractiveQuestionActivity;
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.widget.AppLocaleDatePickerDialog;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.entity.task.v3.PaymentTask;
import com.belranix.znap.receipt.BillInfoCell;
import com.belranix.znap.receipt.EBillCell;
import com.belranix.znap.receipt.PaymentScheduleCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * Registered as the click listener of the e-bill and payment schedule cells; onClick tells the two
 * apart by object identity.
 */
@EBean
public class BillPaymentStrategy extends AbstractPaymentStrategy implements View.OnClickListener {

	@ViewById(R.id.cellBillInfo)
	protected BillInfoCell cellBillInfo;

	@ViewById(R.id.cellEBill)
	protected EBillCell cellEBill;

	@ViewById(R.id.cellPaymentSchedule)
	protected PaymentScheduleCell cellPaymentSchedule;

	/**
	 * Header text passed to the choice picker in doAskPaymentScheduleType.
	 */
	protected String bill_payment_time_of_pay_header;

	/**
	 * These three labels are compared by text with the entries of paymentScheduleSelectionList in
	 * handlePaymentScheduleSelection, so they must match the strings that each PaymentScheduleType
	 * label resource resolves to.
	 */
	@NotNull
	@StringRes
	protected String bill_payment_paydate_now;

	@NotNull
	@StringRes
	protected String bill_payment_paydate_duedate;

	@NotNull
	@StringRes
	protected String bill_payment_paydate_other;

	/**
	 * bindIQInfo treats only this exact answer as a positive reply; a null or any other answer
	 * counts as not positive.
	 */
	private static final String IQ_POSITIVE_ANSWER = "Y";

    @Bean
    protected BitmapManager bitmapManager;

    /**
     * Due date in milliseconds from DateTimeHelper. It is null when the bill has no due date, and
     * left unchanged when the bill is already paid.
     */
    private Long dueDate;
    private boolean isOverDue;
    private Billing billing;
    private General general;

    //calculation details
    private CalculationDetail iqCalculationDetail;
    /**
     * Breakdowns with symbol "ebd" and "pnt"; bindPaymentScheduleInfo shows the early-bird amount
     * in preference to the late penalty.
     */
    private CalculationDetail earlyBirdCalculationDetail;
    private CalculationDetail latePenaltyCalculationDetail;

    // request params
    private BillPaymentStrategy.PaymentScheduleType[] paymentScheduleTypeList = {BillPaymentStrategy.PaymentScheduleType.PAY_NOW,
            BillPaymentStrategy.PaymentScheduleType.PAY_ON_DUE_DATE, BillPaymentStrategy.PaymentScheduleType.SCHEDULE_PAYMENT};
    /**
     * Date string in server format, sent as "schd". It is set from the first response only, and
     * after that only by the user's schedule choice, so refresh responses keep that choice.
     */
    private String paymentDateString;
    /**
     * Stays null until the question activity returns; a non-null value stops initResponseData from
     * prompting again.
     */
    private String iqAnswer = null;

    //UI Variables
    private BillPaymentStrategy.PaymentScheduleType selectedPaymentScheduleType = BillPaymentStrategy.PaymentScheduleType.PAY_NOW;
    /**
     * Only ever set to true, so once a question has been seen it counts for every later response.
     */
    private boolean hasInteractiveQuestion = false;

    /**
     * Labels shown in the schedule picker, in enum array order; the positions that the picker
     * returns index into this list.
     */
    private List<String> paymentScheduleSelectionList = new ArrayList<String>();

    @Override
    public Integer getLayoutResources() {
        return R.layout.screen_bill_payment;
    }

    /**
     * Called for the first response and for each refresh response, so every step below must
     * tolerate running again.
     */
    @Override
    public void initResponseData(ArrayList<Object> listOfResponseObject) {
        // The checks below read merchantName and znapInfoResponse after the base call has run.
        super.initResponseData(listOfResponseObject);
        Preconditions.checkNotNull(merchantName);
        Preconditions.checkNotNull(znapInfoResponse.getBilling());
        billing = znapInfoResponse.getBilling();
        // For a paid bill every derivation is skipped, and the fields keep their earlier or
        // initial values; validatePayment then rejects the payment.
        if (!billing.getIsPaid()) {
            general = znapInfoResponse.getGeneralInformation();

            // The question detail is looked up in the conditional calculations, and the early-bird
            // and penalty details in the breakdowns.
            if (znapInfoResponse.getCalculation() != null) {
                iqCalculationDetail = getCalculationDetail(znapInfoResponse.getCalculation().getConditionalCalculation(),
                        CalculationType.INTERACTIVE, "iq");

                if (iqCalculationDetail != null) {
                    hasInteractiveQuestion = true;
                    // A question amount without its own currency takes the currency of the general
                    // information.
                    if (iqCalculationDetail.getCurrencyCode() == null)
                        iqCalculationDetail.setCurrencyCode(znapInfoResponse.getGeneralInformation().getCurrencyCode());
                }

                earlyBirdCalculationDetail = getCalculationDetail(znapInfoResponse.getCalculation().getBreakdowns(),
                        CalculationType.TIME_BASE, "ebd");

                latePenaltyCalculationDetail = getCalculationDetail(znapInfoResponse.getCalculation().getBreakdowns(),
                        CalculationType.TIME_BASE, "pnt");
            }

            // The question is shown automatically only while it is unanswered; refreshes after an
            // answer do not prompt again.
            if (hasInteractiveQuestion && iqAnswer == null) {
                doAskInteractiveQuestion();
            }

            // If the bill has no schedule date, the type is PAY_NOW and the date is today. If the
            // schedule date equals the due date string, the type is PAY_ON_DUE_DATE. Any other
            // schedule date gives SCHEDULE_PAYMENT with that date.
            if (paymentDateString == null) {
                String scheduledDateString = billing.getScheduleDateStr();
                if (scheduledDateString == null) {
                    selectedPaymentScheduleType = PaymentScheduleType.PAY_NOW;
                    paymentDateString = FormatUtils.getServerDateFormat().format(new Date());
                } else if (scheduledDateString.equals(billing.getDueDateStr())) {
                    selectedPaymentScheduleType = PaymentScheduleType.PAY_ON_DUE_DATE;
                    paymentDateString = scheduledDateString;
                } else {
                    selectedPaymentScheduleType = PaymentScheduleType.SCHEDULE_PAYMENT;
                    paymentDateString = scheduledDateString;
                }
            }

            if (billing.getDueDate() == null) {
                dueDate = null;
                isOverDue = false;
            } else {
                dueDate = DateTimeHelper.getInstance().getMobileUseDateInLong(billing.getDueDate());
                // Overdue means the converted due timestamp is earlier than the current time.
                isOverDue = (dueDate < System.currentTimeMillis());
            }
        }

        // Cleared first so that repeated responses do not add duplicate labels.
        paymentScheduleSelectionList.clear();

        for (int i = 0; i < paymentScheduleTypeList.length; i++) {
            String label = activity.getString(paymentScheduleTypeList[i].getLabelResourceId());
            paymentScheduleSelectionList.add(label);
        }

        // The due-date option is dropped when the bill is overdue or has no due date, leaving
        // [now, other]. Position 1 then means "other", which is why the selection is matched by
        // label and not by index.
        if (isOverDue || dueDate == null) {
            paymentScheduleSelectionList.remove(activity.getString(paymentScheduleTypeList[1].getLabelResourceId()));
        }
    }

    @Override
    public void validatePayment() throws ZnapException {
        // A paid bill is rejected before the base validation runs.
        if (billing.getIsPaid()) {
            throw new ZnapException(ZnapException.TYPE.error_paid);
        }

        super.validatePayment();
    }

    @Override
    public List<NameValuePair> createPaymentNvps(boolean includeHashKey) {
        List<NameValuePair> nvps = super.createPaymentNvps(includeHashKey);
        // The answer is added only after one has been given. The schedule date is always added,
        // even if it is null.
        if (hasInteractiveQuestion && iqAnswer != null) {
            nvps.add(new NameValuePair("iqa", iqAnswer));
        }

        // payment schd info
        nvps.add(new NameValuePair("schd", paymentDateString));

        return nvps;
    }

    @Override
    public String createPaymentNote() {
        return "Bill payment on Android";
    }

    @Override
    public List<CalculationDetail> createAdjustAmountList() {
        List<CalculationDetail> adjustAmountCalculationDetaillList = null;

        if (!isZeroAmount) {
        }

		return adjustAmountCalculationDetaillList;
	}

    @Override
    public void setupPage() {
        super.setupPage();
        // The action bar shows the merchant name and the bill's account number.
        pmaHelper.restoreActionBar(merchantName, billing.getAccountNumber());
        bindBillInfo();
        bindIQInfo();
        bindPaymentScheduleInfo();
    }

    /**
     * Request code 12 is routed back to handleInterActiveQuestionAnswer by
     * onActivityRequestCallback.
     */
    private void doAskInteractiveQuestion() {
        InteractiveQuestionActivity.startActivityForResult(
                activity, 12, general, billing,
                iqCalculationDetail
        );
    }

    private void bindPaymentScheduleInfo() {
        cellPaymentSchedule.displayRightIcon(true);
        cellPaymentSchedule.setCellBackgroundColor(Color.WHITE);

        // Uses the early-bird amount if it exists, else the late penalty amount, else zero.
        CalculationDetail calculationDetail = earlyBirdCalculationDetail == null ? latePenaltyCalculationDetail : earlyBirdCalculationDetail;
        boolean isScheduled = selectedPaymentScheduleType == PaymentScheduleType.SCHEDULE_PAYMENT ? true : false;
        boolean isPayOnDueDate = selectedPaymentScheduleType == PaymentScheduleType.PAY_ON_DUE_DATE ? true : false;
        // Partial payment is always reported as false on this screen.
        boolean isPartialPayment = false;
        BigDecimal amount = null;
        if (calculationDetail == null) {
            amount = new BigDecimal(0);
        } else {
            amount = calculationDetail.getAmount();
        }

        // If the date fails to parse, the cell is not bound and the error is only logged, but the
        // click listener below is still attached.
        try {
            SimpleDateFormat dateFormat = FormatUtils.getServerDateFormat();
            Date paymentDate = dateFormat.parse(paymentDateString);

            cellPaymentSchedule.bind(new PaymentScheduleCell.PaymentScheduleCellData
                    (isScheduled, isPayOnDueDate, isPartialPayment, paymentDate.getTime(), amount, general.getCurrencyCode())
            );

        } catch (ParseException e) {
            Log.d(TAG, "cannot parse the date: " + paymentDateString);
        }

        cellPaymentSchedule.setOnClickListener(this);
    }

    private void bindIQInfo() {
        // The short-circuit of || ensures that iqCalculationDetail is read only when a question
        // was found; a zero question amount also hides the cell.
        if (!hasInteractiveQuestion || iqCalculationDetail.getAmount().compareTo(BigDecimal.ZERO) == 0) {
            cellEBill.setVisibility(View.GONE);
        } else {
            boolean isPositive = IQ_POSITIVE_ANSWER.equals(iqAnswer);

            cellEBill.setLeftIcon(R.drawable.iq);
            cellEBill.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
            cellEBill.bind(new EBillCell.EBillCellData(iqCalculationDetail, isPositive, general.getCurrencyCode()));

            cellEBill.setOnClickListener(this);
            cellEBill.setVisibility(View.VISIBLE);
        }
    }

    private void bindBillInfo() {
        String currencyCode = znapInfoResponse.getGeneralInformation().getCurrencyCode();

        cellBillInfo.setCellBackgroundColor(Color.WHITE);
        cellBillInfo.bind(new BillInfoCell.BillInfoCellData(billing, currencyCode));

        updateBillInfolayout();
    }

    /**
     * Flags the bill cell when the payment date is later than the due date, for example a payment
     * one day after the due date. The alert is only ever switched on here, never off.
     */
    private void updateBillInfolayout() {
        // Empty strings skip parsing and leave the date null, and a null date never raises the
        // alert.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date paymentDatedate = null;
            Date dueDate = null;

            if (!TextUtils.isEmpty(paymentDateString))
                paymentDatedate = sdf.parse(paymentDateString);
            if (!TextUtils.isEmpty(billing.getDueDateStr()))
                dueDate = sdf.parse(billing.getDueDateStr());
            if (paymentDatedate != null && dueDate != null && paymentDatedate.after(dueDate)) {
                cellBillInfo.setDueDateAlert(true);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ZnapInfoRequest getZnapInfoRequest(AccountDetail selectedPaymentAccount, List<NameValuePair> nvps) {
        ZnapInfoRequest znapInfoRequest = super.getZnapInfoRequest(selectedPaymentAccount, nvps);
        // The base call has already received the original argument, which may be null; only the
        // list attached below is replaced.
        if (nvps == null) nvps = new ArrayList<NameValuePair>();

        if (hasInteractiveQuestion && iqAnswer != null) {
            nvps.add(new NameValuePair("iqa", iqAnswer));
        }
        // payment schd info
        nvps.add(new NameValuePair("schd", paymentDateString));

        // set the nvps
        znapInfoRequest.setNvps(nvps);
        // The web identifier is copied only when app-to-app data exists.
        if (a2aData != null) {
            znapInfoRequest.setWebIdentifier(a2aData.getWebIdentifier());
        }
        return znapInfoRequest;
    }

    @Override
    public void onActivityRequestCallback(Intent data, int requestCode, int resultCode) {
        // Request code 12 comes from the question activity and 13 from the schedule picker. Any
        // other code goes only to the base class, which is called after every case.
        switch (requestCode) {
            case 12:
                handleInterActiveQuestionAnswer(data);
                break;
            case 13:
                handlePaymentScheduleSelection(data);
                break;
            default:
                break;
        }
        super.onActivityRequestCallback(data, requestCode, resultCode);
    }

    private void handlePaymentScheduleSelection(Intent data) {
        // The picker returns a list of positions, and only the first one is used.
        List<Integer> selectedItemsPosition = (List<Integer>) data.getSerializableExtra("EXTRA_SELECTED_ITEM_POSITION");
        int position = selectedItemsPosition.get(0);
        // A negative position leaves the type unchanged. The switch below still runs with the
        // current type, so PAY_NOW would reset the date to today and refresh.
        if (position >= 0) {
            if (paymentScheduleSelectionList.get(position).equals(bill_payment_paydate_now)) {
                selectedPaymentScheduleType = PaymentScheduleType.PAY_NOW;
            } else if (paymentScheduleSelectionList.get(position).equals(bill_payment_paydate_duedate)) {
                selectedPaymentScheduleType = PaymentScheduleType.PAY_ON_DUE_DATE;
            } else if (paymentScheduleSelectionList.get(position).equals(bill_payment_paydate_other)) {
                selectedPaymentScheduleType = PaymentScheduleType.SCHEDULE_PAYMENT;
            }
        }

        // PAY_NOW and PAY_ON_DUE_DATE set the date and refresh at once. SCHEDULE_PAYMENT waits for
        // the date picker, whose onDateSet does the refresh.
        switch (selectedPaymentScheduleType) {
            case PAY_NOW:
                paymentDateString = FormatUtils.getServerDateFormat().format(new Date());
                sendRefreshZnapInfoRequest(selectedPaymentAccount, 3);
                break;
            case PAY_ON_DUE_DATE:
                paymentDateString = billing.getDueDateStr();
                sendRefreshZnapInfoRequest(selectedPaymentAccount, 3);
                break;
            case SCHEDULE_PAYMENT:
                doAskForPaymentDate();
                break;
            default:
                break;
        }
    }

    private void doAskForPaymentDate() {
        // The picker opens on today's date. Calendar months are zero-based, as DatePickerDialog
        // expects.
        int mYear = Calendar.getInstance().get(Calendar.YEAR);
        int mMonth = Calendar.getInstance().get(Calendar.MONTH);
        int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        AppLocaleDatePickerDialog mpdPaymentDate = new AppLocaleDatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                Log.d(TAG, "Received. " + selectedYear + "/" + selectedMonth);

                Calendar cal = Calendar.getInstance();
                // Only year, month and day are set, and the time of day stays current, but only
                // the date is formatted.
                cal.set(selectedYear, selectedMonth, selectedDay);
                paymentDateString = FormatUtils.getServerDateFormat().format(cal.getTime());
                sendRefreshZnapInfoRequest(selectedPaymentAccount, 3);
            }
        }, mYear, mMonth, mDay);

        // Dates after the bill's expiry are blocked when an expiry is given; a null or zero expiry
        // leaves no upper limit, and no lower limit is set.
        if (billing.getExpiryDate() != null && billing.getExpiryDate() != 0) {
            mpdPaymentDate.getDatePicker().setMaxDate(DateTimeHelper.getInstance().getMobileUseDateInLong(billing.getExpiryDate()));
        }
        mpdPaymentDate.show();
    }

    /**
     * The refresh lets the server recalculate with the new answer, which is sent as "iqa".
     */
    private void handleInterActiveQuestionAnswer(Intent data) {
        iqAnswer = data.getStringExtra("result_answer");
        sendRefreshZnapInfoRequest(selectedPaymentAccount, 3);
    }

    /**
     * Returns the first detail whose type and symbol both match, or null for a null list or no
     * match.
     */
    private CalculationDetail getCalculationDetail(List<CalculationDetail> calculationDetailList,
                                                   CalculationType calculationType, String calculationSymbole) {
        if (calculationDetailList != null) {
            for (CalculationDetail calculationDetail : calculationDetailList) {
                if (calculationDetail.getType() == calculationType && calculationDetail.getSymbol().equals(calculationSymbole)) {
                    return calculationDetail;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (cellEBill == v) {
            doAskInteractiveQuestion();
        } else if (cellPaymentSchedule == v) {
            doAskPaymentScheduleType();
        }
    }

    /**
     * Request code 13 is routed to handlePaymentScheduleSelection, and the picker lists
     * paymentScheduleSelectionList.
     */
    private void doAskPaymentScheduleType() {
        PowaPickChoiceActivity.startProcessing(activity, 13,
                bill_payment_time_of_pay_header, AttributeCell_.class, AttributeCellData.class, paymentScheduleSelectionList);
    }


	@Override
	public void initCompleteIntent(Intent completeIntent) {
		super.initCompleteIntent(completeIntent);

        // The answer extra is added only when a question exists, and it may still be null.
        if (hasInteractiveQuestion) {
            completeIntent.putExtra("extra_interactiveQuestionAnswer", iqAnswer);
        }

        completeIntent.putExtra("extra_paymentScheduleType", selectedPaymentScheduleType);
        completeIntent.putExtra("extra_paymentDate", paymentDateString);
	}

    @Override
    public NonCriticalTask createPaymentTask(String pin, String paymentHash, String szCvv, BigDecimal totalAmountToCharge) {
        NonCriticalTask nonCriticalTask = null;

        // Due-date and scheduled payments go to the schedule bill service; PAY_NOW uses the base
        // payment task.
        if (selectedPaymentScheduleType == PaymentScheduleType.SCHEDULE_PAYMENT
                || selectedPaymentScheduleType == PaymentScheduleType.PAY_ON_DUE_DATE){
            BillingRequest billingRequest = new BillingRequest();
            billingRequest.setLabel(paymentLabel);
            billingRequest.setToken(paymentToken);
            billingRequest.setPayCode(pin);
            billingRequest.setSecureCode(szCvv);
            billingRequest.setPaymentHash(paymentHash);
            billingRequest.setAmount(totalAmountToCharge);

            // Includes the hash key as well as the "iqa" and "schd" pairs.
            List<NameValuePair> nvps = createPaymentNvps(true);
            if (nvps != null) {
                billingRequest.setNvps(nvps);
            }

            nonCriticalTask = new PaymentTask(BillingRESTServiceInfoFactory.scheduleBillInfo(billingRequest));
        } else {
            nonCriticalTask = super.createPaymentTask(pin, paymentHash, szCvv, totalAmountToCharge);
        }

        return nonCriticalTask;
    }

    /**
     * Each choice carries its label string resource. The list order comes from
     * paymentScheduleTypeList, not from the order of these constants.
     */
    public enum PaymentScheduleType {

        PAY_NOW(R.string.bill_payment_paydate_now),
        PAY_ON_DUE_DATE(R.string.bill_payment_paydate_duedate),
        SCHEDULE_PAYMENT(R.string.bill_payment_paydate_other);

        private final int labelResourceId;

        private PaymentScheduleType(int labelResourceId) {
            this.labelResourceId = labelResourceId;
        }

        public int getLabelResourceId() {
            return labelResourceId;
        }
    }

}
