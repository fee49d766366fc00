package com.belranix.znap.coupons;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.transactionhistory.TransactionBaseListHelper;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Loads helpers one at a time. The current pager page goes first, then the rest in ascending index
 * order. Each result arrives through continueLoadingTransactions, which starts the next one.
 */
public class CouponsListHelperManager {

	private ArrayList<TransactionBaseListHelper> helpersList;

	private OnTransactionsLoadedListener onTransactionsLoadedListener;
	
	/**
	 * A TreeSet keeps pending indexes sorted, so iterator().next() gives the lowest. E.g. with 3
	 * helpers and page 1 shown, the order is 1, 0, 2.
	 */
	private TreeSet<Integer> helpersSetOfIndexesToLoad;
	private int currentlyLoadingTransactionIndex;

	/*
	 * constructor
	 */
	public CouponsListHelperManager(ArrayList<TransactionBaseListHelper> helpersList, OnTransactionsLoadedListener onTransactionsLoadedListener) {
		// store list of helpers
		this.helpersList = helpersList;

		// store callback listener
		this.onTransactionsLoadedListener = onTransactionsLoadedListener;
	}

	/*
	 * getter for transaction list helper
	 */
	public TransactionBaseListHelper getTransactionListHelperByIndex(int index) {
		// check if helper exists
		return (index < helpersList.size()) ? helpersList.get(index) : null;
	}
	
	/*
	 * method for sequential list helpers data loading
	 */
	public void startLoadingTransactions(ViewPager viewPager) {

		// create helpers set of indexes to manage loading - now are used all the helpers
		createHelpersSetOfIndexesToLoad();

		// get current viewPager position
		int currentViewPagerItem = viewPager.getCurrentItem();

		// check if list is not empty and helpers have same number as loaded concrete indexes
		if(helpersList.size() > 0 && currentViewPagerItem < helpersList.size() && helpersList.size() == helpersSetOfIndexesToLoad.size()) {
			// start corresponding API call from helpers list
			helpersList.get(currentViewPagerItem).startApiCall();

			// mark currently loaded helper
			currentlyLoadingTransactionIndex = currentViewPagerItem;
		} else {
			// Reached when there are no helpers or the page index is past the list's end. Nothing
			// loads and the listener is not called.
			Log.i(getClass().getSimpleName(), "Can't start loading list helper data with index " + currentlyLoadingTransactionIndex + " !!!");
		}
	}

	/*
	 * method for continuing of list helpers data loading
	 */
	public void continueLoadingTransactions(int requestCode, int resultCode, Intent data, ListView listView) {
		// inform helper about loaded data
		helpersList.get(currentlyLoadingTransactionIndex).setNewListView(listView);
		// The new list view is set before the result is passed on, so the result goes to that
		// list. startLoadingTransactions must have run first, or the pending set is null.
		helpersList.get(currentlyLoadingTransactionIndex).onActivityResult(requestCode, resultCode, data);

		// remove loaded helper from set
		helpersSetOfIndexesToLoad.remove(currentlyLoadingTransactionIndex);

		// if there is still some helper to be loaded
		if(helpersSetOfIndexesToLoad.iterator().hasNext()) {
			// start next one
			int nextHelperIndex = helpersSetOfIndexesToLoad.iterator().next();
			// Indexes were taken from helpersList when loading started. If the list has since
			// shrunk, loading ends here and the listener is told it is done.
			if(nextHelperIndex < helpersList.size()) {
				// switch to next helper
				helpersList.get(nextHelperIndex).startApiCall();
				currentlyLoadingTransactionIndex = nextHelperIndex;
			} else if (onTransactionsLoadedListener != null) {
				onTransactionsLoadedListener.onTransactionsLoaded();	
			}
		} else if(onTransactionsLoadedListener != null) {
			// no helper is to be loaded - all data have been loaded
			onTransactionsLoadedListener.onTransactionsLoaded();	
		}
	}
	
	/*
	 * method for separate list helper data loading initialization
	 */
	public void startLoadingTransactionsManually(int indexToLoad) {
		// A manual load leaves the pending set and currentlyLoadingTransactionIndex alone. A
		// negative index is not checked.
		if (indexToLoad < helpersList.size()) {
			helpersList.get(indexToLoad).startApiCall();
		} else {
			Log.i(getClass().getSimpleName(), "Can't start loading list helper data with index " + indexToLoad + " !!!");
		}
	}
	
	/*
	 * method for separate list helper's data update
	 */
	public void updateLoadedTransactionsManually(int indexToUpdate, int requestCode, int resultCode, Intent data, ListView listView) {
		// This does not touch the sequential loading state. A negative index is not checked.
		if (indexToUpdate < helpersList.size()) {
			// inform corresponding helper about refreshed data
			helpersList.get(indexToUpdate).setNewListView(listView);
			helpersList.get(indexToUpdate).onActivityResult(requestCode, resultCode, data);
		} else {
			Log.i(getClass().getSimpleName(), "Can't update list helper with index " + indexToUpdate + " !!!");
		}
	}
	
	/*
	 * OnTransactionsLoadedListener getter
	 */
	public OnTransactionsLoadedListener getOnTransactionsLoadedListener() {
		return onTransactionsLoadedListener;
	}

	/*
	 * OnTransactionsLoadedListener setter
	 */
	public void setOnTransactionsLoadedListener(OnTransactionsLoadedListener onTransactionsLoadedListener) {
		this.onTransactionsLoadedListener = onTransactionsLoadedListener;
	}
	
	/*
	 * helpers count getter
	 */
	public int getHelpersCount() {
		return this.helpersList.size();
	}
	
	/*
	 * private helper method for creation of set of helpers indexes to be loaded
	 */
	private void createHelpersSetOfIndexesToLoad() {
		// Rebuilt on every start, holding 0 to size - 1, so a restart loads every helper again.
		helpersSetOfIndexesToLoad = new TreeSet<Integer>();

		for (int i = 0; i < helpersList.size(); i++) {
			helpersSetOfIndexesToLoad.add(i);
		}
	}

	/*
	 * listener interface - defines callback method signature
	 */
	public interface OnTransactionsLoadedListener {
		public void onTransactionsLoaded();
	}

}
