/*
 * Wraps SensitiveInfoWizardInputPhoneFragment to supply its layout and bind the phoneNumber cell
 * before its buildPage hook runs. init_ only registers this instance on its own
 * OnViewChangedNotifier; no resources or arguments are injected. After onCreateView keeps or
 * inflates the content view, onViewCreated fires the notifier. onViewChanged then looks up
 * phoneNumber as a SimplePhoneNumberCell and calls buildPage.
 */
package com.belranix.znap.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.SimplePhoneNumberCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SensitiveInfoWizardInputPhoneFragment_
    extends SensitiveInfoWizardInputPhoneFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap ensures the registration in init_ targets this fragment; the former
        // notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before a content view is stored.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_sensitiive_info_wizard_input_phone is inflated only if the superclass returned
        // null, without attaching it to container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sensitiive_info_wizard_input_phone, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Registration is the only setup step, so no fields are filled before the superclass
        // onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the superclass sees the view before phoneNumber is
        // bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SensitiveInfoWizardInputPhoneFragment_.FragmentBuilder_ builder() {
        return new SensitiveInfoWizardInputPhoneFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Yields null if the id is missing, and throws ClassCastException if that view is not a
        // SimplePhoneNumberCell; buildPage runs after the assignment either way.
        phoneNumber = ((SimplePhoneNumberCell) hasViews.findViewById(R.id.phoneNumber));
        buildPage();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Returns a new instance carrying the builder's Bundle, which holds no entries.
         */
        public SensitiveInfoWizardInputPhoneFragment build() {
            SensitiveInfoWizardInputPhoneFragment_ fragment_ = new SensitiveInfoWizardInputPhoneFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
