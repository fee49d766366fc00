/*
 * Shows the receipt screen for a bill payment, filling bill, e-bill, schedule, message, footer and
 * location cells. It works from one of three inputs: a fresh payment response, a completed
 * transaction detail, or a scheduled payment made of a BillingSchedule and a
 * ScheduledTransactionDetail. For scheduled payments the footer offers reschedule and cancel.
 * Cancel runs through a confirmation dialog, an optional passcode screen and then a
 * remove-schedule API task. Results return through onActivityResult, and passcodeHash carries the
 * entered passcode between the passcode screen, the cancel request and the error handler.
 */
package com.belranix.znap.receipt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.api.BillingRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bill.BillingRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.GeoLocation;
import com.belranix.mobile.rs.component.ScheduledTransactionDetail;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.znap.PasscodeActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.payment.PaymentActivity;
import com.belranix.znap.payment.service.BillPaymentStrategy;
import com.belranix.znap.scan.PowaQrHandler;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.cell.v2.LocationCellData;
import com.belranix.znap.widgets.cell.v2.PaymentLocationCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * Receipt screen for bill payments, laid out by screen_receipt_bill. It overrides the display
 * hooks of BaseReceiptActivity and listens for clicks on the two bottom buttons.
 */
@EActivity(R.layout.screen_receipt_bill)
public class BillPaymentReceiptActivity extends BaseReceiptActivity implements View.OnClickListener {

	private static final String TAG=BillPaymentReceiptActivity.class.getSimpleName();

	public static final String EXTRA_PAYMENT_SCHEDULE_TYPE="extra_paymentScheduleType";
	public static final String EXTRA_PAYMENT_DATE="extra_paymentDate";
	public static final String EXTRA_INTERACTIVE_QUESTION_ANSWER="extra_interactiveQuestionAnswer";
	/**
	 * The result Intent carries a boolean under this key; doFinish always sets it to true.
	 */
	public static final String RESULT_UPDATE_SCHEDULE_LIST="result_updateScheduleList";

	/**
	 * Request codes that onActivityResult uses to tell apart the reschedule, cancel and passcode
	 * screens.
	 */
	private static final int REQUEST_RESCHEDULE_BILL=1;
	private static final int REQUEST_CANCEL_BILL=2;
	private static final int REQUEST_ASK_PASSSCODE=3;

    @ViewById(R.id.btn_bottom_main)
    protected Button btnReschedulePayment;

    @ViewById(R.id.btn_bottom_secondary)
    protected Button btnCancelPayment;

	/**
	 * Filled from the string resource of the same name.
	 */
	@StringRes @NotNull protected String tx_detail_btn_reschedule;
	@StringRes @NotNull protected String tx_detail_btn_cancel;
	@StringRes @NotNull protected String tx_detail_value_status_scheduled;
	@StringRes @NotNull protected String tx_cancel_payment;
	@StringRes @NotNull protected String tx_cancel_payment_alert_yes;
	@StringRes @NotNull protected String tx_cancel_payment_alert_no;

	/** Extra **/
	@Extra(EXTRA_PAYMENT_SCHEDULE_TYPE)
	protected BillPaymentStrategy.PaymentScheduleType paymentScheduleType;

	/**
	 * Date string in server format; updateAdditionalInfoDisplay for a fresh response parses it for
	 * every schedule type, including PAY_NOW.
	 */
	@Extra(EXTRA_PAYMENT_DATE)
	protected String paymentDate;

	/**
	 * Only "Y" and "N" are told apart; any other value, null included, hides the e-bill cell.
	 */
	@Extra(EXTRA_INTERACTIVE_QUESTION_ANSWER)
	protected String iqAnswer;

	/**
	 * Stays null until the passcode screen returns a hash. It is cleared on a pin authentication
	 * failure and sent as the payment hash of the cancel request.
	 */
	private String passcodeHash;

	@Bean
	protected PowaQrHandler qrHandler;

