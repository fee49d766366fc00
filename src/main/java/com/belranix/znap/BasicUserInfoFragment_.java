/*
 * Supplies BasicUserInfoFragment with four strings, its layout and two bound input views across
 * the fragment lifecycle. onCreate loads the strings through the attached activity's resources.
 * onCreateView keeps the root view that findViewById searches. onViewCreated fires the notifier,
 * whose callback binds firstname and lastname and then runs setUpDataValidators.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.core.widget.PowaLabelInput;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BasicUserInfoFragment_
    extends BasicUserInfoFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this class's notifier first lets init_ register on it. The previous notifier
        // is restored once the base class's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored a root view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the base class gives no view. It is not attached to container
            // here because the fragment manager adds it.
            contentView_ = inflater.inflate(R.layout.fragment_basic_userinfo, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity is set by the time onCreate runs. The strings are ready before
        // super.onCreate, so the base class can use them there.
        Resources resources_ = this.getActivity().getResources();
        this.register_profile_input_firstname = resources_.getString(R.string.register_profile_input_firstname);
        this.register_profile_input_lastname = resources_.getString(R.string.register_profile_input_lastname);
        this.required_input_empty = resources_.getString(R.string.required_input_empty);
        this.required_input_empty_static = resources_.getString(R.string.required_input_empty_static);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BasicUserInfoFragment_.FragmentBuilder_ builder() {
        return new BasicUserInfoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        firstname = ((PowaLabelInput) hasViews.findViewById(R.id.firstname));
        lastname = ((PowaLabelInput) hasViews.findViewById(R.id.lastname));
        // Runs after both inputs are bound. An id missing from the layout leaves its field null.
        setUpDataValidators();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public BasicUserInfoFragment build() {
            BasicUserInfoFragment_ fragment_ = new BasicUserInfoFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
