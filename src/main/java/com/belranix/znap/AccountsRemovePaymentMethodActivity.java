/*
 * Runs the confirm-and-delete flow for one payment account. startProcessing first fetches the full
 * account list, which arrives in mApiResponses, and initApiResponses unpacks it after injection.
 * Once the views are ready, removing a default account first opens a picker for a replacement
 * default among the remaining accounts. The Yes button sends a delete request, carrying the chosen
 * replacement if there is one. onActivityResult routes each sub-screen's result by request code
 * and ends with a completion screen whose result goes back to the caller.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.account.AccountListResponse;
import com.belranix.mobile.rs.api.account.AccountRequest;
import com.belranix.mobile.rs.api.account.v4.AccountListRequest;
import com.belranix.mobile.rs.api.v4.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.CollectionUtils;

@EActivity(R.layout.screen_accounts_remove_payment_method)
public class AccountsRemovePaymentMethodActivity extends PmaBaseActivity {
    private static final String TAG = AccountsRemovePaymentMethodActivity.class.getSimpleName();
    /**
     * The three request codes must stay distinct, because onActivityResult tells the picker, the
     * delete call and the completion screen apart by these values alone.
     */
    private static final int REQUEST_REMOVE_ACCOUNT = 0;
    private static final int REQUEST_PICK_NEW_DEFAULT_ACCOUNT = 1;
    private static final int PROCESS_FINISH = 2;

    @Extra("mApiResponses")
    protected List<ZnapResponse> mApiResponses;
    @ViewById
    protected AccountCell account_cell;
    @Extra("intentPaymentAccount")
    protected AccountDetail mAccount;
    @StringRes
    @NotNull
    protected String panel_account_delete_no;
    @StringRes
    @NotNull
    protected String panel_account_delete_yes;
    @StringRes
    @NotNull
    protected String panel_account_delete_toast_completed_removed;
    /**
     * Holds the accounts shown in the picker, so the position the picker returns can be mapped
     * back to an account.
     */
    private List<AccountDetail> newDefaultAccPayCodeList;
    /**
     * Stays null unless the user picks a replacement; removeAccount only adds a new default when
     * it is set.
     */
    private AccountDetail newDefaultAccount;
    private List<AccountDetail> accountList;

    @AfterInject
    protected void initApiResponses() {
        // The processing task that startProcessing starts must deliver exactly one
        // AccountListResponse under the "mApiResponses" extra, and anything else fails these
        // checks.
        Preconditions.checkNotNull(mApiResponses);
        Preconditions.checkArgument(mApiResponses.size() == 1);
        Preconditions.checkArgument(mApiResponses.get(0) instanceof AccountListResponse);

        AccountListResponse response = (AccountListResponse) mApiResponses.get(0);
        accountList = response.getAccount().getAccounts();
    }

    @AfterViews
    protected void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The Yes listener starts the deletion, while No ends this screen with RESULT_CANCELED and
        // sends no request.
        createBottomButton(panel_account_delete_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAccount();
            }
        }, panel_account_delete_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                AccountsRemovePaymentMethodActivity.this.finish();
            }
        });

        setAccountCell();
        // This runs after the cell is bound, so for a default account the picker opens on top of
        // the confirm screen before the user can answer it.
        processRemoveAccountFlow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void setAccountCell() {
        AccountCellData acd = new AccountCellData();
        acd.setAccount(mAccount);
        account_cell.bind(acd);
        account_cell.setCheckable(false);
    }

    private void processRemoveAccountFlow() {
        // The picker is skipped when a replacement with a pay code is already set. It is also
        // skipped when the filtered list is empty, and then the delete goes out with no new
        // default.
        if (mAccount.getDefaultAccount() && (newDefaultAccount == null || newDefaultAccount.getPayCode() == null)) {
            newDefaultAccPayCodeList = EntityUtils.filterAccountList(accountList, mAccount);
            if (!CollectionUtils.isEmpty(newDefaultAccPayCodeList)) {
                AccountsReassignDefaultActivity.startProcessing(this, REQUEST_PICK_NEW_DEFAULT_ACCOUNT, newDefaultAccPayCodeList);
            }
        }
    }

    private void removeAccount() {
        try {
            String payCode = mAccount.getPayCode();
            AccountRequest request = new AccountRequest();
            request.setPayCode(payCode);
            // For a non-default account newDefaultAccount stays null, so only the pay code is
            // sent.
            if (newDefaultAccount != null) {
                request.setToDefaultAccountPayCode(newDefaultAccount.getPayCode());
            }
            GeneralApiTask task = new GeneralApiTask(AccountRESTServiceInfoFactory.deleteExternalAccountInfo(request));
            startProcessingActivity(task, "intentGetAccountsResult", REQUEST_REMOVE_ACCOUNT);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    protected void removePaymentMethodCompleted() {
        ActionCompleteActivity.startForResult(this, PROCESS_FINISH, true, panel_account_delete_toast_completed_removed, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An error carried in the result data takes priority: if it is handled, no request-code
        // branch runs and super is not called.
        if (handleZnapException(this.getZnapException(data))) {
            return;
        }

        switch (requestCode) {
            case REQUEST_REMOVE_ACCOUNT:
                if (resultCode == RESULT_OK) {
                    removePaymentMethodCompleted();
                }
                else {
                    finish();
                }
                break;

            case REQUEST_PICK_NEW_DEFAULT_ACCOUNT:
                if (resultCode == RESULT_OK) {
                    List<Integer> selectedPosition = PowaPickChoiceActivity.getSelectedPosition(data);
                    // Only the first selected position is used. For example, if the filtered list
                    // is [A, B, C] and the picker returns [1], B becomes the new default and its
                    // pay code goes into the delete request.
                    newDefaultAccount = newDefaultAccPayCodeList.get(selectedPosition.get(0));
                }
                else {
                    // Declining to pick a replacement cancels the whole removal, because a default
                    // account is never deleted without one here.
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;

            case PROCESS_FINISH:
                // The completion screen's result code and data are passed back unchanged to
                // whoever started this flow.
                setResult(resultCode, data);
                finish();
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //<editor-fold desc="Helper">
    public static void startProcessing(Activity activity, int requestCode, AccountDetail account) {
        Intent intent = new Intent(activity, AccountsRemovePaymentMethodActivity_.class);
        intent.putExtra("intentPaymentAccount", account);

        List<Object> requestList = new ArrayList<Object>();
        requestList.add(AccountRESTServiceInfoFactory.getAccountsInfo(new AccountListRequest()));
        GeneralApiTask task = new GeneralApiTask(requestList);

        // The account goes into the launched intent, and the list fetch's results are stored under
        // "mApiResponses", the key that initApiResponses reads.
        UiService.startProcessingActivity(activity, intent, task, "mApiResponses", requestCode);
    }
    //</editor-fold>
}
