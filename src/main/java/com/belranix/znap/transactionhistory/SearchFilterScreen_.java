/*
 * Wires SearchFilterScreen to the AndroidAnnotations view notifier. onCreate makes this screen's
 * notifier current only around init_ and the base onCreate, and init_ registers the screen with
 * it. After that, each setContentView call notifies it, and onViewChanged binds the cells and
 * their click listeners. The data therefore arrives in a fixed order: strings and data lists
 * first, then view fields, then the base class's focus and layout methods.
 */
package com.belranix.znap.transactionhistory;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Loads the strings of SearchFilterScreen and runs initDataLists before its onCreate. Sets
 * screen_transaction_history_filter as the content view and binds the views and clicks, then runs
 * focusOnBaseView and initLayout.
 */
public final class SearchFilterScreen_
    extends SearchFilterScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * Registered with in init_ and fired by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_transaction_history_filter);
    }

    private void init_(Bundle savedInstanceState) {
        // Goes to onViewChangedNotifier_ because onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        this.title = resources_.getString(R.string.tx_search_filters_header);
        this.tx_search_group_date = resources_.getString(R.string.tx_search_group_date);
        this.tx_search_filters_select_a_date_header = resources_.getString(R.string.tx_search_filters_select_a_date_header);
        this.tx_search_group_account = resources_.getString(R.string.tx_search_group_account);
        this.tx_search_filters_note_account = resources_.getString(R.string.tx_search_filters_note_account);
        this.tx_search_group_currency = resources_.getString(R.string.tx_search_group_currency);
        this.tx_search_filters_note_currency = resources_.getString(R.string.tx_search_filters_note_currency);
        this.tx_search_filters_note_amount = resources_.getString(R.string.tx_search_filters_note_amount);
        this.tx_search_group_amount_min = resources_.getString(R.string.tx_search_group_amount_min);
        this.tx_search_group_amount_max = resources_.getString(R.string.tx_search_group_amount_max);
        this.topheader_done = resources_.getString(R.string.topheader_done);
        // Runs last, after every string field has been set.
        initDataLists();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base call inflates the layout before the notification, so findViewById in
        // onViewChanged finds the new views; each of the three overloads does the same, so any
        // form of setting the content binds the fields.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Runs again on every content-view change, so fields and listeners are rebound each time.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null. A view with this id but another class throws
        // ClassCastException.
        cellDateFilter = ((SearchFilterCell) hasViews.findViewById(R.id.cellDateFilter));
        cellAccountFilter = ((SearchFilterCell) hasViews.findViewById(R.id.cellAccountFilter));
        cellCurrencyFilter = ((SearchFilterCell) hasViews.findViewById(R.id.cellCurrencyFilter));
        cellMinAmount = ((SearchFilterAmountCell) hasViews.findViewById(R.id.cellMinAmount));
        cellMaxAmount = ((SearchFilterAmountCell) hasViews.findViewById(R.id.cellMaxAmount));
        {
            View view = hasViews.findViewById(R.id.cellDateFilter);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SearchFilterScreen_.this.onDateFilterClick();
                    }

                }
                );
            }
        }
        {
            // Same pattern as the date cell: the view is looked up again, and nothing is set when
            // it is absent.
            View view = hasViews.findViewById(R.id.cellAccountFilter);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SearchFilterScreen_.this.onAccountFilterClick();
                    }

                }
                );
            }
        }
        {
            // Same pattern for the currency cell.
            View view = hasViews.findViewById(R.id.cellCurrencyFilter);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SearchFilterScreen_.this.onCurrencyFilterClick();
                    }

                }
                );
            }
        }
        // Called after all fields and listeners are set, so both can use the cells.
        focusOnBaseView();
        initLayout();
    }
}