	/**
	 * For a fresh payment response the currency comes from the general information, not from the
	 * billing part.
	 */
	@Override
	protected void updatePaymentInfoDisplay(ViewGroup parent, ZnapInfoResponse znapInfoResponse) {
		BillInfoCell cellBillInfo=(BillInfoCell) findViewById(R.id.cellBillInfo);

		cellBillInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

		String currencyCode=znapInfoResponse.getGeneralInformation().getCurrencyCode();
		cellBillInfo.bind(new BillInfoCell.BillInfoCellData(znapInfoResponse.getBilling(), currencyCode));
	}

	/**
	 * Same binding as the fresh-response case, but the currency code is taken from the transaction
	 * detail itself.
	 */
	@Override
	protected void updatePaymentInfoDisplay(ViewGroup parent, TransactionDetail txDetail) {
		BillInfoCell cellBillInfo=(BillInfoCell) findViewById(R.id.cellBillInfo);
		cellBillInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
		cellBillInfo.bind(new BillInfoCell.BillInfoCellData(txDetail.getBilling(), txDetail.getCurrencyCode()));
	}

	/**
	 * For a scheduled payment the cell builds its data from the schedule and its detail together.
	 */
	@Override
	protected void updatePaymentInfoDisplay(ViewGroup parent, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
		BillInfoCell cellBillInfo=(BillInfoCell) findViewById(R.id.cellBillInfo);
		cellBillInfo.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
		cellBillInfo.bind(new BillInfoCell.BillInfoCellData(billingSchedule, scheduledTransactionDetail));
	}

	/**
	 * Fills the e-bill and schedule cells for a fresh payment response, using the schedule type
	 * and date passed in as extras.
	 */
	@Override
	protected void updateAdditionalInfoDisplay(ViewGroup parent, ZnapInfoResponse znapInfoResponse) {
		EBillCell cellEBill=(EBillCell) findViewById(R.id.cellEBill);
		PaymentScheduleCell cellPaymentSchedule=(PaymentScheduleCell) findViewById(R.id.cellPaymentSchedule);

		cellEBill.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
		String currency=znapInfoResponse.getCalculation().getCurrencyCode();
		// The e-bill cell follows the answer passed in as an extra. "Y" shows the iq breakdown as
		// applied when it exists and hides the cell otherwise, "N" shows a zero, unapplied offer,
		// and any other value, including null, hides the cell.
		if("Y".equals(iqAnswer)){
			bindAppliedIqOrHide(cellEBill, ChargeAmountCell.findRelatedCalculationDetail(znapInfoResponse.getCalculation().getBreakdowns(), "iq"), currency);
		}else if("N".equals(iqAnswer)){
			cellEBill.bind(new EBillCell.EBillCellData("Convert to E-Bill?", false, new BigDecimal(0), currency));
		}else{
			cellEBill.setVisibility(View.GONE);
		}

		// PAY_NOW leaves both flags false; each of the other two types sets exactly one of them.
		boolean isRescheduled=(paymentScheduleType == BillPaymentStrategy.PaymentScheduleType.SCHEDULE_PAYMENT)?true:false;
		boolean isPayOnDueDate=(paymentScheduleType == BillPaymentStrategy.PaymentScheduleType.PAY_ON_DUE_DATE)?true:false;
		boolean isPartialPayment=false; // partial payments are not handled here
		Long scheduleDate=FormatUtils.parseServerDateFormat(paymentDate).getTime();

		// When the response has no calculation, both details stay null and the adjustment falls
		// back to zero.
		CalculationDetail eBirdInfo=null;
		CalculationDetail penaltyInfo=null;
		if(znapInfoResponse.getCalculation()!=null) {
			eBirdInfo=ChargeAmountCell.findRelatedCalculationDetail(znapInfoResponse.getCalculation().getBreakdowns(), "ebd");
			penaltyInfo=ChargeAmountCell.findRelatedCalculationDetail(znapInfoResponse.getCalculation().getBreakdowns(), "pnt");
		}
		// ebd takes precedence over pnt here. For example, ebd 5 and pnt 3 shows 5, pnt 3 alone
		// shows 3, and neither shows 0.
		BigDecimal adjustAmt= new BigDecimal(0);
		if(eBirdInfo!=null) {
			adjustAmt=eBirdInfo.getAmount();
		}else if (penaltyInfo!=null) {
			adjustAmt=penaltyInfo.getAmount();
		}

		cellPaymentSchedule.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
		cellPaymentSchedule.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);

