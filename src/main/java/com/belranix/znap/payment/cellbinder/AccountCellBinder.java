/*
 * Fills a payment-account cell from an Account and the selected AccountDetail, and keeps those
 * inputs so the view can be filled whenever it arrives. bindCell stores the account list,
 * selection, listeners and synchronizer, then calls displayCellData. buildCell runs once the views
 * are injected, reattaches the stored listeners and also calls displayCellData. Because either
 * call can come first, displayCellData binds only when both the accordion view and its data exist.
 * The wasDataBinded flag limits that to one bind until reBindCell clears it.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.view.View;

import com.belranix.mobile.rs.component.Account;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AccordionCellSynchronizer;
import com.belranix.znap.widgets.cell.v2.AccountAccordionCell;
import com.belranix.znap.widgets.cell.v2.AccountAccordionCellData;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class AccountCellBinder {
    @ViewById
    protected AccountAccordionCell accountAccordionCell;
    @ViewById
    protected AccountCell account_cell;
    @StringRes
    protected @NotNull String register_card_header;
    AccountCellData accountCellData = null;
    AccountAccordionCellData accountAccordionCellData = null;
    /**
     * Guards displayCellData so the views are bound only once. bindCell alone does not clear it,
     * so a second bindCell call updates the stored data but leaves the views showing the old data
     * unless reBindCell is used.
     */
    private boolean wasDataBinded = false;
    private int selectAccountRequestCode;
    private AccountDetail selectedPaymentAccount;
    private List<AccountDetail> accountList;
    private AccordionCellSynchronizer accordionCellSynchronizer;
    private AccordionCellListAdapter.AccordionListSelectionListener listSelectionListener;
    private View.OnClickListener addPaymentOnClickListener;
    @RootContext
    protected Activity activity;

    /**
     * Clears the bound flag first so the following bindCell pushes the new data into the views
     * instead of being skipped by displayCellData.
     */
    public void reBindCell(
            int selectAccountRequestCode,
            AccountDetail selectedPaymentAccount,
            Account account, AccordionCellSynchronizer accordionCellSynchronizer,
            AccordionCellListAdapter.AccordionListSelectionListener listener, View.OnClickListener addOnClickListener) {
        wasDataBinded = false;
        bindCell(selectAccountRequestCode, selectedPaymentAccount, account,
                accordionCellSynchronizer, listener, addOnClickListener);
    }

    public void bindCell(
            int selectAccountRequestCode,
            AccountDetail selectedPaymentAccount,
            Account account, AccordionCellSynchronizer accordionCellSynchronizer,
            AccordionCellListAdapter.AccordionListSelectionListener listener, View.OnClickListener addOnClickListener) {
        List<AccountType> mAcceptableAccountType;
        List<AccountDetail> accountList;
        // A null Account gives a null account list and null acceptable types, so the accordion
        // data gets no list and the selected index stays -1.
        if (account == null) {
            mAcceptableAccountType = null;
            accountList = null;
        } else {
            mAcceptableAccountType = account.getAcceptableAccountTypes();
            accountList = account.getAccounts();
        }
        this.selectedPaymentAccount = selectedPaymentAccount;
        this.selectAccountRequestCode = selectAccountRequestCode;
        // accountList must be stored before the lookup below, because getAccountDetailIndex
        // searches this field, not the local variable.
        this.accountList = accountList;
        this.listSelectionListener = listener;
        // -1 means no selection. It stays -1 when nothing is selected or when the selected pay
        // code is not in the list.
        int selectedAccountIndex = -1;
        if (this.selectedPaymentAccount != null) {
            selectedAccountIndex = getAccountDetailIndex(this.selectedPaymentAccount.getPayCode());
        }

        this.accountCellData = new AccountCellData();
        this.accountCellData.setAccount(this.selectedPaymentAccount);

        accountAccordionCellData = new AccountAccordionCellData(
                accountList, selectedAccountIndex, mAcceptableAccountType);
        this.addPaymentOnClickListener = addOnClickListener;
        // Listeners are attached here only if the view is already injected; otherwise buildCell
        // attaches the stored ones later.
        if (this.accountAccordionCell != null) {
            this.accountAccordionCell.setListSelectionListener(listSelectionListener);
            this.accountAccordionCell.setAddPaymentOnClickListener(addOnClickListener);
        }

        // Stored before displayCellData because that method registers the accordion cell with the
        // synchronizer right after binding.
        this.accordionCellSynchronizer = accordionCellSynchronizer;

        displayCellData();
    }

    /**
     * Linear search that returns the position of the first entry whose pay code equals payCode, or
     * -1 when the list is null or nothing matches. For example, pay codes [A, B, C] and payCode B
     * give 1. Each entry needs a non-null pay code, since equals is called on it.
     */
    private int getAccountDetailIndex(String payCode) {
        int selectedIndex = -1;
        if (accountList == null) {
            return selectedIndex;
        }
        AccountDetail accountDetail;
        for (int i = 0; i < accountList.size(); i++) {
            accountDetail = accountList.get(i);
            if (accountDetail.getPayCode().equals(payCode)) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * Toggles only the accordion cell, and GONE also removes it from the layout. Does nothing
     * before the view is injected.
     */
    public void setVisible(boolean show) {
        if (accountAccordionCell != null)
            accountAccordionCell.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs after view injection, which may happen before or after bindCell. If bindCell has
     * already produced data, it attaches the listeners bindCell saved and then tries to display.
     */
    @AfterViews
    protected void buildCell() {
        if (accountAccordionCell != null && accountAccordionCellData != null) {
            accountAccordionCell.setListSelectionListener(listSelectionListener);
            accountAccordionCell.setAddPaymentOnClickListener(addPaymentOnClickListener);
        }
        displayCellData();
    }

    /**
     * synchronized so two callers cannot both see the flag unset and bind twice. The accordion
     * cell is bound when both it and its data exist, then registered with the synchronizer if one
     * was given. Otherwise account_cell is bound from accountCellData. Setting the flag makes
     * later calls from bindCell or buildCell do nothing.
     */
    synchronized protected void displayCellData() {
        if (!wasDataBinded) {
            if (accountAccordionCell != null && accountAccordionCellData != null) {
                this.accountAccordionCell.bind(accountAccordionCellData);
                wasDataBinded = true;
                if (accordionCellSynchronizer != null)
                    this.accordionCellSynchronizer.addCell(accountAccordionCell);
            } else if (accountAccordionCell != null && accountCellData != null) {
                wasDataBinded = true;
                this.account_cell.bind(accountCellData);
            }
        }
    }
}
