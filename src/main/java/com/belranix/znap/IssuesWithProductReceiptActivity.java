/*
 * Shows the outcome of a refund, exchange or cancel request on a transaction, built from the first
 * element of the `mApiResponses` extra. That element is either a `ManageTransactionResponse` or a
 * `GetTxRequestRecordDetailResponse`, and in both cases a `TxManagementRequestRecordDetail` is
 * taken from it. Its status and type are kept in fields and drive the headline text and colour,
 * the time cell and the bottom button label. Tapping the original-transaction cell fetches that
 * transaction through a processing activity, and the result opens a receipt screen. Back and Done
 * both finish with `RESULT_OK` and a done flag.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.gson.internal.$Gson$Preconditions;
import com.belranix.mobile.rs.api.PaymentRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.payment.GetTransactionDetailRequest;
import com.belranix.mobile.rs.api.payment.GetTransactionDetailResponse;
import com.belranix.mobile.rs.api.txmanagement.GetTxRequestRecordDetailResponse;
import com.belranix.mobile.rs.api.txmanagement.ManageTransactionResponse;
import com.belranix.mobile.rs.component.TransactionManageRequestStatus;
import com.belranix.mobile.rs.component.TransactionManageRequestType;
import com.belranix.mobile.rs.component.TxManagementRequestRecordDetail;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.RequestTypeUtils;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.receipt.BaseReceiptActivity;
import com.belranix.znap.receipt.MessageInfoCell;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.ContactMerchantCell;
import com.belranix.znap.widgets.cell.v2.ContactMerchantCellData;
import com.belranix.znap.widgets.cell.v2.OriginalTransactionCell;
import com.belranix.znap.widgets.cell.v2.OriginalTransactionCellData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.screen_issues_with_product_receipt)
public class IssuesWithProductReceiptActivity extends PmaBaseActivity{
	
	/**
	 * Request code for opening the receipt of the original transaction, after its details have
	 * come back.
	 */
	public final static int REQUEST_ORIGINAL_TRANSACTION = 0;
	/**
	 * Request code for the processing activity that fetches the original transaction's details;
	 * `onActivityResult` acts only on this code.
	 */
	public final static int REQUEST_GET_TRANSACTION_DETAIL = 1;
	
	@Bean
	protected PmaMasterHelperImpl pmaHelper;
	
	@ViewById
	protected Button btn_bottom;
	
	@ViewById
	protected OriginalTransactionCell cellOriginalTransaction;
	
	@ViewById
	protected MessageInfoCell cellMessageInfo;
	
	@ViewById
	protected MessageInfoCell cell_subMessageInfo;
	
	@ViewById
	protected AttributeCell cellNoteToMerchant;
	
	@ViewById
	protected AttributeCell cellTime;
	
	@ColorRes
	protected int text_color_blue;

	@ColorRes
	protected int text_color_grey;
	
	@ColorRes
	protected int text_color_orange;
	
	@ColorRes
	protected int text_color_red;
	
	@StringRes
	protected String payment_completed_btn_view_org_tx;
	
	@StringRes
	protected String payment_completed_btn_view_refunded_tx;
	
	@StringRes
	protected String payment_completed_request_submitted_paragraph_1;
	
	@StringRes
	protected String tx_detail_label_time_of_submission;
	
	@StringRes
	protected String tx_detail_label_time_of_review;
	
	@StringRes
	protected String tx_detail_label_note_to_merchant;

	@ViewById
	protected ContactMerchantCell contact_merchant_cell;
	
	@StringRes
	protected String tx_detail_value_status_refund_request;

	@StringRes
	protected String tx_detail_value_status_exchange_request;

	@StringRes
	protected String tx_detail_value_status_cancel_request;
	
	@StringRes
	protected String tx_detail_value_status_exchange_rejected;

	@StringRes
	protected String tx_detail_value_status_refund_rejected;

	@StringRes
	protected String tx_detail_value_status_cancel_rejected;

	@StringRes
	protected String tx_detail_value_status_exchange_approved;

	@StringRes
	protected String tx_detail_value_status_refund_approved;
	
	@Extra
	Character original_tx_type;
	
	/**
	 * Starts as pending with no type; `setupListeners` overwrites both from the request detail
	 * before any display method reads them.
	 */
	TransactionManageRequestStatus status = TransactionManageRequestStatus.P;
	TransactionManageRequestType type = null;
	
	@StringRes
	protected String topheader_done;
	
	/**
	 * Filled from the intent extra of the same key; `setupListeners` reads only element 0.
	 */
	@Extra("mApiResponses")
	protected List<Object> mApiResponses;
	
	TxManagementRequestRecordDetail transactionDetail;
	GetTxRequestRecordDetailResponse recordDetailResponse;
	ManageTransactionResponse transactionResponse;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@AfterViews
	protected void setupListeners() {
		// Fails fast with an exception if the extra was not supplied, before `get(0)` is called.
		$Gson$Preconditions.checkNotNull(mApiResponses);
		
		// Either response type yields the same detail object, so every display method below works
		// the same whatever screen launched this one.
		if (mApiResponses.get(0) instanceof ManageTransactionResponse) {
			transactionResponse = (ManageTransactionResponse) mApiResponses.get(0);
			transactionDetail = transactionResponse.getRequestDetail();
		} else if (mApiResponses.get(0) instanceof GetTxRequestRecordDetailResponse) {
			recordDetailResponse = (GetTxRequestRecordDetailResponse) mApiResponses.get(0);
			transactionDetail = recordDetailResponse.getTxManagementRequestRecordDetail();
		}
		
		// These two fields must be set before `showStatusMessage`, `updateTime` and
		// `updateBottomButtonText` run, since all three branch on them.
		status = transactionDetail.getManageRequestStatus();
		type = transactionDetail.getManageRequestType();
		
		String merchantName = transactionDetail.getMerchantName();
		getSupportActionBar().setTitle(merchantName);
		// Home and up navigation are turned off, so the screen is left only through the Done item
		// or the back key, both of which return a result.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		
		showStatusMessage();
		
		updateOriginalTransactionData(transactionDetail);
		updateNoteToMerchant(transactionDetail);
		updateTime(transactionDetail);
		updateContactMerchantArea(transactionDetail);
		updateBottomButtonText(transactionDetail);
	}
	
	/**
	 * Picks the headline by status, then by request type. Pending is orange, rejected is red and
	 * approved is blue. For example, status `A` with type `E` binds the exchange-approved string
	 * in blue. An approved cancel has no matching case, so the headline cell is left unbound. The
	 * grey sub-message is shown only while the request is pending and is hidden otherwise.
	 */
	private void showStatusMessage() {
		switch (status) {
		case P:
			switch (type) {
			case R:
				updateMessageDisplay(tx_detail_value_status_refund_request, cellMessageInfo, text_color_orange);
				break;
			case E:
				updateMessageDisplay(tx_detail_value_status_exchange_request, cellMessageInfo, text_color_orange);
				break;
			case C:
				updateMessageDisplay(tx_detail_value_status_cancel_request, cellMessageInfo, text_color_orange);
				break;
			default:
				break;
			}
			// Under a pending request, the explanatory paragraph is bound and made visible under
			// the headline.
			updateMessageDisplay(payment_completed_request_submitted_paragraph_1, cell_subMessageInfo, text_color_grey);
			cell_subMessageInfo.setVisibility(View.VISIBLE);
			break;
		case R:
			switch (type) {
			case R:
				updateMessageDisplay(tx_detail_value_status_refund_rejected, cellMessageInfo, text_color_red);
				break;
			case E:
				updateMessageDisplay(tx_detail_value_status_exchange_rejected, cellMessageInfo, text_color_red);
				break;
			case C:
				updateMessageDisplay(tx_detail_value_status_cancel_rejected, cellMessageInfo, text_color_red);
				break;
			default:
				break;
			}
			
			cell_subMessageInfo.setVisibility(View.GONE);
			break;
		case A:
			switch (type) {
			case R:
				updateMessageDisplay(tx_detail_value_status_refund_approved, cellMessageInfo, text_color_blue);
				break;
			case E:
				updateMessageDisplay(tx_detail_value_status_exchange_approved, cellMessageInfo, text_color_blue);
				break;
			default:
				break;
			}
			
			cell_subMessageInfo.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void updateBottomButtonText(TxManagementRequestRecordDetail transactionDetail) {
		// Only an approved refund gets the view-refunded label. For example, status `A` with type
		// `E` still gets the view-original label.
		if (status.equals(TransactionManageRequestStatus.A) && type.equals(TransactionManageRequestType.R)) {
			btn_bottom.setText(payment_completed_btn_view_refunded_tx);
		} else {
			btn_bottom.setText(payment_completed_btn_view_org_tx);
		}
	}
	
	/**
	 * Binds the request note under the note-to-merchant label, with a note icon and a white
	 * background.
	 */
	private void updateNoteToMerchant(TxManagementRequestRecordDetail transactionDetail) {
		AttributeCellData attributeCellData = new AttributeCellData();
		attributeCellData.setValue(transactionDetail.getRequestNote());	
		attributeCellData.setLabel(tx_detail_label_note_to_merchant);
		cellNoteToMerchant.setWithIcon(true, R.drawable.label_note_normal);
		cellNoteToMerchant.bind(attributeCellData);
		cellNoteToMerchant.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
	}
	
	@Click(R.id.cellOriginalTransaction)
	protected void onClickOriginalTransaction() {
		// Looks up the original transaction by its reference. The processing activity runs the
		// task and returns responses under `mApiResponses`, which `onActivityResult` reads for
		// request code 1.
		GetTransactionDetailRequest request = new GetTransactionDetailRequest();
		request.setTxReference(transactionDetail.getOriginalTxRef());
		GeneralApiTask task = new GeneralApiTask(
				PaymentRESTServiceInfoFactory.getTransactionDetailInfo(request));
		startProcessingActivity(task, "mApiResponses", REQUEST_GET_TRANSACTION_DETAIL);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Errors carried in the result are handled first. If one is handled, the method returns
		// without reaching the switch or `super`.
		ZnapException znapException = getZnapException(data);
		if (handleZnapException(znapException)) {
			return;
		}
		
		switch (requestCode) {
			case REQUEST_GET_TRANSACTION_DETAIL:
				if (RESULT_OK == resultCode) {
					// The processing activity is expected to return a serializable list whose
					// first element is the transaction detail response.
					ArrayList<Object> responses = (ArrayList<Object>) data.getSerializableExtra("mApiResponses");
					GetTransactionDetailResponse getTransactionDetailResponse = (GetTransactionDetailResponse) responses.get(0);
					// Opens the original transaction's receipt under request code 0. This class
					// does nothing further when that result comes back.
					BaseReceiptActivity.startForResult(this, REQUEST_ORIGINAL_TRANSACTION, getTransactionDetailResponse);
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A pending request shows its submission time; any other status shows its review time. If the
	 * chosen time is null, the cell is hidden instead of bound.
	 */
	private void updateTime(TxManagementRequestRecordDetail transactionDetail) {
		AttributeCellData attributeCellData = new AttributeCellData();
		if (status.equals(TransactionManageRequestStatus.P)) {
			if (transactionDetail.getSubmissionTime() != null) {
				String timestamp = DateTimeHelper.getInstance().getMobileUseFormattedDateTime(this, transactionDetail.getSubmissionTime());
				attributeCellData.setValue(timestamp);
				attributeCellData.setLabel(tx_detail_label_time_of_submission);
				cellTime.setWithIcon(true, R.drawable.label_schedule_normal);
				cellTime.bind(attributeCellData);
				cellTime.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
			} else {
				cellTime.setVisibility(View.GONE);
			}
		} else {
			if (transactionDetail.getReviewTime() != null) {
				String timestamp = DateTimeHelper.getInstance().getMobileUseFormattedDateTime(this, transactionDetail.getReviewTime());
				attributeCellData.setValue(timestamp);
				attributeCellData.setLabel(tx_detail_label_time_of_review);
				cellTime.setWithIcon(true, R.drawable.label_schedule_normal);
				cellTime.bind(attributeCellData);
				cellTime.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
			} else {
				cellTime.setVisibility(View.GONE);
			}
		}
	}

	private void updateOriginalTransactionData(TxManagementRequestRecordDetail transactionDetail) {
		cellOriginalTransaction.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
		
		// The code must be a valid ISO 4217 currency code, otherwise `Currency.getInstance`
		// throws.
		Currency mCurrency = Currency.getInstance(transactionDetail.getCurrencyCode());
		BigDecimal mAmount = transactionDetail.getAmount();
		// A missing original reference is shown as an empty string rather than passed on as null.
		String originalTxRef = transactionDetail.getOriginalTxRef()!=null? transactionDetail.getOriginalTxRef():"";
		TransactionManageRequestType requestType = transactionDetail.getManageRequestType();
		// The request type is turned into display text through `RequestTypeUtils` with this
		// activity as context.
		String requestTypeStr = RequestTypeUtils.getTypeName(this, requestType);
		
		OriginalTransactionCellData originalTransactionCellData =
				new OriginalTransactionCellData(originalTxRef, mCurrency,
						mAmount, requestTypeStr);

		cellOriginalTransaction.bind(originalTransactionCellData);
	}

	/**
	 * Shared by every headline and sub-message binding; it sets a white background and passes the
	 * message together with its colour value.
	 */
	protected void updateMessageDisplay(String msg, MessageInfoCell mMessageInfoCell, int colorId) {
		mMessageInfoCell.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
		mMessageInfoCell.bind(new MessageInfoCell.MessageInfoCellData(msg, colorId));
	}
	
	public static void startProcessing(Activity callingActivity, int requestCode, ArrayList<Object> responseList) {
		Intent intent = new Intent(callingActivity, IssuesWithProductReceiptActivity_.class);
		intent.putExtra("mApiResponses", responseList);
		callingActivity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);

			// The single item of the inflated menu is retitled with the done string;
			// `onOptionsItemSelected` matches it by the same id.
			MenuItem item = menu.findItem(R.id.actionbar_button);
			item.setTitle(topheader_done);

		// Returning true makes the menu visible.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// The back key does not simply finish the activity; it returns the same done result as the
		// menu item.
		onDoneButtonClick();
	}
	
	private void onDoneButtonClick() {
		Intent intent = new Intent();
		// The flag tells the caller the user dismissed this screen, as opposed to any other way it
		// could end.
		intent.putExtra("EXTRA_WHEN_DONE_CLICKED", true);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the done item is consumed here; any other item is passed to the superclass, whose
		// answer is returned.
		boolean handled = true;
		
		switch (item.getItemId()) {
			case R.id.actionbar_button:
				onDoneButtonClick();
				break;
			
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		
		return handled;
	}
	
	protected void updateContactMerchantArea(TxManagementRequestRecordDetail txManagementRequestRecordDetail) {
		// With a null detail nothing is bound and the cell's visibility is left as it is.
		boolean isRequiredContactMerchantCell = txManagementRequestRecordDetail!=null;
		if (isRequiredContactMerchantCell) {
			updateContactMerchantCell(
					txManagementRequestRecordDetail.getMerchantContactWebsite(),
					txManagementRequestRecordDetail.getMerchantContactEmail(), 
					txManagementRequestRecordDetail.getMerchantContactHotline(),
					txManagementRequestRecordDetail.getMerchantContactOperatingHours());
		}
	}
	
	private void updateContactMerchantCell(
			String merchantContactWebsite,
			String merchantEmail,
			String merchantContactHotline,
			String operatingHours) {
		
		// The cell is looked up by id, and nothing is done if the layout lacks it.
		ContactMerchantCell contactMerchantCell = (ContactMerchantCell) findViewById(R.id.contact_merchant_cell);
		if (contactMerchantCell != null) {
			// One non-empty field among the four is enough to bind the cell. `TextUtils.isEmpty`
			// treats null and "" alike, so null values pass through this check safely.
			boolean hasMerchantData = !TextUtils.isEmpty(merchantEmail)
					|| !TextUtils.isEmpty(merchantContactWebsite)
					|| !TextUtils.isEmpty(merchantContactHotline)
					|| !TextUtils.isEmpty(operatingHours);

			if (hasMerchantData) {
				ContactMerchantCellData contactMerchantCellData = new ContactMerchantCellData(
						merchantContactWebsite, merchantEmail,
						merchantContactHotline, operatingHours);
				contactMerchantCell.bind(contactMerchantCellData);
			}

			// Visibility follows whether the cell holds any data. For example, with all four
			// fields empty and nothing ever bound, the cell is hidden.
			if (contactMerchantCell.getCellData() == null) {
				contactMerchantCell.setVisibility(View.GONE);
			} else {
				contactMerchantCell.setVisibility(View.VISIBLE);
			}
		}
	}
}
