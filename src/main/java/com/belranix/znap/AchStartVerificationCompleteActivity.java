/*
 * Result screen shown after a verification request was sent, telling the user that test
 * transactions were issued and giving a deadline. createIntent supplies only the account; the API
 * responses arrive under the "mApiResponses" extra, which the confirm screen passes to its
 * processing step. initData takes the first response as the verify response. setupPage builds the
 * account cell, the paragraphs and a footer holding a date 60 days after the account's
 * registration date. doFinish returns RESULT_OK to the previous screen.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.belranix.mobile.rs.api.account.VerifyAccountResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.HeaderAndDescriptionCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_ach_start_verification_complete)
public class AchStartVerificationCompleteActivity extends PmaBaseActivity implements View.OnClickListener {

	private static final String EXTRA_ACCOUNT_DETAIL = "extra_accountDetail";
	private static final String EXTRA_VERIFY_ACCOUNT_RESPONSE = "extra_verifyAccountResponse";

	@ViewById(R.id.cellAccount)
	protected AccountCell cellAccount;

	@ViewById(R.id.cellHeaderAndDescription)
	protected HeaderAndDescriptionCell cellHeaderAndDescription;

	@ViewById(R.id.btn_bottom)
	protected Button btnOk;

	@Extra(EXTRA_ACCOUNT_DETAIL)
	protected AccountDetail accountDetail;

	/**
	 * Filled from the key the confirm screen hands to startProcessingActivity; initData expects
	 * its first element to be a VerifyAccountResponse.
	 */
	@Extra("mApiResponses")
	protected List<Object> apiResponses;

	@StringRes(R.string.account_verify_method_header)
	@NotNull
	protected String title;

	@StringRes(R.string.account_verify_testtx_sent_paragraph_verification_btn_ok)
	@NotNull
	protected String okButtonText;

	@StringRes(R.string.account_verify_testtx_sent_paragraph_issued)
	@NotNull
	protected String headerText;

	@StringRes(R.string.account_verify_testtx_sent_paragraph_1)
	@NotNull
	protected String paragraph1;

	@StringRes(R.string.account_verify_testtx_sent_paragraph_2)
	@NotNull
	protected String paragraph2;

	@StringRes(R.string.account_verify_testtx_sent_paragraph_verification_60days_deadline)
	@NotNull
	protected String footerText;

	private String[] descriptions;

	private VerifyAccountResponse verifyAccountResponse;

	@AfterInject
	protected void initData() {
		// A cast to the wrong type or an empty list throws here; setupPage then only checks that
		// the value is not null.
		this.verifyAccountResponse = (VerifyAccountResponse) this.apiResponses.get(0);

		descriptions = new String[2];
		descriptions[0] = paragraph1;
		descriptions[1] = paragraph2;
	}

	@AfterViews
	protected void setupPage() {
		Preconditions.checkNotNull(this.verifyAccountResponse);

		setHeadingBar(title);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		AccountCellData accountData = new AccountCellData();

		accountData.setAccount(accountDetail);

		this.cellAccount.setShowVerifyByDate(false);
		this.cellAccount.bind(accountData);
		this.cellAccount.setCheckable(false);
		this.cellAccount.setBottomBorderBackgroundColor(getResources().getColor(R.color.color_box_white));
		this.cellAccount.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_GREY_ARROW_SEPARATOR);

		// The deadline is the registration date plus 60 days. For example, day 340 of a 365-day
		// year becomes day 35 of the next year, because Calendar.add carries over into the year.
		Calendar cal = Calendar.getInstance();

		cal.setTimeInMillis(DateTimeHelper.getInstance()
				.getMobileUseDateInLong(this.accountDetail.getRegistrationDate()));

		cal.add(Calendar.DAY_OF_YEAR, 60);

		// Despite its name, this variable holds the formatted deadline, which fills the
		// placeholder in footerText.
		String accountRegistrationDate = FormatUtils.getDateFormat(this).format(cal.getTime());
		String localizedFooterText = String.format(footerText, accountRegistrationDate);

		int backgroundColor = getResources().getColor(R.color.color_box_white);

		this.cellHeaderAndDescription.setTextGravity(Gravity.LEFT);
		this.cellHeaderAndDescription.setCellBackgroundColor(backgroundColor);
		this.cellHeaderAndDescription.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);

		HeaderAndDescriptionCell.HeaderAndDescriptionCellData cellData = new HeaderAndDescriptionCell.HeaderAndDescriptionCellData(headerText,
				descriptions,
				localizedFooterText,
				true);

		this.cellHeaderAndDescription.bind(cellData);
		addBottomButton(R.string.account_verify_testtx_sent_paragraph_verification_btn_ok, this);
	}

	@Override
	public void onClick(View v) {
		// Only a click on btnOk finishes with success; clicks on other views are ignored.
		if (this.btnOk == v) {
			doFinish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;

		switch (item.getItemId()) {
		// Home closes the screen without setting RESULT_OK.
		case android.R.id.home:
			finish();
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}

	private void doShowInfo() {
		showHelp(true);
	}

	private void doFinish() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Carries only the account; the processing step that launches this screen adds the responses
	 * extra.
	 */
	public static Intent createIntent(Activity callingActivity, AccountDetail accountDetail) {
		Intent intent = new Intent(callingActivity, AchStartVerificationCompleteActivity_.class);

		intent.putExtra(EXTRA_ACCOUNT_DETAIL, accountDetail);

		return intent;
	}
}
