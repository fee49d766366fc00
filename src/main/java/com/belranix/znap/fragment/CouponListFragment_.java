/*
 * Adds argument, string and view wiring to CouponListFragment. During onCreate it loads three
 * membership-alert strings and the mReceiveCode argument. onCreateView falls back to
 * screen_coupon_list when the parent makes no view. After onViewCreated, the fragment's own
 * notifier calls onViewChanged, which binds the pager, gallery, two empty-state layouts and list,
 * then shows the first tab.
 */
package com.belranix.znap.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponListFragment_
    extends CouponListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key under which mReceiveCode travels in the arguments Bundle. The builder writes it and
     * injectFragmentArguments_ reads the same string.
     */
    public final static String M_RECEIVE_CODE_ARG = "mReceiveCode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered inside init_ and the parent's onCreate go to this fragment's
        // notifier while it is current. The caller's notifier is put back afterwards, which keeps
        // notifiers of different screens apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups search only the content view, so every lookup returns null until one exists.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_coupon_list, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onCreate runs only after attachment, so getActivity() is not null when the strings are
        // read.
        Resources resources_ = this.getActivity().getResources();
        this.coupons_alert_add_memberships = resources_.getString(R.string.coupons_alert_add_memberships);
        this.coupons_alert_add_memberships_btn_yes = resources_.getString(R.string.coupons_alert_add_memberships_btn_yes);
        this.coupons_alert_add_memberships_btn_no = resources_.getString(R.string.coupons_alert_add_memberships_btn_no);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires only after the parent's onViewCreated, so binding happens once the
        // whole view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CouponListFragment_.FragmentBuilder_ builder() {
        return new CouponListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPagerCoupons = ((ViewPager) hasViews.findViewById(R.id.viewPagerCoupons));
        galleryTop = ((Gallery) hasViews.findViewById(R.id.galleryTop));
        layoutNoCoupons = ((RelativeLayout) hasViews.findViewById(R.id.layoutNoCoupons));
        layoutNoMemberships = ((RelativeLayout) hasViews.findViewById(R.id.layoutNoMemberships));
        listView = ((ListView) hasViews.findViewById(android.R.id.list));
        // showFirstTab runs last, after every field is bound. A view absent from the layout leaves
        // its field null.
        showFirstTab();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the key, or without any arguments, mReceiveCode keeps its earlier value.
            if (args_.containsKey("mReceiveCode")) {
                mReceiveCode = args_.getString("mReceiveCode");
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public CouponListFragment build() {
            CouponListFragment_ fragment_ = new CouponListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Returns the builder so calls can chain. A null code is stored as a null entry, which
         * still counts as present and sets mReceiveCode to null when read back.
         */
        public CouponListFragment_.FragmentBuilder_ mReceiveCode(String mReceiveCode) {
            args_.putString("mReceiveCode", mReceiveCode);
            return this;
        }

    }

}
