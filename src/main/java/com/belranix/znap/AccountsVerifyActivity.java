/*
 * Guides the user through verifying a payment account by one of three methods: double charge,
 * random code or two deposit. startProcessing first runs a verification-type lookup, and initUi
 * reads the first response to pick the matching strategy service, which sets up the title, the
 * inputs and the error texts. The done button validates the input through that service and submits
 * either a code or two amounts. The reissue button asks AccountService to send a new test
 * transaction, and its success leads to a confirmation screen whose return closes this one.
 * Wrong-code errors are shown by handleZnapException and raise attemptCompleted, which gates a
 * warning dialog before further submissions once it reaches MAX_ATTEMPT.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.core.type.AccountVerificationStatus;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.AccountRequest;
import com.belranix.mobile.rs.api.account.AccountResponse;
import com.belranix.mobile.rs.api.account.VerificationRequest;
import com.belranix.mobile.rs.api.account.VerificationResponse;
import com.belranix.mobile.rs.api.account.VerifyAccountResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.MediumTextView;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.service.UiService;
import com.belranix.znap.service.account.AccountVerificationActivityService;
import com.belranix.znap.service.account.DoubleChargeAccountVerificationActivityServiceImpl;
import com.belranix.znap.service.account.RandomCodeAccountVerificationActivityService;
import com.belranix.znap.service.account.TwoDepositAccountVerificationServiceImpl;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_accounts_verification)
public class AccountsVerifyActivity extends PmaBaseActivity {

  // request codes used for this activity
  private final static int REQUEST_NEXT = 0;
  /**
   * Result of the resend request. A successful result updates the account and opens the
   * confirmation screen.
   */
  private final static int REQUEST_REISSUE = 1;
  /**
   * Result of submitting a code or amounts. RESULT_OK closes this screen and forwards the data.
   */
  private final static int REQUEST_VERIFY = 2;
  /**
   * No case in onActivityResult handles this code, so the tooltip's result goes to the base class.
   */
  private final static int REQUEST_TOOLTIP = 3;
  /**
   * Any result from the confirmation screen ends this activity with RESULT_OK.
   */
  private final static int REQUEST_SHOW_VERIFICATION_RESULT = 4;

  private final static String EXTRA_IS_BRAND_NEW = "mIsBrandNew";

  /**
   * The three strategy beans. initUi copies exactly one of them into
   * mAccountsVerificationActivityService.
   */
  @Bean protected DoubleChargeAccountVerificationActivityServiceImpl mDoubleChargeAccountVerificationActivityServiceImpl;
  @Bean protected TwoDepositAccountVerificationServiceImpl mTwoDepositAccountVerificationServiceImpl;
  @Bean protected RandomCodeAccountVerificationActivityService mRandomCodeAccountVerificationActivityServiceImpl;
  /**
   * Stays null until initUi selects a strategy. Validation, the wrong-code messages and the
   * deletion message all read it afterwards.
   */
  protected AccountVerificationActivityService mAccountsVerificationActivityService;

  // The account to verify
  @Extra("intentPaymentAccount") protected AccountDetail account;

  /**
   * Not used on this screen beyond being forwarded to AccountsSendVerificationConfirmActivity.
   */
  @Extra(EXTRA_IS_BRAND_NEW)
  protected boolean mIsBrandNew;

  private AccountVerificationType mAccountVerificationType;
  
  @StringRes protected @NotNull String account_new_verification_code_request_alert_last_attempt;;

  @StringRes protected @NotNull String account_verify_testtx_verificationcode_paragraph_reissue_testtx_cc;
  @StringRes protected @NotNull String account_verify_testtx_verificationcode_paragraph_reissue_testtx_ach;

  @StringRes protected @NotNull String topheader_done;
  @StringRes protected String account_verify_1_charge_header;
  @StringRes protected String account_verify_3_twodeposit_error_code_wrong_last;
  @StringRes protected String account_verify_testtx_4digit_failed_alert;

  @StringRes protected @NotNull String account_verify_testtx_sent_paragraph_verification_btn_ok;
  @StringRes protected @NotNull String account_verify_testtx_confirm_btn_cancel;

  // Remember 2 is the limit
  private final int MAX_ATTEMPT = 2;
  
  /**
   * Starts at the server's attempt count from the lookup and goes up by one for each wrong-code
   * error. For example, 1 becomes 2 after one wrong entry, and the next submit then shows the
   * warning dialog.
   */
  private Integer attemptCompleted;

  // responses of the verification type lookup
  @Extra("mApiResponses") protected List<Object> mApiResponses;

  // below are injected views
  @ViewById protected AccountCell cellAccount;
  
  @ViewById protected RegularLabelInput edt_verify1;
  @ViewById protected RegularLabelInput edt_verify2;

  @ViewById protected LinearLayout mVerifyGrp;
  
  @ViewById protected TextView mBtnReissue;
  @ViewById protected MediumTextView mTVReissue;
  @ViewById protected MediumTextView txt_title_summary;
  @ViewById protected ImageView mTooltip;

  @Bean protected AccountService mAccountService;

  private static final String TAG = AccountsVerifyActivity.class.getSimpleName();

  public static void startProcessing(Activity activity, int requestCode, String payCode, AccountDetail account, boolean isBrandNew) {

    AccountRequest request = new AccountRequest();
    request.setPayCode(payCode);

    GeneralApiTask task = new GeneralApiTask(AccountRESTServiceInfoFactory.getVerificationTypeInfo(request));

    Intent intent = new Intent(activity, AccountsVerifyActivity_.class);
    intent.putExtra("intentPaymentAccount", account);
    intent.putExtra(EXTRA_IS_BRAND_NEW, isBrandNew);
    UiService.startProcessingActivity(activity, intent, task, "mApiResponses", requestCode);
  }


  protected void onBtnVerifyClick() {
    try
    {
    	// Throws UiInputException when the strategy rejects the inputs, so no request is sent and
    	// the base handler reports the problem.
    	mAccountsVerificationActivityService.validateUserInput();
      // With MAX_ATTEMPT at 2, a count of 0 or 1 submits directly. A count of 2 or more first
      // shows a dialog, whose OK button submits and whose cancel button only dismisses it.
      if (attemptCompleted >= MAX_ATTEMPT)
      {
          mMasterHelperImpl.showZnapDialog(account_verify_3_twodeposit_error_code_wrong_last,
                  account_verify_testtx_sent_paragraph_verification_btn_ok,
                  new OnClickListener()
                  {
                      @Override
                      public void onClick(DialogInterface dialog, int which)
                      {
                          sendVerificationCode();
                      }
                  }, account_verify_testtx_confirm_btn_cancel,
                  new OnClickListener()
                  {
                      @Override
                      public void onClick(DialogInterface dialog, int which)
                      {
                          dialog.dismiss();
                      }
                  });
      }
      else
      {
          sendVerificationCode();
      }
    }
    catch (UiInputException uiExc)
    {
    	handleUiInputException(uiExc);
    }
  }

  private void sendVerificationCode() {
    String verifyCode1 = edt_verify1.getEditText().getText().toString();
    String verifyCode2 = edt_verify2.getEditText().getText().toString();

    VerificationRequest request = new VerificationRequest();
    request.setPayCode(account.getPayCode());
    // This branch uses the account's stored verification type. For RANDOM_CODE only the first
    // field is sent, as a code. Every other type sends both fields as amounts.
    if (AccountVerificationType.RANDOM_CODE.equals(account.getVerificationType())) {
      request.setVerificationCode(verifyCode1);
    } else {
      request.setVerificationAmount1(verifyCode1);
      request.setVerificationAmount2(verifyCode2);
    }

    GeneralApiTask task = new GeneralApiTask(AccountRESTServiceInfoFactory.confirmUserVerificationInfo(request));

    // The server's reply returns through onActivityResult under REQUEST_VERIFY, and errors are
    // routed to handleZnapException.
    mMasterHelperImpl.startProcessingActivity(task, "mApiResponses", REQUEST_VERIFY);
  }

  @Click(R.id.mBtnReissue)
  protected void onBtnReissueClick() {
	  
	  // Compares against a boxed Long, so a null attempt count goes straight to reissuing. Only
	  // exactly one remaining attempt triggers the last-attempt confirmation dialog.
	  if (Long.valueOf(1l).equals(account.getSendTestTxnAttemptLeft()))
	  {
		  mMasterHelperImpl.showZnapDialog(
					account_new_verification_code_request_alert_last_attempt,
					account_verify_testtx_sent_paragraph_verification_btn_ok,
					new OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							reIssueVerificationCode();
						}
					},
					account_verify_testtx_confirm_btn_cancel,
					new OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
	  }
	  else
		  
	  {	  
	      reIssueVerificationCode();
	  }

  }

  private void reIssueVerificationCode() {
    // for Re-Send button
    // Send Verification code activity
    mAccountService.sendVerifyAccountRequest(this, REQUEST_REISSUE, account.getPayCode(), account.getVerificationType());
  }

  @AfterViews
  protected void initUi() 
  {
    setHeadingBar(account_verify_1_charge_header);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    AccountCellData data = new AccountCellData();
    data.setAccount(account);
    cellAccount.bind(data);

    // Gives AccountService the same AccountDetail instance, so updates made through either
    // reference are visible to both.
    mAccountService.setAccountDetail(account);

    String currencyCode = account.getCurrencyCode();
    
    // mApiResponses will always hold the type of the account verification
    VerificationResponse accountResponse = (VerificationResponse)mApiResponses.get(0);
    
     // The lookup's type, not the account's stored type, decides which strategy service is used.
     mAccountVerificationType = accountResponse.getVerificationType();
     // Seeds the attempt counter that onBtnVerifyClick compares with MAX_ATTEMPT.
     attemptCompleted = accountResponse.getAttempt();
    
    // get service based on account verification type
    if (mAccountVerificationType.equals(AccountVerificationType.DOUBLE_CHARGE))
    {
    	// 1 Charge
    	mAccountsVerificationActivityService = mDoubleChargeAccountVerificationActivityServiceImpl;
    	mDoubleChargeAccountVerificationActivityServiceImpl.init(account, txt_title_summary, edt_verify1, edt_verify2);
    }
    else if (mAccountVerificationType.equals(AccountVerificationType.RANDOM_CODE))
    {
    	mAccountsVerificationActivityService = mRandomCodeAccountVerificationActivityServiceImpl;
    	mRandomCodeAccountVerificationActivityServiceImpl.init(account, txt_title_summary, edt_verify1, edt_verify2, mTooltip);
    }
    else if (mAccountVerificationType.equals(AccountVerificationType.TWO_DEPOSIT))
    {
    	// Verify 2 Transactions
    	mAccountsVerificationActivityService = mTwoDepositAccountVerificationServiceImpl;
    	mTwoDepositAccountVerificationServiceImpl.init(account, txt_title_summary, edt_verify1, edt_verify2);
    }
    else
    {
    	// An unknown type closes the screen. The early return matters because
    	// mAccountsVerificationActivityService would still be null below.
    	ToastUtils.makeText(this, "Invalid Account Verification Type.", Toast.LENGTH_SHORT).show();
    	finish();
    	return;
    }

    mAccountsVerificationActivityService.initUi(currencyCode);

    // set string for the re-issue button
    mTVReissue.setText(account_verify_testtx_verificationcode_paragraph_reissue_testtx_cc);

    // A known count of zero or less hides both the inputs and the resend button. A null count is
    // treated as attempts remaining.
    if (account.getSendTestTxnAttemptLeft() != null && account.getSendTestTxnAttemptLeft() <= 0)
    {
    	mVerifyGrp.setVisibility(View.GONE);
    	mBtnReissue.setVisibility(View.GONE);
    }
    else
    { // if it's a charge account, then we shouldn't hide the verify group
    	// For RANDOM_CODE the inputs start hidden and only the resend button is shown. The other
    	// types show the inputs.
    	boolean isTestTransaction = AccountVerificationType.RANDOM_CODE.equals(mAccountVerificationType);
        
        if (isTestTransaction)
        {
        	mVerifyGrp.setVisibility(View.GONE);
        }
        else
        {
        	mVerifyGrp.setVisibility(View.VISIBLE);
        }
    	mBtnReissue.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_done, menu);

    // Set the title of the done button
    MenuItem menuItem = menu.findItem(R.id.actionbar_button);
    // The resource text is lowercased and then capitalized, so "DONE" becomes "Done".
    menuItem.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret = true;
    switch (item.getItemId()) {
      case R.id.actionbar_button:
        onBtnVerifyClick();
        break;
      case android.R.id.home:
        finish();
        break;
      default:
        ret = super.onOptionsItemSelected(item);
    }
    return ret;
  }

  protected void initResponses()
  {
    Preconditions.checkNotNull(mApiResponses);
    Preconditions.checkNotNull(mApiResponses.get(0));
    Preconditions.checkState(mApiResponses.get(0) instanceof AccountResponse);
    AccountResponse accountResponse = (AccountResponse)mApiResponses.get(0);

    Preconditions.checkNotNull(accountResponse.getAccount().getAccounts().get(0).getVerificationType());
    mAccountVerificationType = accountResponse.getAccount().getAccounts().get(0).getVerificationType();

    Preconditions.checkNotNull(account);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Errors in the returned intent are handled first, for every request code. If they are
    // consumed, the switch is skipped.
    ZnapException zne = getZnapException(data);
    if (handleZnapException(zne)) {
      return;
    }

    switch (requestCode) {
      case REQUEST_NEXT: {
        if (Activity.RESULT_OK == resultCode) {
          // go back to the account listing screen
          setResult(resultCode, data);
          finish();
        } else {
          if (handleZnapException(zne)) {
            return;
          }

        }
        break;
      }

      case REQUEST_REISSUE: {
        if (Activity.RESULT_OK == resultCode) {
          // Marks the account with the new verification status from the resend response.
          VerifyAccountResponse response = mAccountService.extractVerifyAccountResponse(data);
          AccountVerificationStatus accountVerificationStatus = response.getVerificationStatus();

          account.setAccountVerificationStatus(accountVerificationStatus);
          if (account.getSendTestTxnAttemptLeft() != null) {
            // Keeps the local count in step with the server. For example, 2 becomes 1, so the next
            // resend tap shows the last-attempt dialog.
            account.setSendTestTxnAttemptLeft(account.getSendTestTxnAttemptLeft() - 1);
          }

          // The confirmation screen's return arrives as REQUEST_SHOW_VERIFICATION_RESULT.
          AccountsSendVerificationConfirmActivity.startForResult(this, REQUEST_SHOW_VERIFICATION_RESULT, account, mIsBrandNew, true);
        }
        break;
      }


      case REQUEST_VERIFY: {
        if (Activity.RESULT_OK == resultCode) {
          // go back to the account listing screen
          setResult(resultCode, data);
          finish();
        }
        break;
      }

      case REQUEST_SHOW_VERIFICATION_RESULT: {
        // Reports success to the caller whatever result code the confirmation screen sent back.
        setResult(Activity.RESULT_OK);
        finish();
        break;
      }

      // Covers REQUEST_TOOLTIP and any code this screen does not start itself.
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }
  
  private void handleAccountDeletionError() 
  {
	  // Code to handle Account Deletion
    String message = String.format(account_verify_testtx_4digit_failed_alert, account.getMaskedAccountNumber());
    // A single-button dialog, since the cancel text and listener are null. Pressing OK shows the
    // deletion toast and returns RESULT_OK with "isAccountVerificationFailedLimit" set to true, so
    // the caller can tell that the limit ended the verification.
    mMasterHelperImpl.showZnapDialog(message,
                                     account_verify_testtx_sent_paragraph_verification_btn_ok,
                                     new OnClickListener()
          {
              @Override
              public void onClick(DialogInterface dialog, int which)
              {
                  com.belranix.znap.core.util.ToastUtils
                          .makeText(AccountsVerifyActivity.this, mAccountsVerificationActivityService.getAccountDeletedMessage(),
                                    Toast.LENGTH_LONG).show();
                  // go back to the account listing screen
                  Intent i = new Intent();
                  i.putExtra("isAccountVerificationFailedLimit", true);
                  setResult(Activity.RESULT_OK, i);
                  finish();
              }
          }, null, null);
  }
  
  private void increaseAttemptCount()
  {
  	attemptCompleted++;
  }

  //  Lets the account service handle the exception first, then handles the
  //  verification errors here and passes anything else to the base class.
  @Override
  public boolean handleZnapException(ZnapException zne) 
  {
	  // Returns true only when the exception was consumed here or by AccountService. A null
	  // exception returns false, which lets onActivityResult go on to its switch.
	  boolean ret = false;
	  if (zne != null)
	  {
	      // AccountService gets the first chance. Only errors it leaves unhandled reach the switch
	      // below.
	      if (mAccountService.handleZnapException(this, mMasterHelperImpl, zne))
	      {
	      	ret = true;
	      }
	      else
	      {
	          switch (zne.getType())
	          {
	              case error_invalid_account_status:
	            	  ToastUtils.makeText(this, mAccountsVerificationActivityService.getAccountDeletedMessage(), Toast.LENGTH_SHORT).show();
	            	  ret = true;
	            	  break;
	            	  
	              case account_verify_1_charge_error_code_wrong:
	              case account_verify_3_twodeposit_error_code_wrong:
	              case account_verify_2_code_error_code_wrong:
	                  // The exception's "remainingAttempt" value must be a decimal integer string,
	                  // because Integer.parseInt throws otherwise. That number selects the
	                  // strategy's wrong-code message.
	                  Integer remainingAttempt = Integer.parseInt(zne.getValue("remainingAttempt"));
	                  mMasterHelperImpl.showZnapDialog(mAccountsVerificationActivityService.getVerifyWrongMessage(remainingAttempt),
	                                                   account_verify_testtx_sent_paragraph_verification_btn_ok,
	                                                   null, null, null);
	            	  // Each wrong-code error raises attemptCompleted, which moves the next submit
	            	  // closer to the MAX_ATTEMPT warning.
	            	  increaseAttemptCount();
	            	  ret = true;
	            	  break;
	                  
	              case account_verify_3_twodeposit_error_code_wrong_last:
	            	  // Last-attempt errors carry no count, so one remaining attempt is passed to
	            	  // the message explicitly.
	            	  mMasterHelperImpl.showZnapDialog(mAccountsVerificationActivityService.getVerifyWrongMessage(1),
	            	                                   account_verify_testtx_sent_paragraph_verification_btn_ok,
	            	                                   null, null, null);
	            	  increaseAttemptCount();
	            	  ret = true;
	            	  break;
	              case account_verify_1_charge_error_code_wrong_last:
	            	  mMasterHelperImpl.showZnapDialog(mAccountsVerificationActivityService.getVerifyWrongMessage(1),
	            	                                 account_verify_testtx_sent_paragraph_verification_btn_ok,
	                                                 null, null, null);
	            	  increaseAttemptCount();
	            	  ret = true;
	            	  break;
	              case account_verify_1_charge_error_code_wrong_delete_account:
	            	  // Ends the flow through the deletion dialog instead of a plain message.
	            	  handleAccountDeletionError();
	            	  ret = true;
	            	  break;
	          		default:
	          			// Error types not listed here are left to the base class, which decides
	          			// the return value.
	          			ret = super.handleZnapException(zne);
	          }     
	    	}
	    }
	  return ret;
  }

  @Click(R.id.info_icon)
  protected void onClick() {
    // Opens the verify-test-transaction tooltip. No case in onActivityResult handles its result,
    // so the base class receives it.
    TooltipActivity.startforResult(AccountsVerifyActivity.this, REQUEST_TOOLTIP, TooltipActivity.Option.VERIFY_TEST_TX);
  }
}
