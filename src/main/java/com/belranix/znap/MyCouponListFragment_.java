/*
 * Wires MyCouponListFragment to its coupon-list argument and redraws it once its view exists.
 * Between the notifier swap in onCreate, init_ registers the fragment and injects
 * listCouponResponse from the arguments, before the base class's onCreate runs. onViewCreated then
 * fires onViewChanged, which calls updateUI, so updateUI always runs with the argument already
 * read.
 */
package com.belranix.znap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.api.privilege.ListCouponResponse;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCouponListFragment_
    extends MyCouponListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared with the builder and injectFragmentArguments_. The value travels as a
     * Serializable.
     */
    public final static String LIST_COUPON_RESPONSE_ARG = "listCouponResponse";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration made in init_ goes to it. The line
        // after super.onCreate puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null until onCreateView has stored a root view, and also when that view is null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other fragments, there is no fallback layout here. If the base class returns
        // null, findViewById returns null for every id.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment after the base class's onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyCouponListFragment_.FragmentBuilder_ builder() {
        return new MyCouponListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs every time a view is created, for example again after the view is destroyed and
        // rebuilt, using the response read in onCreate.
        updateUI();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // With no arguments or no such key, listCouponResponse keeps its initial value.
            if (args_.containsKey("listCouponResponse")) {
                // If the Bundle holds another type under this key, the cast throws
                // ClassCastException during onCreate.
                listCouponResponse = ((ListCouponResponse) args_.getSerializable("listCouponResponse"));
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public MyCouponListFragment build() {
            MyCouponListFragment_ fragment_ = new MyCouponListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public MyCouponListFragment_.FragmentBuilder_ listCouponResponse(ListCouponResponse listCouponResponse) {
            // Stores the response by serialization, so the response type must be Serializable for
            // the Bundle to keep it.
            args_.putSerializable("listCouponResponse", listCouponResponse);
            return this;
        }

    }

}
