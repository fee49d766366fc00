package com.belranix.znap.panel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.znap.R;
import com.belranix.znap.core.widget.PopupView;

import java.math.BigDecimal;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras of InteractiveQuestionPanelActivity and runs initState before its onCreate. Sets
 * popup_iq as the content view and binds the views, then runs initUi.
 */
public final class InteractiveQuestionPanelActivity_
    extends InteractiveQuestionPanelActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_QUESTION_DETAIL_EXTRA = "mQuestionDetail";
    public final static String M_BILLING_AMOUNT_EXTRA = "mBillingAmount";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.popup_iq);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        initState();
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
        mPanel = ((PopupView) hasViews.findViewById(R.id.mPanel));
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_QUESTION_DETAIL_EXTRA)) {
                mQuestionDetail = ((CalculationDetail) extras_.getSerializable(M_QUESTION_DETAIL_EXTRA));
            }
            if (extras_.containsKey(M_BILLING_AMOUNT_EXTRA)) {
                mBillingAmount = ((BigDecimal) extras_.getSerializable(M_BILLING_AMOUNT_EXTRA));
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
