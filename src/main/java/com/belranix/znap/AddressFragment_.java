/*
 * Supplies AddressFragment with its string, its layout and its bound view, in the order the
 * fragment lifecycle calls them. onCreate loads the string before the base class's onCreate runs.
 * onCreateView keeps the content view that findViewById then searches. onViewCreated fires the
 * notifier, whose callback binds avHolder and runs buildPage. builder() creates an instance that
 * carries an empty arguments bundle.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.widgets.AddressViewHolder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressFragment_
    extends AddressFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this fragment on whichever notifier is current, so it must run between
        // installing onViewChangedNotifier_ and putting the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has run, so a view lookup before then finds nothing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is used only when the base class returns no view. attachToRoot is false
            // because the fragment manager adds the view to container itself.
            contentView_ = inflater.inflate(R.layout.screen_setting_address_add, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        this.setting_address_new_btn_add = resources_.getString(R.string.setting_address_new_btn_add);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AddressFragment_.FragmentBuilder_ builder() {
        return new AddressFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null, since casting null succeeds. A view of
        // another type throws ClassCastException.
        avHolder = ((AddressViewHolder) hasViews.findViewById(R.id.layout_address_holder));
        // Runs after avHolder is set, so buildPage can use it.
        buildPage();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public AddressFragment build() {
            AddressFragment_ fragment_ = new AddressFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
