/*
 * Wraps PowaPointsFragment to load three alert strings and supply the screen_powa_points layout.
 * It joins the same notifier sequence as the other screens, but its onViewChanged binds nothing
 * and calls nothing. Because init_ runs before the superclass onCreate, the strings are ready
 * before any superclass code uses them. builder() yields an instance with an empty arguments
 * Bundle.
 */
package com.belranix.znap.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PowaPointsFragment_
    extends PowaPointsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier for the registration in init_ and restores the
        // previous one after the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ precedes super.onCreate, so the three coupons_alert_add_memberships strings are
        // set first.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null when no content view has been created yet.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // screen_powa_points is inflated only when the superclass returns null, not attached to
        // container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_powa_points, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() must be non-null here, which is true for an attached fragment in onCreate.
        Resources resources_ = this.getActivity().getResources();
        this.coupons_alert_add_memberships_btn_yes = resources_.getString(R.string.coupons_alert_add_memberships_btn_yes);
        this.coupons_alert_add_memberships_btn_no = resources_.getString(R.string.coupons_alert_add_memberships_btn_no);
        this.coupons_alert_add_memberships = resources_.getString(R.string.coupons_alert_add_memberships);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier still fires after the view is created, but the listener below does nothing.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PowaPointsFragment_.FragmentBuilder_ builder() {
        return new PowaPointsFragment_.FragmentBuilder_();
    }

    /**
     * Neither binds views nor invokes a hook, so this class adds no view-time behaviour.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Each call creates a new fragment that is given this builder's Bundle.
         */
        public PowaPointsFragment build() {
            PowaPointsFragment_ fragment_ = new PowaPointsFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
