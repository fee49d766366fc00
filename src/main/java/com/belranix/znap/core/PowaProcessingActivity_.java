/*
 * Subclasses PowaProcessingActivity to supply its preferences and view fields. onCreate makes its
 * own notifier current, init_ creates mMerchantPref and registers this class on it, and the base
 * onCreate then runs; every later setContentView calls onViewChanged, which fills
 * txt_processing_message and textViewSlowConnection from the new layout.
 */
package com.belranix.znap.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.delib.v4.MerchantPref_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Creates the preferences of PowaProcessingActivity before its onCreate. Once
 * PowaProcessingActivity sets its content view, binds the views.
 */
public final class PowaProcessingActivity_
    extends PowaProcessingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ uses whichever notifier is current, so this swap
        // has to come first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the preferences are ready when the base class's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        mMerchantPref = new MerchantPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notified only after super, when the layout's views can be looked up.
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
        // A missing id leaves the field null; a view of another type makes the cast throw.
        txt_processing_message = ((TextView) hasViews.findViewById(R.id.txt_processing_message));
        textViewSlowConnection = ((TextView) hasViews.findViewById(R.id.textViewSlowConnection));
    }
}
