package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.core.entity.BoardingPass;
import com.belranix.znap.payment.service.AirportTerminalHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of
 * BoardingPassFinalDestinationCheckActivity before its onCreate. Sets screen_final_destination as
 * the content view and binds the views, then runs focusOnBaseView and setupListeners.
 */
public final class BoardingPassFinalDestinationCheckActivity_
    extends BoardingPassFinalDestinationCheckActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String BP_EXTRA = "boardingPass";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_final_destination);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.boardingpass_checkout_final_destination = resources_.getString(R.string.boardingpass_checkout_final_destination);
        this.boardingpass_checkout_final_destination_yes = resources_.getString(R.string.boardingpass_checkout_final_destination_yes);
        this.boardingpass_checkout_final_destination_no = resources_.getString(R.string.boardingpass_checkout_final_destination_no);
        this.boardingpass_checkout_header = resources_.getString(R.string.boardingpass_checkout_header);
        atHelper = AirportTerminalHelper_.getInstance_(this);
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
        tvCellName = ((TextView) hasViews.findViewById(R.id.tvCellName));
        focusOnBaseView();
        setupListeners();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(BP_EXTRA)) {
                bp = ((BoardingPass) extras_.getSerializable(BP_EXTRA));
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
