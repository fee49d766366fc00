/*
 * Subclass that performs the wiring that SetPasscodeFragment's annotations declare. In onCreate it
 * loads the string and colour resources and registers itself for view notifications. onCreateView
 * inflates the layout. onViewCreated then triggers onViewChanged, which binds the four views and
 * calls initUI. Each UI-thread method is overridden to post the superclass body to a main-looper
 * Handler. FragmentBuilder_ creates instances with an empty argument Bundle.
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

public final class SetPasscodeFragment_
        extends SetPasscodeFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_; here that is only this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the registration inside init_ lands on it,
        // then restores the previous one so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate and calls getActivity(), so the fragment must already be
        // attached.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null for any id until onCreateView has stored the content view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only when the superclass returns no view; attachToRoot is false
        // because the fragment's view is added to its container later.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_set_passcode, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        this.tag27_setup_security_passcode_confirm = resources_.getString(R.string.tag27_setup_security_passcode_confirm);
        this.tag27_setup_security_passcode = resources_.getString(R.string.tag27_setup_security_passcode);
        this.tag27_setup_security_passcode_confirm_mismatch = resources_.getString(R.string.tag27_setup_security_passcode_confirm_mismatch);
        this.tag27_setup_security_passcode_hints = resources_.getString(R.string.tag27_setup_security_passcode_hints);
        this.color_text_darkgrey = resources_.getColor(R.color.color_text_darkgrey);
        this.color_text_red = resources_.getColor(R.color.color_text_red);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the registered listener, so views are bound and initUI runs right
        // after view creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout view of a different type causes a ClassCastException here, and a missing id
        // leaves the field null.
        passcodeHint = ((RegularTextView) hasViews.findViewById(R.id.passcodeHint));
        passcodeContainer = ((LinearLayout) hasViews.findViewById(R.id.passcodeContainer));
        passcodeTitle = ((RegularTextView) hasViews.findViewById(R.id.passcodeTitle));
        passcodeInput = ((EditText) hasViews.findViewById(R.id.passcodeInput));
        // Called only after all four fields are set, because the helper and the keyboard code use
        // them.
        initUI();
    }

    @Override
    public void showKeyboard() {
        // post always defers, even on the main thread. For example, super.showInputPasscodeView
        // clears the field and then calls showKeyboard, which dispatches back to this override, so
        // focusing happens in a later message.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SetPasscodeFragment_.super.showKeyboard();
            }

        }
        );
    }

    @Override
    public void showPasscodeMismatchMessage() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SetPasscodeFragment_.super.showPasscodeMismatchMessage();
            }

        }
        );
    }

    @Override
    public void showInputPasscodeView() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SetPasscodeFragment_.super.showInputPasscodeView();
            }

        }
        );
    }

    @Override
    public void fragmentStartInput() {
        // initUI calls this from onViewChanged, so the START callback runs after view binding has
        // finished.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SetPasscodeFragment_.super.fragmentStartInput();
            }

        }
        );
    }

    @Override
    public void fragmentFinishInput() {
        // mPasscode was already set synchronously before this post, so the INPUT_PASSCODE handler
        // reads the new passcode.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SetPasscodeFragment_.super.fragmentFinishInput();
            }

        }
        );
    }

    @Override
    public void showConfirmPasscodeView() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SetPasscodeFragment_.super.showConfirmPasscodeView();
            }

        }
        );
    }

    /**
     * Builds fragments with an empty argument Bundle; no builder methods add entries to it.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        /**
         * Private, so instances are created only through builder().
         */
        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SetPasscodeFragment build() {
            SetPasscodeFragment_ fragment_ = new SetPasscodeFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
