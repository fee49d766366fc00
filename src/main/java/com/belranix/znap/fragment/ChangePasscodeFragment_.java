/*
 * Concrete ChangePasscodeFragment that loads its strings and colors into inherited fields,
 * inflates fragment_set_passcode and binds the passcode views. onCreate fills the resource fields.
 * onViewCreated then fires the view-change notifier, which binds the views and calls initUI and
 * then initText. Several inherited UI methods are overridden to post themselves to a main-thread
 * Handler, so they run on a later pass of the main looper rather than during the call. Instances
 * come from builder(), which attaches an empty argument bundle.
 */
package com.belranix.znap.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.RegularTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasscodeFragment_
    extends ChangePasscodeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view kept from onCreateView. findViewById searches it and returns null before it
     * exists.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so that
        // registerOnViewChangedListener attaches this fragment to its own notifier. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_set_passcode, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs an attached activity to reach the resources. The strings and colors are loaded
        // during onCreate, before any view exists, so initUI and initText can use them.
        Resources resources_ = getActivity().getResources();
        this.tag27_setup_security_passcode_confirm = resources_.getString(R.string.tag27_setup_security_passcode_confirm);
        this.tag27_setup_security_passcode = resources_.getString(R.string.tag27_setup_security_passcode);
        this.tag27_setup_security_passcode_hints = resources_.getString(R.string.tag27_setup_security_passcode_hints);
        this.tag27_setup_security_passcode_confirm_mismatch = resources_.getString(R.string.tag27_setup_security_passcode_confirm_mismatch);
        this.tag27_change_passcode_input_confirm_passcode = resources_.getString(R.string.tag27_change_passcode_input_confirm_passcode);
        this.tag27_change_passcode_input_new_passcode = resources_.getString(R.string.tag27_change_passcode_input_new_passcode);
        this.color_text_darkgrey = resources_.getColor(R.color.color_text_darkgrey);
        this.color_text_red = resources_.getColor(R.color.color_text_red);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the content view exists when onViewChanged looks up
        // the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChangePasscodeFragment_.FragmentBuilder_ builder() {
        return new ChangePasscodeFragment_.FragmentBuilder_();
    }

    /**
     * The four views are assigned before initUI and initText run, because both of those methods
     * use the view fields.
     */
    public void onViewChanged(HasViews hasViews) {
        passcodeTitle = ((RegularTextView) hasViews.findViewById(R.id.passcodeTitle));
        passcodeInput = ((EditText) hasViews.findViewById(R.id.passcodeInput));
        passcodeContainer = ((LinearLayout) hasViews.findViewById(R.id.passcodeContainer));
        passcodeHint = ((RegularTextView) hasViews.findViewById(R.id.passcodeHint));
        initUI();
        initText();
    }

    /**
     * Each of these wrappers posts the inherited method to the main looper. The call returns at
     * once, and the work runs later in the order it was posted.
     */
    public void fragmentFinishInput() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChangePasscodeFragment_.super.fragmentFinishInput();
            }
        });
    }

    public void showConfirmPasscodeView() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChangePasscodeFragment_.super.showConfirmPasscodeView();
            }
        });
    }

    public void showKeyboard() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChangePasscodeFragment_.super.showKeyboard();
            }
        });
    }

    public void showInputPasscodeView() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChangePasscodeFragment_.super.showInputPasscodeView();
            }
        });
    }

    public void fragmentStartInput() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChangePasscodeFragment_.super.fragmentStartInput();
            }
        });
    }

    public void showPasscodeMismatchMessage() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChangePasscodeFragment_.super.showPasscodeMismatchMessage();
            }
        });
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Every build creates a new fragment that is given this builder's argument bundle.
         */
        public ChangePasscodeFragment build() {
            ChangePasscodeFragment_ fragment_ = new ChangePasscodeFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }
}
