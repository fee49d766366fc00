/*
 * Fills in LoginNumberActivity's injected state and click handlers. onCreate makes its own
 * notifier the current one, registers itself as listener and injects the extras, runs the base
 * onCreate, then restores the previous notifier. It sets no layout itself, so no clicks are bound
 * until the base class calls one of the setContentView overloads. That call notifies this
 * listener, and onViewChanged then wires the yes and no buttons to proceedYesScreen and
 * proceedNoScreen.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras of LoginNumberActivity before its onCreate. Once LoginNumberActivity sets its
 * content view, binds the clicks.
 */
public final class LoginNumberActivity_
    extends LoginNumberActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the registration in init_ lands on it because replaceNotifier made it
     * current just before init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Senders starting this screen must put the list under this exact key, or injectExtras_ leaves
     * the field untouched.
     */
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, kept here so it can be put back once
        // the base onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier stops later registrations from attaching to this
        // instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place, so findViewById in onViewChanged can find
        // the buttons; each further call binds the clicks again on the new views.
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
        {
            View view = hasViews.findViewById(R.id.login_number_btn_yes);
            // A layout without this id is skipped, leaving that button without a handler instead
            // of throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LoginNumberActivity_.this.proceedYesScreen();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.login_number_btn_no);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LoginNumberActivity_.this.proceedNoScreen();
                    }

                }
                );
            }
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // Overwrites any earlier value, including on re-injection from setIntent; a key
                // present with a null value sets the field to null.
                mApiResponses = ((List<Object>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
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
