package com.belranix.znap;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.mobile.rs.api.privilege.ListCouponResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.widget.ProgressImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

/**
 * This fragment displays a list of coupons that the customer has added.
 */
@EFragment
public class MyCouponListFragment extends ListFragment {

	@FragmentArg
	protected ListCouponResponse listCouponResponse;

	/**
	 * Update UI.
	 */
	@AfterViews
	protected void updateUI() {
		// Without the argument, the list is left empty.
		if (listCouponResponse != null) {
			
			// A transparent cache colour hint keeps the list background from being painted solid
			// while scrolling. Zero divider height removes the dividers.
			getListView().setCacheColorHint(0x00000000);
			getListView().setDividerHeight(0);

			// each coupon is repeated as many times as its quantity
			final List<Coupon> list = new ArrayList<Coupon>();
			// Quantities and coupons are parallel lists matched by index, so the coupon list must
			// be at least as long. Example: quantities [2, 0, 1] with coupons [A, B, C] give [A,
			// A, C].
			for (int i = 0; i < listCouponResponse.getCouponQuantityCount().size(); i++) {
				for (int j = 0; j < listCouponResponse.getCouponQuantityCount().get(i); j++) {
					list.add(listCouponResponse.getCoupons().get(i));
				}
			}
			setListAdapter(new CouponAdapter(list));
			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Intent intent = new Intent(getActivity(), CouponDetailActivity_.class);
					// Position indexes the expanded list, so every copy of a coupon opens the same
					// details. The cast requires Coupon to be Serializable.
					intent.putExtra("coupon", (Serializable) list.get(position));
					intent.putExtra("isCouponAdded", true);
					startActivity(intent);
				}
			});
		}
	}

	public class CouponAdapter extends BaseAdapter {

		/**
		 * List of coupon to be displayed in this adapter.
		 */
		private List<Coupon> couponList;

		/**
		 * Constructor of the class.
		 * 
		 * @param couponList
		 *            List of coupon to be displayed in this adapter.
		 */
		public CouponAdapter(List<Coupon> couponList) {
			this.couponList = couponList;
		}

		/**
		 * Returns the number of coupon in the list.
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return couponList.size();
		}

		/**
		 * Returns the coupon corresponding to the given position.
		 * 
		 * @param position
		 *            Position to get the corresponding coupon from.
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return couponList.get(position);
		}

		/**
		 * Returns the given position as the item id.
		 * 
		 * @param position
		 *            Position of the item.
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			// Ids are positions, so repeated copies of a coupon still get distinct ids.
			return position;
		}

		/**
		 * Returns the view corresponding to the given position in the list.
		 * 
		 * @param position
		 *            Position in the list to get the view from.
		 * @param convertView
		 *            Old view to re-use.
		 * @param parent
		 *            Parent from which the view is build from.
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position,
				View convertView, ViewGroup parent) {
			View view;
			ViewHolder viewHolder = null;
			// getTimeTo is in seconds and is scaled by the long SECOND_IN_MILLIS before building
			// the Date, so the multiplication is done in long. Example: 90 becomes 90,000 ms.
			Coupon c = couponList.get(position);

			if (convertView != null) {
				view = convertView;
				// Recycled rows carry the holder stored in their tag when they were first
				// inflated.
				viewHolder = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(parent.getContext(), R.layout.listitem_my_coupon, null);
				viewHolder = new ViewHolder();
				viewHolder.img_thumbnail = (ProgressImageView) view.findViewById(R.id.img_thumbnail);
				viewHolder.txt_merchant_name = (TextView) view.findViewById(R.id.txt_merchant_name);
				viewHolder.txt_coupon_name = (TextView) view.findViewById(R.id.txt_coupon_name);
				viewHolder.txt_valid_date = (TextView) view.findViewById(R.id.txt_valid_date);
				view.setTag(viewHolder);
			}

			// set coupon icon image
			viewHolder.img_thumbnail.loadImage(c.getIconUrl(), true);

			// set merchant name
			viewHolder.txt_merchant_name.setText(c.getMerchantName());

			// set coupon name
			viewHolder.txt_coupon_name.setText(c.getName());

			// set validity of coupon
			viewHolder.txt_valid_date.setText(String.format(getString(R.string.loyalty_following_detail_coupon_validity_prefix),
					FormatUtils.getDateFormat(getActivity()).format(new Date(c.getTimeTo() * DateUtils.SECOND_IN_MILLIS))));
			return view;
		}
	}

	/**
	 * View holder to display UI.
	 */
	private class ViewHolder {
		ProgressImageView img_thumbnail;
		TextView txt_merchant_name;
		TextView txt_coupon_name;
		TextView txt_valid_date;
	}

}
