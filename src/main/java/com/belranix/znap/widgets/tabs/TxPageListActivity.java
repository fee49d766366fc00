/*
 * Adds paging to the transaction list: a footer progress view shows while a page loads, and
 * scrolling requests another page while the server total exceeds the rows held. refresh builds a
 * transaction-list request covering 7*24*60*60 = 604800 timestamp units before now, with the
 * current row count as the offset. That request goes to the overridden appendList, which sends it
 * through RsApiRequestQueueManager_ instead of a ProgressTask. When a page arrives, the String
 * appendList removes the footer and re-arms scroll loading if more rows remain. The refreshable
 * flag and the inherited isRefreshing flag together keep page loads from overlapping.
 */
package com.belranix.znap.widgets.tabs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.ServiceResponseHandler;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.request.PaymentServiceRequestFactory;
import com.belranix.znap.delib.v3.request.ServiceRequest;
import com.belranix.znap.delib.v3.request.ServiceRequestDispatcher;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.service.UiService;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Map;

import org.json.JSONException;

/**
 * This is an implementation of the TxListActivity with feature allowing an
 * endless scroller which will 'lazy load' pages depending on how long the
 * list is.
 * 
 */
public class TxPageListActivity extends TxListActivity{

	private static final String TAG = TxPageListActivity.class.getSimpleName();

	/**
	 * Page size passed as the limit; with 40 rows loaded, the next request asks for offset 40 and
	 * 20 results.
	 */
	protected static final int TX_PAGE_RESULTS = 20;

	protected static final int TX_TRIGGER_REFRESH_RESULTS = 3;

	protected View progressBar;
	/**
	 * Cleared when a scroll starts a page load, and set again only after a page arrives and the
	 * total still exceeds the row count.
	 */
	protected boolean refreshable = true;

	/**
	 * A simplication of refresh method that presumes the parameter
	 * "appendOnlyIfEmpty" to be true.
	 */
	public void refresh(boolean clear) {
		// Without clear, this loads only while the list is empty.
		refresh(clear, true);
	}

	protected void refresh(boolean clear, boolean appendOnlyIfEmpty) {
		try {
			if (!isRefreshing) {
				if (clear)
					txList.clear();

				long now = TimeManager.getInstance(this).getTimestamp();
				long then = now - (7 * 24 * 60 * 60);

				PaymentServiceRequestFactory factory = new PaymentServiceRequestFactory(TxPageListActivity.this);
				// The offset txList.size() is read after the optional clear, so a clearing refresh
				// requests from offset 0.
				ServiceRequest request = factory.getTransactionList(null, then, now, null, null, null, txList.size(), TX_PAGE_RESULTS, false, true);
				appendList(request, clear, appendOnlyIfEmpty);
			}
		} catch (Exception e) {
			// Any failure while building or sending the request is only logged.
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Adds a ProgressBar footer to the list and loads the next page
	 * when the list is scrolled.
	 * @see com.belranix.znap.widgets.tabs.TxListActivity#initList()
	 */
	@Override
	protected void initList() {  
		// The footer is added before super.initList sets the adapter, because ListView on older
		// Android versions accepts footers only before an adapter is set.
		progressBar = View.inflate(this, R.layout.progress_bar, null);
		getListView().addFooterView(progressBar);
		
		super.initList();
		
		// Created on the UI thread during initList, so posted refreshes run there, after the
		// scroll callback returns.
		final Handler handler = new Handler();
		
		// have the list view scrolling listener check to see if the bottom is reached.
		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public synchronized void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires on any scroll event, not only at the bottom, whenever refreshable is set,
				// the list counts at least 2 items, and the server total is larger; for example, a
				// total of 57 with 21 items counted starts a load.
				if (refreshable && 2 <= totalItemCount && txList.getTotalCount() > totalItemCount) { // let's not keep refreshing the list
					refreshable = false;
					Log.d(TAG, "getting more items...");
					handler.post(new Runnable() {
						@Override
						public void run() {
							// appendOnlyIfEmpty is false, so the page is appended even though rows
							// exist.
							refresh(false, false);
						}
					});
				}
			}
		});		
	}

	@Override
	protected void appendList(String responseString){
		try {
			super.appendList(responseString);
		} catch (JSONException e) {
			Log.w(TAG, e);
		} finally {
			// The footer is removed in finally, so it disappears even when parsing fails.
			getListView().removeFooterView(progressBar);
		}
		if (txList.getTotalCount() > txList.size())
			refreshable = true;  // more items to show
	}

	@Override
	public void appendList(ServiceRequest request, boolean clear, boolean appendOnlyIfEmpty) throws JSONException, UnsupportedEncodingException, GeneralSecurityException, InterruptedException, IndexOutOfBoundsException {
		if (!isRefreshing) {
			isRefreshing = true; 

			if (clear)      txList.clear();
			else if (appendOnlyIfEmpty && 0 < txList.size()) {
				isRefreshing = false; 
				return; 
			}
			
			// The footer is removed after every page, so it is re-added only when it is absent,
			// which avoids duplicates.
			if (0 == getListView().getFooterViewsCount())      
				getListView().addFooterView(progressBar);
			
            // The dispatcher hands the raw response string, or an error, to the handler below.
            RsApiRequestQueueManager_.getInstance_(this).processRequest(
                    new ServiceRequestDispatcher(request, new ServiceResponseHandler() {

				@Override
				public void onSuccess(String responseMessage) {
					try {
						// Calls the String override above, which removes the footer and may
						// re-enable paging.
						appendList(responseMessage);
					} catch (Exception e){
						Log.w(TAG, e);
						// The toast is posted to the main looper because this callback may not run
						// on the UI thread.
						android.os.Handler h = new Handler(Looper.getMainLooper());
						h.post(new Runnable() {
	    					@Override
	    					public void run() {
			                	ToastUtils.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
	    					}
	    				});							
					}
					isRefreshing = false;
				}
				
				@Override
				public void onServerException(int errorCode, String errorMessage,
                                              Map<String, String> errors) {
					// This callback may run off the UI thread (no network), so the footer goes there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getListView().removeFooterView(progressBar);
						}
					});

					Log.w(TAG, errorMessage);
					
					// Wraps the code, message and field errors so UiService can decide whether it
					// handles them.
					final ZnapException e1 = new ZnapException(errorCode, errorMessage, errors);
					if (!UiService.handleZnapException(getParent(), e1)) {
						android.os.Handler h = new Handler(Looper.getMainLooper());
						h.post(new Runnable() {
	    					@Override
	    					public void run() {
			                	ToastUtils.makeText(getApplicationContext(), e1.getMessage(TxPageListActivity.this), Toast.LENGTH_LONG).show();
	    					}
	    				});		
						isRefreshing = false;
					}
				}
				
				@Override
				public void onError(final Throwable error) {
					// This callback may run off the UI thread (no network), so the footer goes there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getListView().removeFooterView(progressBar);
						}
					});

					Log.w(TAG, error);
					
					// The throwable is wrapped the same way as a server error before UiService
					// sees it.
					final ZnapException e1 = new ZnapException(error);
					if (!UiService.handleZnapException(getParent(), e1)) {
						android.os.Handler h = new Handler(Looper.getMainLooper());
						h.post(new Runnable() {
	    					@Override
	    					public void run() {
			                	ToastUtils.makeText(getApplicationContext(), e1.getMessage(TxPageListActivity.this), Toast.LENGTH_LONG).show();
	    					}
	    				});		
						isRefreshing = false;
					}
				}
			}));
		}
	}
}
