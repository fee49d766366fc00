/*
 * Supplies the transaction-request page of the transaction history by filling
 * TransactionBaseListHelper's hooks for listing transaction-management request records. The list
 * request is built once with a page size of ten and cached, and only its paging start index
 * changes later, through setRequestPageStartIndex. Opening a record's details does not fetch them
 * here. The detail call is packaged as a GeneralApiTask and handed to UiService together with the
 * screen that will show it.
 */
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

import com.belranix.mobile.rs.api.TxManagementRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.txmanagement.GetTxRequestRecordDetailRequest;
import com.belranix.mobile.rs.api.txmanagement.ListTxRequestRecordReqeust;
import com.belranix.mobile.rs.api.txmanagement.ListTxRequestRecordResponse;
import com.belranix.mobile.rs.component.TxManagementRequestRecord;
import com.belranix.znap.IssuesWithProductReceiptActivity_;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.AbstractMasterHelperImpl;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransactionRequestListHelper extends TransactionBaseListHelper<ListTxRequestRecordReqeust, ListTxRequestRecordResponse> {

    /**
     * Created lazily by prepareRequest. Unlike the recent-payments helper, it carries no date
     * window and no receive code.
     */
    private ListTxRequestRecordReqeust requestRecordRequest;

    public TransactionRequestListHelper(Activity activity, AbstractMasterHelperImpl helper, ListView listView, String receiveCode) {
        super(activity, helper, listView, receiveCode);
    }

    @Override
    protected ListAdapter createListAdapter() {
        return new RequestAdapter(activity);
    }

    /**
     * Handles the empty view the same way as the recent-payments helper, but with the no-requests
     * message. An empty view must exist when the flag is true.
     */
    @Override
    public void setViewForEmptyList(boolean setViewForEmptyList) {
        super.setViewForEmptyList(setViewForEmptyList);
        if (setViewForEmptyList) {
            TextView emptyText = ((TextView) listView.getEmptyView().findViewById(R.id.empty_text));
            if (emptyText != null) {
                emptyText.setText(activity.getResources().getString(R.string.tx_list_norequests));
            }
        }
    }

    @Override
    protected int getRequestCodeForApiCall() {
        // Request code for the list call.
        return REQUEST_REQUEST_TRANSACTIONS;
    }

    @Override
    protected ListTxRequestRecordReqeust prepareRequest() {
        if (requestRecordRequest == null) {
            requestRecordRequest = new ListTxRequestRecordReqeust();
            requestRecordRequest.setMaxResult(10L);
            // The API takes long values for paging, so the int start index is widened here and in
            // setRequestPageStartIndex.
            requestRecordRequest.setStartIdxPaging((long) nextRecordToFetch);
        }
        return requestRecordRequest;
    }

    @Override
    protected void setRequestPageStartIndex(ListTxRequestRecordReqeust request, int indexToSet) {
        request.setStartIdxPaging((long) indexToSet);
    }

    @Override
    protected RsApiServiceInfo getRsApiServiceInfo(ListTxRequestRecordReqeust request) {
        return TxManagementRESTServiceInfoFactory.listTxRequestRecordsInfo(request);
    }

    @Override
    protected long getCurrentResponseItemsAmount(ListTxRequestRecordResponse response) {
        return response.getTotalTransactionCount();
    }

    @Override
    protected long getResponseTotalItemsAmount(ListTxRequestRecordResponse response) {
        return response.getTotalRecordCount();
    }

    @Override
    protected List getResponseItems(ListTxRequestRecordResponse response) {
        return response.getTxManagementRequestRecords();
    }

    private void displayRequestDetails(int position, int requestCode) {
        RequestAdapter requestAdapter = (RequestAdapter) listView.getAdapter();
        TxManagementRequestRecord requestRecord = requestAdapter.getItem(position);
        Intent nextScreenIntent = new Intent(activity, IssuesWithProductReceiptActivity_.class);
        GetTxRequestRecordDetailRequest request = new GetTxRequestRecordDetailRequest();
        // The record id is a string and is parsed to a long for the detail request; an id that is
        // not numeric throws NumberFormatException.
        request.setId(Long.parseLong(requestRecord.getId()));
        // GeneralApiTask takes a list of service infos, so the single detail call is wrapped in a
        // one-item list.
        ArrayList<Object> requests = new ArrayList<>();
        requests.add(TxManagementRESTServiceInfoFactory.getTxRequestRecordDetailInfo(request));
        GeneralApiTask task = new GeneralApiTask(requests);
        // requestCode arrives from displayDetails as REQUEST_GET_REQUEST_DETAIL, which keeps it
        // apart from the list call's REQUEST_REQUEST_TRANSACTIONS.
        UiService.startProcessingActivity(activity, nextScreenIntent, task, "mApiResponses", requestCode);
    }

    @Override
    protected void displayDetails(int position) {
        displayRequestDetails(position, REQUEST_GET_REQUEST_DETAIL);
    }

    /**
     * Adapter for request rows. It reuses a recycled row when it gets one, inflates the request
     * row layout only when convertView is null, and binds the record at that position to the row's
     * RequestCell.
     */
    private static class RequestAdapter extends BaseListAdapter<TxManagementRequestRecord> {

        public RequestAdapter(Context context) {
            super(context);
        }

        @Override
        public TxManagementRequestRecord getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_transaction_request, null);
            }
            RequestCell cellTransactionRequestItem = (RequestCell) convertView
                    .findViewById(R.id.cellTransactionRequestItem);
            TxManagementRequestRecord transaction = getItem(position);
            cellTransactionRequestItem.bind(new RequestCell.RequestCellData(transaction));
            return convertView;
        }

    }

}
