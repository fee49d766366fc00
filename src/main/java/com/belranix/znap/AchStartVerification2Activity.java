/*
 * Confirmation screen that asks the user to start test-transaction verification of an external
 * bank account. A caller opens it with startProcessing, passing the account, the verification type
 * and a resend flag as extras. initData picks the paragraph texts from the resend flag, and
 * setupPage fills the account cell, the description cell and the two buttons. Confirm builds a
 * verify request from the account's pay code and passes it to startProcessingActivity along with
 * the completion-screen intent and the key "mApiResponses". When that request code comes back with
 * RESULT_OK, this screen also finishes with RESULT_OK.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.VerifyAccountRequest;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.HeaderAndDescriptionCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_ach_start_verification2)
public class AchStartVerification2Activity extends PmaBaseActivity implements View.OnClickListener {

	private static final String EXTRA_ACCOUNT_DETAIL = "extra_accountDetail";
	private static final String EXTRA_VERIFICATION_TYPE = "extra_verificationType";
	private static final String EXTRA_IS_RESEND = "extra_isResend";

	/**
	 * Request code given to startProcessingActivity; onActivityResult matches it before finishing
	 * with success.
	 */
	private static final int REQUEST_CODE_VERIFY_ACCOUNT = 0;

	@ViewById(R.id.cellAccount)
	protected AccountCell cellAccount;

	@ViewById(R.id.cellHeaderAndDescription)
	protected HeaderAndDescriptionCell cellHeaderAndDescription;

	@ViewById(R.id.btn_bottom_negative)
	protected Button btnCancel;

	@ViewById(R.id.btn_bottom_positive)
	protected Button btnConfirm;

	@Extra(EXTRA_ACCOUNT_DETAIL)
	protected AccountDetail accountDetail;

	@Extra(EXTRA_VERIFICATION_TYPE)
	protected AccountVerificationType verificationType;

	@Extra(EXTRA_IS_RESEND)
	protected boolean isResend;

	@StringRes(R.string.account_verify_method_header)
	@NotNull
	protected String title;

	@StringRes(R.string.account_verify_testtx_confirm_paragraph_ach_disclaimer)
	@NotNull
	protected String disclaimerText;

	@StringRes(R.string.account_verify_testtx_confirm_btn_cancel)
	@NotNull
	protected String cancelButtonText;

	@StringRes(R.string.account_verify_testtx_confirm_btn_confirm)
	@NotNull
	protected String confirmButtonText;

	@StringRes(R.string.account_new_completed_paragraph_verify_now)
	@NotNull
	protected String headerText;

	/**
	 * Three paragraphs for the description cell, filled in initData before setupPage binds them.
	 */
	private String[] descriptions;

	@AfterInject
	protected void initData() {
		// The first paragraph depends on isResend, so this needs the extras already injected,
		// which @AfterInject provides.
		descriptions = new String[3];
		descriptions[0] = (isResend
				? getResources().getString(R.string.account_verify_testtx_confirm_paragraph_1_reissued)
				: getResources().getString(R.string.account_verify_testtx_confirm_paragraph_1));

		descriptions[1] = getResources().getString(R.string.account_verify_testtx_confirm_paragraph_2);
		descriptions[2] = getResources().getString(R.string.account_verify_testtx_confirm_paragraph_3);
	}

	@AfterViews
	protected void setupPage() {
		// Fails fast when the caller left out the account extra, since the account cell and the
		// later request both read it.
		Preconditions.checkNotNull(this.accountDetail);

		setHeadingBar(title);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		AccountCellData accountData = new AccountCellData();

		accountData.setAccount(accountDetail);

		this.cellAccount.setShowVerifyByDate(false);
		this.cellAccount.bind(accountData);
		this.cellAccount.setCheckable(false);
		this.cellAccount.setBottomBorderBackgroundColor(getResources().getColor(R.color.color_box_white));
		this.cellAccount.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_GREY_ARROW_SEPARATOR);

		int backgroundColor = getResources().getColor(R.color.color_box_white);

		this.cellHeaderAndDescription.setTextGravity(Gravity.LEFT);
		this.cellHeaderAndDescription.setCellBackgroundColor(backgroundColor);
		this.cellHeaderAndDescription.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);

		HeaderAndDescriptionCell.HeaderAndDescriptionCellData cellData = new HeaderAndDescriptionCell.HeaderAndDescriptionCellData(headerText, descriptions,
				disclaimerText, true);

		this.cellHeaderAndDescription.bind(cellData);

		// Cancel is made visible here, while Confirm's visibility is left to the layout.
		this.btnCancel.setText(cancelButtonText);
		this.btnCancel.setVisibility(View.VISIBLE);
		this.btnCancel.setOnClickListener(this);

		this.btnConfirm.setText(confirmButtonText);
		this.btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so the clicked view is matched by identity.
		if (this.btnCancel == v) {
			// Cancel acts like the back key and does not set RESULT_OK here.
			super.onBackPressed();
		} else if (this.btnConfirm == v) {
			doSendVerification();
		}
	}

	private void doSendVerification() {
		Intent nextIntent = AchStartVerificationCompleteActivity.createIntent(this, accountDetail);
		VerifyAccountRequest request = new VerifyAccountRequest();

		request.setPayCode(accountDetail.getPayCode());
		request.setVerificationType(verificationType);

		GeneralApiTask apiTask = new GeneralApiTask(
				AccountRESTServiceInfoFactory.verifyExternalAccountInfo(request));

		startProcessingActivity(nextIntent,
				apiTask,
				"mApiResponses",
				REQUEST_CODE_VERIFY_ACCOUNT);
	}

	private void doFinish() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The exception is taken from the result data first; if the handler consumes it, the
		// request-code switch is skipped.
		ZnapException znapException = getZnapException(data);

		if (!handleZnapException(znapException)) {
			switch (requestCode) {
			case REQUEST_CODE_VERIFY_ACCOUNT:
				// A non-OK result leaves this screen open, so the user can try again or cancel.
				if (Activity.RESULT_OK == resultCode) {
					doFinish();
				}
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;

		switch (item.getItemId()) {
		// The action-bar home button closes the screen directly without setting a result.
		case android.R.id.home:
			finish();
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}

	/**
	 * Only the failed-verification-code error is shown here in a dialog; every other type goes to
	 * the base handler. A null exception returns false, so onActivityResult continues on its
	 * normal path.
	 */
	@Override
	public boolean handleZnapException(ZnapException exception) {
		boolean retVal = false;

		if (null != exception) {
			ZnapException.TYPE type = exception.getType();

			switch (type) {
			case account_verify_testtx_verificationcode_error_failed:
				showZnapExceptionDialog(exception, null);
				retVal = true;
				break;

			default:
				retVal = super.handleZnapException(exception);
			}
		}

		return retVal;
	}

	/**
	 * Static entry point; the caller gets this screen's result under requesetCode. It targets the
	 * generated AchStartVerification2Activity_ subclass, which is where AndroidAnnotations injects
	 * the extras and views.
	 */
	public static void startProcessing(Activity callingActivity,
			int requesetCode,
			AccountDetail accountDetail,
			AccountVerificationType verificationType,
			boolean isResend) {

		Intent intent = new Intent(callingActivity, AchStartVerification2Activity_.class);

		intent.putExtra(EXTRA_ACCOUNT_DETAIL, accountDetail);
		intent.putExtra(EXTRA_VERIFICATION_TYPE, verificationType);
		intent.putExtra(EXTRA_IS_RESEND, isResend);

		callingActivity.startActivityForResult(intent, requesetCode);
	}
}
