package com.belranix.znap.transactionhistory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belranix.znap.R;

/**
 * A page of the transaction history pager holding a tagged list view.
 */
public class TransactionHistoryPageFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a
	 * fragment.
	 */
	public static final String ARG_SECTION_NUMBER = "section_number";
	public static final String ARG_RECEIVE_CODE = "mReceiveCode";

	private String listTag;

	public TransactionHistoryPageFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_transactionhistory_page, container, false);

		// The tag, for example "listview_tag_1" for page 1, is what getListViewByPageIndex
		// searches for. Without arguments the list stays untagged and cannot be found that way.
		ListView lv = (ListView) rootView.findViewById(R.id.lvTransactionsPage);

		Bundle arguments = getArguments();
		if (arguments != null) {
			listTag = arguments.getString(TransactionHistoryPagerAdapter.LISTVIEW_TAG_KEY);
			lv.setTag(listTag);
		}

		return rootView;
	}
}
