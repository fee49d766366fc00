/*
 * Lets the user build a TransactionListSearchCriteria from date, account, currency and amount
 * filters, then opens the search result screen with it. Account and currency choices take two
 * activity round trips: a click starts an API call through a processing activity, that result (a
 * GET code) opens a picker, and the picker's result (a FILTER code) updates the cell label and
 * searchCriteria. The currencies list is shared between showCurrencyList and handleCurrencyFilter,
 * because the picker returns only an index into it. Amounts are read from their cells only when
 * the search starts, and a currency change clears them.
 */
package com.belranix.znap.transactionhistory;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.AccountListRequest;
import com.belranix.mobile.rs.api.account.AccountListResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.StaticData;
import com.belranix.mobile.rs.component.StaticDataParam;
import com.belranix.mobile.rs.type.StaticDataType;
import com.belranix.znap.PmaBaseActivity;
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.PowaSelectAccountActivity_;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.service.UiService;
import com.belranix.znap.util.StaticDataUtils;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_transaction_history_filter)
public class SearchFilterScreen extends PmaBaseActivity {

    /**
     * Each code is dispatched in onActivityResult; REQUEST_CODE_SEARCH has no case there, so the
     * result screen's return changes nothing here. The GET codes carry API responses, and the
     * FILTER codes carry picker choices.
     */
    private static final int REQUEST_CODE_DATE_FILTER = 0;
    private static final int REQUEST_CODE_ACCOUNT_FILTER = 1;
    private static final int REQUEST_CODE_CURRENCY_FILTER = 2;
    private static final int REQUEST_CODE_GET_ACCOUNT_LIST = 3;
    private static final int REQUEST_CODE_GET_CURRENCY_LIST = 4;
    private static final int REQUEST_CODE_SEARCH = 5;
    private static final String TAG = SearchFilterScreen.class.getSimpleName();

    @ViewById
    protected SearchFilterCell cellDateFilter;
    @ViewById
    protected SearchFilterCell cellAccountFilter;
    @ViewById
    protected SearchFilterCell cellCurrencyFilter;
    @ViewById
    protected SearchFilterAmountCell cellMinAmount;
    @ViewById
    protected SearchFilterAmountCell cellMaxAmount;

    @StringRes(R.string.tx_search_filters_header)@NotNull
    protected String title;
    @StringRes @NotNull
    protected String tx_search_group_date;
    @StringRes @NotNull
    protected String tx_search_filters_select_a_date_header;
    @StringRes @NotNull
    protected String tx_search_group_account;
    @StringRes @NotNull
    protected String tx_search_filters_note_account;
    @StringRes @NotNull
    protected String tx_search_group_currency;
    @StringRes @NotNull
    protected String tx_search_filters_note_currency;
    @StringRes @NotNull
    protected String tx_search_filters_note_amount;
    @StringRes @NotNull
    protected String tx_search_group_amount_min;
    @StringRes @NotNull
    protected String tx_search_group_amount_max;
    @StringRes @NotNull
    protected String topheader_done;

    /**
     * The order fixes the picker rows: onDateFilterClick lists these in array order and
     * handleDateFilter maps the returned position back by index, so position 2 means Last90Days.
     */
    private TransactionListSearchCriteria.DateRangeFilterType[] dateFilterList = {
            TransactionListSearchCriteria.DateRangeFilterType.Last7Days,
            TransactionListSearchCriteria.DateRangeFilterType.Last30Days,
            TransactionListSearchCriteria.DateRangeFilterType.Last90Days,
            TransactionListSearchCriteria.DateRangeFilterType.Scheduled
    };

