/*
 * Supplies the recent-payments page of the transaction history. It fills the hooks of
 * TransactionBaseListHelper with a payment-history request, the response accessors, a row adapter
 * and a detail action. The request for the last seven days is built once and cached. Later calls
 * reuse the same object, and only its paging start index changes through setRequestPageStartIndex.
 * displayDetails opens the receipt screen for the transaction at a given position.
 */
package com.belranix.znap.transactionhistory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.mobile.rs.api.PaymentRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.payment.PaymentHistoryRequest;
import com.belranix.mobile.rs.api.payment.PaymentHistoryResponse;
import com.belranix.mobile.rs.component.Transaction;
import com.belranix.znap.R;
import com.belranix.znap.core.helpers.AbstractMasterHelperImpl;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.receipt.BaseReceiptActivity;
import com.belranix.znap.widgets.BaseListAdapter;

import java.util.Calendar;
import java.util.List;

public class TransactionRecentListHelper extends TransactionBaseListHelper<PaymentHistoryRequest, PaymentHistoryResponse> {

    /**
     * Created lazily by prepareRequest and kept for the life of this helper.
     */
    private PaymentHistoryRequest paymentHistoryRequest;

    public TransactionRecentListHelper(Activity activity, AbstractMasterHelperImpl helper,
                                       ListView listView, String receiveCode) {
        super(activity, helper, listView, receiveCode);
    }

    @Override
    protected ListAdapter createListAdapter() {
        return new TransactionHistoryAdapter(activity);
    }

    /**
     * When the flag is true, the list view must already have an empty view, because the empty_text
     * label is looked up on it and set to the no-records message. A layout without that label is
     * left unchanged.
     */
    @Override
    public void setViewForEmptyList(boolean setViewForEmptyList) {
        super.setViewForEmptyList(setViewForEmptyList);
        if (setViewForEmptyList) {
            TextView emptyText = ((TextView) listView.getEmptyView().findViewById(R.id.empty_text));
            if (emptyText != null) {
                emptyText.setText(activity.getResources().getString(R.string.tx_list_norecords));
            }
        }
    }

    @Override
    protected int getRequestCodeForApiCall() {
        // Request code for the list call.
        return REQUEST_RECENT_TRANSACTIONS;
    }

    @Override
    protected PaymentHistoryRequest prepareRequest() {
        // The request is built only once, so the seven-day window is fixed when prepareRequest is
        // first called and does not move forward on later pages.
        if (paymentHistoryRequest == null) {
            paymentHistoryRequest = new PaymentHistoryRequest();
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.DAY_OF_MONTH, -7);
            // Raw epoch seconds are sent here, without the DateTimeHelper conversion that
            // TransactionListSearchCriteria applies.
            paymentHistoryRequest.setFrom(startDate.getTimeInMillis() / 1000);
            paymentHistoryRequest.setTo(System.currentTimeMillis() / 1000);
            // A page holds ten records. The first start index is the value nextRecordToFetch had
            // when the request was created.
            paymentHistoryRequest.setMaxResult(10);
            paymentHistoryRequest.setStartIdxPaging(nextRecordToFetch);
            if (receiveCode != null) {
                paymentHistoryRequest.setReceiveCode(receiveCode);
            }
        }
        return paymentHistoryRequest;
    }

    @Override
    protected void setRequestPageStartIndex(PaymentHistoryRequest request, int indexToSet) {
        request.setStartIdxPaging(indexToSet);
    }

    @Override
    protected RsApiServiceInfo getRsApiServiceInfo(PaymentHistoryRequest request) {
        return PaymentRESTServiceInfoFactory.getTxListInfo(request);
    }

    /**
     * Gives the number of transactions in this response, as opposed to the total across all pages
     * returned by getResponseTotalItemsAmount.
     */
    @Override
    protected long getCurrentResponseItemsAmount(PaymentHistoryResponse response) {
        return response.getTxCount();
    }

    @Override
    protected long getResponseTotalItemsAmount(PaymentHistoryResponse response) {
        return response.getTotalRecordCount();
    }

    @Override
    protected List<Transaction> getResponseItems(PaymentHistoryResponse response) {
        return response.getTxList();
    }

    private void displayTransactionDetails(int position, int requestCode) {
        // The cast requires the list view to be showing the adapter made by createListAdapter.
        TransactionHistoryAdapter transactionHistoryAdapter = (TransactionHistoryAdapter) listView.getAdapter();
        Transaction transaction = transactionHistoryAdapter.getItem(position);
        BaseReceiptActivity.startProcessingForTransactionHistory(activity, requestCode, transaction);
    }

    @Override
    protected void displayDetails(int position) {
        displayTransactionDetails(position, REQUEST_GET_TRANSACTION_DETAIL);
    }

    /**
     * Adapter for payment rows. getView reuses a recycled row when it gets one and inflates the
     * row layout only when convertView is null. It then binds the transaction at that position to
     * the row's TransactionCell.
     */
    private static class TransactionHistoryAdapter extends BaseListAdapter<Transaction> {

        public TransactionHistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public Transaction getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_transactionhistory, null);
            }
            TransactionCell cellTransactionHistoryItem = (TransactionCell) convertView
                    .findViewById(R.id.cellTransactionHistoryItem);
            Transaction transaction = getItem(position);
            cellTransactionHistoryItem.bind(new TransactionCell.TransactionCellData(transaction));
            return convertView;
        }

    }

}
