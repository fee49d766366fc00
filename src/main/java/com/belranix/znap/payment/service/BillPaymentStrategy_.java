/*
 * Sets up BillPaymentStrategy for Android. getInstance_ builds a new object. init_ reads string
 * resources, takes the activity when the context is an ActionBarActivity, gets helper and service
 * instances, and registers for view-change notices. onViewChanged then finds the layout views by
 * id. init_ calls initPaymentStrategy last, so all the fields set before that call are ready when
 * it runs. rebind swaps the context and runs the whole setup again.
 */
package com.belranix.znap.payment.service;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.demo.App2AppHelper_;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.payment.cellbinder.AccountCellBinder_;
import com.belranix.znap.payment.cellbinder.BreakdownCellBinder_;
import com.belranix.znap.payment.cellbinder.CouponCellBinder_;
import com.belranix.znap.payment.helper.MultistepCheckoutHelper_;
import com.belranix.znap.receipt.BillInfoCell;
import com.belranix.znap.receipt.BreakdownCell;
import com.belranix.znap.receipt.EBillCell;
import com.belranix.znap.receipt.PaymentScheduleCell;
import com.belranix.znap.service.AppsFlyerManager_;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl_;
import com.belranix.znap.service.coupon.CouponPayServiceImpl_;
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillPaymentStrategy_ extends BillPaymentStrategy implements OnViewChangedListener {

	private Context context_;

	/**
	 * Private, so instances come only from getInstance_.
	 */
	private BillPaymentStrategy_(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Builds a new instance on every call; nothing is cached.
	 */
	public static BillPaymentStrategy_ getInstance_(Context context) {
		return new BillPaymentStrategy_(context);
	}

	private void init_() {
		mMerchantPref = new MerchantPref_(context_);
		// The registration is static with OnViewChangedNotifier, so onViewChanged can fill the
		// view fields once a layout reports its views.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		Resources resources_ = context_.getResources();
		payment_2step1_mtnc = resources_.getString(R.string.payment_2step1_mtnc);
		payment_btn_pay_amount = resources_.getString(R.string.payment_btn_pay_amount);
		payment_3step1_mtnc_intro = resources_.getString(R.string.payment_3step1_mtnc_intro);
		payment_merchant_terms_and_conditions_title = resources_.getString(R.string.payment_merchant_terms_and_conditions_title);
		payment_3step3_mtnc = resources_.getString(R.string.payment_3step3_mtnc);
		payment_product_instorepayment = resources_.getString(R.string.payment_product_instorepayment);
		app_name = resources_.getString(R.string.app_name);
		payment_error_no_acct = resources_.getString(R.string.payment_error_no_acct);
		btn_ok_cap = resources_.getString(R.string.btn_ok_cap);
		payment_1step_mtnc = resources_.getString(R.string.payment_1step_mtnc);
		tag27_spinner_re_calculating = resources_.getString(R.string.tag27_spinner_re_calculating);
		// These three labels are the strings that handlePaymentScheduleSelection compares against
		// the picker entries.
		bill_payment_paydate_duedate = resources_.getString(R.string.bill_payment_paydate_duedate);
		bill_payment_paydate_now = resources_.getString(R.string.bill_payment_paydate_now);
		bill_payment_paydate_other = resources_.getString(R.string.bill_payment_paydate_other);
		// For any other context type the activity field keeps its earlier value, and only a
		// warning is logged.
		if (context_ instanceof ActionBarActivity) {
			activity = ((ActionBarActivity) context_);
		} else {
			Log.w("BillPaymentStrategy_", "Due to Context class " + context_.getClass().getSimpleName()
			    + ", the @RootContext ActionBarActivity won't be populated");
		}
		appsFlyerManager = AppsFlyerManager_.getInstance_(context_);
		a2aHelper = App2AppHelper_.getInstance_(context_);
		cpService = CouponPayServiceImpl_.getInstance_(context_);
		rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(context_);
		multiStepCheckoutHelper = MultistepCheckoutHelper_.getInstance_(context_);
		breakdownCellBinder = BreakdownCellBinder_.getInstance_(context_);
		accountCellBinder = AccountCellBinder_.getInstance_(context_);
		couponCellBinder = CouponCellBinder_.getInstance_(context_);
		pmaHelper = PmaMasterHelperImpl_.getInstance_(context_);
		caService = CouponAvailableServiceImpl_.getInstance_(context_);
		bitmapManager = BitmapManager_.getInstance_(context_);
		// Runs after all resources and helpers are assigned, since the strategy setup may use
		// them.
		initPaymentStrategy();
	}

	/**
	 * Repeats the full setup with the new context: it replaces the helpers and registers for view
	 * changes again.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		btn_bottom = ((Button) hasViews.findViewById(R.id.btn_bottom));
		breakdown_cell = ((BreakdownCell) hasViews.findViewById(R.id.breakdown_cell));
		mACHDisclaimerParagraph = ((TextView) hasViews.findViewById(R.id.mACHDisclaimerParagraph));
		tv_tnc = ((ExpandableTNCCell) hasViews.findViewById(R.id.tv_tnc));
		cellBillInfo = ((BillInfoCell) hasViews.findViewById(R.id.cellBillInfo));
		cellPaymentSchedule = ((PaymentScheduleCell) hasViews.findViewById(R.id.cellPaymentSchedule));
		cellEBill = ((EBillCell) hasViews.findViewById(R.id.cellEBill));
	}

}
