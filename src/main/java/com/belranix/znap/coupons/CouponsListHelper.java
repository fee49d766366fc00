/*
 * Supplies the coupon tab's list logic to the shared transaction list base class: a plain request
 * with no paging, the privilege service info for listing coupons, and an adapter that draws coupon
 * cells. Coupons in a response are repeated by their quantity counts, so each copy becomes its own
 * row. Tapping a row opens the coupon detail screen with that coupon. The adapter keeps one flag
 * per row so an icon is requested until it has loaded, then redraws the list.
 */
package com.belranix.znap.coupons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belranix.mobile.rs.api.PrivilegeRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.privilege.ListCouponRequest;
import com.belranix.mobile.rs.api.privilege.ListCouponResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.CouponDetailActivity_;
import com.belranix.znap.core.helpers.AbstractMasterHelperImpl;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.transactionhistory.TransactionBaseListHelper;
import com.belranix.znap.widgets.BaseListAdapter;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.CouponCell_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CouponsListHelper extends TransactionBaseListHelper<ListCouponRequest, ListCouponResponse> {
	public CouponsListHelper(Activity activity, AbstractMasterHelperImpl masterHelper, ListView lv, String responseFieldName) {
		super(activity, masterHelper, lv, responseFieldName);
	}

	@Override
	protected ListAdapter createListAdapter() {
		return new CouponsListAdapter(activity);
	}

	@Override
	protected int getRequestCodeForApiCall() {
		// Request code for this helper's API call.
		return REQUEST_COUPONS_LISTING;
	}

	@Override
	protected ListCouponRequest prepareRequest() {
		return new ListCouponRequest();
	}

	/**
	 * Left empty: the request has no start index, so every page request is the same.
	 */
	@Override
	protected void setRequestPageStartIndex(ListCouponRequest request, int indexToSet) {
	}

	@Override
	protected RsApiServiceInfo getRsApiServiceInfo(ListCouponRequest request) {
		return PrivilegeRESTServiceInfoFactory.listCouponsInfo(request);
	}

	/**
	 * requestCode is not used. The coupon is read back from the list's current adapter by
	 * position, so the list must still hold the adapter from createListAdapter or the cast fails.
	 */
	private void displayCouponDetails(int position, int requestCode){
		CouponsListAdapter adapter = (CouponsListAdapter) listView.getAdapter();
		Coupon coupon = adapter.getItem(position);
		
		Intent intent = new Intent(activity, CouponDetailActivity_.class);

		intent.putExtra("coupon", coupon);
		intent.putExtra("isCouponAdded", true);

		//this will return to coupon list
		activity.startActivity(intent);
		
	}

	@Override
	protected void displayDetails(int position) {
		displayCouponDetails(position, 1);
	}

	@Override
	protected long getCurrentResponseItemsAmount(ListCouponResponse response) {
		return response.getCoupons().size();
	}

	/**
	 * Total equals the current count because the whole list arrives in one response; both count
	 * distinct coupons, before the expansion in getResponseItems.
	 */
	@Override
	protected long getResponseTotalItemsAmount(ListCouponResponse response) {
		return response.getCoupons().size();
	}

	@Override
	protected List<Coupon> getResponseItems(ListCouponResponse response) {
		
		List<Coupon> tmpCouponList = response.getCoupons();
		List<Integer> quantityCountList = response.getCouponQuantityCount();
				
		// repeat each coupon as many times as its quantity count
		List<Coupon> coupons = new ArrayList<Coupon>();
		// Walks the count list and pairs entries by index. Example: coupons [A, B] with counts [2,
		// 0] give [A, A]; a zero count drops its coupon. The count list must not be longer than
		// the coupon list.
		for (int i = 0 ; i < quantityCountList.size(); i ++) {
			for (int j = 0; j < quantityCountList.get(i); j++) {
				coupons.add(tmpCouponList.get(i));
			}
		}

		return coupons;
	}

	private static class CouponsListAdapter extends BaseListAdapter<Coupon> {

		private BitmapManager bitmapManager;
		/**
		 * One flag per row position; a true flag stops getView from requesting that row's icon
		 * again.
		 */
		private boolean[] iconsDownloaded = new boolean[0];

		public CouponsListAdapter(Context context) {
			super(context);
			bitmapManager = BitmapManager_.getInstance_(context);
		}

		@Override
		public Coupon getItem(int i) {
			return items.get(i);
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = CouponCell_.build(context);
			}
			CouponCell cell = (CouponCell) view;
			cell.setExpandable(true);

			final CouponCellData couponCellData = CouponCellData.convert(getItem(i));
			couponCellData.setOptimizeThumbnailForList(true);

			cell.bind(couponCellData);

			final String iconUrl = couponCellData.getCoupon().getIconUrl();
			// Rows without an icon URL are not tracked. The array is grown before indexing because
			// new items can make rows outnumber flags.
			if (iconUrl != null) {
				checkIconsDownloaded();
				if (!iconsDownloaded[i]) {
					bitmapManager.get(iconUrl, new BitmapManager.BitmapReadyListener() {
						@Override
						public void onBitmapReady(Bitmap bitmap) {
							// Marking the row stops further requests for it, and the redraw
							// rebinds the visible rows.
							iconsDownloaded[i] = true;
							notifyDataSetChanged();
						}

						@Override
						public void onError() {
							// no action necessary - icon stays default
						}
					});
				}
			}

			return view;
		}

		/**
		 * Arrays.copyOf keeps the existing flags and pads new slots with false. This method never
		 * shrinks the array, so flags stay with positions, not with coupons.
		 */
		private void checkIconsDownloaded() {
			int count = getCount();
			if(count > iconsDownloaded.length) {
				iconsDownloaded = Arrays.copyOf(iconsDownloaded, count);
			}
		}

		public void setIconsDownloaded(boolean[] iconsDownloaded) {
			this.iconsDownloaded = iconsDownloaded;
		}
	}
}
