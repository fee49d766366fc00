/*
 * Hosts the transaction history screen: a ViewPager of three list pages and a Gallery of page
 * labels kept in step with it. onCreate builds one list helper per tab and wraps them in a
 * TransactionListHelperManager. After the views are bound, showFirstView wires both adapters and
 * starts loading through the manager. Loading goes on in onActivityResult, which routes each
 * request code to the list view on the matching page. The options menu appears only after a result
 * has been handled, tracked by the static isViewReady flag that onDetach clears.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belranix.znap.MasterActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.fragment.PmaBaseFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.fragment_transactionhistory)
public class TransactionHistoryFragment extends PmaBaseFragment {


	private static final String TAG = TransactionHistoryFragment.class.getSimpleName();

	@StringRes(R.string.tx_list_header)
	@NotNull
	protected String title;

	/* The fragment argument representing the section number for a fragment. */
	private static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Tab indices double as ArrayList positions in onCreate, and add(index, e) throws when index
	 * exceeds the current size, so entries must be added in the order 0, 1, 2; that is why
	 * TAB_SCHEDULED (1) is added before TAB_REQUEST (2).
	 */
	private static final int TAB_RECENT = 0;

	private static final int TAB_REQUEST = 2;

	private static final int TAB_SCHEDULED = 1;

	private TransactionListHelperManager transactioonListHelperManager;

	/**
	 * Static, so every instance of this fragment shares it: set on the first result that is not an
	 * exception, cleared on detach, and read when building the menu.
	 */
	private static boolean isViewReady = false;
	@ViewById
	protected ViewPager viewPagerTxHistory;

	@ViewById
	protected Gallery galleryTop;

	@ViewById
	protected ProgressBar progressBar;

	protected TransactionHistoryPagerAdapter pagerAdapter;

	/**
	 * Entry argument.
	 * Carries the receive code the fragment has been created for.
	 */
	@FragmentArg
	protected String mReceiveCode;


	/**
	 * Passes a null section number, so the section key is left out of the arguments.
	 */
	public static TransactionHistoryFragment newInstance(String receiveCode) {
		return newInstance(null, receiveCode);
	}

	public static TransactionHistoryFragment newInstance(Integer sectionNumber, String receiveCode) {
		// setArguments below replaces the builder's bundle; the receive-code key string equals the
		// @FragmentArg field name, the default key AndroidAnnotations uses for that field.
		TransactionHistoryFragment fragment = TransactionHistoryFragment_.builder().build();
		Bundle args = new Bundle();
		args.putString(TransactionHistoryPageFragment.ARG_RECEIVE_CODE, receiveCode);
		if(sectionNumber != null) {
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		}
		fragment.setArguments(args);
		return fragment;
	}

	public TransactionHistoryFragment() {}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ArrayList<ListView> lvTransactionsList = new ArrayList<>();
		lvTransactionsList.add(TAB_RECENT, new ListView(getActivity()));
		lvTransactionsList.add(TAB_SCHEDULED, new ListView(getActivity()));
		lvTransactionsList.add(TAB_REQUEST, new ListView(getActivity()));

		ArrayList<TransactionBaseListHelper> transactionListHelpersArrayList = new ArrayList<>();
		transactionListHelpersArrayList.add(TAB_RECENT, new TransactionRecentListHelper(getActivity(), helper,
				lvTransactionsList.get(TAB_RECENT), mReceiveCode));

		transactionListHelpersArrayList.add(TAB_SCHEDULED, new TransactionScheduleListHelper(getActivity(), helper,
				lvTransactionsList.get(TAB_SCHEDULED), mReceiveCode));

		//Put returning request under recent transaction list
		transactionListHelpersArrayList.add(TAB_REQUEST, new TransactionRequestListHelper(getActivity(), helper,
				lvTransactionsList.get(TAB_RECENT), mReceiveCode));

		// The manager receives the three helpers in tab order, so list index and tab index match.
		transactioonListHelperManager = new TransactionListHelperManager(transactionListHelpersArrayList, null);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only a MasterActivity host gets the home button enabled and its heading set to the
		// title; other hosts are left unchanged.
		if(getActivity() instanceof MasterActivity) {
			((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
			((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);

			((MasterActivity) getActivity()).setHeadingBar(title);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Stays empty until onActivityResult sets isViewReady and calls invalidateOptionsMenu,
		// which runs this method again with the flag set.
		if(isViewReady) {
			inflater.inflate(R.menu.menu_transactions, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and search consume the event and return true; any other item goes to the
		// superclass.
		boolean rc = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().onBackPressed();
				break;
			case R.id.action_search:
				SearchFilterScreen.startProcessing(getActivity());
				break;
			default:
				rc = super.onOptionsItemSelected(item);
		}

		return rc;
	}


	@Override
	public void onDetach() {
		super.onDetach();
		isViewReady = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An exception carried in the result intent stops everything here: loading does not
		// continue and the superclass never sees the result.
		final ZnapException znapException = helper.getZnapException(data);
		if (handleZnapException(znapException)) {
			notifyAboutHandledException();
		} else {
			isViewReady = true;
			getActivity().invalidateOptionsMenu();

			// Codes 2, 3 and 5 continue loading into the list view on pages 0, 1 and 2; code 4
			// restarts loading from the pager; any other code only reaches the superclass.
			switch (requestCode) {
				case 2:
					// The list view is found by its tag and is null if that page's view is not
					// attached.
					ListView currentTabView = TransactionHistoryPagerAdapter.getListViewByPageIndex(viewPagerTxHistory, 0);
					transactioonListHelperManager.continueLoadingTransactions(requestCode, resultCode, data, currentTabView, true);
					break;
				case 3:
                    currentTabView = TransactionHistoryPagerAdapter.getListViewByPageIndex(viewPagerTxHistory, 1);
                    transactioonListHelperManager.continueLoadingTransactions(requestCode, resultCode, data, currentTabView, true);
					break;
                case 4:
                    transactioonListHelperManager.startLoadingTransactions(viewPagerTxHistory);
					break;
                case 5:
                    currentTabView = TransactionHistoryPagerAdapter.getListViewByPageIndex(viewPagerTxHistory, 2);
                    transactioonListHelperManager.continueLoadingTransactions(requestCode, resultCode, data, currentTabView, true);
					break;

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean handleZnapException(ZnapException znapException) {
		boolean rc;
		// A null exception means there is nothing to handle, so false lets the caller go on with
		// the result.
		if (znapException == null) {
			rc = false;
		} else {
			rc = helper.handleZnapException(znapException);
		}

		return rc;
	}

	@AfterViews
	protected void showFirstView() {

		pagerAdapter = new TransactionHistoryPagerAdapter(getChildFragmentManager(), getActivity());
        // The Gallery reads the same pager adapter, so its label count and texts always match the
        // pages.
        galleryTop.setAdapter(new TopMenuAdapter(getActivity(), pagerAdapter));

		galleryTop.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a label shows the page at the same position; onPageSelected below does
				// the reverse, so swiping to page 2 selects label 2.
				viewPagerTxHistory.setCurrentItem(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

        viewPagerTxHistory.setAdapter(pagerAdapter);
        // A limit of NUM_PAGES - 1 = 2 keeps all three pages alive, so each page's tagged list
        // view stays findable by getListViewByPageIndex.
        viewPagerTxHistory.setOffscreenPageLimit(TransactionHistoryPagerAdapter.NUM_PAGES - 1);
		viewPagerTxHistory.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				galleryTop.setSelection(position);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

        // Loading starts only once the pager has its adapter. setHasOptionsMenu then requests the
        // menu, which stays empty until isViewReady is true.
        transactioonListHelperManager.startLoadingTransactions(viewPagerTxHistory);
		setHasOptionsMenu(true);
	}

    /**
     * Feeds the Gallery one label view per pager page; only the position is used, so getItem
     * returns null.
     */
    private static class TopMenuAdapter extends BaseAdapter {
        private Context context;
        private TransactionHistoryPagerAdapter pagerAdapter;

        private TopMenuAdapter(Context context, TransactionHistoryPagerAdapter pagerAdapter) {
            this.context = context;
            this.pagerAdapter = pagerAdapter;
        }

        @Override
        public int getCount() {
            return pagerAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled convertView is reused and the layout is inflated only when none is given;
            // the label is set every time because a reused view may still show another page's
            // title.
            if(convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.gallery_item_transactionhistory, null);
            }

            final TextView tvLabel = (TextView)convertView.findViewById(R.id.tvLabel);
            tvLabel.setText(pagerAdapter.getPageTitle(position));
            return convertView;
        }

    }
}
