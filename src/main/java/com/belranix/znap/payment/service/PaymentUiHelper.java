/*
 * Contract for the screen side of a payment strategy: building the page and bottom button,
 * computing the payable amount, checking user input, and reacting to menu, back, resume and
 * activity-result events. It also exposes the selected account and the lists of amount
 * adjustments.
 */
package com.belranix.znap.payment.service;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.znap.core.entity.UiInputException;

import java.math.BigDecimal;
import java.util.List;

public interface PaymentUiHelper {

	/**
	 * In OrderPosPaymentStrategy this reads the coupon state prepared by initResponseData, so that
	 * method must run first.
	 */
	void setupPage();

	void setupBottomButton();

	/**
	 * OrderPosPaymentStrategy returns the final amount plus each invoice coupon amount, floored at
	 * zero.
	 */
	BigDecimal calculateAmount();

	void setUpMerchantCustomField();

	Integer getLayoutResources();

	boolean onBackPressed();

	boolean onOptionsItemSelected(MenuItem item);

	boolean onCreateOptionsMenu(Menu menu);

	void onResume();

	void validateUserInput() throws UiInputException;
	
	void onActivityRequestCancelled();

	void setAccountRelatedMessage(AccountDetail selectedPaymentAccount);

	void onActivityRequestCallback(Intent data, int requestCode, int resultCode);

    Boolean isAccountOverUnverifiedLimit(AccountDetail accountDetail);

    String getActionbarSubTitle();

    AccountDetail getSelectedPaymentAccount();

    List<CalculationDetail> getAmountAdjustList();

    List<CalculationDetail> createAdjustAmountList();
}
