/*
 * Shows a yes/no question about a conditional charge on a bill and returns the user's answer to
 * the caller. The static startActivityForResult packs the General, Billing and CalculationDetail
 * extras that the generated InteractiveQuestionActivity_ injects into the @Extra fields.
 * initLayout then checks them, sets the action bar, formats the negated amount in the app's locale
 * and fills the summary and question. Either button, or the home arrow, ends the screen with
 * RESULT_OK and "Y" or "N" under RESULT_ANSWER.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belranix.localization.formatter.CurrencyFormatter_;
import com.belranix.mobile.rs.component.Billing;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.General;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.MediumButton;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_bill_interactive_question)
public class InteractiveQuestionActivity extends PmaBaseActivity implements View.OnClickListener {

    /**
     * Key of the "Y" or "N" answer in the result intent, which the caller reads in its
     * onActivityResult.
     */
    public static final String RESULT_ANSWER = "result_answer";

    private static final String EXTRA_GENERAL = "extra_general";
    private static final String EXTRA_BILLING = "extra_billing";
    private static final String EXTRA_CONDITIONAL_CALCULATION_DETAIL = "extra_conditionalCalculationDetail";

    @Extra(EXTRA_GENERAL)
    protected General general;

    @Extra(EXTRA_BILLING)
    protected Billing bill;

    @Extra(EXTRA_CONDITIONAL_CALCULATION_DETAIL)
    protected CalculationDetail conditionalCalculationDetail;

    @StringRes(R.string.panel_iq_decline)
    @NotNull
    protected String textNoThanks;

    @StringRes(R.string.panel_iq_ok)
    @NotNull
    protected String textYes;

    @StringRes
    @NotNull
    protected String panel_iq_paragraph_1_instruction;

    @StringRes
    @NotNull
    protected String panel_message_ok;

    @ViewById(R.id.tvSummary)
    protected TextView tvSummary;

    @ViewById(R.id.tvQuestion)
    protected TextView tvQuestion;

    @ViewById(R.id.btn_bottom_negative)
    protected MediumButton btnNo;

    @ViewById(R.id.btn_bottom_positive)
    protected MediumButton btnYes;

    @AfterViews
    protected void initLayout() {
        // Fails early, before any view is filled, if an extra or a text the layout needs is
        // missing.
        Preconditions.checkNotNull(general);
        Preconditions.checkNotNull(bill);
        Preconditions.checkNotNull(conditionalCalculationDetail);
        Preconditions.checkNotNull(general.getMerchantName());
        Preconditions.checkNotNull(bill.getBillNumber());
        Preconditions.checkNotNull(conditionalCalculationDetail.getName());
        Preconditions.checkNotNull(conditionalCalculationDetail.getDescription());

        restoreActionBar(general.getMerchantName(), bill.getAccountNumber());

        // The app's own chosen locale is used rather than the device default; it is turned into a
        // JDK Locale because the formatter takes one.
        ZnapLocaleManager.ZnapLocale locale = ZnapLocaleManager.getInstance(getBaseContext()).getLocale();

        Locale jdkLocale = new Locale(locale.getLanguage(), locale.getCountry());

        // The amount is negated before formatting, so a stored -5.00 appears as 5.00 in the
        // question; the currency comes from the detail's currency code.
        String iqAmt = CurrencyFormatter_.getInstance_(getBaseContext()).format(conditionalCalculationDetail.getAmount().multiply(new BigDecimal(-1)),
                Currency.getInstance(conditionalCalculationDetail.getCurrencyCode()),
                jdkLocale);

        tvSummary.setText(conditionalCalculationDetail.getDescription());

        // The instruction resource is a format template that receives the formatted amount, and
        // the result is parsed as HTML so markup in the resource renders.
        tvQuestion.setText(Html.fromHtml(String.format(panel_iq_paragraph_1_instruction,iqAmt)));


        // compareTo is used rather than equals, so both 0 and 0.00 count as zero. A zero amount
        // turns the screen into a notice: the question is hidden, the positive button reads OK,
        // and tapping it still returns "Y".
        if (conditionalCalculationDetail.getAmount().compareTo(BigDecimal.ZERO) == 0) {
            btnYes.setText(panel_message_ok);
            tvQuestion.setVisibility(View.GONE);
        } else {
            // With a non-zero amount both buttons are shown, with the decline and accept labels.
            btnNo.setVisibility(View.VISIBLE);
            btnYes.setVisibility(View.VISIBLE);
            btnNo.setText(textNoThanks);
            btnYes.setText(textYes);
        }

        // Listeners are set in both branches; onClick tells the buttons apart by identity.
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (btnYes == v) {
            doAnswerQuestion("Y");
        } else if (btnNo == v) {
            doAnswerQuestion("N");
        }
    }

    /**
     * The result code is RESULT_OK even for a decline, so the caller must read RESULT_ANSWER
     * rather than the result code.
     */
    private void doAnswerQuestion(String answer) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_ANSWER, answer);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Launches the generated subclass, because that is the class that injects the extras. The
     * request code comes back in the caller's onActivityResult.
     */
    public static void startActivityForResult(Activity callingActivity, int requestCode, General general, Billing bill, CalculationDetail conditionalCalculationDetail) {
        Intent intent = new Intent(callingActivity, InteractiveQuestionActivity_.class);
        intent.putExtra(EXTRA_GENERAL, general);
        intent.putExtra(EXTRA_BILLING, bill);
        intent.putExtra(EXTRA_CONDITIONAL_CALCULATION_DETAIL, conditionalCalculationDetail);
        callingActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow counts as a "N" answer, not as a cancel.
                doAnswerQuestion("N");
                break;

            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

}
