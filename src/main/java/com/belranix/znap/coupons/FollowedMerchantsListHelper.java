/*
 * Supplies the followed-merchants tab's list logic to the shared transaction list base class. Each
 * request carries the device's current geolocation and has no paging. Each response gives the
 * merchants and a parallel list of available coupon counts; getResponseItems hands the counts to
 * the adapter before it returns the merchants, so each row shows its merchant's count. Tapping a
 * row builds a request for that merchant and starts the coupons screen through the master helper,
 * together with an API task for it. The empty-state view is switched to the membership message.
 */
package com.belranix.znap.coupons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.mobile.rs.api.PrivilegeRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.privilege.GetFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.ListFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.ListFollowedMerchantResponse;
import com.belranix.mobile.rs.component.Merchant;
import com.belranix.znap.CouponsActivity_;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.AbstractMasterHelperImpl;
import com.belranix.znap.delib.v4.LocationManager_;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.transactionhistory.TransactionBaseListHelper;
import com.belranix.znap.widgets.BaseListAdapter;
import com.belranix.znap.widgets.cell.v2.FollowedMerchantCell;
import com.belranix.znap.widgets.cell.v2.FollowedMerchantCellData;
import com.belranix.znap.widgets.cell.v2.FollowedMerchantCell_;

import java.util.List;

public class FollowedMerchantsListHelper extends TransactionBaseListHelper<ListFollowedMerchantRequest, ListFollowedMerchantResponse> {
	/**
	 * Kept so getResponseItems can pass the counts on. It is set only in createListAdapter, which
	 * must run before any response is handled.
	 */
	private MerchantListAdapter adapter;

	public FollowedMerchantsListHelper(Activity activity, AbstractMasterHelperImpl masterHelper, ListView lv, String responseFieldName) {
		super(activity, masterHelper, lv, responseFieldName);
	}

	@Override
	protected ListAdapter createListAdapter() {
		adapter = new MerchantListAdapter(activity);
		return adapter;
	}

	@Override
	public void setViewForEmptyList(boolean setViewForEmptyList) {
		super.setViewForEmptyList(setViewForEmptyList);

		// The text and image are replaced only when the empty state is turned on, and views
		// missing from the empty layout are skipped. The list must already have an empty view, or
		// getEmptyView returns null here.
		if(setViewForEmptyList) {
			View emptyView = listView.getEmptyView();
			TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
			if(emptyText != null) emptyText.setText(activity.getResources().getString(R.string.loyalty_loyaltycards_no_membership_mssg));
			ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
			if(emptyImage != null) emptyImage.setImageResource(R.drawable.nomemberships_normal);
		}
		
	}

	@Override
	protected int getRequestCodeForApiCall() {
		// Request code for this call.
		return REQUEST_FOLLOWEDMERCHANT_LISTING;
	}

	@Override
	protected ListFollowedMerchantRequest prepareRequest() {
		LocationManager_ locationManager = LocationManager_.getInstance_(activity);
		
		ListFollowedMerchantRequest request = new ListFollowedMerchantRequest();
		request.setGeoLocation(locationManager.getCurrentGeoLocation());

		return request;
	}

	/**
	 * Left empty: the request has no start index.
	 */
	@Override
	protected void setRequestPageStartIndex(ListFollowedMerchantRequest request, int indexToSet) {
	}

	@Override
	protected RsApiServiceInfo getRsApiServiceInfo(ListFollowedMerchantRequest request) {
		return PrivilegeRESTServiceInfoFactory.listFollowedMerchantsInfo(request);
	}

	@Override
	protected void displayDetails(int position) {
		MerchantListAdapter adapter = (MerchantListAdapter) listView.getAdapter();
		Merchant merchant = adapter.getItem(position);

		// prepare request
		GetFollowedMerchantRequest request = new GetFollowedMerchantRequest();
		// The detail request carries the merchant's ID and the current location, and the screen is
		// launched with REQUEST_FOLLOWEDMERCHANT_DETAIL as its request code.
		request.setFollowedMerchantID(merchant.getId());

		LocationManager_ locationManager = LocationManager_.getInstance_(activity);
		request.setGeoLocation(locationManager.getCurrentGeoLocation());

		// call coupons for merchant
		Intent intent = new Intent(activity, CouponsActivity_.class);
		GeneralApiTask task = new GeneralApiTask(PrivilegeRESTServiceInfoFactory.getFollowedMerchantInfo(request));
		PmaMasterHelperImpl_.getInstance_(activity).startProcessingActivity(intent, task, "mApiResponses", REQUEST_FOLLOWEDMERCHANT_DETAIL);
	}

	@Override
	protected long getCurrentResponseItemsAmount(ListFollowedMerchantResponse response) {
		return response.getFollowedMerchants().size();
	}

	/**
	 * Total equals the current count because the whole list arrives in one response.
	 */
	@Override
	protected long getResponseTotalItemsAmount(ListFollowedMerchantResponse response) {
		return response.getFollowedMerchants().size();
	}

	@Override
	protected List<Merchant> getResponseItems(ListFollowedMerchantResponse response) {
		// The counts must be set before the merchants reach the adapter, since getView reads both
		// by the same index.
		adapter.setQuantityCount(response.getAvailableCouponCount());
		return response.getFollowedMerchants();
	}

	private static class MerchantListAdapter extends BaseListAdapter<Merchant> {
		/**
		 * Coupon counts paired with items by position. The field is null until the first response,
		 * and it must be at least as long as the item list.
		 */
		private List<Integer> quantityCount;

		public MerchantListAdapter(Context context) {
			super(context);
		}

		public void setQuantityCount(List<Integer> quantityCount) {
			this.quantityCount = quantityCount;
		}

		@Override
		public Merchant getItem(int i) {
			return items.get(i);
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = FollowedMerchantCell_.build(context);
			}
			FollowedMerchantCell cell = (FollowedMerchantCell) view;
			cell.setExpandable(true);
			// Example: row 1 is bound to the merchant items[1] and the count quantityCount[1].
			cell.bind(FollowedMerchantCellData.convert(getItem(i), quantityCount.get(i)));

			return view;
		}
	}
}
