/*
 * Feeds a fixed three-page pager with new CouponsPageFragment instances, passing each one its
 * position and a list tag built from that position. Page titles come from the string resource
 * array. getListViewByPageIndex rebuilds the same tag to find a page's list in the view hierarchy.
 */
package com.belranix.znap.coupons;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belranix.znap.R;

public class CouponsPagerAdapter extends FragmentStatePagerAdapter {
	public static final int NUM_PAGES = 3;
	public static final String LISTVIEW_TAG_KEY = "listview_tag_key";
	public static final String LISTVIEW_TAG = "listview_tag_";
	public static final String LISTVIEW_POSITION = "listview_position";
	
	private Context context;
	
	private int[] labelResourceIds = {
			R.string.coupons_btn_choice_coupons, 
			R.string.coupons_btn_choice_collections, 
			R.string.coupons_btn_choice_memberships};

	public CouponsPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment page = new CouponsPageFragment();
		
		// pass info about page's position to the fragment
		Bundle bundle = new Bundle();
		// Example: position 2 gives the tag "listview_tag_2", which getListViewByPageIndex(pager,
		// 2) searches for.
		bundle.putString(LISTVIEW_TAG_KEY, (LISTVIEW_TAG + position));
		bundle.putInt(LISTVIEW_POSITION, position);
		page.setArguments(bundle);
		
		return page;
	}

	@Override
	public int getCount() {
		return NUM_PAGES;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return context.getString(labelResourceIds[position]);
	}
	
	public static ListView getListViewByPageIndex(ViewPager viewPagerObject, int pageIndex) {
		// Returns null when that page's view is not attached, for example an off-screen page whose
		// fragment the state adapter has destroyed.
		return (ListView) viewPagerObject.findViewWithTag(LISTVIEW_TAG + pageIndex);
	}
	
}
