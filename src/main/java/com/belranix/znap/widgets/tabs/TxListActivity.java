/*
 * Shows a list of transaction items held in a TxList model through a SimpleAdapter, and fills it
 * by starting a ProgressTask with either a ServiceRequest or an RsApiServiceInfo. The private
 * appendList checks the request type and uses the isRefreshing flag to block overlapping loads. It
 * can also clear the list or skip the load, and it gives the task a completion handler. On
 * success, the first response element goes to the String or billing-schedule appendList overload,
 * which adds rows to txList and notifies the adapter. On failure, UiService gets the error first,
 * or a toast shows it.
 */
package com.belranix.znap.widgets.tabs;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.belranix.mobile.rs.api.bill.BillingScheduleResponse;
import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.TxItemViewBinder;
import com.belranix.znap.core.entity.ProgressTask;
import com.belranix.znap.core.entity.TxItem;
import com.belranix.znap.core.entity.TxList;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.delib.v3.request.ServiceRequest;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.service.UiService;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TxListActivity extends ListActivity {
	private static final String TAG = TxListActivity.class.getSimpleName();

	protected static final int REQUEST_DETAILS = 0;

	/**
	 * The adapter is built on this same object, so rows added to it appear once
	 * notifyDataSetChanged is called; assigning a new TxList here would leave the adapter showing
	 * the old one.
	 */
	protected TxList txList = new TxList();

	/**
	 * Set while a load is in flight; any appendList call made while it is true does nothing.
	 */
	public boolean isRefreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_tx_list);
		initList();
	}

	protected void initList() {
		// Each name in TxItem.columnNames is bound to the view with the matching id in
		// TxItem.resourceIds inside list_item_tx, through the custom view binder.
		SimpleAdapter listAdapter = new SimpleAdapter(this, txList, R.layout.list_item_tx, TxItem.columnNames, TxItem.resourceIds);
		listAdapter.setViewBinder(new TxItemViewBinder());
		setListAdapter(listAdapter);
		
		getListView().setOnItemClickListener(new OnItemClickHandler());
	}

	/**
	 * The public overloads limit callers to the two request types and then forward to the private
	 * Object version.
	 */
	public void appendList(ServiceRequest request, boolean clear, boolean appendOnlyIfEmpty) throws JSONException, UnsupportedEncodingException, GeneralSecurityException, InterruptedException {
		appendList((Object)request,clear,appendOnlyIfEmpty );
	}

	public void appendList(RsApiServiceInfo serviceInfo, boolean clear, boolean appendOnlyIfEmpty) throws JSONException, UnsupportedEncodingException, GeneralSecurityException, InterruptedException {
		appendList((Object)serviceInfo,clear,appendOnlyIfEmpty );
	}

	private void appendList(Object requestObj, boolean clear, boolean appendOnlyIfEmpty) throws JSONException, UnsupportedEncodingException, GeneralSecurityException, InterruptedException {

		// Restricts the Object parameter to the two types that the ProgressTask branches below can
		// start.
		Preconditions.checkArgument(requestObj instanceof ServiceRequest || requestObj instanceof  RsApiServiceInfo);
		if (!isRefreshing) {
			isRefreshing = true;

			// With clear, the list is emptied before loading; otherwise appendOnlyIfEmpty skips
			// the load when rows exist, for example 5 rows already present means an early return.
			if (clear)
				txList.clear();
			else if (appendOnlyIfEmpty && 0 < txList.size()) {
				// No task starts on this path, so the flag must be reset here or every later load
				// would be ignored.
				isRefreshing = false;
				return;
			}

			ProgressTask.ProgressCompleteHandler handler = new ProgressTask.ProgressCompleteHandler() {
				@Override
				public void onSuccess(int requestId, ArrayList<Object> response) {
					try {

                        // the response is either a raw JSON string or a billing schedule response
                        if(response.get(0) instanceof String) {
                            // Only the first response element is examined; any other type adds
                            // nothing, but the flag is still reset below.
                            appendList((String) response.get(0));
                        }else if(response.get(0) instanceof BillingScheduleResponse){
                            appendList(((BillingScheduleResponse)response.get(0)).getBillSchedules());
                        }
					} catch (Exception e) {
						// Parse errors are logged and shown as a toast instead of escaping the
						// callback.
						Log.w(TAG, e);
						Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
					isRefreshing = false;
				}

				@Override
				public void onFail(int requestId, ZnapException exception) {
					// A message is shown and the flag cleared only when UiService reports that it
					// did not handle the exception.
					if (!UiService.handleZnapException(getParent(), exception)) {
						String message = exception.getMessage();
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
						isRefreshing = false;
					}
				}
			};

			// Both branches use the same request id and the tx_progress view; only the request
			// argument type differs.
			if(requestObj instanceof ServiceRequest) {
				new ProgressTask(TxListActivity.this, R.id.tx_progress,REQUEST_DETAILS,  (ServiceRequest)requestObj, handler).start();
			} else {
				new ProgressTask(TxListActivity.this, R.id.tx_progress,REQUEST_DETAILS,  (RsApiServiceInfo)requestObj, handler).start();
			}
		}
	}

	protected class OnItemClickHandler implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
		}
	}

	protected void appendList(String responseString) throws JSONException {
		txList.appendList(responseString, false);
		((SimpleAdapter) getListAdapter()).notifyDataSetChanged();
	}

	protected void appendList(List<BillingSchedule> billingSchedules) throws JSONException {
		txList.appendList(billingSchedules, false);
		((SimpleAdapter) getListAdapter()).notifyDataSetChanged();
	}
}
