/*
 * Prepares RegisterAgreementActivity's fields around its onCreate. Its own notifier is made
 * current and this listener registered, the two link extras and two strings are copied into base
 * fields, the base onCreate runs, and the previous notifier is restored. Setting the layout
 * afterwards triggers onViewChanged, which binds the button, the two loading views and the two
 * ObservableWebView fields, routes clicks on btn_bottom and ll_bottom_button to
 * onBottomButtonClick, and only then calls focusOnBaseView and initLayout, so both run with every
 * field already bound.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of RegisterAgreementActivity before its onCreate. Sets
 * screen_agreement as the content view and binds the views and clicks, then runs focusOnBaseView
 * and initLayout.
 */
public final class RegisterAgreementActivity_
    extends RegisterAgreementActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The key differs from the field name mPrivacyPolicyLink, so senders must use this constant
     * rather than the field name.
     */
    public final static String M_PRIVACY_POLICY_LINK_EXTRA = "EXTRA_PRIVACYPOLICY";
    /**
     * Likewise read into mTncLink; a sender using any other key leaves the link at its initial
     * value.
     */
    public final static String M_TNC_LINK_EXTRA = "EXTRA_TNC";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is kept so it can be restored right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_agreement);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        // Loaded before super.onCreate, so the base onCreate can already read this text.
        this.agreement_header = resources_.getString(R.string.agreement_header);
        this.agreement_error_alert_scroll = resources_.getString(R.string.agreement_error_alert_scroll);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Stored as a plain View, so any view type under this id is accepted.
        btn_bottom = hasViews.findViewById(R.id.btn_bottom);
        // The cast requires a Button under this id; another view type throws ClassCastException
        // here.
        mAcceptAgreementButton = ((Button) hasViews.findViewById(R.id.mAcceptAgreementButton));
        loading_imagePrivacyPolicy = hasViews.findViewById(R.id.loading_imagePrivacyPolicy);
        // The layout element under this id must be an ObservableWebView for this cast to succeed.
        webViewPrivacyPolicy = ((ObservableWebView) hasViews.findViewById(R.id.webViewPrivacyPolicy));
        loading_imageTnC = hasViews.findViewById(R.id.loading_imageTnC);
        webviewTnC = ((ObservableWebView) hasViews.findViewById(R.id.webviewTnC));
        {
            // Looked up again rather than reusing the field just bound; a missing id skips the
            // listener.
            View view = hasViews.findViewById(R.id.btn_bottom);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        RegisterAgreementActivity_.this.onBottomButtonClick();
                    }

                }
                );
            }
        }
        {
            // This view gets no field; a tap on it or on btn_bottom runs the same handler.
            View view = hasViews.findViewById(R.id.ll_bottom_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        RegisterAgreementActivity_.this.onBottomButtonClick();
                    }

                }
                );
            }
        }
        // Called after all fields and listeners are bound, so both methods can rely on them.
        focusOnBaseView();
        initLayout();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_PRIVACY_POLICY_LINK_EXTRA)) {
                mPrivacyPolicyLink = extras_.getString(M_PRIVACY_POLICY_LINK_EXTRA);
            }
            if (extras_.containsKey(M_TNC_LINK_EXTRA)) {
                mTncLink = extras_.getString(M_TNC_LINK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
