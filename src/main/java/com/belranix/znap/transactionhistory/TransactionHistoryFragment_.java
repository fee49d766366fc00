/*
 * Wraps TransactionHistoryFragment. builder puts mReceiveCode into an arguments Bundle, and
 * onCreate copies it into the field and loads the title before the base onCreate runs.
 * onCreateView keeps the root view so findViewById can search it. onViewCreated then fires
 * onViewChanged, which binds the pager, gallery and progress bar and calls showFirstView.
 * getActivity() must be non-null in onCreate, and findViewById returns null until onCreateView has
 * run.
 */
package com.belranix.znap.transactionhistory;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ProgressBar;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransactionHistoryFragment_
    extends TransactionHistoryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key shared by FragmentBuilder_.mReceiveCode and injectFragmentArguments_.
     */
    public final static String M_RECEIVE_CODE_ARG = "mReceiveCode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView, lookups return null instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class takes precedence; the layout is inflated only when it returns
        // null, with attachToRoot false so the container is used only for layout parameters.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_transactionhistory, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs the fragment to be attached, since getActivity() is dereferenced directly.
        Resources resources_ = this.getActivity().getResources();
        this.title = resources_.getString(R.string.tx_list_header);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is already set at this point, so the lookups in onViewChanged search the
        // new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TransactionHistoryFragment_.FragmentBuilder_ builder() {
        return new TransactionHistoryFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPagerTxHistory = ((ViewPager) hasViews.findViewById(R.id.viewPagerTxHistory));
        galleryTop = ((Gallery) hasViews.findViewById(R.id.galleryTop));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBar));
        // Called only after the three fields are bound.
        showFirstView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without arguments or without this key, mReceiveCode keeps its initial value.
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

        /**
         * Returns the base type, but the instance is TransactionHistoryFragment_, so the argument
         * injection and view binding run.
         */
        public TransactionHistoryFragment build() {
            TransactionHistoryFragment_ fragment_ = new TransactionHistoryFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Returns the builder, so calls can be chained before build.
         */
        public TransactionHistoryFragment_.FragmentBuilder_ mReceiveCode(String mReceiveCode) {
            args_.putString("mReceiveCode", mReceiveCode);
            return this;
        }

    }

}
