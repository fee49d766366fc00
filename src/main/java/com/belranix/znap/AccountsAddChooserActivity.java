/*
 * Lets the user choose between adding a credit card or a bank account, with limits on unverified
 * accounts enforced. initCheckLimitRequest bundles an ACH limit check and a credit-card limit
 * check into one GeneralApiTask and starts a processing helper with the result key
 * "mApiResponses". redirectByResult reads that list from the returned Intent by position and opens
 * this chooser with an over-limit flag and a maximum for each type. Each button shows an error
 * when its flag is true, and otherwise opens the matching add screen. A RESULT_OK from that screen
 * is passed back and the chooser closes.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.UnverifiedAccountLimitRequest;
import com.belranix.mobile.rs.api.account.UnverifiedAccountLimitResponse;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.mobile.rs.type.AccountTypeGroup;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity
public class AccountsAddChooserActivity extends NeoZnapHelpBaseActivity {

    private static final String TAG = AccountsAddChooserActivity.class.getSimpleName();

    @Extra
    protected List<AccountType> mAcceptableAccountType;

    @Extra
    protected Boolean mIsFromPayment;
    /**
     * These fields are null when the chooser is started without the extras. The click handlers
     * treat null as not over the limit.
     */
    @Extra
    public Boolean mIsOverLimitAch, mIsOverLimitCc;
    @Extra
    public Integer mMaxLimitAch, mMaxLimitCc;

    @StringRes
    @NotNull
    protected
    String account_new_header;

    @StringRes
    @NotNull
    protected String account_error_max_unverified_cc;
    @StringRes
    @NotNull
    protected String account_error_max_unverified_ach;

    /**
     * The same request code is used for both add screens. onActivityResult ignores the code and
     * acts only on the result code.
     */
    public static final int REQUEST_ADD = 0;

    public static final String sAcceptableAccountType = "mAcceptableAccountType";
    public static final String sIsOverLimitAchKey = "mIsOverLimitAch";
    public static final String sIsOverLimitCcKey = "mIsOverLimitCc";
    public static final String sMaxLimitAchKey = "mMaxLimitAch";
    public static final String sMaxLimitCcKey = "mMaxLimitCc";
    private static final String IS_FROM_PAYMENT = "mIsFromPayment";

    public AccountsAddChooserActivity() {
        super(R.layout.screen_accounts_add_chooser, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTitle(account_new_header, 0, R.drawable.btn_help, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHelp();
            }
        });
    }

    @Click
    protected void goCreditCard() {
        // The null check comes first because unboxing a null Boolean would throw. The maximum is
        // the only argument given to String.format for the message resource.
        if (mIsOverLimitCc != null && mIsOverLimitCc) {
            UiInputException exception = new UiInputException(null, String.format(account_error_max_unverified_cc, mMaxLimitCc), false, false);
            handleUiInputException(exception);
        } else {
            CcAccountsAddActivity.startForResult(this, REQUEST_ADD, null);
        }
    }

    @Click
    protected void goBankAccount() {
        if (mIsOverLimitAch != null && mIsOverLimitAch) {
            UiInputException exception = new UiInputException(null, String.format(account_error_max_unverified_ach, mMaxLimitAch), false, false);
            handleUiInputException(exception);
        } else {
            // The ACH add screen is started with no extras, unlike the credit-card path, which
            // goes through its own startForResult.
            Intent intent = new Intent(this, AchAccountsAddActivity_.class);
            startActivityForResult(intent, REQUEST_ADD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful add closes the chooser and passes the add screen's data on unchanged.
        // Every other result goes to the base class.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void redirectByResult(Intent data, Activity activity, int requestCode) {
        // This overload fixes isFromPayment to FALSE.
        redirectByResult(data, activity, requestCode, Boolean.FALSE);
    }

    /**
     * Opens this chooser with the caller's request code and the two limit checks that
     * initCheckLimitRequest left in data (ACH first, then credit card).
     */
    public static void redirectByResult(Intent data, Activity activity, int requestCode, Boolean isFromPayment) {
        List<AccountType> accountTypes = (List<AccountType>) data.getSerializableExtra(sAcceptableAccountType);
        List<Object> limits = (List<Object>) data.getSerializableExtra("mApiResponses");
        // The positions follow the order in which initCheckLimitRequest adds its service infos:
        // index 0 is ACH and index 1 is credit card. The list must hold at least two responses of
        // this type.
        UnverifiedAccountLimitResponse achLimit = (UnverifiedAccountLimitResponse) limits.get(0);
        UnverifiedAccountLimitResponse ccLimit = (UnverifiedAccountLimitResponse) limits.get(1);
        Intent intent = new Intent(activity, AccountsAddChooserActivity_.class);
        intent.putExtra(sAcceptableAccountType, (Serializable) accountTypes);
        intent.putExtra(IS_FROM_PAYMENT, isFromPayment);
        // Each response supplies the over-limit flag and maximum that the chooser's buttons later
        // check, one pair per account type.
        intent.putExtra(sIsOverLimitAchKey, achLimit.getOverLimit());
        intent.putExtra(sMaxLimitAchKey, achLimit.getMaxLimit());
        intent.putExtra(sIsOverLimitCcKey, ccLimit.getOverLimit());
        intent.putExtra(sMaxLimitCcKey, ccLimit.getMaxLimit());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void initCheckLimitRequest(Activity activity, int requestCode) {
        UnverifiedAccountLimitRequest unverifiedAccountLimitRequestAch = new UnverifiedAccountLimitRequest();
        unverifiedAccountLimitRequestAch.setAccountType(AccountTypeGroup.ACH);

        UnverifiedAccountLimitRequest unverifiedAccountLimitRequestCc = new UnverifiedAccountLimitRequest();
        unverifiedAccountLimitRequestCc.setAccountType(AccountTypeGroup.CREDIT_CARD);

        RsApiServiceInfo achLimitSI = AccountRESTServiceInfoFactory.checkUnverifiedAccountLimitInfo(unverifiedAccountLimitRequestAch);
        RsApiServiceInfo ccLimitSI = AccountRESTServiceInfoFactory.checkUnverifiedAccountLimitInfo(unverifiedAccountLimitRequestCc);
        ArrayList<Object> infoList = new ArrayList<>();

        // The order of these adds sets the response positions that redirectByResult reads.
        // Swapping them would swap the ACH and credit-card limits.
        infoList.add(achLimitSI);
        infoList.add(ccLimitSI);

        GeneralApiTask generalTask = new GeneralApiTask(infoList);

        // The key "mApiResponses" must match the key that redirectByResult reads. The caller's
        // request code is handed to the helper together with the task.
        PmaMasterHelperImpl_.getInstance_(activity)
                .startProcessingActivity(generalTask, "mApiResponses", requestCode);

    }

    private static void gotoAchAdd(Activity activity, int requestCode, Intent data) {
        // Any exception from starting the ACH add screen is logged and swallowed, so the caller
        // gets no sign that it failed.
        try {
            Intent intentAddAch = new Intent(activity, AchAccountsAddActivity_.class);
            activity.startActivityForResult(intentAddAch, requestCode);

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
    }
}