    private List<TransactionListSearchCriteria.DateRangeFilterType> dateFilterArrayList = new ArrayList<TransactionListSearchCriteria.DateRangeFilterType>();
    /**
     * Filled and sorted by showCurrencyList; handleCurrencyFilter reads it by the picker's index,
     * so it must hold the same list the picker was shown. It is null until the first currency list
     * arrives.
     */
    private List<StaticData> currencies;
    /**
     * One criteria object lives for the whole screen. Each filter handler writes only its own
     * fields, so earlier choices stay in place for later searches.
     */
    private TransactionListSearchCriteria searchCriteria = new TransactionListSearchCriteria();

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem item = menu.findItem(R.id.actionbar_button);
        // Lower-cases and then capitalizes the first letter, so a resource of "DONE" shows as
        // "Done".
        item.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The action bar button runs the search; the home button closes the screen without
        // searching.
        switch (item.getItemId()) {
            case R.id.actionbar_button:
                onBottomButtonClick();
                result = true;
                break;
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void onBottomButtonClick() {
        startSearch();
    }

    /**
     * Runs after injection and before the views are bound, copying the four date types in the same
     * order.
     */
    @AfterInject
    protected void initDataLists() {
        // Filters - date range
        for (int i = 0; i < dateFilterList.length; i++) {
            dateFilterArrayList.add(dateFilterList[i]);
        }
    }

    @AfterViews
    protected void initLayout() {
        mMasterHelperImpl.restoreActionBar(title);

        // Setup summary-info cells
        cellDateFilter.bind(new SearchFilterCell.SearchFilterCellData(tx_search_group_date, tx_search_filters_select_a_date_header));
        cellAccountFilter.bind(new SearchFilterCell.SearchFilterCellData(tx_search_group_account, tx_search_filters_note_account));
        cellCurrencyFilter.bind(new SearchFilterCell.SearchFilterCellData(tx_search_group_currency, tx_search_filters_note_currency));
        // Amount cells start with no currency and no amount; handleCurrencyFilter is where they
        // are enabled and given a currency.
        cellMinAmount.bind(new SearchFilterAmountCell.SearchFilterAmountCellData(tx_search_group_amount_min, null, null));
        cellMaxAmount.bind(new SearchFilterAmountCell.SearchFilterAmountCellData(tx_search_group_amount_max, null, null));

    }

    @Click(R.id.cellDateFilter)
    protected void onDateFilterClick() {
        String getDateFilterKey;
        List<String> getDateFilterList = new ArrayList<String>();

        // Date filter
        for (int i = 0; i < dateFilterList.length; i++) {
            // Row i of the picker is the label of dateFilterList[i].
            getDateFilterKey = getString(dateFilterList[i].getResourceId());
            getDateFilterList.add(getDateFilterKey);
        }
        String title = tx_search_filters_select_a_date_header;
        // The choice comes back to onActivityResult under REQUEST_CODE_DATE_FILTER.
        PowaPickChoiceActivity.startProcessing(this, REQUEST_CODE_DATE_FILTER, title, AttributeCell_.class, AttributeCellData.class, getDateFilterList);
    }

    @Click(R.id.cellAccountFilter)
    protected void onAccountFilterClick() {
        // Send API request for user's account
        AccountListRequest accountListRequest = new AccountListRequest();
        ArrayList<Object> requestInfoList = new ArrayList<Object>();
        // Only the account list request is sent; its response is the first entry of the list
        // returned under "mApiResponses".
        requestInfoList.add(AccountRESTServiceInfoFactory.getAccountsInfo(accountListRequest));
        GeneralApiTask task = new GeneralApiTask(requestInfoList);
        // The extra name must match the key that showAccountList reads; the picker opens only
        // after this call returns with RESULT_OK.
        UiService.startProcessingActivity(this, task, "mApiResponses", REQUEST_CODE_GET_ACCOUNT_LIST);
    }

    @Click(R.id.cellCurrencyFilter)
    protected void onCurrencyFilterClick() {
        // Send API request for currency list
        StaticDataParam staticDataParam = new StaticDataParam();
        staticDataParam.setLastUpdated(0L);
        staticDataParam.setType(StaticDataType.CURRENCY);

        List<StaticDataParam> staticDataParams = new ArrayList<StaticDataParam>();
        staticDataParams.add(staticDataParam);

        StaticDataRequest staticDataRequest = new StaticDataRequest();
        ZnapLocaleManager.ZnapLocale locale = ZnapLocaleManager.getInstance(this).getLocale();
        // ZnapLocale.toString gives the server form, e.g. "en_US".
        staticDataRequest.setLocale(locale.toString());
        // The parameter list goes in through setLastUpdated; its one entry asks for CURRENCY data.
        staticDataRequest.setLastUpdated(staticDataParams);

        GeneralApiTask getCurrencyListJob = new GeneralApiTask(ApiRESTServiceInfoFactory.getStaticDataInfo(staticDataRequest));
        // Handled by showCurrencyList, which reads the same "mApiResponses" key.
        UiService.startProcessingActivity(this, getCurrencyListJob, "mApiResponses", REQUEST_CODE_GET_CURRENCY_LIST);
    }

    protected void startSearch() {
        // Amounts are read here, just before launching, so edits typed into the amount cells after
        // other filters were chosen still count.
        addAmountFilter();
        // Passes the shared searchCriteria with all filters chosen so far.
        TransactionHistorySearchResultScreen.startProcessing(this, REQUEST_CODE_SEARCH, searchCriteria);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base activity sees every result first; unmatched codes, such as REQUEST_CODE_SEARCH,
        // fall through the switch untouched.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_DATE_FILTER:
                handleDateFilter(resultCode, data, cellDateFilter);
                break;
            case REQUEST_CODE_ACCOUNT_FILTER:
                handleAccountFilter(resultCode, data);
                break;
            case REQUEST_CODE_CURRENCY_FILTER:
                handleCurrencyFilter(resultCode, data, cellCurrencyFilter);
                break;
            case REQUEST_CODE_GET_ACCOUNT_LIST:
                showAccountList(resultCode, data);
                break;
            case REQUEST_CODE_GET_CURRENCY_LIST:
                showCurrencyList(resultCode, data);
                break;
        }
    }

