/*
 * Shows transaction search results in one list. A static startProcessing turns the search
 * criteria, or a pay code, into one API request object and wraps it in a GeneralApiTask. It then
 * hands UiService an intent for this screen, with "mApiResponses" as the key, the same key the
 * apiResponses extra reads. On start, initLayout binds the criteria header and picks the recent or
 * schedule list helper by the type of the first response.
 */
package com.belranix.znap.transactionhistory;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;

import com.belranix.mobile.rs.api.BillingRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.PaymentRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bill.BillingScheduleRequest;
import com.belranix.mobile.rs.api.bill.BillingScheduleResponse;
import com.belranix.mobile.rs.api.payment.PaymentHistoryRequest;
import com.belranix.mobile.rs.api.payment.PaymentHistoryResponse;
import com.belranix.znap.PmaBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.service.UiService;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_transaction_history_search_results)
public class TransactionHistorySearchResultScreen extends PmaBaseActivity {
	public static final String EXTRA_SEARCH_CRITERIA = "searchCriteria";

	@ViewById
	protected ListView lvTransactions;

	@Extra (EXTRA_SEARCH_CRITERIA)
	protected TransactionListSearchCriteria searchCriteria;

	/**
	 * This key must match the string passed to UiService.startProcessingActivity in
	 * startProcessing.
	 */
	@Extra ("mApiResponses")
	protected List<Object> apiResponses;

	@StringRes(R.string.tx_search_header)
	@NotNull
	protected String title;

	private TransactionBaseListHelper transactionListHelper;


	@AfterViews
	protected void initLayout() {

		setTitle(title);

		SearchCriteriaHeaderCell cellSearchCriteriaHeader = (SearchCriteriaHeaderCell) findViewById(R.id.cellSearchCriteriaHeader);
		cellSearchCriteriaHeader.bind(new SearchCriteriaHeaderCell.SearchCriteriaCellData(searchCriteria));

		// Only the first response is read, since startProcessing queues a single request; an empty
		// list throws IndexOutOfBoundsException here.
		Object response = apiResponses.get(0);
		// Payment history goes to the recent-list helper and billing schedules to the schedule
		// helper, both built with no helper object and no receive code. Any other response type
		// leaves transactionListHelper null and the list without an adapter.
		if (response instanceof PaymentHistoryResponse) {
			transactionListHelper = new TransactionRecentListHelper(this, null, lvTransactions, null);
			transactionListHelper.updateListAdapter((PaymentHistoryResponse) response, true);
		} else
		if (response instanceof BillingScheduleResponse) {
			transactionListHelper =new TransactionScheduleListHelper(this, null, lvTransactions, null);
			transactionListHelper.updateListAdapter((BillingScheduleResponse) response, true);
		}

		// The ListView shows this empty view whenever its adapter is null or holds no rows.
		lvTransactions.setEmptyView(findViewById(R.id.empty));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rc = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				rc = super.onOptionsItemSelected(item);
		}
		return rc;
	}


	/**
	 * Shared tail of both public entry points: exactly one request goes into the task, and the
	 * criteria travel as an extra so the result screen can show them in its header.
	 */
	private static void startProcessing(Activity callingActivity, int requestCode, TransactionListSearchCriteria searchCriteria, Object requestObject) {
		ArrayList<Object> requests = new ArrayList<>();
		requests.add(requestObject);
		GeneralApiTask task = new GeneralApiTask(requests);

		Intent intent = new Intent(callingActivity, TransactionHistorySearchResultScreen_.class);
		intent.putExtra(EXTRA_SEARCH_CRITERIA, searchCriteria);
		UiService.startProcessingActivity(callingActivity, intent, task, "mApiResponses", requestCode);
	}

	public static void startProcessing(Activity callingActivity, int requestCode, TransactionListSearchCriteria searchCriteria) {
		RsApiServiceInfo requestObject;
		// A Scheduled date range is queried as billing schedules; every other date range is
		// queried as payment history.
		if (searchCriteria.getDateRange() == TransactionListSearchCriteria.DateRangeFilterType.Scheduled) {
			BillingScheduleRequest request = searchCriteria.createBillingScheduleRequest();
			requestObject = BillingRESTServiceInfoFactory.getSchedulesInfo(request);
		} else {
			PaymentHistoryRequest request = searchCriteria.createPaymentHistoryRequest();
			requestObject = PaymentRESTServiceInfoFactory.getTxListInfo(request);
		}

		startProcessing(callingActivity, requestCode, searchCriteria, requestObject);
	}

	/**
	 * Pay-code search: fresh criteria with only the pay code set, always queried as payment
	 * history.
	 */
	public static void startProcessing(Activity callingActivity, int requestCode, String payCode) {
		TransactionListSearchCriteria searchCriteria = new TransactionListSearchCriteria();
		searchCriteria.setPayCode(payCode);

		RsApiServiceInfo requestObject = PaymentRESTServiceInfoFactory.getTxListInfo(searchCriteria.createPaymentHistoryRequest());

		startProcessing(callingActivity, requestCode, searchCriteria, requestObject);
	}
}
