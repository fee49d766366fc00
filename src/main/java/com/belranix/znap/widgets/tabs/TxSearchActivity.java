/*
 * Builds a transaction search form and runs the searches it describes, showing results in the list
 * inherited from the parent page-list activity. onCreate reads two callbacks from the intent and
 * starts a background task that fetches the user's accounts and the currency static data. On
 * success, buildSearchGroups fills three choice groups (date range, account, currency) and
 * parallel lists of codes, then the initialize callback runs and the activity is marked
 * initialized. startSearch turns the current selections into either a billing schedule request or
 * a paged transaction list request. refresh uses the stored SearchOptions to fetch further pages,
 * and endSearch returns to the form.
 */
package com.belranix.znap.widgets.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.localization.formatter.CurrencyFormatter_;
import com.belranix.localization.schema.currency.CurrencySchema;
import com.belranix.mobile.rs.api.BillingRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bill.BillingScheduleRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataResponse;
import com.belranix.mobile.rs.component.StaticData;
import com.belranix.mobile.rs.component.StaticDataParam;
import com.belranix.mobile.rs.type.StaticDataType;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ProgressTask;
import com.belranix.znap.core.entity.StringArrayList;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapCurrencyUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.ListCheckbox;
import com.belranix.znap.core.widget.ListCheckbox_;
import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.request.AccountServiceRequestFactory;
import com.belranix.znap.delib.v3.request.PaymentServiceRequestFactory;
import com.belranix.znap.delib.v3.request.ServiceRequest;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.UiService;
import com.belranix.znap.util.StaticDataUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TxSearchActivity extends TxPageListActivity {
    private final static String TAG = TxSearchActivity.class.getSimpleName();

    private ListCheckbox currencyGroupView;
    private ListCheckbox dateGroupView;
    /**
     * Position 0 of the currency group is always the "all" entry, because buildSearchGroups puts a
     * null code and an "all" label first.
     */
    private final int CURRENCY_CHOICE_ALL = 0;
    /**
     * Position 0 of the account group is the "all" entry, paired with a null receive code at index
     * 0 of receiveCodeList.
     */
    private final int ACCOUNT_CHOICE_ALL = 0;
    private ListCheckbox accountsTypeView = null;

    /**
     * Kept index-aligned with the account group's positions: for accounts A and B it holds [null,
     * A, B], so a selected position maps straight to a receive code.
     */
    private StringArrayList receiveCodeList = new StringArrayList();
    /**
     * Long date labels for the summary line, in the same order as the short labels in the date
     * group; the last entry is the schedule search.
     */
    private StringArrayList dateOptionList = new StringArrayList();
    /**
     * Currency display names shown in the currency group, index-aligned with currencyCodeList,
     * with "all" at 0.
     */
    private StringArrayList currencyOptionList = new StringArrayList();
    private StringArrayList currencyCodeList = new StringArrayList();

    /**
     * Set by startSearch and cleared by endSearch, after the completion callback has run.
     */
    private boolean inSearch = false;
    private boolean isInitialized = false;

    private OnCompleteSearchHandler onCompleteSearchHandler = null;
    private OnInitializeSearchHandler onInitializeSearchHandler = null;
    /**
     * Receive code requested through searchByReceiveCode before its account was loaded;
     * buildSearchGroups replays it once.
     */
    private String searchReceiveCode = null;

    /**
     * Filters of the last transaction search, used by refresh to page further; null before any
     * search and after a schedule search, so refresh then does nothing.
     */
    private SearchOptions searchOptions = null;

    public interface OnCompleteSearchHandler {
        void onCompleteSearch();
    }

    public interface OnInitializeSearchHandler {
        void onInitializeSearch();
    }

    /**
     * Immutable snapshot of one transaction search. A null receiveCode, currency or amount means
     * that filter is not applied.
     */
    private class SearchOptions {
        public final String receiveCode;

        public final long fromTime;
        public final long toTime;
        public final Double fromAmount;
        public final Double toAmount;
        public final String currency;

        protected SearchOptions(String receiveCode,
                                    long fromTime,
                                    long toTime,
                                    Double fromAmount,
                                    Double toAmount,
                                    String currency) {
            this.receiveCode = receiveCode;
            this.fromTime = fromTime;
            this.toTime = toTime;
            this.fromAmount = fromAmount;
            this.toAmount = toAmount;
            this.currency = currency;
        }
    }

    /**
     * Either callback is null when its extra is absent. Errors while starting the data fetch are
     * only logged, which leaves the form hidden and uninitialized.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_tx_search);

        onCompleteSearchHandler =
                (OnCompleteSearchHandler) getIntent().getSerializableExtra("intentTxSearchOnCompleteHandler");
        onInitializeSearchHandler =
                (OnInitializeSearchHandler) getIntent().getSerializableExtra("intentTxSearchOnInitializeHandler");

        initList();
        setupListeners();
        try {
            setupSearchGroups();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Fetches the next page of 20 using the saved filters. The offset is the number of rows
     * already loaded, so with 40 rows in txList the call asks for rows 40 to 59.
     */
    @Override
    protected void refresh(boolean clear, boolean appendOnlyIfEmpty) {
        if(searchOptions != null) {
            try {
                //fetch result
                ServiceRequest request = new PaymentServiceRequestFactory(this).getTransactionList(searchOptions.receiveCode, searchOptions.fromTime, searchOptions.toTime, searchOptions.fromAmount, searchOptions.toAmount, searchOptions.currency, txList.size(), 20, false, true);
                appendList(request, clear, appendOnlyIfEmpty);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * The cancel button leaves the results view and goes back to the search form.
     */
    protected void setupListeners() {
        //add cancel listener
        findViewById(R.id.tx_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endSearch();
            }
        });
    }

    //setup view
    protected void setupSearchGroups() throws JSONException, UnsupportedEncodingException, GeneralSecurityException, InterruptedException {

        //build service request list
        ArrayList<Object> requestList = new ArrayList<Object>();

        //add get all account request
        requestList.add(new AccountServiceRequestFactory(this).getAllAccount());
        //add static data request
        {
            // A last-updated time of 0 asks for the full currency list rather than only changes
            // since a given time.
            StaticDataParam param = new StaticDataParam();
            param.setLastUpdated(0L);
            param.setType(StaticDataType.CURRENCY);
            List<StaticDataParam> lastUpdated = new ArrayList<StaticDataParam>();
            lastUpdated.add(param);
            StaticDataRequest request = new StaticDataRequest();
            // The current app locale is sent, so the returned currency data matches the language
            // the UI uses.
            request.setLocale(ZnapLocaleManager.getInstance(this).getLocale().toString());
            request.setLastUpdated(lastUpdated);
            requestList.add(request);
        }

        //start progress task
        new ProgressTask(this, R.id.tx_progress, R.id.tx_search_scrollview, requestList, new ProgressTask.ProgressCompleteHandler() {
            // Responses come back in request order: index 0 is the accounts JSON string and index
            // 1 the currency StaticDataResponse. isInitialized is set only after the groups are
            // built and the callback has returned, so a failure in either leaves it false.
            @Override
            public void onSuccess(int viewId, ArrayList<Object> reponseList) {
                try {
                    buildSearchGroups((String) reponseList.get(0), (StaticDataResponse) reponseList.get(1));
                    onInitializeSearchHandler.onInitializeSearch();
                    isInitialized = true;
                } catch (final Exception e) {
                    Log.w(TAG, e);
                    // The toast is posted to the main looper, so it is shown on the UI thread
                    // whichever thread delivers this callback.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onFail(int viewId, ZnapException exception) {
                // The parent activity gets the first chance to handle the error; a toast is shown
                // only when it reports the error as not handled.
                if (!UiService.handleZnapException(getParent(), exception)) {
                    final String message = exception.getMessage(getApplicationContext());
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();

    }


    /**
     * Inserts the groups at the top of tx_search_main. layoutIndex rises after each insert, so the
     * order is date, spacer, account, spacer, currency, with all of them above any children
     * already in the layout.
     */
    protected void buildSearchGroups(String accountsData, StaticDataResponse currencyResponse) throws JSONException {

        {
            ViewGroup searchMainView = (ViewGroup) findViewById(R.id.tx_search_main);
            int layoutIndex = 0;

            //insert date group
            StringArrayList dateDataList = new StringArrayList();
            // Short labels go into the visible checkbox group. dateOptionList below holds the long
            // forms, in the same order, for the summary text.
            dateDataList.add(getString(R.string.tx_search_group_short_daterange_7days));
            dateDataList.add(getString(R.string.tx_search_group_short_daterange_30days));
            dateDataList.add(getString(R.string.tx_search_group_short_daterange_90days));
            dateDataList.add(getString(R.string.tx_search_group_daterange_schedule));
            dateGroupView = ListCheckbox_.build(getString(R.string.tx_search_group_date), dateDataList, this);
            searchMainView.addView(dateGroupView, layoutIndex++);

            dateOptionList.clear();
            dateOptionList.add(getString(R.string.tx_search_group_daterange_7days));
            dateOptionList.add(getString(R.string.tx_search_group_daterange_30days));
            dateOptionList.add(getString(R.string.tx_search_group_daterange_90days));
            dateOptionList.add(getString(R.string.tx_search_group_daterange_schedule));

            //insert space
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.convertDpToPixel(this, 15));

            // Without account data no account group is built, and accountsTypeView stays null;
            // startSearch then treats the account as "all".
            if (accountsData != null) {
                //insert space
                View spaceView = new View(this);
                searchMainView.addView(spaceView, layoutIndex++, params);

                //insert account group
                StringBuilder visibleText;
                {
                    receiveCodeList.clear();
                    StringArrayList accountsDataList = new StringArrayList();

                    //insert accounts data
                    JSONObject accounts = new JSONObject(accountsData);
                    // The null code at index 0 pairs with the "all" label, so entry i of the JSON
                    // array lands at position i + 1.
                    receiveCodeList.add(null);
                    accountsDataList.add(getString(R.string.tx_search_group_account_all));

                    JSONArray accountArray = accounts.optJSONArray(ServiceKeyName.ACCOUNTS.toString());
                    if (accountArray != null) {
                        for (int i = 0, size = accountArray.length(); i < size; i++) {

                            JSONObject accountEntry = accountArray.getJSONObject(i);
                            visibleText = new StringBuilder();
                            // Label is alias, a space, then the masked card number. getString
                            // throws JSONException if any of the three keys is missing, which
                            // aborts the whole build.
                            visibleText.append(accountEntry.getString(ServiceKeyName.ALIAS.toString()));
                            visibleText.append(" ");
                            visibleText.append(accountEntry.getString(ServiceKeyName.MASKED_CARD_NUM.toString()));

                            String receiveCode = accountEntry.getString(ServiceKeyName.RECEIVE_CODE.toString());
                            receiveCodeList.add(receiveCode);
                            accountsDataList.add(visibleText.toString());
                        }
                    }
                    accountsTypeView = ListCheckbox_.build(getString(R.string.tx_search_group_account), accountsDataList, this);
                    searchMainView.addView(accountsTypeView, layoutIndex++);
                }
            }

            //insert space
            View spaceView = new View(this);
            searchMainView.addView(spaceView, layoutIndex++, params);
            //insert currency group
            {
                // The currency group and its click handling exist only when a currency response
                // was received.
                if (currencyResponse != null) {

                    currencyOptionList.clear();

                    // Only one static data type was requested, so the first data list holds the
                    // currency entries.
                    List<StaticData> currencyDataList = (List) currencyResponse.getDataList().get(0);

                    //sort the result
                    Collections.sort(currencyDataList, StaticDataUtils.sdComparator);

                    // Code null at position 0 pairs with the "all" label, which reuses the account
                    // group's "all" string.
                    currencyCodeList.add(null);
                    currencyOptionList.add(getString(R.string.tx_search_group_account_all));
                    for (StaticData data : currencyDataList) {
                        currencyCodeList.add(data.getSymbol());
                        String currencyDisplayName = ZnapCurrencyUtils.getDisplayName(getApplicationContext(), data.getSymbol(), data.getValue());
                        currencyOptionList.add(currencyDisplayName);
                    }

                    currencyGroupView = ListCheckbox_.build(getString(R.string.tx_search_group_currency), currencyOptionList, this);
                    searchMainView.addView(currencyGroupView, layoutIndex++);
                    currencyGroupView.setOnListItemClickListener(new ListCheckbox.OnListItemClickListener() {
                        @Override
                        public void onListItemClick(int position) {
                            changeCurrency(position);
                        }
                    });
                    //init currency view
                    changeCurrency(0);
                }
            }

            //run a search that was requested before initialization
            if(searchReceiveCode != null) {
                searchByReceiveCode(searchReceiveCode);
                searchReceiveCode = null;
            }

            //show the view
            findViewById(R.id.tx_search_main).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Amount bounds only make sense for a single currency, so choosing "all" disables the inputs.
     * Any other choice enables them and labels both with the currency's prefix symbol, falling
     * back to its suffix when the prefix is empty. Currency.getInstance throws
     * IllegalArgumentException for a code it does not recognise.
     */
    protected void changeCurrency(int index) {
        Preconditions.checkArgument(currencyCodeList.size() > 0 && index < currencyCodeList.size());
        if (index == CURRENCY_CHOICE_ALL) {
            //disable the amount range input
            ((EditText) findViewById(R.id.tx_search_edit_amount_to)).setEnabled(false);
            ((EditText) findViewById(R.id.tx_search_edit_amount_from)).setEnabled(false);
            findViewById(R.id.layout_tx_search_edit_amount_from).setEnabled(false);
            findViewById(R.id.layout_tx_search_text_amount_to).setEnabled(false);
        } else {
            //enable the amount range input
            ((EditText) findViewById(R.id.tx_search_edit_amount_to)).setEnabled(true);
            ((EditText) findViewById(R.id.tx_search_edit_amount_from)).setEnabled(true);
            findViewById(R.id.layout_tx_search_edit_amount_from).setEnabled(true);
            findViewById(R.id.layout_tx_search_text_amount_to).setEnabled(true);

            //show the currency symbol
            String currencyCode = currencyCodeList.get(index);
            CurrencySchema cs = CurrencyFormatter_.getInstance_(this).getCurrencySchema(Currency.getInstance(currencyCode));
            String symbol;
            if (TextUtils.isEmpty(cs.getPrefix())) {
                symbol = cs.getSuffix();
            } else {
                symbol = cs.getPrefix();
            }
            ((TextView) findViewById(R.id.tx_search_text_amount_from)).setText(symbol);
            ((TextView) findViewById(R.id.tx_search_text_amount_to)).setText(symbol);
        }
    }

    //search account
    public void searchByReceiveCode(String receiveCode) {
        int index = -1;

        for (int i = 0, size = receiveCodeList.size() ; i < size; ++i) {
            String o = receiveCodeList.get(i);
            if(o != null && o.equals(receiveCode)) {
                index = i;
                break;
            }
        }

        //account not loaded yet, search once initialization is done
        if(-1 == index) {
            searchReceiveCode = receiveCode;
        } else {
            // A match means receiveCodeList was filled in the account branch of buildSearchGroups,
            // so accountsTypeView is not null here.
            accountsTypeView.selectItem(index);
            dateGroupView.selectItem(0);
            currencyGroupView.selectItem(0);
            ((EditText) findViewById(R.id.tx_search_edit_amount_from)).setText("");
            ((EditText) findViewById(R.id.tx_search_edit_amount_to)).setText("");

            //start search
            startSearch();
        }
    }

    /**
     * Switches from the form to the results view, writes a summary of the chosen options, then
     * issues either a schedule request or the first page of a transaction request. Any failure
     * while building the request is logged and shown as a toast.
     */
    public void startSearch() {
        //start search
        Log.d(TAG, "search started");
        inSearch = true;

        //reset options
        searchOptions = null;

        //hide the scroll view
        findViewById(R.id.tx_search_scrollview).setVisibility(View.GONE);
        //show the options
        findViewById(R.id.tx_search_options).setVisibility(View.VISIBLE);
        //show the list
        getListView().setVisibility(View.VISIBLE);

        {
            TextView optionsTextView = (TextView) findViewById(R.id.tx_search_options_text);
            StringBuilder sb = new StringBuilder();
            // The summary joins the long date label, the account label and the currency name with
            // ", ".
            sb.append(dateOptionList.get(getSelectedDateIndex()));
            sb.append(", ");
            sb.append(accountsTypeView != null ? accountsTypeView.getSelectedText() : getString(R.string.tx_search_group_account_all));
            sb.append(", ");
            sb.append(currencyOptionList.get(getSelectedCurrencyIndex()));
            optionsTextView.setText(sb.toString());
        }

        {
            try {
                // Date positions 0, 1 and 2 map to 7, 30 and 90 days. The schedule position leaves
                // 0, so fromTime equals toTime; that branch returns before the times are used.
                int dayCount = 0;

                switch (getSelectedDateIndex()) {
                    case 0:
                        dayCount = 7;
                        break;
                    case 1:
                        dayCount = 30;
                        break;
                    case 2:
                        dayCount = 90;
                        break;
                }
                //build search option
                long toTime = TimeManager.getInstance(this).getTimestamp();
                // The span is counted in seconds: 30 days subtracts 60*60*24*30 = 2,592,000 from
                // the current timestamp.
                long fromTime = toTime - 60 * 60 * 24 * dayCount;

                String fromAmountString = ((EditText) findViewById(R.id.tx_search_edit_amount_from)).getText().toString();
                String toAmountString = ((EditText) findViewById(R.id.tx_search_edit_amount_to)).getText().toString();

                String currency = null;
                // Position 0 ("all") leaves currency null, so no currency filter is sent.
                if (currencyGroupView.getSelectedPosition() != CURRENCY_CHOICE_ALL) {
                    currency = currencyCodeList.get(currencyGroupView.getSelectedPosition());
                }

                String receiveCode = null;
                // receiveCode stays null when there is no account group or "all" is selected.
                if (accountsTypeView != null && accountsTypeView.getSelectedPosition() != ACCOUNT_CHOICE_ALL) {
                    receiveCode = getSelectAccountReceiveCode();
                }

                Double fromAmount = null;

                // An empty field leaves the minimum unbounded (null).
                if (fromAmountString.length() > 0) {
                    fromAmount = Double.parseDouble(fromAmountString);
                }

                Double toAmount = null;

                // A maximum amount is read whenever it was entered, with or without a minimum. A
                // non-numeric entry makes parseDouble throw, and the catch below turns that into
                // a toast.
                if (toAmountString.length() > 0) {
                    toAmount = Double.parseDouble(toAmountString);
                }

                //search specific account for schedule
                if(dateOptionList.size() - 1 == getSelectedDateIndex()) {
                    BillingScheduleRequest billingScheduleRequest = new BillingScheduleRequest();
                    if (fromAmount != null) {
                        billingScheduleRequest.setMinAmount(BigDecimal.valueOf(fromAmount));
                    }
                    if (toAmount != null) {
                        billingScheduleRequest.setMaxAmount(BigDecimal.valueOf(toAmount));
                    }
                    billingScheduleRequest.setCurrencyCode(currency);
                    billingScheduleRequest.setReceiveCode(getSelectAccountReceiveCode());

                    //start searching
                    appendList(BillingRESTServiceInfoFactory.getSchedulesInfo(billingScheduleRequest), true, true);
                    return;
                }

                // Saved so refresh can load further pages with exactly these filters.
                searchOptions = new SearchOptions(receiveCode, fromTime, toTime, fromAmount, toAmount, currency);

                //fetch result
                ServiceRequest request = new PaymentServiceRequestFactory(this).getTransactionList(receiveCode, fromTime, toTime, fromAmount, toAmount, currency, 0, 20, false, true);

                //start searching
                appendList(request, true, false);

            } catch (Exception e) {
                Log.w(TAG, e);
                ToastUtils.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Restores the form and hides the results. inSearch is cleared only after the completion
     * callback, so the callback still sees isInSearch() return true.
     */
    public void endSearch() {

        //use the scroll view
        findViewById(R.id.tx_search_scrollview).setVisibility(View.VISIBLE);
        //hide the options
        findViewById(R.id.tx_search_options).setVisibility(View.GONE);
        //hide the list
        getListView().setVisibility(View.GONE);

        if (onCompleteSearchHandler != null) {
            onCompleteSearchHandler.onCompleteSearch();
        }

        inSearch = false;
    }

    /**
     * Valid only after buildSearchGroups has created the date group.
     */
    public int getSelectedDateIndex(){
        return dateGroupView.getSelectedPosition();
    }

    /**
     * Valid only when the currency group was built.
     */
    public int getSelectedCurrencyIndex(){
        return currencyGroupView.getSelectedPosition();
    }

    /**
     * Valid only when account data was loaded and the account group exists.
     */
    public int getSelectedAccountIndex(){
        return accountsTypeView.getSelectedPosition();
    }

    /**
     * Returns null before accounts load. Otherwise it returns the code at the selected position,
     * which is null for "all".
     */
    public String getSelectAccountReceiveCode() {
        if(receiveCodeList.size() == 0) {
            return null;
        }
        return receiveCodeList.get(accountsTypeView.getSelectedPosition());
    }

    /**
     * True from startSearch until endSearch finishes.
     */
    public boolean isInSearch() {
        return inSearch;
    }

    /**
     * True only after a successful build of the search groups and the initialize callback.
     */
    public boolean isInitialized() {
        return isInitialized;
    }
}
