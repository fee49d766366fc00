/*
 * Supplies BasketDrawerFragment with three strings, a basket manager, its layout and five bound
 * views. onCreate sets the strings and the manager before the base class's onCreate runs.
 * onCreateView stores the root view that findViewById searches, and onViewCreated triggers
 * onViewChanged to bind the views. That callback only assigns fields and calls no other method.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.manager.BasketManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BasketDrawerFragment_
    extends BasketDrawerFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, so its registration reaches the notifier
        // that onViewCreated fires.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView, so a lookup that early finds no view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the base class returns no view. attachToRoot is false because the
            // fragment manager adds the view to container.
            contentView_ = inflater.inflate(R.layout.fragment_basket_drawer, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        this.mybags_remove_this_bag = resources_.getString(R.string.mybags_remove_this_bag);
        this.common_ok = resources_.getString(R.string.common_ok);
        this.common_cancel = resources_.getString(R.string.common_cancel);
        // The manager is obtained with the activity as its context, and the activity is attached
        // by the time onCreate runs.
        basketManager = BasketManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BasketDrawerFragment_.FragmentBuilder_ builder() {
        return new BasketDrawerFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mBasketGrid = ((GridView) hasViews.findViewById(R.id.mBasketGrid));
        loading_image = ((ImageView) hasViews.findViewById(R.id.loading_image));
        // Kept as a plain View with no cast, so a view of any type under this id is accepted.
        empty = hasViews.findViewById(R.id.empty);
        imageViewNoCatalogueList = ((ImageView) hasViews.findViewById(R.id.imageViewNoCatalogueList));
        textViewNoCatalogueList = ((TextView) hasViews.findViewById(R.id.textViewNoCatalogueList));
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Each call creates a new fragment that carries the builder's arguments bundle.
         */
        public BasketDrawerFragment build() {
            BasketDrawerFragment_ fragment_ = new BasketDrawerFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
