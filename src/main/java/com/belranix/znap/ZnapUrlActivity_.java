/*
 * Prepares ZnapUrlActivity before its onCreate. While this instance's notifier is current, init_
 * registers the activity, loads the error_gateway_disabled string and gets the
 * PmaMasterHelperImpl_ bean. The base onCreate then runs and the previous notifier is put back.
 * This class never sets a content view itself, and its onViewChanged does nothing.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.helpers.PmaMasterHelperImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Loads the strings and gets the beans of ZnapUrlActivity before its onCreate. Notifies the view
 * listeners whenever ZnapUrlActivity sets its content view.
 */
public final class ZnapUrlActivity_
    extends ZnapUrlActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings and beans are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * No extras are read here, and setIntent is not overridden, so a new intent changes no field.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        this.error_gateway_disabled = resources_.getString(R.string.error_gateway_disabled);
        pmaMasterHelper = PmaMasterHelperImpl_.getInstance_(this);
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

    /**
     * A content view set by the base class still triggers this, but no view is bound and no hook
     * runs.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
    }
}
