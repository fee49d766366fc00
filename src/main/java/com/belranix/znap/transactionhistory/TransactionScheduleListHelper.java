package com.belranix.znap.transactionhistory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.mobile.rs.api.BillingRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bill.BillingScheduleRequest;
import com.belranix.mobile.rs.api.bill.BillingScheduleResponse;
import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.znap.R;
import com.belranix.znap.core.helpers.AbstractMasterHelperImpl;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.receipt.BaseReceiptActivity;
import com.belranix.znap.widgets.BaseListAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * This class takes care of the list view containing scheduled bills.
 *
 */
public class TransactionScheduleListHelper extends TransactionBaseListHelper<BillingScheduleRequest, BillingScheduleResponse> {

    /**
     * Used by every comparison in getResponseItems; the pattern must match the schedule date
     * strings, with the four-digit year first.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private BillingScheduleRequest billingScheduleRequest;

    public TransactionScheduleListHelper(Activity activity,
            AbstractMasterHelperImpl delegateService, ListView listView, String receiveCode) {
        super(activity, delegateService, listView, receiveCode);
    }

    /**
     * Creates the list adapter.
     *
     * @return the created list adapter.
     */
    @Override
    protected ListAdapter createListAdapter() {
        return new BillingScheduleAdapter(activity);
    }

    /**
     * Sets up the view to be used if the list is empty.
     *
     * @param show true if the empty list views should be displayed, false otherwise.
     */
    @Override
    public void setViewForEmptyList(boolean show) {
        // When show is true, the list must already have an empty view, or getEmptyView() returns
        // null and the lookup throws.
        super.setViewForEmptyList(show);

        if (show) {
            // Show the no-records message in the empty view.
            TextView emptyText = (TextView) listView.getEmptyView().findViewById(R.id.empty_text);

            // The empty layout may lack an empty_text view; in that case only the base handling
            // applies.
            if (emptyText != null) {
                emptyText.setText(activity.getResources().getString(R.string.tx_list_norecords));
            }
        }
    }

    /**
     * Gets the request code number to identify the current API call.
     *
     * @return the integer value of the request code.
     */
    @Override
    protected int getRequestCodeForApiCall() {
        // Code for the list fetch; it must differ from REQUEST_GET_SCHEDULE_DETAIL, which
        // onActivityResult uses for the details page.
        return REQUEST_SCHEDULED_TRANSACTIONS;
    }

    /**
     * Does the initialisation of the request object desired by the implementation class.
     *
     * @return the request object properly initialised.
     */
    @Override
    protected BillingScheduleRequest prepareRequest() {
        // The request is built once and then reused. Later pages only change its start index
        // through setRequestPageStartIndex, so the page size and receive code stay as first set.
        if (billingScheduleRequest == null) {
            billingScheduleRequest = new BillingScheduleRequest();
            // Ten items per page.
            billingScheduleRequest.setPageItemCount(10L);
            billingScheduleRequest.setPageStartIndex((long) nextRecordToFetch);

            // Without a receive code, the field is left unset on the request.
            if (receiveCode != null) {
                billingScheduleRequest.setReceiveCode(receiveCode);
            }
        }

        return billingScheduleRequest;
    }

    @Override
    protected void setRequestPageStartIndex(BillingScheduleRequest request, int page) {
        request.setPageStartIndex((long) page);
    }

    /**
     * Gets the appropriate RsApiServiceInfo to fetch the billing schedules.
     *
     * @param request the request to be provided to the service.
     * @return The appropriate RsApiServiceInfo to be used for data retrieval.
     */
    @Override
    protected RsApiServiceInfo getRsApiServiceInfo(BillingScheduleRequest request) {
        return BillingRESTServiceInfoFactory.getSchedulesInfo(request);
    }

    /**
     * Gets the total item count of the current response.
     *
     * @param response the response obtained from the request.
     * @return the total transactions in the current response.
     */
    @Override
    protected long getCurrentResponseItemsAmount(BillingScheduleResponse response) {
        // Counts the schedules on this page only, not the overall total from
        // getResponseTotalItemsAmount.
        return response.getBillSchedules().size();
    }