    private void showCurrencyList(int resultCode, Intent data) {
        // Any other result, such as a cancelled API call, opens no picker and leaves currencies as
        // it was.
        if (Activity.RESULT_OK == resultCode) {
            List<Object> responseList = (List<Object>) data.getSerializableExtra("mApiResponses");
            StaticDataResponse staticDataResponse = (StaticDataResponse) responseList.get(0);

            List<String> getCurrencyFilterString = new ArrayList<String>();
            // Only the CURRENCY parameter was requested, so the first list in the response holds
            // the currencies.
            currencies = staticDataResponse.getDataList().get(0);

            // Sorting happens before the symbols are listed, so picker position i matches
            // currencies.get(i) in handleCurrencyFilter.
            Collections.sort(currencies, StaticDataUtils.sdComparator);

            for (StaticData cur : currencies) {
                // The picker shows symbols, while handleCurrencyFilter puts the matching value on
                // the cell.
                getCurrencyFilterString.add(cur.getSymbol());
            }

            String title = tx_search_filters_note_currency;
            PowaPickChoiceActivity.startProcessing(this, REQUEST_CODE_CURRENCY_FILTER, title, AttributeCell_.class, AttributeCellData.class, getCurrencyFilterString, 1);
        }
    }

    private void handleAccountFilter(int pResultCode, Intent pData) {

        if (Activity.RESULT_OK == pResultCode) {
            // Only the first selected account is used; the list is expected to hold at least one.
            List<AccountDetail> selectedAccountList = (List<AccountDetail>) pData.getSerializableExtra("EXTRA_SELECTED_ITEM");
            AccountDetail selectedAccount = selectedAccountList.get(0);

            // The cell's bound data is reused, so its title and note stay and only the shown value
            // changes to the alias.
            SearchFilterCell.SearchFilterCellData dataAccount = (SearchFilterCell.SearchFilterCellData) cellAccountFilter.getCellData();
            dataAccount.setValue(selectedAccount.getAlias());
            cellAccountFilter.bind(dataAccount);

            addAccountFilter(selectedAccount);
        }
    }

    /**
     * Each cell's updateData runs before its amount is read. A null amount (a cleared cell, or one
     * reset by a currency change) clears the matching bound in searchCriteria.
     */
    private void addAmountFilter() {
        // Both data objects are taken before updateData runs, and the amounts are read from these
        // same objects afterwards.
        final SearchFilterAmountCell.SearchFilterAmountCellData cellDataMinAmount = (SearchFilterAmountCell.SearchFilterAmountCellData) cellMinAmount.getCellData();
        final SearchFilterAmountCell.SearchFilterAmountCellData cellDataMaxAmount = (SearchFilterAmountCell.SearchFilterAmountCellData) cellMaxAmount.getCellData();

        cellMinAmount.updateData();
        searchCriteria.setMinAmount(cellDataMinAmount.getAmount());

        cellMaxAmount.updateData();
        searchCriteria.setMaxAmount(cellDataMaxAmount.getAmount());
    }


