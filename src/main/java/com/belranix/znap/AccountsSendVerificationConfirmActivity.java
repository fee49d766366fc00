/*
 * Shows the outcome of a test-transaction account verification and offers the next step: try
 * again, reissue a code, verify later or contact customer service. initUi chooses the paragraph
 * texts and visible buttons from the account's verification status and its remaining attempt
 * count, both read from the AccountDetail extra. Reissue requests go through the account service
 * under REQUEST_REISSUE. A successful reply updates that AccountDetail and opens a fresh instance
 * of this screen, whose result, like that of the try-again screen, is passed back before this one
 * finishes. Any exception returned with an activity result is handled first, by the account
 * service and then by this class or its base.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belranix.core.type.AccountVerificationStatus;
import com.belranix.mobile.rs.api.account.VerifyAccountResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.widget.ZnapButton;
import com.belranix.znap.service.DataValidationService;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_account_send_verification_confirm)
public class AccountsSendVerificationConfirmActivity extends PmaBaseActivity {
	
	private static final String ACCOUNT_DETAIL = "mAccountDetail";
	private static final String IS_BRAND_NEW = "mIsBrandNew";
	private static final String SHOW_ATTEMPTS_LEFT = "mShowAttemptsLeft";
	
	private static final Long DEFAULT_ATTEMPTS_LEFT = 2l;
	
	@ViewById protected ZnapButton btnVerifyLater;
	@ViewById protected ZnapButton btnTryAgain;
	@ViewById protected ZnapButton btnContactCustomerService;
	
	@ViewById protected TextView mParagraph1;
	@ViewById protected TextView mParagraph2;
	@ViewById protected TextView mParagraph3;
	@ViewById protected AccountCell account_cell;

	@ViewById protected TextView mBtnReissue;

	@ViewById protected TextView mParagraphDeadline;

    @Extra protected AccountDetail mAccountDetail;
    @Extra(IS_BRAND_NEW) protected Boolean mIsBrandNew;
    @Extra(SHOW_ATTEMPTS_LEFT) protected Boolean mShowAttemptsLeft;

    @StringRes @NotNull protected String account_new_verification_code_request_alert_last_attempt;

    @StringRes @NotNull protected String account_new_verification_code_request_alert_second_attempt;

    @StringRes @NotNull protected String account_verify_method_header;

    @StringRes @NotNull protected String account_verify_testtx_sent_paragraph_1;

    @StringRes @NotNull protected String account_verify_testtx_sent_paragraph_2;

    @StringRes @NotNull protected String account_verify_testtx_confirm_paragraph_1_reissued;

    @StringRes @NotNull protected String account_verify_testtx_sent_paragraph_3_last_attempt;

    @StringRes @NotNull protected String account_verify_testtx_sent_paragraph_reissued;

    @StringRes @NotNull protected String account_verify_testtx_sent_paragraph_reissued_last_attempt;

    @StringRes @NotNull protected String account_verify_testtx_sent_paragraph_issued;

    @StringRes @NotNull protected String account_verify_testtx_confirm_btn_cancel;

    @StringRes @NotNull protected String account_verify_testtx_sent_paragraph_verification_btn_ok;

    @StringRes @NotNull protected String account_verify_testtx_sent_paragraph_verification_60days_deadline;

    @StringRes @NotNull protected String account_verify_testtx_sent_paragraph_issue_failed;

    @StringRes @NotNull protected String account_verify_testtx_sent_paragraph_issue_failed_1_last_attempt;

    @StringRes @NotNull protected String account_verify_testtx_fail_issue_btn_verify_later;

    @StringRes @NotNull protected String account_verify_testtx_fail_issue_paragraph_2;

    @StringRes @NotNull protected String account_verify_testtx_fail_issue_paragraph_1;

    @StringRes @NotNull protected String account_verify_testtx_contact_customer_service_button;

    @StringRes @NotNull protected String feedback_url;
    @StringRes @NotNull protected String topheader_done;

	@Bean protected AccountService mAccountService;
	
	/**
	 * onActivityResult forwards the result for REQUEST_TRY_AGAIN and
	 * REQUEST_SHOW_VERIFICATION_RESULT and finishes, but processes REQUEST_REISSUE itself.
	 */
	private static final int REQUEST_TRY_AGAIN = 0;
	private static final int REQUEST_REISSUE = 1;
	private static final int REQUEST_SHOW_VERIFICATION_RESULT = 2;

	@AfterViews protected void initUi() {
		// The service gets the account here, before any click can reach it.
		mAccountService.setAccountDetail(mAccountDetail);
		
		setHeadingBar(account_verify_method_header);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		bindAccountData();

		// The default texts describe an issued code; a FAILED or INVALID status replaces them just
		// below.
		mParagraph1.setText(Html.fromHtml(account_verify_testtx_sent_paragraph_issued));
		mParagraph2.setText(Html.fromHtml(account_verify_testtx_sent_paragraph_1));
		mParagraph3.setText(Html.fromHtml(account_verify_testtx_sent_paragraph_2));
		Long attemptsNumber = mAccountDetail.getSendTestTxnAttemptLeft();
        final AccountVerificationStatus verificationStatus = mAccountDetail.getAccountVerificationStatus();
        final boolean isResultFailOfInvalid = (AccountVerificationStatus.FAILED == verificationStatus)
                || (AccountVerificationStatus.INVALID == verificationStatus);
        // True only for a non-null count of zero or less: 0 gives true, while 1 and null both give
        // false, so a missing count never selects the last-attempt texts or buttons.
        final boolean isLastAttemptLeft =  attemptsNumber != null && attemptsNumber <= 0;
        	        
        if (isResultFailOfInvalid) {
            mParagraph1.setText(Html.fromHtml(account_verify_testtx_sent_paragraph_issue_failed));
            mParagraph1.setTextColor(getResources().getColor(R.color.color_text_red));
            
            if (isLastAttemptLeft) {
                mParagraph2.setText(Html.fromHtml(account_verify_testtx_sent_paragraph_issue_failed_1_last_attempt));
            }
            else {
                mParagraph2.setText(Html.fromHtml(account_verify_testtx_fail_issue_paragraph_1));
            }

            mParagraph3.setText(Html.fromHtml(account_verify_testtx_fail_issue_paragraph_2));
        }

        // The deadline paragraph is hidden in every case.
        mParagraphDeadline.setVisibility(View.GONE);

        // Both Boolean extras are unboxed here, so callers must pass non-null values. Example:
        // showAttemptsLeft true, not brand new and 1 attempt left gives an alert formatted with 1.
        final boolean showAlert = mShowAttemptsLeft && !mIsBrandNew && !isLastAttemptLeft;
        
        if (showAlert) {
	        String alertMessage = String.format(account_new_verification_code_request_alert_second_attempt, attemptsNumber);
	        mMasterHelperImpl.showZnapDialog(alertMessage, account_verify_testtx_sent_paragraph_verification_btn_ok, new DialogInterface.OnClickListener() {					
				@Override public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
			}, null, null);
        }

		// Buttons change only for FAILED or INVALID. With no attempts left the user can contact
		// support or verify later; otherwise a brand-new account gets try-again plus a relabelled
		// verify-later, and an existing one gets the reissue link.
		if (isResultFailOfInvalid) {
			if (isLastAttemptLeft) {
				btnContactCustomerService.setVisibility(View.VISIBLE);
				btnVerifyLater.setVisibility(View.VISIBLE);
			}
			else {
				if (mIsBrandNew) {
					btnVerifyLater.setText(account_verify_testtx_fail_issue_btn_verify_later);
					btnVerifyLater.setVisibility(View.VISIBLE);
					btnTryAgain.setVisibility(View.VISIBLE);
				}
				else {
					mBtnReissue.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	@Click(R.id.btnContactCustomerService)
	protected void doContactCustomerService() {		
		String emailAdd = getString(R.string.feedback_url);
		
		// If the feedback string passes as an email address, a mailto intent opens a mail app.
		// Otherwise the feedback page opens under REQUEST_TRY_AGAIN, so when it returns this
		// screen also finishes with its result code.
		if(DataValidationService.validateEmail(emailAdd)) {
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAdd, null));
			startActivity(mailIntent);
		} else {
			Intent intent = new Intent(this, SettingTNCActivity_.class);
			intent.putExtra("settingTncUrl", SettingTNCActivity.FEEDBACK);
			startActivityForResult(intent, REQUEST_TRY_AGAIN);
		}
	}
	
	@Click(R.id.btnClose)
	protected void doClose() {
		// Going through onBackPressed makes closing report RESULT_OK.
		onBackPressed();
	}
	
	@Click(R.id.btnTryAgain)
	protected void doTryAgain() {
		// The try-again screen gets the current pay code, verification type and attempt count; its
		// result is forwarded by onActivityResult and this screen then finishes.
		AccountsSendVerificationActivity.startForResult(AccountsSendVerificationConfirmActivity.this, REQUEST_TRY_AGAIN, 
				mAccountDetail, 
				mAccountDetail.getPayCode(), 
				mAccountDetail.getVerificationType(), 
				mIsBrandNew, 
				mAccountDetail.getSendTestTxnAttemptLeft());
	}
	
	private void bindAccountData() {
		AccountCellData data = new AccountCellData();
		data.setAccount(mAccountDetail);
		
		account_cell.setShowVerifyByDate(false);
		account_cell.bind(data);
		account_cell.setCheckable(false);
	}
	
	@Override protected void onPostCreate(Bundle savedInstanceState) {		
		super.onPostCreate(savedInstanceState); 
    }
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		AccountVerificationStatus verificationStatus = mAccountDetail.getAccountVerificationStatus();
		final boolean isResultFailOfInvalid = (verificationStatus == AccountVerificationStatus.FAILED)
                || (verificationStatus == AccountVerificationStatus.INVALID);
		// Done appears only when the status is neither FAILED nor INVALID, so a failed result
		// shows no Done item.
		final boolean isShowButton = !isResultFailOfInvalid;
		
		if (isShowButton) {
			getMenuInflater().inflate(R.menu.menu_done, menu);
			MenuItem doneButton = menu.findItem(R.id.actionbar_button);
			doneButton.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
		}
			
		return true;
	}
	
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		
		switch (item.getItemId()) {
			case android.R.id.home:
				// Home finishes without setting a result, so the caller gets Android's default
				// RESULT_CANCELED; Done goes through onBackPressed and reports RESULT_OK.
				finish();
				break;
			case R.id.actionbar_button:
				onBackPressed();
				break;
			default:
				flag = super.onOptionsItemSelected(item);
		}
		
		return flag;
	}
	
	@Override public void onBackPressed() {	
		setResult(RESULT_OK);
		finish();
	}

	public static void startForResult(Activity activity, int requestCode, 
			AccountDetail accountDetail, 
			Boolean isBrandNew, 
			Boolean showAttemptsLeft) {

		// The AccountsSendVerificationConfirmActivity_ class fills the @Extra fields from these
		// keys; isBrandNew and showAttemptsLeft must not be null because initUi unboxes them.
		Intent intent = new Intent(activity, AccountsSendVerificationConfirmActivity_.class);
		intent.putExtra(ACCOUNT_DETAIL, accountDetail);
		intent.putExtra(IS_BRAND_NEW, isBrandNew);
		intent.putExtra(SHOW_ATTEMPTS_LEFT, showAttemptsLeft);
		activity.startActivityForResult(intent, requestCode);
	}

	@Click(R.id.btnReissue)
	protected void onBtnReissueClick() {
		// A null attempt count is not treated as the last attempt. With
		// exactly 1 left, a confirmation dialog is shown before sending.
		final boolean isLastAttemptLeft = Long.valueOf(1l).equals(mAccountDetail.getSendTestTxnAttemptLeft());
		
		if (isLastAttemptLeft) {
			// Show alert before sending
			mMasterHelperImpl.showZnapDialog(
					account_new_verification_code_request_alert_last_attempt, 
					account_verify_testtx_sent_paragraph_verification_btn_ok, 
					new DialogInterface.OnClickListener() {					
						// Only OK sends the request; Cancel just closes the dialog.
						@Override public void onClick(DialogInterface dialog, int which) {
							resendVerificationCode();
						}
					}, 
					account_verify_testtx_confirm_btn_cancel, 
					new DialogInterface.OnClickListener() {					
						@Override public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			
		}
		else {
			resendVerificationCode();
		}

	}

	private void resendVerificationCode() {
		// The service starts the request under REQUEST_REISSUE, and the reply arrives in
		// onActivityResult.
		mAccountService.sendVerifyAccountRequest(this, REQUEST_REISSUE, mAccountDetail.getPayCode(), mAccountDetail.getVerificationType());
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An exception carried in the result is handled first. When it is handled, the base class
		// still receives the result, but the request-code switch is skipped.
		ZnapException exception = getZnapException(data);
		
		if (handleZnapException(exception)) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		switch (requestCode) {
			case REQUEST_TRY_AGAIN:
				// fall through
			case REQUEST_SHOW_VERIFICATION_RESULT:
				setResult(resultCode);
				finish();
				break;
			case REQUEST_REISSUE:
				// A non-OK reissue result leaves this screen as it is. On success the response's
				// status replaces the AccountDetail's status and a non-null count drops by one,
				// e.g. 2 becomes 1. A new instance of this screen then shows that state with the
				// attempts alert enabled, and its result later finishes this one.
				if (Activity.RESULT_OK == resultCode) {
					VerifyAccountResponse response = mAccountService.extractVerifyAccountResponse(data);
					AccountVerificationStatus verificationStatus = response.getVerificationStatus();
					mAccountDetail.setAccountVerificationStatus(verificationStatus);
					if (mAccountDetail.getSendTestTxnAttemptLeft() != null) {
						mAccountDetail.setSendTestTxnAttemptLeft(mAccountDetail.getSendTestTxnAttemptLeft() - 1l);
					}
					startForResult(this, REQUEST_SHOW_VERIFICATION_RESULT, mAccountDetail, mIsBrandNew, true);
				}
				break;
			default:
				break;
		}
	}

	@Override public boolean handleZnapException(ZnapException exception) {
		// No exception returns false, which lets onActivityResult go on to its switch. The account
		// service gets the first chance, and only what it leaves is matched by type below.
		if (null == exception) {
			return false;
		}
		
		boolean handled = mAccountService.handleZnapException(this, mMasterHelperImpl, exception);
		if (handled) {
			return handled;
		}
				
		switch (exception.getType()) {						
			case account_verify_testtx_verificationcode_error_max_number_reissue:
				// Reaching the reissue limit rewrites the first two paragraphs to the failed,
				// last-attempt texts; the text colour, the third paragraph and the buttons stay as
				// they were.
				mParagraph1.setText(Html.fromHtml(account_verify_testtx_sent_paragraph_issue_failed));
				mParagraph2.setText(Html.fromHtml(account_verify_testtx_sent_paragraph_issue_failed_1_last_attempt));
				handled = true;
				break;
			case NO_CONNECTION_ERROR:
				// A connection error goes back to the account service handler.
				handled = mAccountService.handleZnapException(this, mMasterHelperImpl, exception);
				break;
			default:
				handled = super.handleZnapException(exception);
		}
		
		return handled;
	}

}
