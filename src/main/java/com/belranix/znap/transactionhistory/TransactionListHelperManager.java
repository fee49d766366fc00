/*
 * Loads a group of transaction list helpers one at a time. Loading starts with the page the
 * ViewPager shows and then moves through the remaining helper indexes in ascending order.
 * startLoadingTransactions fills the pending-index set and starts the first helper's API call.
 * Each later call to continueLoadingTransactions passes the activity result to the helper that is
 * loading, drops its index and starts the next one. Once no index remains, it notifies the
 * listener. The manual methods act on one helper and leave the pending set and current index
 * untouched, so they never advance the sequence.
 */
package com.belranix.znap.transactionhistory;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belranix.znap.delib.v3.util.Log;

import java.util.ArrayList;
import java.util.TreeSet;

public class TransactionListHelperManager {

    public interface OnTransactionsLoadedListener {
        void onTransactionsLoaded();
    }

    /**
     * The helper at index i belongs to ViewPager page i; startLoadingTransactions uses the current
     * page number directly as an index into this list.
     */
    private ArrayList<TransactionBaseListHelper> helpersList;
    private OnTransactionsLoadedListener onTransactionsLoadedListener;

    /**
     * Holds the indexes of helpers not yet finished in the current pass. It stays null until
     * startLoadingTransactions runs, so continueLoadingTransactions must not be called before it.
     */
    private TreeSet<Integer> helpersSetOfIndexesToLoad;
    private int currentlyLoadingTransactionIndex;

    public TransactionListHelperManager(ArrayList<TransactionBaseListHelper> helpersList, OnTransactionsLoadedListener onTransactionsLoadedListener) {
        this.helpersList = helpersList;
        this.onTransactionsLoadedListener = onTransactionsLoadedListener;
    }

    public TransactionBaseListHelper getTransactionListHelperByIndex(int index) {
        // Only the upper bound is checked: an index past the end returns null, while a negative
        // index still reaches get and throws.
        return index < helpersList.size() ? helpersList.get(index) : null;
    }

    public void startLoadingTransactions(ViewPager viewPager) {
        createHelpersSetOfIndexesToLoad();
        int currentItem = viewPager.getCurrentItem();
        // The size comparison holds right after createHelpersSetOfIndexesToLoad, because the set
        // was just filled from this list. The conditions that can fail are an empty list and a
        // current page outside the list.
        if (helpersList.size() > 0 &&
                currentItem < helpersList.size() &&
                helpersList.size() == helpersSetOfIndexesToLoad.size()) {
            helpersList.get(currentItem).startApiCall();
            currentlyLoadingTransactionIndex = currentItem;
        } else {
            Log.i(getClass().getSimpleName(), "Can't start loading list helper data with index " + currentlyLoadingTransactionIndex + " !!!");
        }
    }

    /**
     * Example with three helpers and page 1 showing: start loads 1. The next call removes 1 and
     * starts 0, the next removes 0 and starts 2, and the one after removes 2, finds the set empty
     * and notifies the listener.
     */
    public void continueLoadingTransactions(int requestCode, int resultCode, Intent data, ListView listView, boolean setViewForEmptyList) {
        helpersList.get(currentlyLoadingTransactionIndex).setNewListView(listView);
        helpersList.get(currentlyLoadingTransactionIndex).setViewForEmptyList(setViewForEmptyList);
        helpersList.get(currentlyLoadingTransactionIndex).onActivityResult(requestCode, resultCode, data);
        // TreeSet.remove takes an Object, so the int is boxed and removed as a value, not as a
        // position.
        helpersSetOfIndexesToLoad.remove(currentlyLoadingTransactionIndex);
        if (helpersSetOfIndexesToLoad.iterator().hasNext()) {
            // A TreeSet iterates in ascending order, so this is the smallest pending index.
            int indexToLoad = helpersSetOfIndexesToLoad.iterator().next();
            if (indexToLoad < helpersList.size()) {
                helpersList.get(indexToLoad).startApiCall();
                currentlyLoadingTransactionIndex = indexToLoad;
            } else {
                if (onTransactionsLoadedListener != null) {
                    onTransactionsLoadedListener.onTransactionsLoaded();
                }
            }
        } else {
            if (onTransactionsLoadedListener != null) {
                onTransactionsLoadedListener.onTransactionsLoaded();
            }
        }
    }

    public void startLoadingTransactionsManually(int indexToLoad) {
        if (indexToLoad < helpersList.size()) {
            helpersList.get(indexToLoad).startApiCall();
        } else {
            Log.i(getClass().getSimpleName(), "Can't start loading list helper data with index " + indexToLoad + " !!!");
        }
    }

    public void updateLoadedTransactionsManually(int indexToUpdate, int requestCode,
                                                 int resultCode, Intent data,
                                                 ListView listView, boolean setViewForEmptyList) {
        if (indexToUpdate < helpersList.size()) {
            helpersList.get(indexToUpdate).setNewListView(listView);
            helpersList.get(indexToUpdate).setViewForEmptyList(setViewForEmptyList);
            helpersList.get(indexToUpdate).onActivityResult(requestCode, resultCode, data);
        } else {
            Log.i(getClass().getSimpleName(), "Can't update list helper with index " + indexToUpdate + " !!!");
        }
    }

    public OnTransactionsLoadedListener getOnTransactionsLoadedListener() {
        return onTransactionsLoadedListener;
    }

    public void setOnTransactionsLoadedListener(OnTransactionsLoadedListener onTransactionsLoadedListener) {
        this.onTransactionsLoadedListener = onTransactionsLoadedListener;
    }

    public int getHelpersCount() {
        return helpersList.size();
    }

    private void createHelpersSetOfIndexesToLoad() {
        helpersSetOfIndexesToLoad = new TreeSet<Integer>();
        for (int i = 0; i < helpersList.size(); i++) {
            helpersSetOfIndexesToLoad.add(i);
        }
    }

}
