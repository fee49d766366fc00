/*
 * Wraps PersonalDetailsFragment so that two strings, one view and the mHashedPasscode argument are
 * injected, its layout is supplied and fragmentEntry runs once the view exists. In onCreate, init_
 * registers this fragment on a private OnViewChangedNotifier, loads setting_pui_edit_header and
 * common_done, and copies mHashedPasscode from the arguments, all before the superclass onCreate.
 * onViewCreated then drives onViewChanged, which binds puiMemberBasicInfoViewHolder and calls
 * fragmentEntry. Callers set the passcode argument through the builder before build().
 */
package com.belranix.znap.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.R;
import com.belranix.znap.widgets.pui.PuiMemberBasicInfoViewHolder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalDetailsFragment_
    extends PersonalDetailsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Matches the literal key read by injectFragmentArguments_ and written by the builder's
     * mHashedPasscode method.
     */
    public final static String M_HASHED_PASSCODE_ARG = "mHashedPasscode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers, then puts the earlier one
        // back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Strings and the argument are in place before super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView stores a view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to fragment_personal_details only when the superclass gives no view;
        // container is used for layout parameters, not attachment.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_personal_details, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        this.setting_pui_edit_header = resources_.getString(R.string.setting_pui_edit_header);
        this.common_done = resources_.getString(R.string.common_done);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PersonalDetailsFragment_.FragmentBuilder_ builder() {
        return new PersonalDetailsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        puiMemberBasicInfoViewHolder = ((PuiMemberBasicInfoViewHolder) hasViews.findViewById(R.id.puiMemberBasicInfoViewHolder));
        // fragmentEntry runs after the view holder field is assigned, which may be null if the id
        // is absent.
        fragmentEntry();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Leaves mHashedPasscode unchanged when there are no arguments or the key is missing. A
        // key that is present but holds null still assigns null.
        if (args_ != null) {
            if (args_.containsKey("mHashedPasscode")) {
                mHashedPasscode = args_.getString("mHashedPasscode");
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public PersonalDetailsFragment build() {
            PersonalDetailsFragment_ fragment_ = new PersonalDetailsFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Stores the value in the arguments Bundle under mHashedPasscode; a null value is stored
         * as given, and the method returns the builder for chaining.
         */
        public PersonalDetailsFragment_.FragmentBuilder_ mHashedPasscode(String mHashedPasscode) {
            args_.putString("mHashedPasscode", mHashedPasscode);
            return this;
        }

    }

}
