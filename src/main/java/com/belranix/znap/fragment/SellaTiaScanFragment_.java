/*
 * Wraps SellaTiaScanFragment to inject craftARManager, obtained from CraftARManager_ for the host
 * activity, before the superclass onCreate. Unlike the other screens here, it has no fallback
 * layout, so the content view is whatever the superclass onCreateView returns. onViewChanged is
 * empty, so no views are bound and no hook is called.
 */
package com.belranix.znap.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.R;
import com.belranix.znap.craftAR.CraftARManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SellaTiaScanFragment_
    extends SellaTiaScanFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Routes the registration in init_ to this fragment's notifier and restores the previous
        // notifier once super.onCreate completes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // craftARManager is assigned before super.onCreate, so it is available during the
        // superclass onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // If the superclass returned no view, this always returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated here; a null result from the superclass leaves the fragment
        // without a view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Uses getActivity(), so this depends on the fragment being attached when onCreate runs.
        craftARManager = CraftARManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SellaTiaScanFragment_.FragmentBuilder_ builder() {
        return new SellaTiaScanFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Creates the fragment and attaches the builder's empty Bundle as its arguments.
         */
        public SellaTiaScanFragment build() {
            SellaTiaScanFragment_ fragment_ = new SellaTiaScanFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
