/*
 * Lets the user switch a payment account's daily limit on or off, enter its amount and submit it.
 * initViews sets the toggle and amount field from the account extra and shows the currency's
 * prefix or suffix around the field. The toggle listener keeps the isChecked field and the amount
 * rows in step. The Done menu item validates the input against that field and the text watcher,
 * then builds an AccountRequest and runs it through startProcessingActivity. A successful result
 * shows a toast and passes the result back to the caller before the screen finishes.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.localization.formatter.CurrencyFormatter;
import com.belranix.localization.formatter.CurrencyFormatter_;
import com.belranix.localization.schema.currency.CurrencySchema;
import com.belranix.mobile.rs.api.account.AccountRequest;
import com.belranix.mobile.rs.api.v4.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.QAContentDescGenHelper;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.validator.DailyLimitTextWatcher;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;
import com.belranix.znap.widgets.cell.v2.ToggleButtonCell;

import java.math.BigDecimal;
import java.util.Currency;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_accounts_set_limit)
public class AccountsSetLimitActivity extends PmaBaseActivity  {
		
	private static final String TAG = AccountsSetLimitActivity.class.getSimpleName();

	@ViewById protected ToggleButtonCell tgb_daily_limit;
	@ViewById protected AccountCell account_cell;
	
	@ViewById protected TextView txt_currency_prefix;
	@ViewById protected RegularLabelInput edt_limit_amount;
	@ViewById protected TextView txt_currency_suffix;
	
	@ViewById protected View layout_limit_amount;
	@ViewById protected View layout_limit_divider;
	
	/**
	 * This key must match the one startProcessing puts in the intent.
	 */
	@Extra("intentPaymentAccount") protected AccountDetail account;	
	
	@StringRes @NotNull protected String topheader_done;
	@StringRes @NotNull protected String error_daily_limit_overflow;
	@StringRes @NotNull protected String account_detail_dailylimit_error_limit_empty;
	@StringRes @NotNull protected String account_detail_dailylimit_error_limit_zero;
	@StringRes @NotNull protected String account_detail_dailylimit_save;
	@StringRes @NotNull protected String toast_updated;
	
	/**
	 * Watches the amount field; its isValid result is the first check in validUserInput.
	 */
	private DailyLimitTextWatcher dltw;
	
	/**
	 * Mirrors the toggle and is set only by the toggle listener; validUserInput checks the amount
	 * only while it is true.
	 */
	private boolean isChecked;
	
	/**
	 * Request code for the processing activity that sends the daily limit; its result is handled
	 * in onActivityResult.
	 */
	private static final int REQUEST_NEXT = 0;
	
	public AccountsSetLimitActivity() {
		super();
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@AfterViews protected void initViews() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		setAccountCell();
				
		// The listener is installed before the initial toggle below, so it is in place when the
		// stored state is applied.
		setUpListener();
		
		String dailyLimit = "";
		// Only a positive limit counts as set. Null, zero or a negative value leaves the field
		// empty and the toggle off, while a BigDecimal of 250.50 is written as "250.50".
		if(account.getDailyLimit() != null && account.getDailyLimit().signum() == 1) {
			dailyLimit = String.valueOf(account.getDailyLimit());
		}
		
		if(dailyLimit.length() == 0) {
			tgb_daily_limit.toggle(false);
		} else {
			tgb_daily_limit.toggle(true);				
			edt_limit_amount.getEditText().setText(dailyLimit);
		}
		
		CurrencyFormatter cf = CurrencyFormatter_.getInstance_(this.getApplicationContext());
		// Currency.getInstance needs a valid ISO 4217 code and throws IllegalArgumentException for
		// an unknown one.
		CurrencySchema cs = cf.getCurrencySchema(Currency.getInstance(account.getCurrencyCode()));
		// The prefix and the suffix are each shown only when the schema gives a non-empty value.
		if(!TextUtils.isEmpty(cs.getPrefix())) {
			txt_currency_prefix.setVisibility(View.VISIBLE);
			txt_currency_prefix.setText(cs.getPrefix());
		} else {
			txt_currency_prefix.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(cs.getSuffix())) {
			txt_currency_suffix.setVisibility(View.VISIBLE);
			txt_currency_suffix.setText(cs.getSuffix());
		} else {
			txt_currency_suffix.setVisibility(View.GONE);
		}
		
		// Generate QA Content Descriptions
		QAContentDescGenHelper.generate("DAILY_LIMIT", 
				account_cell, 
				tgb_daily_limit);
	}
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);
		
		MenuItem doneButton = menu.findItem(R.id.actionbar_button);
		doneButton.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
		return true;
	}
	
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		
		switch (item.getItemId()) {
			// Home leaves without saving; Done validates and submits.
			case android.R.id.home:
				finish();
				break;
			case R.id.actionbar_button:
				onBottomButtonClick();
				break;
			default:
				flag = super.onOptionsItemSelected(item);
		}
		
		return flag;
    }
	
	/**
	 * Any exception from validation or submission is only logged, and the screen stays open. For
	 * example, text that BigDecimal cannot read as a number ends here with no toast
	 * and no request.
	 */
	private void onBottomButtonClick() {
		try {
			if(validUserInput())
				processSetDailyLimit();
			
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}
	
	public void setUpListener() {
		tgb_daily_limit.setTopSeparator(SeparatorFactory.SeparatorType.LINE_WITH_GREY_ARROW_SEPARATOR);
		tgb_daily_limit.setListener(new ToggleButtonCell.OnToggleListener() {
			@Override public void onToggle(boolean isChecked) {
				if(isChecked) {
					layout_limit_amount.setVisibility(View.VISIBLE);
					layout_limit_divider.setVisibility(View.VISIBLE);
					AccountsSetLimitActivity.this.isChecked = true;
				} else {
					layout_limit_amount.setVisibility(View.GONE);
					layout_limit_divider.setVisibility(View.GONE);
					AccountsSetLimitActivity.this.isChecked = false;
				}
			}
		});
		
		dltw = new DailyLimitTextWatcher(edt_limit_amount.getEditText());
		edt_limit_amount.getEditText().addTextChangedListener(dltw);
		setLastEditText(edt_limit_amount.getId());
	}
	
	protected boolean validUserInput() {
		boolean returnFlag = true;
		
		// With the limit off, nothing is checked and true is returned. The checks run in order and
		// stop at the first failure: watcher overflow, then empty text, then a value of zero or
		// less. For example, "0.00" gives the zero message.
		if(isChecked) {
			if(!dltw.isValid()){
				ToastUtils.makeText(getApplicationContext(), error_daily_limit_overflow, Toast.LENGTH_SHORT).show();
				returnFlag = false;
			} else if(edt_limit_amount.getEditText().getText().toString().trim().isEmpty()) {
				ToastUtils.makeText(getApplicationContext(), account_detail_dailylimit_error_limit_empty, Toast.LENGTH_SHORT).show();
				returnFlag = false;
			} else if(new BigDecimal(edt_limit_amount.getEditText().getText().toString().trim()).signum() <= 0) {
				ToastUtils.makeText(getApplicationContext(), account_detail_dailylimit_error_limit_zero, Toast.LENGTH_SHORT).show();
				returnFlag = false;
			}
		}
		
		return returnFlag;
	}
	
	private void processSetDailyLimit() {
		FlurryManager.getInstance().logEvent(this, FlurryEvent.MYACCOUNT_PAYMENT_SET_DAILYLIMIT);
		
		// The toggle state here comes from the cell's data, not from the isChecked field.
		boolean isToogle = tgb_daily_limit.getData().isToggle();
		// The value -1.0 is the limit sent when the toggle is off.
		BigDecimal dailyLimit = BigDecimal.valueOf(-1.0);
		
		if (isToogle) {
			String dailyLimitStr = edt_limit_amount.getEditText().getText().toString();
			// The text passes through a double first: "1234.5" becomes a BigDecimal of 1234.5,
			// since BigDecimal.valueOf uses the double's shortest decimal string.
			dailyLimit = BigDecimal.valueOf(Double.valueOf(dailyLimitStr));
		}
		
		try {			
			AccountRequest request = new AccountRequest();
			request.setPayCode(account.getPayCode());
			request.setDailyLimit(dailyLimit);
			
			GeneralApiTask setDailyLimit = new GeneralApiTask(AccountRESTServiceInfoFactory.setDailyLimitInfo(request));
			// The pay code is stored in a static field of AccountsDetailActivity before the
			// request starts.
			AccountsDetailActivity.payCodeFromOther = account.getPayCode();
			// The result returns to onActivityResult under REQUEST_NEXT.
			startProcessingActivity(setDailyLimit, "accountSetLimitResult", REQUEST_NEXT);

		} catch (Exception e) {
			Log.w(TAG, e);
			ToastUtils.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ZnapException exception = getZnapException(data);
		// A handled exception ends processing here, without calling the base class.
		if (handleZnapException(exception)) return;
		
		switch (requestCode) {
		case REQUEST_NEXT:
			// On success a toast shows, the result and its data go to the caller, and the screen
			// finishes; any other result falls through to the base class.
			if (RESULT_OK == resultCode) {
				ToastUtils.makeText(getApplicationContext(), toast_updated, Toast.LENGTH_SHORT).show();
				setResult(resultCode, data);
				finish();
				return;
			}
			break;
		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void setAccountCell() {
		AccountCellData acd = new AccountCellData();
		acd.setAccount(account);
		account_cell.bind(acd);
		account_cell.setCheckable(false);
		account_cell.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
	}
	
	public static void startProcessing(Activity activity, int requestCode, AccountDetail account) {
		Intent intent = new Intent(activity, AccountsSetLimitActivity_.class);
		// The account goes under the key that the account field is bound to.
		intent.putExtra("intentPaymentAccount", account);
		activity.startActivityForResult(intent, requestCode);
	}

}
