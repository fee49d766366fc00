package com.belranix.znap.transactionhistory;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ProgressTask;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.AbstractMasterHelperImpl;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for paged lists. The first page is loaded through a processing activity (startApiCall, then
 * onActivityResult) and replaces the list. Later pages load through ProgressTask when scrolling
 * stops, arrive in onSuccess, and are appended.
 */
public abstract class TransactionBaseListHelper<U extends ZnapRequest, T extends ZnapResponse> implements ProgressTask.ProgressCompleteHandler, AdapterView.OnItemClickListener {
    // The activity holding the view with the listView and its adapter
    protected Activity activity;
    // List holding the results
    protected ListView listView;
    // Master Helper - used to start processing activities
    protected final AbstractMasterHelperImpl helper;
    // Pay code used by the API call
    protected String receiveCode;
    // Used to limit the number of loaded transactions at a time
    protected static final int FETCH_PAGE_SIZE = 10;
    // Used to set daily interval when fetching for transactions
    protected static final int NUMBER_OF_DAYS = 7;
    // Next transaction to get
    protected int nextRecordToFetch;
    // Indicates if a fetching is currently in progress
    protected boolean fetching;
    // Holds the total number of transactions reported by the API
    protected Long totalRecordCount;

    // General API activity results ids
    public static final int REQUEST_SEARCH = 0;
    /**
     * Request codes that subclasses return from getRequestCodeForApiCall and match in
     * onActivityResult.
     */
    public static final int REQUEST_GET_TRANSACTION_DETAIL = 1;
    public static final int REQUEST_RECENT_TRANSACTIONS = 2;
    public static final int REQUEST_SCHEDULED_TRANSACTIONS = 3;
    public static final int REQUEST_GET_SCHEDULE_DETAIL = 4;
    public static final int REQUEST_REQUEST_TRANSACTIONS = 5;
    public static final int REQUEST_GET_REQUEST_DETAIL = 6;

    public static final int REQUEST_COUPONS_LISTING = 7;
    public static final int REQUEST_FOLLOWEDMERCHANT_LISTING = 8;
    public static final int REQUEST_LOYALTYPROGRAM_LISTING = 9;
    public static final int REQUEST_FOLLOWEDMERCHANT_DETAIL = 10;
    public static final int REQUEST_MEMBERSHIP_DETAIL = 11;
    public static final int REQUEST_UPDATE_LOYALTY = 12;
    public static final int REQUEST_LOYALTY_PROGRAM = 13;

    //-------------------------------- Constructors --------------------------------//

    public TransactionBaseListHelper(Activity activity, AbstractMasterHelperImpl helper, ListView listView, String receiveCode) {
        // listView must not be null. createListAdapter must return a BaseListAdapter, because
        // updateListAdapter casts to it.
        this(activity, helper);
        this.listView = listView;
        this.receiveCode = receiveCode;
        this.listView.setOnItemClickListener(this);
        this.listView.setOnScrollListener(new LoadMoreOnScrollListener());
        this.listView.setAdapter(createListAdapter());
    }

    private TransactionBaseListHelper(Activity activity, AbstractMasterHelperImpl helper) {
        this.activity = activity;
        this.helper = helper;
    }

    /**
     * A null listView is ignored. The new list gets its own listeners and a fresh adapter, so
     * items already loaded are not carried over, and nextRecordToFetch is not reset.
     */
    public void setNewListView(ListView listView) {
        if (listView != null) {
            // Reset listView to default state
            this.listView.setVisibility(View.GONE);

            this.listView = listView;
            // Prepare listView
            this.listView.setOnItemClickListener(this);
            this.listView.setOnScrollListener(new LoadMoreOnScrollListener());
            this.listView.setVisibility(View.VISIBLE);
            this.listView.setAdapter(createListAdapter());
        }
    }

    public void setViewForEmptyList(boolean setViewForEmptyList) {

        if (setViewForEmptyList) {
            // Add emptyView
            View empty = ((View) listView.getParent()).findViewById(R.id.empty);
            if (empty != null) {
                listView.setEmptyView(empty);
            }
        } else {
            listView.setEmptyView(null);
        }
    }

    //-------------------------------- Callbacks --------------------------------//

    @Override public void onSuccess(int pUniqueId, ArrayList<Object> pResultList) {
        // Only the first result is used.
        Preconditions.checkArgument(pResultList.get(0) instanceof ZnapResponse);
        if (pResultList.get(0) instanceof ZnapResponse) {
            T response = (T) pResultList.get(0);

            updateListAdapter(response, false);
        }
        // Fetching is complete
        fetching = false;
    }

