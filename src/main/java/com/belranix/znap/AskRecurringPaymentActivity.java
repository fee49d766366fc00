/*
 * Asks whether a payment should be one-time or monthly. The merchant name becomes the action bar
 * title, and the amount is formatted with the currency from the calculation. Both buttons share
 * one click handler, which returns RESULT_OK with "Y" or "N" under RESULT_IS_RECURRING_PAYMENT.
 * startProcessing passes the General and Calculation objects as extras.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.General;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.util.FormatUtils;

import java.util.Currency;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.screen_recurring_payment)
public class AskRecurringPaymentActivity extends PmaBaseActivity implements View.OnClickListener
{
  public static final String RESULT_IS_RECURRING_PAYMENT = "result_isRecurringPayment";
  private static final String NVP_KEY_RECURRING_PAYMENT = "rp";

  private static final String EXTRA_GENERAL = "extra_general";
  private static final String EXTRA_CALCULATION = "extra_calculation";

  @Extra(EXTRA_GENERAL)
  protected General general;

  @Extra(EXTRA_CALCULATION)
  protected Calculation calculation;

  @ViewById(R.id.btn_bottom_negative)
  protected Button btnOneTimeOnly;

  @ViewById(R.id.btn_bottom_positive)
  protected Button btnMonthly;

  private boolean isFromLauncher;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // check if this is called from the app launcher
    isFromLauncher = Intent.ACTION_MAIN.equals(getIntent().getAction()) && getIntent().getCategories().contains(Intent.CATEGORY_LAUNCHER);
  }

  @AfterViews
  protected void setupPage() {
    // Fails fast if the merchant name, currency code or amount is missing, before any of them is
    // used.
    Preconditions.checkNotNull(general.getMerchantName());
    Preconditions.checkNotNull(calculation.getCurrencyCode());
    Preconditions.checkNotNull(calculation.getOriginalAmount());

    restoreActionBar(general.getMerchantName());

    // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO 4217
    // code.
    Currency currency = Currency.getInstance(calculation.getCurrencyCode());

    String amount = FormatUtils.formatAmount(getApplicationContext(), currency, calculation.getOriginalAmount());

    TextView tvAmount = (TextView) findViewById(R.id.tvAmount);
    tvAmount.setText(amount);

    // One time only
    btnOneTimeOnly.setText(R.string.donation_detail_btn_onetime);
    btnOneTimeOnly.setOnClickListener(this);
    // The negative button is made visible explicitly; the monthly button keeps the visibility set
    // in the layout.
    btnOneTimeOnly.setVisibility(View.VISIBLE);

    // Monthly
    btnMonthly.setText(R.string.donation_detail_btn_monthly);
    btnMonthly.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    boolean isRecurring;
    // Any clicked view other than btnMonthly counts as one-time, including btnOneTimeOnly.
    if (view == btnMonthly) {
      isRecurring = true;
    } else {
      isRecurring = false;
    }

    doRecurringPayment(isRecurring);
  }

  private void doRecurringPayment(boolean isRecurring) {
    Intent data = new Intent();
    // The answer is stored as the string "Y" or "N", not as a boolean, so callers must read it
    // with getStringExtra.
    data.putExtra(RESULT_IS_RECURRING_PAYMENT, (isRecurring ? "Y" : "N"));

    setResult(Activity.RESULT_OK, data);
    finish();
  }

  public static void startProcessing(Activity activity, int requestCode, General general, Calculation calculation) {
    Intent intent = new Intent(activity, AskRecurringPaymentActivity_.class);
    intent.putExtra(EXTRA_GENERAL, general);
    intent.putExtra(EXTRA_CALCULATION, calculation);
    activity.startActivityForResult(intent, requestCode);
  }
}
