/*
 * Wires NavigationDrawerFragment to its layout and routes the drawer's buttons to the base class's
 * handlers. onCreate swaps in the fragment's own notifier so that init_ can register the fragment
 * as the listener. init_ also loads the menu_header string before the base onCreate runs.
 * onCreateView keeps the base class's view or falls back to inflating fragment_navigation_drawer.
 * onViewCreated fires onViewChanged, which binds mBMyAccount and attaches one click listener to
 * each of six ids.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NavigationDrawerFragment_
    extends NavigationDrawerFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this fragment's notifier while it is current. The previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has run, lookups return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class is kept, and the layout below is only the fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs the fragment to be attached to an activity, since the resources are read through
        // getActivity().
        Resources resources_ = this.getActivity().getResources();
        this.menu_header = resources_.getString(R.string.menu_header);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after the base onViewCreated, so the base class's own
        // onViewCreated cannot use mBMyAccount or the listeners yet.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NavigationDrawerFragment_.FragmentBuilder_ builder() {
        return new NavigationDrawerFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // mBMyAccount is both stored in a field and given a listener below, and that listener
        // opens personal details rather than a separate account handler.
        mBMyAccount = ((Button) hasViews.findViewById(R.id.mBMyAccount));
        {
            View view = hasViews.findViewById(R.id.mBScan);
            // Ids missing from the layout are skipped, so a drawer layout without one of these
            // buttons still loads.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        NavigationDrawerFragment_.this.onScanClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.mBTransactions);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        NavigationDrawerFragment_.this.onTransactionClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.mBCatalogues);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        NavigationDrawerFragment_.this.onCatalogueClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.mBCoupons);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        NavigationDrawerFragment_.this.onCouponClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.mBMyAccount);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        NavigationDrawerFragment_.this.onPersonalDetailsClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.mBSettings);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        NavigationDrawerFragment_.this.onSettingsClick();
                    }

                });
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The fragment gets an empty arguments Bundle, so getArguments() returns a non-null Bundle
         * even though the builder has no setters.
         */
        public NavigationDrawerFragment build() {
            NavigationDrawerFragment_ fragment_ = new NavigationDrawerFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
