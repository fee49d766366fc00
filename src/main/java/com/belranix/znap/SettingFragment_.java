/*
 * Runs SettingFragment's setup across the fragment lifecycle. onCreate registers this object on
 * its own notifier and fills the preferences and request-queue fields; onCreateView keeps the root
 * view, inflating screen_setting when the base class returns none; onViewCreated fires the
 * notifier, whose onViewChanged binds layout_main_list and calls buildPage. The static builder()
 * creates instances with an empty arguments Bundle.
 */
package com.belranix.znap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingFragment_
    extends SettingFragment
    implements HasViews, OnViewChangedListener
{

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
        // Null until onCreateView stores a root, so lookups made earlier return null instead of
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates only when the base class supplies no view; attachToRoot is false, leaving the
        // adding to container to the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_setting, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        mCountrySharedPreferences = new CountrySharedPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view exists, so buildPage runs once layout_main_list has been looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SettingFragment_.FragmentBuilder_ builder() {
        return new SettingFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout_main_list = ((LinearLayout) hasViews.findViewById(R.id.layout_main_list));
        buildPage();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SettingFragment build() {
            SettingFragment_ fragment_ = new SettingFragment_();
            // Every build call passes this same args_ Bundle, so fragments from one builder share
            // it.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
