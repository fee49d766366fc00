/*
 * Prepares LoginSecurityFragment. onCreate loads a color and two strings and runs initState before
 * the base onCreate. onCreateView keeps the base class's view or inflates fragment_login_security
 * into contentView_, which findViewById searches. After onViewCreated, onViewChanged binds five
 * views and calls setListeners. builder() returns instances with an empty arguments Bundle.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.widgets.AreaCodeSelector;
import com.iangclifton.android.floatlabel.FloatLabel;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginSecurityFragment_
    extends LoginSecurityFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Set in onCreateView. Until then findViewById yields null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so init_ registers with it. The previous notifier
        // is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The default layout is inflated only when the base class returns no view. It is not
        // attached here, since the fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_login_security, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        // getColor yields a resolved ARGB value, not the resource id.
        this.color_text_red = resources_.getColor(R.color.color_text_red);
        this.toast_mobilenumber_wrongformat = resources_.getString(R.string.toast_mobilenumber_wrongformat);
        this.register_profile_next = resources_.getString(R.string.register_profile_next);
        // initState runs before the base onCreate and before any view exists, so the view fields
        // are still unset when it runs.
        initState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated lets onViewChanged find views inside contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginSecurityFragment_.FragmentBuilder_ builder() {
        return new LoginSecurityFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        login_security_text_question = ((TextView) hasViews.findViewById(R.id.login_security_text_question));
        login_security_edit_country_code = ((TextView) hasViews.findViewById(R.id.login_security_edit_country_code));
        // A view of another class at this id throws ClassCastException. A missing id leaves the
        // field null.
        login_security_edit_phone_number = ((FloatLabel) hasViews.findViewById(R.id.login_security_edit_phone_number));
        login_security_edit_answer = ((FloatLabel) hasViews.findViewById(R.id.login_security_edit_answer));
        acSelector = ((AreaCodeSelector) hasViews.findViewById(R.id.acSelector));
        // Runs after all five view fields are assigned.
        setListeners();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public LoginSecurityFragment build() {
            // Creates a new instance on each call, with the builder's empty Bundle.
            LoginSecurityFragment_ fragment_ = new LoginSecurityFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