    @Override public void onFail(int pUniqueId, ZnapException pException) {
        // The toast is posted to the main looper because this callback may not run on it. fetching
        // is reset whether or not handleZnapException handles the error.
        if (!UiService.handleZnapException(activity, pException)) {
            final String message = pException.getMessage(activity);
            Handler mainHandler = new Handler(Looper.getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            });
        }
        // Fetching is complete
        fetching = false;
    }

    //-------------------------------- Public methods --------------------------------//

    protected void updateListAdapter(T response, boolean resetList) {
        // The offset advances by the items received, e.g. two pages of 10 give 20. The total is
        // overwritten by every response. resetList is true only for the first page, and
        // startApiCall has already set the offset to 0 by then.
        nextRecordToFetch += getCurrentResponseItemsAmount(response);
        totalRecordCount = getResponseTotalItemsAmount(response);

        // The adapter's item list is changed in place and then the adapter is notified.
        BaseListAdapter adapter = (BaseListAdapter) listView.getAdapter();
        List<Object> items = adapter.getItems();

        if (resetList) {
            items.clear();
        }
        items.addAll(getResponseItems(response));
        adapter.notifyDataSetChanged();
    }

    /**
     * Results return through onActivityResult under getRequestCodeForApiCall and "mApiResponses".
     */
    public void startApiCall() {
        //Reset get many transactions parameters
        nextRecordToFetch = 0;
        // Prepare and start the job through master helper (it will be done in the next screen)
        ArrayList<Object> infoList = new ArrayList<Object>();
        infoList.add(getRsApiServiceInfo(prepareRequest()));
        GeneralApiTask task = new GeneralApiTask(infoList);
        helper.startProcessingActivity(task, "mApiResponses", getRequestCodeForApiCall());
    }

    //-------------------------------- Private helpers --------------------------------//

    protected void fetchMoreResults() {
        // Prepare the GeneralJob
        U request = prepareRequest();
        setRequestPageStartIndex(request, nextRecordToFetch);
        ArrayList<Object> infoList = new ArrayList<Object>();
        infoList.add(getRsApiServiceInfo(request));
        // This helper is the completion handler, so onSuccess or onFail runs when the job ends.
        // R.id.progressBar is looked up in the activity.
        ProgressTask job = new ProgressTask(activity, R.id.progressBar, 0, infoList, this);
        // Doesn't need to update the view as it will happen in onSuccess()
        job.start();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        displayDetails(position);
    }

    /**
     * Loads more when scrolling stops, items are visible, the list holds fewer items than the API
     * total, and no fetch is running. For example, with 10 items loaded of a total of 25, a fetch
     * starts.
     */
    public class LoadMoreOnScrollListener implements AbsListView.OnScrollListener {

        private int currentFirstVisibleItem;
        private int currentVisibleItemCount;
        public int totalItemsInList;
        public int currentScrollState;

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            currentFirstVisibleItem = firstVisibleItem;
            currentVisibleItemCount = visibleItemCount;
            totalItemsInList = totalItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            this.currentScrollState = scrollState;
            // totalRecordCount is null until a first response arrives, so no paging happens before
            // that.
            if (totalRecordCount != null && totalItemsInList < totalRecordCount) {

                // Try to load more items in the list.
                doLoadMoreItems();
            }
        }

        private void doLoadMoreItems() {
            // Only when items are visible and scrolling has stopped
            if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE) {
                // A new job may only be created if the previous was completed
                if (!fetching) {
                    // Setting fetching before posting keeps repeated idle events from queuing a
                    // second fetch.
                    fetching = true;
                    // This Handler is bound to the calling thread's looper, so the fetch runs
                    // later on that thread.
                    Handler handler = new Handler();
                    handler.post(runFetchMoreResults());
                }
            }
        }

        private Runnable runFetchMoreResults() {
            return new Runnable() {
                @Override
                public void run() {
                    fetchMoreResults();
                }
            };
        }
    }

    //-------------------------------- Callback methods --------------------------------//

    protected abstract ListAdapter createListAdapter();

    protected abstract U prepareRequest();

    protected abstract RsApiServiceInfo getRsApiServiceInfo(U request);

    protected abstract List getResponseItems(T response);

    /**
     * The number of items in this response; it advances nextRecordToFetch.
     */
    protected abstract long getCurrentResponseItemsAmount(T response);

    /**
     * The total reported by the API; paging stops once the list holds this many items.
     */
    protected abstract long getResponseTotalItemsAmount(T response);

    /**
     * start is the zero-based offset of the first record to return.
     */
    protected abstract void setRequestPageStartIndex(U request, int start);

    protected abstract void displayDetails(int position);

    protected abstract int getRequestCodeForApiCall();

    //-------------------------------- Activity result manager code --------------------------------//

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Get the response code generated by the activity calling the API
        int lRequestCode = getRequestCodeForApiCall();
        // Only this helper's request code with RESULT_OK is handled, and it replaces the list
        // contents.
        if (lRequestCode == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                T response = obtainResponseFromIntent(data);
                updateListAdapter(response, true);
            }
        }
    }

    /**
     * Fails through Preconditions if the intent is null, if "mApiResponses" is not a List, or if
     * its first element is not a ZnapResponse. An empty list throws at get(0).
     */
    protected T obtainResponseFromIntent(Intent intent) {
        verifyIntentBeforeObtainingTransactionData(intent);
        List<Object> responseList = (List<Object>) intent.getSerializableExtra("mApiResponses");
        Preconditions.checkArgument(responseList.get(0) instanceof ZnapResponse);
        return (T) responseList.get(0);
    }

    //-------------------------------- Helper methods for verification --------------------------------//

    protected static void verifyIntentBeforeObtainingTransactionData(Intent intent) {
        Preconditions.checkNotNull(intent, "Passed intent can't be null. Otherwise it's  impossible to obtain required data.");
        Preconditions.checkArgument(intent.getSerializableExtra("mApiResponses") instanceof List);
    }
}