    private void showAccountList(int pResultCode, Intent pData) {
        if (Activity.RESULT_OK == pResultCode) {
            List<Object> responseList = (List<Object>) pData.getSerializableExtra("mApiResponses");
            AccountListResponse accountListResponse = (AccountListResponse) responseList.get(0);
            // The accounts come from the response's account holder, which also provides the
            // default account used below.
            List<AccountDetail> accountDetailList = accountListResponse.getAccount().getAccounts();
            String title = "Accounts";
            // With no accounts, null is passed instead of a pay code, so getDefaultAccount is read
            // only when there is at least one account.
            if (accountDetailList.isEmpty()) {
                PowaSelectAccountActivity_.startProcessing(this, REQUEST_CODE_ACCOUNT_FILTER, title, accountDetailList, null);
            } else {
                PowaSelectAccountActivity_.startProcessing(this, REQUEST_CODE_ACCOUNT_FILTER, title, accountDetailList, accountListResponse.getAccount().getDefaultAccount().getPayCode());
            }
        }
    }

    private void handleDateFilter(int pResultCode, Intent pData, SearchFilterCell pCell) {
        if (Activity.RESULT_OK == pResultCode) {
            // 0. Get the selected element
            int selectedDateElement = PowaPickChoiceActivity.getSelectedPosition(pData).get(0);

            // 1. Update label of item
            SearchFilterCell.SearchFilterCellData dataCell = (SearchFilterCell.SearchFilterCellData) pCell.getCellData();
            TransactionListSearchCriteria.DateRangeFilterType dateFilterType = dateFilterList[selectedDateElement];
            // The cell shows the same label that the picker row showed.
            String dateStr = getString(dateFilterType.getResourceId());
            dataCell.setValue(dateStr);
            pCell.bind(dataCell);

            // 2. Prepare the list for search
            addDateFilter(dateFilterType);
        }
    }

    private void handleCurrencyFilter(int pResultCode, Intent pData, SearchFilterCell pCell) {
        if (Activity.RESULT_OK == pResultCode) {
            // 0. Get the selected element
            int selectedCurrencyElement = PowaPickChoiceActivity.getSelectedPosition(pData).get(0);

            // 1. Update label of item
            SearchFilterCell.SearchFilterCellData dataCell = (SearchFilterCell.SearchFilterCellData) pCell.getCellData();

            // The symbol goes into the criteria as the currency code; the value is what the cell
            // shows and is stored as the currency name.
            String currencyCode = currencies.get(selectedCurrencyElement).getSymbol();
            String currencyName = currencies.get(selectedCurrencyElement).getValue();
            dataCell.setValue(currencyName);
            pCell.bind(dataCell);

            // 2. Add currency filter and update amount filters
            addCurrencyFilter(currencyCode, currencyName);

            // 3. Enable cellMinAmount and cellMaxAmount
            cellMinAmount.setEnabled(true);
            // This is the only place in this screen that enables the amount cells.
            cellMaxAmount.setEnabled(true);
        }
    }

    private void addCurrencyFilter(String pCurrencyCode, String pCurrencyName) {
        // A new choice replaces the previous currency code and name.
        searchCriteria.setCurrencyCode(pCurrencyCode);
        searchCriteria.setCurrencyName(pCurrencyName);

        // Both amount cells take the new currency and have their amounts cleared; the next search
        // reads the cleared cells, so the old min and max leave searchCriteria then.
        updateAmountFilter(cellMinAmount);
        updateAmountFilter(cellMaxAmount);
    }

    private void updateAmountFilter(SearchFilterAmountCell pCell) {
        // Reads searchCriteria's currency code, so it must run after setCurrencyCode, as
        // addCurrencyFilter orders it.
        SearchFilterAmountCell.SearchFilterAmountCellData cellData = (SearchFilterAmountCell.SearchFilterAmountCellData) pCell.getCellData();
        cellData.setCurrency(searchCriteria.getCurrencyCode());
        // Clearing the amount keeps an amount entered for the old currency from being searched in
        // the new one.
        cellData.setAmount(null);
        // Rebinding pushes the new currency and the cleared amount to the cell.
        pCell.bind(cellData);
    }

    private void addDateFilter(TransactionListSearchCriteria.DateRangeFilterType pDateFilterType) {
        // Replaces any earlier date range.
        searchCriteria.setDateRange(pDateFilterType);
    }

    private void addAccountFilter(AccountDetail pAccountDetail) {
        // The criteria's pay code is filled from the account's receive code, alongside its alias.
        searchCriteria.setPayCode(pAccountDetail.getReceiveCode());
        searchCriteria.setAccountAlias(pAccountDetail.getAlias());
    }


    public static void startProcessing(Activity pActivity) {
        // The intent targets SearchFilterScreen_, and startActivity asks for no result, so the
        // caller gets nothing back.
        Intent intent = new Intent(pActivity, SearchFilterScreen_.class);
        pActivity.startActivity(intent);
    }

}
