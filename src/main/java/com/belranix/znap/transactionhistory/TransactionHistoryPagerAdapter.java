/*
 * Supplies the three history pages. getItem creates a TransactionHistoryPageFragment whose
 * arguments carry the tag LISTVIEW_TAG plus the position, and that fragment puts the tag on its
 * list view. getListViewByPageIndex finds the list again by searching the pager's view tree for
 * the same tag. Page titles come from labelResourceIds, indexed by position.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belranix.znap.R;

/**
 * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class TransactionHistoryPagerAdapter extends FragmentStatePagerAdapter {

	private Context context;
	public static final int NUM_PAGES = 3;

	public static final String LISTVIEW_TAG = "listview_tag_";
	public static final String LISTVIEW_TAG_KEY = "listview_tag_key";

	/**
	 * One label per page in position order; getPageTitle indexes this array directly, so a
	 * position of 3 or more throws ArrayIndexOutOfBoundsException.
	 */
	private int[] labelResourceIds = {R.string.tx_list_tab_recent, R.string.tx_list_tab_scheduled, R.string.tx_list_tab_request};

	public TransactionHistoryPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// getItem is called to instantiate the fragment for the given page.
		Fragment fragment = new TransactionHistoryPageFragment();
		Bundle args = new Bundle();
		// Position 1 gives "listview_tag_1", the same tag getListViewByPageIndex(pager, 1)
		// searches for.
		args.putString(LISTVIEW_TAG_KEY, LISTVIEW_TAG + position);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public int getCount() {
		// Show NUM_PAGES total pages.
		return NUM_PAGES;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return context.getString(labelResourceIds[position]);
	}

	public static ListView getListViewByPageIndex(ViewPager viewPagerObject, int pageIndex) {
		// findViewWithTag compares tags with equals and returns null when no attached view carries
		// the tag.
		ListView listView = (ListView) viewPagerObject.findViewWithTag(
				LISTVIEW_TAG + pageIndex
		);

		return listView;
	}

}
