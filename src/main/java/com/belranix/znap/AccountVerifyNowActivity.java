/*
 * Shows one account that still needs verification and hands it on to the 3DS verification screen.
 * startForResult puts the account detail and pay code into extras whose keys match the injected
 * fields. initUi fills a missing pay code from the extra, gives the detail to AccountService,
 * binds it to the account cell and adds a bottom button that starts AccountVerify3DSActivity with
 * request code 4. Any result that comes back is checked for a ZnapException before it is passed
 * on. Back and the home button both return RESULT_OK with the pay code.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.screen_account_verify)
public class AccountVerifyNowActivity extends PmaBaseActivity {

    @StringRes
    protected String account_new_completed_btn_verify;
    @StringRes
    protected String account_verify_method_header;

    @ViewById
    protected AccountCell account_cell;

    @Extra
    protected AccountDetail mAccountDetail;
    @Extra
    protected String mPayCode;
    @Bean
    protected AccountService mAccountService;

    private static final String ACCOUNT_DETAIL = "mAccountDetail";
    private static final String PAY_CODE = "mPayCode";

    @AfterViews
    protected void initUi() {
        // A pay code already on the account detail wins; the separate extra is used only when the
        // detail has none.
        if (mAccountDetail.getPayCode() == null) {
            mAccountDetail.setPayCode(mPayCode);
        }

        // The service receives the same detail object after the pay code is filled in.
        mAccountService.setAccountDetail(mAccountDetail);

        setHeadingBar(account_verify_method_header);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindAccountData();
        createBottomButton(account_new_completed_btn_verify,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show3dsError uses the same request code 4, so results from both starts come back
                // through onActivityResult.
                AccountVerify3DSActivity.startForResult(AccountVerifyNowActivity.this, 4, mPayCode, mAccountDetail);
            }
        });
    }

    private void bindAccountData() {
        final AccountCellData data = new AccountCellData();
        data.setAccount(mAccountDetail);
        account_cell.setShowVerifyByDate(false);
        account_cell.bind(data);
        account_cell.setCheckable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The up button goes through onBackPressed, so both ways out return the same result.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        // The pay code is stored under the key "addAccountAccountDetail". The result is RESULT_OK
        // even when the user just backs out.
        resultIntent.putExtra("addAccountAccountDetail", mPayCode);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity closes and forwards the result only when handleZnapException returns false:
        // there is no exception, or the base class did not handle it. A handled error leaves this
        // screen open.
        final ZnapException znapException = getZnapException(data);
        if (!handleZnapException(znapException)) {
            setResult(resultCode, data);
            finish();
        }
    }

    public static void startForResult(final Activity activity, final int requestCode, String payCode, AccountDetail ad) {
        final Intent intent = new Intent(activity, AccountVerifyNowActivity_.class);
        intent.putExtra(ACCOUNT_DETAIL, ad);
        intent.putExtra(PAY_CODE, payCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean handleZnapException(final ZnapException e) {
        if (e == null)
            return false;

        switch (e.getType()) {
            case UNEXPECTED_ERROR:
            case TIMEOUT_ERROR:
            case NO_CONNECTION_ERROR:
            case UNKNOWN_SYSTEM_ERROR:
                show3dsError();
                return true;
            default:
                return super.handleZnapException(e);
        }
    }

    private void show3dsError() {
        AccountVerify3DSActivity.showError(this, 4, mPayCode, mAccountDetail);
    }

}
