/*
 * Wraps UserProfileFragment so that seven strings, a request queue manager and the
 * layout_main_list container are injected, its layout is supplied and buildPage runs once the view
 * exists. In onCreate, ahead of the superclass, init_ registers this fragment on its own
 * OnViewChangedNotifier, reads the strings and obtains rsApiRequestQueueManager from
 * RsApiRequestQueueManager_ for the host activity. onViewCreated then makes the notifier call
 * onViewChanged, which binds layout_main_list and calls buildPage.
 */
package com.belranix.znap.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserProfileFragment_
    extends UserProfileFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this fragment's notifier is current, init_ registers on it; the previous notifier
        // is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes first so the strings and rsApiRequestQueueManager are set before the
        // superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has kept or inflated a view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Only a null superclass view triggers inflating fragment_user_profile, and it is not
        // attached to container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_profile, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resources come from the host activity, so the fragment must be attached, which holds in
        // onCreate.
        Resources resources_ = this.getActivity().getResources();
        this.common_loading_ellipsis = resources_.getString(R.string.common_loading_ellipsis);
        this.tag27_user_profile_header = resources_.getString(R.string.tag27_user_profile_header);
        this.tag27_user_profile_email_address = resources_.getString(R.string.tag27_user_profile_email_address);
        this.tag27_user_profile_mobile_number = resources_.getString(R.string.tag27_user_profile_mobile_number);
        this.tag27_user_profile_mobile_number_empty = resources_.getString(R.string.tag27_user_profile_mobile_number_empty);
        this.tag27_user_profile_passcode_change = resources_.getString(R.string.tag27_user_profile_passcode_change);
        this.tag27_user_profile_password_change = resources_.getString(R.string.tag27_user_profile_password_change);
        // Obtained with the host activity as its argument, after the string fields are set.
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserProfileFragment_.FragmentBuilder_ builder() {
        return new UserProfileFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout_main_list = ((LinearLayout) hasViews.findViewById(R.id.layout_main_list));
        // buildPage runs after layout_main_list is assigned; it gets null if the layout has no
        // such id.
        buildPage();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Each build() call gives a new instance the builder's Bundle as its arguments.
         */
        public UserProfileFragment build() {
            UserProfileFragment_ fragment_ = new UserProfileFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