		// The schedule cell is always bound on this path, even with a zero adjustment.
		PaymentScheduleCell.PaymentScheduleCellData paymentScheduleCell=new PaymentScheduleCell.PaymentScheduleCellData(isRescheduled,isPayOnDueDate,isPartialPayment,scheduleDate,adjustAmt,currency);
		cellPaymentSchedule.bind(paymentScheduleCell);
	}

	/**
	 * Fills the e-bill and schedule cells for a completed transaction. Both come from the
	 * transaction's calculation breakdowns and billing, not from the extras.
	 */
	@Override
	protected void updateAdditionalInfoDisplay(ViewGroup parent, TransactionDetail txDetail) {
		EBillCell cellEBill=(EBillCell) findViewById(R.id.cellEBill);
		PaymentScheduleCell cellPaymentSchedule=(PaymentScheduleCell) findViewById(R.id.cellPaymentSchedule);


		cellEBill.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
		// Unlike the fresh-response path, iqAnswer is ignored, and the iq breakdown is shown as
		// applied whenever it exists.
		CalculationDetail iqDiscount=ChargeAmountCell.findRelatedCalculationDetail(txDetail.getCalculation().getBreakdowns(), "iq");
		if(iqDiscount!=null){
			BigDecimal iqAmount=iqDiscount.getAmount();
			String currency=txDetail.getCalculation().getCurrencyCode();
			String iqQuestion=iqDiscount.getName();
			cellEBill.bind(new EBillCell.EBillCellData(iqQuestion, true, iqAmount, currency));
		}else{
			cellEBill.setVisibility(View.GONE);
		}

		// Counts as rescheduled only when the billing schedule date is present and positive. For
		// example, null or 0 gives false, while any positive timestamp gives true.
		boolean isRescheduled=(txDetail.getBilling().getScheduleDate()!=null && txDetail.getBilling().getScheduleDate()>0)?true:false;
		boolean isPartialPayment=isPartialBill(txDetail);
		Long scheduleDate=txDetail.getBilling().getScheduleDate();
		String currency=txDetail.getCalculation().getCurrencyCode();

		// All three lookups read txDetail.getCalculation(), so this path expects a calculation to
		// be present.
		CalculationDetail previousPenaltyInfo=ChargeAmountCell.findRelatedCalculationDetail(txDetail.getCalculation().getBreakdowns(), "prepnt");
		CalculationDetail penaltyInfo=ChargeAmountCell.findRelatedCalculationDetail(txDetail.getCalculation().getBreakdowns(), "pnt");
		CalculationDetail eBirdInfo=ChargeAmountCell.findRelatedCalculationDetail(txDetail.getCalculation().getBreakdowns(), "ebd");

		cellPaymentSchedule.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
		cellPaymentSchedule.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);

		// Precedence is pnt, then prepnt, then ebd, the reverse of the fresh-response path for pnt
		// and ebd. The due-date flag is always false here, and with none of the three present the
		// cell is hidden.
		if(penaltyInfo!=null) {
			BigDecimal adjustAmt=penaltyInfo.getAmount();
			cellPaymentSchedule.bind(new PaymentScheduleCell.PaymentScheduleCellData(isRescheduled, false, isPartialPayment, scheduleDate, adjustAmt, currency));
		}
		else if (previousPenaltyInfo!=null) {
			BigDecimal adjustAmt=previousPenaltyInfo.getAmount();
			cellPaymentSchedule.bind(new PaymentScheduleCell.PaymentScheduleCellData(isRescheduled, false, isPartialPayment, scheduleDate, adjustAmt, currency));
		}
		else if (eBirdInfo!=null) {
			BigDecimal adjustAmt=eBirdInfo.getAmount();
			cellPaymentSchedule.bind(new PaymentScheduleCell.PaymentScheduleCellData(isRescheduled, false, isPartialPayment, scheduleDate, adjustAmt, currency));
		}
		else {
			cellPaymentSchedule.setVisibility(View.GONE);
		}
	}

	// Shows the iq breakdown as an applied e-bill offer, or hides the cell when there is none.
	private static void bindAppliedIqOrHide(EBillCell cellEBill, CalculationDetail iq, String currency){
		if(iq!=null){
			cellEBill.bind(new EBillCell.EBillCellData(iq.getName(), true, iq.getAmount(), currency));
		}else{
			cellEBill.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the e-bill and schedule cells for a scheduled payment, where the rescheduled flag is
	 * fixed and the date comes from the scheduled detail.
	 */
	@Override
	protected void updateAdditionalInfoDisplay(ViewGroup parent, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
		EBillCell cellEBill=(EBillCell) findViewById(R.id.cellEBill);
		PaymentScheduleCell cellPaymentSchedule=(PaymentScheduleCell) findViewById(R.id.cellPaymentSchedule);

		CalculationDetail iqDiscount=null;
		CalculationDetail previousPenaltyInfo=null;
		CalculationDetail penaltyInfo=null;
		CalculationDetail eBirdInfo=null;
		boolean isRescheduled=true;//Always true for a scheduled payment.
		boolean isPartialPayment=false; // partial payments are not handled here
		// The date string is parsed before the calculation is checked, so it is needed even when
		// there is no calculation.
		Long scheduleDate=FormatUtils.parseServerDateFormat(scheduledTransactionDetail.getScheduledDate()).getTime();
		String currency=billingSchedule.getCurrencyCode();

		cellEBill.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
		Calculation calculation=scheduledTransactionDetail.getCalculation();
		// The calculation may be null; then every lookup stays null, and only the date check below
		// decides whether the schedule cell shows.
		if(calculation!=null) {
			iqDiscount=ChargeAmountCell.findRelatedCalculationDetail(calculation.getBreakdowns(), "iq");
			previousPenaltyInfo=ChargeAmountCell.findRelatedCalculationDetail(calculation.getBreakdowns(), "prepnt");
			penaltyInfo=ChargeAmountCell.findRelatedCalculationDetail(calculation.getBreakdowns(), "pnt");
			eBirdInfo=ChargeAmountCell.findRelatedCalculationDetail(calculation.getBreakdowns(), "ebd");
		}

		bindAppliedIqOrHide(cellEBill, iqDiscount, currency);

		cellPaymentSchedule.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

		// Same precedence as the completed-transaction path (pnt, prepnt, ebd), with one extra
		// fallback on the schedule date.
		if(penaltyInfo!=null) {
			BigDecimal adjustAmt=penaltyInfo.getAmount();
			cellPaymentSchedule.bind(new PaymentScheduleCell.PaymentScheduleCellData(isRescheduled, false, isPartialPayment, scheduleDate, adjustAmt, currency));
		}
		else if (previousPenaltyInfo!=null) {
			BigDecimal adjustAmt=previousPenaltyInfo.getAmount();
			cellPaymentSchedule.bind(new PaymentScheduleCell.PaymentScheduleCellData(isRescheduled, false, isPartialPayment, scheduleDate, adjustAmt, currency));
		}
		else if (eBirdInfo!=null) {
			BigDecimal adjustAmt=eBirdInfo.getAmount();
			cellPaymentSchedule.bind(new PaymentScheduleCell.PaymentScheduleCellData(isRescheduled, false, isPartialPayment, scheduleDate, adjustAmt, currency));
		}
		else if (scheduleDate>0) {
			cellPaymentSchedule.bind(new PaymentScheduleCell.PaymentScheduleCellData(isRescheduled, false, isPartialPayment, scheduleDate, BigDecimal.ZERO, currency));
		}
		else {
			cellPaymentSchedule.setVisibility(View.GONE);
		}
	}

	/**
	 * Any schedule type other than PAY_NOW, including a null extra, shows the scheduled status
	 * message; PAY_NOW uses the base message.
	 */
	@Override
	protected void updateMessageDisplay(ViewGroup parent, ZnapInfoResponse znapInfoResponse) {
		if(paymentScheduleType != BillPaymentStrategy.PaymentScheduleType.PAY_NOW) {
			MessageInfoCell cellMsg=(MessageInfoCell) findViewById(R.id.cellMessageInfo);
			cellMsg.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
			cellMsg.bind(new MessageInfoCell.MessageInfoCellData(tx_detail_value_status_scheduled, znapInfoResponse));
		}else{
			super.updateMessageDisplay(parent, znapInfoResponse);
		}
	}

	/**
	 * A scheduled payment always shows the scheduled status, with no response data passed to the
	 * cell.
	 */
	@Override
	protected void updateMessageDisplay(ViewGroup parent, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
		MessageInfoCell cellMsg=(MessageInfoCell) findViewById(R.id.cellMessageInfo);
		cellMsg.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
		cellMsg.bind(new MessageInfoCell.MessageInfoCellData(tx_detail_value_status_scheduled));
	}

	/**
	 * Only the scheduled-payment footer makes the area visible and wires both buttons to this
	 * activity's onClick.
	 */
	@Override
	protected void updateFooterArea(ViewGroup parent, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail){
		parent.setVisibility(View.VISIBLE);

		btnReschedulePayment.setText(tx_detail_btn_reschedule);
		btnCancelPayment.setText(tx_detail_btn_cancel);

		btnReschedulePayment.setOnClickListener(this);
		btnCancelPayment.setOnClickListener(this);
	}

	/**
	 * For a fresh response the base footer is built first, then its bottom button area is hidden,
	 * so reschedule and cancel never show there.
	 */
	@Override
	protected void updateFooterArea(ViewGroup parent, ZnapInfoResponse znapInfoResponse) {
		super.updateFooterArea(parent, znapInfoResponse);

		LinearLayout tem1= (LinearLayout) parent.findViewById(R.id.bottomButtonArea);
		tem1.setVisibility(View.GONE);

	}

	/**
	 * Matches by view identity against the two injected buttons; clicks from other views do
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		if(btnReschedulePayment==v){
			doReschedulePayment();
		}
		else if (btnCancelPayment==v){
			askCancelPayment();
		}
	}

	/**
	 * The dialog cannot be dismissed by back or outside touch. Only the positive button goes on to
	 * cancel, and the negative button just closes the dialog.
	 */
	private void askCancelPayment(){
		new AlertDialog.Builder(this)
			.setCancelable(false)
			.setMessage(tx_cancel_payment)
			.setPositiveButton(tx_cancel_payment_alert_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					doCancelPayment();
				}
			})
			.setNegativeButton(tx_cancel_payment_alert_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			})
			.show();
	}

	/**
	 * Runs in two phases. If there is no hash yet and the schedule needs a passcode, it opens the
	 * passcode screen, and onActivityResult calls this again once the hash is stored. Otherwise it
	 * sends the remove request, with a null hash when no passcode is required.
	 */
	private void doCancelPayment(){
		if(passcodeHash==null && scheduledTransactionDetail.isPasscodeRequired()){
			PasscodeActivity.startProcessing(this, REQUEST_ASK_PASSSCODE,true);
		}
		else{
			BillingRequest request=new BillingRequest();
			request.setLabel(billingSchedule.getLabel());
			// The schedule to remove is given by its label plus a single "schd" pair holding the
			// schedule date.
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			nvps.add(new NameValuePair("schd", billingSchedule.getScheduleDate()));
			request.setNvps(nvps);
			request.setPaymentHash(passcodeHash);

			ArrayList<Object> requests=new ArrayList<Object>();
			requests.add(BillingRESTServiceInfoFactory.removeScheduleInfo(request));
			GeneralApiTask task=new GeneralApiTask(requests);
			// The processing screen runs the task and reports back with REQUEST_CANCEL_BILL.
			UiService.startProcessingActivity(this, task, "mApiResponses", REQUEST_CANCEL_BILL);
		}
	}

	/**
	 * Opens the payment screen for the current schedule. A ZnapException thrown while starting it
	 * goes to handleZnapException, so a pin failure opens the passcode screen.
	 */
	private void doReschedulePayment(){
		try {
			PaymentActivity.startProcessing(this,REQUEST_RESCHEDULE_BILL,billingSchedule);
		}catch(ZnapException ex){
			handleZnapException(ex);
		}

	}

	/**
	 * Only RESULT_OK is handled here; any other result code goes to the base class unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK) {
			switch(requestCode){
				case REQUEST_RESCHEDULE_BILL:
				// A successful reschedule or cancel both end the screen and ask the caller to
				// refresh its schedule list.
				case REQUEST_CANCEL_BILL:
					doFinish(true);
					break;

			     case REQUEST_ASK_PASSSCODE:
			    	 // The hash must be stored before the retry; otherwise doCancelPayment would
			    	 // see a null hash and open the passcode screen again.
			    	 handlePasscode(data);
					 doCancelPayment();
			    	 break;

                default:
                    break;
			}

		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Returns false for null, and true when a pin authentication failure is handled here. All
	 * other types are left to the base class.
	 */
	@Override
	public boolean handleZnapException(ZnapException ex) {
		if(ex==null) {return false;}

		switch(ex.getType()) {
			case pin_authentication_error_failure:
				// The rejected hash is dropped, and the passcode screen is shown again with the
				// exception so that a new hash can be entered.
				passcodeHash=null;
				PasscodeActivity.startProcessing(this, REQUEST_ASK_PASSSCODE, true, ex);
				break;

			default:
				return super.handleZnapException(ex);
		}
		return true;
	}

	/**
	 * Always reports RESULT_OK and closes the screen; the flag tells the caller whether to reload
	 * its schedule list.
	 */
	private void doFinish(boolean isUpdateList){
		Intent result=new Intent();
		result.putExtra(RESULT_UPDATE_SCHEDULE_LIST, isUpdateList);
		setResult(RESULT_OK,result);
		finish();
	}

	private void handlePasscode(Intent data){
		passcodeHash=PasscodeActivity.getPasscodeHash(data);
	}

	/**
	 * Shows when and where the scheduled payment was recorded, falling back to the current time
	 * when there is no record date.
	 */
	@Override
	protected void updateLocationArea(ViewGroup parent, BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {
		PaymentLocationCell cellLocation=(PaymentLocationCell) findViewById(R.id.cellLocation);
		cellLocation.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
		GeoLocation currentLocation=scheduledTransactionDetail.getGeoLocation();

		Long transactionDateInLong=scheduledTransactionDetail.getRecordDate();
		long timePlaceOfTx=0;

		if(transactionDateInLong!=null){
			// The record date is converted by DateTimeHelper before display; the current-time
			// fallback is used as it is.
			timePlaceOfTx= DateTimeHelper.getInstance().getMobileUseDateInLong(transactionDateInLong);
		}else{
			timePlaceOfTx= System.currentTimeMillis();
		}

		// A missing location or either coordinate being missing binds 0.0, 0.0 instead of leaving
		// the cell empty.
		if (currentLocation==null || currentLocation.getLatitude()==null || currentLocation.getLongitude()==null) {
			cellLocation.bind(new LocationCellData(payment_completed_label_time_place_of_tx, "", timePlaceOfTx, 0.0, 0.0));
		}else {
			Double currentLatitude=Double.valueOf(currentLocation.getLatitude());
			Double currentLongitude=Double.valueOf(currentLocation.getLongitude());
			cellLocation.bind(new LocationCellData(payment_completed_label_time_place_of_tx, "", timePlaceOfTx, currentLatitude.doubleValue(), currentLongitude.doubleValue()));
		}
	}

	/**
	 * Sums every discount value, adds the sum to the bill amount and compares the result with the
	 * paid amount; a null map counts as no discounts. compareTo ignores scale, so 90.0 equals
	 * 90.00. For example, bill 100 with one discount of -10 gives 90; paid 90 returns false, and
	 * paid 50 returns true.
	 */
	public boolean isPartialBill(TransactionDetail txDetail){
		BigDecimal ttldiscount=BigDecimal.ZERO;
		Map<String, BigDecimal> discountMap=txDetail.getDiscounts();
		if(discountMap!=null){
			for(Map.Entry<String, BigDecimal> entry : discountMap.entrySet()){
				ttldiscount=ttldiscount.add(entry.getValue());
			}
		}

		BigDecimal finalBillAmount=txDetail.getBilling().getBillAmount().add(ttldiscount);
		if((finalBillAmount.compareTo(txDetail.getBilling().getPaidAmount())) != 0){
			return true;
		}

		return false;
	}

}
