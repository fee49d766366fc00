/*
 * Asks for a card's security code. The account is shown in a card cell, input is limited to the
 * CVV length for the card type, and the code goes back to the caller in the RESULT_CVV extra.
 * processCVV always ends the screen; it runs on the keyboard's Go action or as soon as the full
 * number of characters is typed. startProcessing puts the account under EXTRA_ACCOUNT_DETAIL, the
 * same name as the accountDetail field that @Extra fills.
 */
package com.belranix.znap;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.cell.v2.AccountCellCvv;
import com.belranix.znap.widgets.cell.v2.AccountCellData;

import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_cvv)
public class CvvActivity extends PmaBaseActivity {

    // ---------------------------------
    // Extra
    // ---------------------------------

    public static final String EXTRA_CREDIT_CARD = "creditCard";
    public static final String EXTRA_ACCOUNT_DETAIL = "accountDetail";

    // ---------------------------------
    // Result
    // ---------------------------------

    public static final String RESULT_CVV = "resultCVV";

    // ---------------------------------
    // Debug
    // ---------------------------------

    static final String TAG = CvvActivity.class.getSimpleName();

    // ---------------------------------
    // Resources
    // ---------------------------------

    @StringRes
    @NotNull
    protected String cvv_header;

    // ---------------------------------
    // Extra Fields
    // ---------------------------------

    @Extra
    protected AccountDetail accountDetail;

    // ---------------------------------
    // Views
    // ---------------------------------

    @ViewById
    protected AccountCellCvv accountCell;

    @ViewById(R.id.ivCardBack)
    protected ImageView ivCardBack;

    @ViewById(R.id.tvCvvText)
    protected TextView tvCvvText;

    @ViewById
    protected EditText keypadPinInput;

    @TargetApi(9)
    @AfterViews
    protected void initData() {

        restoreActionBar(cvv_header);

        AccountCellData data = new AccountCellData();
        data.setAccount(accountDetail);

        accountCell.bind(data);

        // The allowed length depends on the card type; a length of 4 also selects the American
        // Express hint image and text below.
        final int maxLength = CreditCard.getCardTypeCVVLength(accountDetail.getType());

        InputFilter[] filters = keypadPinInput.getFilters();
        // The existing filters are kept and the length limit is appended; for example, one filter
        // becomes an array of two, with the LengthFilter at index 1.
        InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);

        newFilters[filters.length] = new InputFilter.LengthFilter(maxLength);

        keypadPinInput.setFilters(newFilters);

        keypadPinInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isHandled = false;

                // Go submits whatever was typed, which may be shorter than maxLength; an empty
                // field gives RESULT_CANCELED.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    processCVV(keypadPinInput.getText().toString());
                    isHandled = true;
                }
                return isHandled;
            }
        });

        keypadPinInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = s.toString();
                // Reaching exactly maxLength submits at once, for example on the third digit when
                // the length is 3; the LengthFilter keeps the text from growing past that.
                if (maxLength == text.length())
                    processCVV(text);
            }
        });

        if (maxLength == 4) {
            ivCardBack.setImageResource(R.drawable.tip_cvv_american_express_card);
            tvCvvText.setText(R.string.account_new_cc_hint_cvc_amex);
        } else {
            ivCardBack.setImageResource(R.drawable.tip_cvv_mastercard_visa_card);
            tvCvvText.setText(R.string.account_new_cc_hint_cvv);
        }
    }

    private boolean isValid(String cvv) {

        // Only emptiness is checked here; the upper limit on length comes from the LengthFilter.
        return !"".equals(cvv);
    }

    protected void processCVV(final String cvv) {

        Intent returnIntent = new Intent();

        // Both outcomes finish the screen, so the caller always gets a result, and the code is
        // included only with RESULT_OK.
        if (isValid(cvv)) {
            accountDetail.getPayCode();
            returnIntent.putExtra(RESULT_CVV, cvv);
            setResult(RESULT_OK, returnIntent);
        } else {
            setResult(RESULT_CANCELED, returnIntent);
        }

        finish();
    }

    public static void startProcessing(Activity activity, int requestCode, AccountDetail paymentAccount) {

        CvvManager cvvManager = CvvManager.getInstance(activity);
        // The stored-CVV lookup is only logged; the screen is launched whether or not a code was
        // found.
        boolean cvvFound = cvvManager.containsCvv(paymentAccount.getPayCode());

        Log.d(TAG, "CVV found: " + cvvFound);

        Intent nextScreenIntent = new Intent(activity, CvvActivity_.class);
        nextScreenIntent.putExtra(EXTRA_ACCOUNT_DETAIL, paymentAccount);

        activity.startActivityForResult(nextScreenIntent, requestCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        switch (mi.getItemId()) {
            // Up navigation finishes without setResult, so the caller receives RESULT_CANCELED and
            // no data.
            case android.R.id.home:
                finish();
                return true;
        }

        return false;
    }
}