    /**
     * Gets the expected total number of items.
     *
     * @param response the response obtained from the request.
     * @return the total transactions supposed to be retrieved.
     */
    @Override
    protected long getResponseTotalItemsAmount(BillingScheduleResponse response) {
        return (long) response.getTotal();
    }

    /**
     * Gets list of items in the current response.
     *
     * @param response the response obtained from the request.
     * @return list of transactions belonging to the response.
     */
    @Override
    protected List getResponseItems(BillingScheduleResponse response) {
        List<BillingSchedule> txList = response.getBillSchedules();

        // Sorts the response's own list in place, latest schedule date first.
        Collections.sort(txList, new Comparator<BillingSchedule>() {
            @Override
            public int compare(BillingSchedule lhs, BillingSchedule rhs) {
                int ret = 0;

                // If either date fails to parse, the pair is treated as equal rather than failing
                // the sort.
                try {
                    Date lhsScheduleDate = dateFormat.parse(lhs.getScheduleDate());
                    Date rhsScheduleDate = dateFormat.parse(rhs.getScheduleDate());

                    // Sort it descending on schedule date.
                    ret = -1 * lhsScheduleDate.compareTo(rhsScheduleDate);
                }
                catch (ParseException e) {
                // Do nothing. Just return 0.
                }

                return ret;
            }
        });

        return txList;
    }

    /**
     * Displays the information of the selected schedule, the details being in a different page.
     *
     * @param index the index of the selected item.
     * @param requestCode the request code to be used for identifying the details page afterwards.
     */
    private void displayScheduleDetails(int index, int requestCode) {
        // Assumes the list still holds the adapter from createListAdapter; index is a position in
        // that adapter.
        BillingScheduleAdapter billingScheduleAdapter = (BillingScheduleAdapter) listView.getAdapter();
        BillingSchedule billingSchedule = billingScheduleAdapter.getItem(index);

        // Let's start the process.
        BaseReceiptActivity.startProcessingForScheduledBill(activity, requestCode, billingSchedule);
    }

    /**
     * Launches the activity to deal with displaying further details.
     *
     * @param index the index of the transaction whose details will be displayed.
     */
    @Override
    protected void displayDetails(final int index) {
        displayScheduleDetails(index, REQUEST_GET_SCHEDULE_DETAIL);
    }

    /**
     * Receives the data returned by a launched activity.
     *
     * @param requestCode the code used to invoke the activity.
     * @param resultCode the code used inside the activity to identify the result.
     * @param data an Intent object that brings the data returned by the invoked activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; only REQUEST_GET_SCHEDULE_DETAIL is handled here.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case REQUEST_GET_SCHEDULE_DETAIL:
            if (Activity.RESULT_OK == resultCode) {
                // A RESULT_OK from the details page must carry an Intent. A missing extra counts
                // as false, and nothing reloads.
                boolean updateScheduleList = data.getBooleanExtra("result_updateScheduleList", false);

                // Reload the schedules when the details page asks for it.
                if (updateScheduleList) {
                    // Refetches the schedules using the same cached request.
                    startApiCall();
                }
            }

            break;
        }

    }

    private static class BillingScheduleAdapter extends BaseListAdapter<BillingSchedule> {

        public BillingScheduleAdapter(Context context) {
            super(context);
        }

        @Override
        public BillingSchedule getItem(int index) {
            return items.get(index);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_item_billingschedule, null);
            }

            // Display the information on the cell view.
            BillingScheduleCell cellBillingScheduleItem = (BillingScheduleCell) view.findViewById(R.id.cellBillingScheduleItem);
            BillingSchedule billingSchedule = getItem(position);

            // Binding on every call overwrites whatever a recycled row showed before.
            cellBillingScheduleItem.bind(new BillingScheduleCell.BillingScheduleCellData(billingSchedule));

            return view;
        }
    }
}
