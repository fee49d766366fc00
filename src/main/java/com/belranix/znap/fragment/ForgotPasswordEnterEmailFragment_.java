/*
 * Wraps ForgotPasswordEnterEmailFragment so that its string fields and its input field are filled
 * in, its layout is supplied, and its buildPage hook runs once the view exists. onCreate installs
 * this instance's OnViewChangedNotifier and runs init_ before the superclass creates. init_ loads
 * two error strings and registers this fragment as a listener. onCreateView keeps the superclass
 * view or inflates one. onViewCreated fires the notifier, which calls onViewChanged to look up
 * login_edit_username and then call buildPage. Instances come from builder(), which attaches an
 * empty arguments Bundle.
 */
package com.belranix.znap.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.PowaLabelInput;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgotPasswordEnterEmailFragment_
    extends ForgotPasswordEnterEmailFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and hands back the old
        // one, so the registration inside init_ lands on this fragment's notifier. The old
        // notifier is restored after super.onCreate, so registrations made elsewhere later are not
        // captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the string fields are already set if the superclass
        // onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Gives null until onCreateView has stored a view, so any lookup made before then yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view returned by the superclass is kept; only a null result falls back to inflating
        // screen_reset_password, with attachToRoot false because the fragment host adds the view
        // to container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_reset_password, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is used here, so the fragment must already be attached when onCreate runs,
        // as the lifecycle ensures.
        Resources resources_ = this.getActivity().getResources();
        this.register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        this.error_invalid_email_address = resources_.getString(R.string.error_invalid_email_address);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ForgotPasswordEnterEmailFragment_.FragmentBuilder_ builder() {
        return new ForgotPasswordEnterEmailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks this id, the field becomes null; if the id belongs to a view of
        // another type, the cast throws ClassCastException.
        login_edit_username = ((PowaLabelInput) hasViews.findViewById(R.id.login_edit_username));
        buildPage();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The fragment receives the builder's own Bundle as its arguments; no extras are ever put
         * in it.
         */
        public ForgotPasswordEnterEmailFragment build() {
            ForgotPasswordEnterEmailFragment_ fragment_ = new ForgotPasswordEnterEmailFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
