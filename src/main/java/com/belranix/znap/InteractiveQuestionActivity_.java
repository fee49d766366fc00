/*
 * Prepares InteractiveQuestionActivity for the bill question screen. Before the base onCreate,
 * init_ registers for view changes, copies the general, billing and calculation-detail extras and
 * loads four strings. After it, setting the layout drives onViewChanged, which binds the summary,
 * the question and two bottom buttons, then runs focusOnBaseView and initLayout. setIntent
 * refreshes only the extras, not the strings or the views.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Billing;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.General;
import com.belranix.znap.core.widget.MediumButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of InteractiveQuestionActivity before its onCreate. Sets
 * screen_bill_interactive_question as the content view and binds the views, then runs
 * focusOnBaseView and initLayout.
 */
public final class InteractiveQuestionActivity_
    extends InteractiveQuestionActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These keys carry an extra_ prefix and differ from the field names, so callers must use the
     * constants rather than the field names.
     */
    public final static String GENERAL_EXTRA = "extra_general";
    public final static String BILL_EXTRA = "extra_billing";
    public final static String CONDITIONAL_CALCULATION_DETAIL_EXTRA = "extra_conditionalCalculationDetail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is restored after the base onCreate, so the static registration
        // in init_ lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_bill_interactive_question);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        // Field and resource names differ here: textNoThanks takes the decline text and textYes
        // takes the OK text.
        this.textNoThanks = resources_.getString(R.string.panel_iq_decline);
        this.textYes = resources_.getString(R.string.panel_iq_ok);
        this.panel_iq_paragraph_1_instruction = resources_.getString(R.string.panel_iq_paragraph_1_instruction);
        this.panel_message_ok = resources_.getString(R.string.panel_message_ok);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies once the content exists, so onViewChanged can find the views. Each later call
        // binds them again and reruns initLayout.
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
        tvSummary = ((TextView) hasViews.findViewById(R.id.tvSummary));
        tvQuestion = ((TextView) hasViews.findViewById(R.id.tvQuestion));
        // The negative bottom button becomes btnNo and the positive one becomes btnYes.
        btnNo = ((MediumButton) hasViews.findViewById(R.id.btn_bottom_negative));
        btnYes = ((MediumButton) hasViews.findViewById(R.id.btn_bottom_positive));
        focusOnBaseView();
        // Runs after all four fields are bound. An id missing from the layout leaves its field
        // null for initLayout.
        initLayout();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(GENERAL_EXTRA)) {
                // A key present with a null value sets the field to null. A value of another type
                // throws ClassCastException.
                general = ((General) extras_.getSerializable(GENERAL_EXTRA));
            }
            if (extras_.containsKey(BILL_EXTRA)) {
                bill = ((Billing) extras_.getSerializable(BILL_EXTRA));
            }
            if (extras_.containsKey(CONDITIONAL_CALCULATION_DETAIL_EXTRA)) {
                conditionalCalculationDetail = ((CalculationDetail) extras_.getSerializable(CONDITIONAL_CALCULATION_DETAIL_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Fields whose keys the new intent lacks keep their earlier values.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
