/*
 * Inflates one page of the coupons pager: a list whose empty-state message and image depend on the
 * page position, and a tag on that list so it can be found inside the pager later. Both the
 * position and the tag come from the arguments bundle set in CouponsPagerAdapter.getItem, so the
 * fragment must be created with those arguments.
 */
package com.belranix.znap.coupons;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.znap.R;

public class CouponsPageFragment extends Fragment {

	private String listTag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_coupons_page, container, false);
		
		// find list view in page layout
		ListView lv = (ListView) rootView.findViewById(R.id.lvCouponsPage);
		// empty view of the list
		lv.setEmptyView(rootView.findViewById(R.id.empty));
		
		// switch corresponding empty messages according to selected page
		switch (this.getArguments().getInt(CouponsPagerAdapter.LISTVIEW_POSITION)) {
		
		// Pages 0 and 1 share the no-coupon message, and page 2 shows the membership message. Any
		// other position keeps the layout's defaults.
		case 0:
			((TextView)lv.getEmptyView().findViewById(R.id.empty_text)).setText(R.string.coupon_no_coupon_mssg);
			((ImageView)lv.getEmptyView().findViewById(R.id.empty_image)).setImageResource(R.drawable.nocoupons_normal);
			break;
		case 1:
			((TextView)lv.getEmptyView().findViewById(R.id.empty_text)).setText(R.string.coupon_no_coupon_mssg);
			((ImageView)lv.getEmptyView().findViewById(R.id.empty_image)).setImageResource(R.drawable.nocoupons_normal);
			break;
		case 2:
			((TextView)lv.getEmptyView().findViewById(R.id.empty_text)).setText(R.string.loyalty_loyaltycards_no_membership_mssg);
			((ImageView)lv.getEmptyView().findViewById(R.id.empty_image)).setImageResource(R.drawable.nomemberships_normal);
			break;
		default:
			break;			
		}
		
		listTag = this.getArguments().getString(CouponsPagerAdapter.LISTVIEW_TAG_KEY);
		// store the list's tag so it can be found by page index
		lv.setTag(listTag);
		
		return rootView;
	}
}
