/*
 * Subclasses GearInputSerialActivity to load three inherited string fields from resources before
 * the base onCreate runs. It also binds the serial-input EditText whenever a content view is set.
 * onCreate makes this instance's notifier current around init_ and the base onCreate, then
 * restores the earlier one. Each setContentView overload calls the base version first, so the view
 * exists before onViewChanged looks it up.
 */
package com.belranix.znap.gear;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Loads the strings of GearInputSerialActivity before its onCreate. Once GearInputSerialActivity
 * sets its content view, binds the views.
 */
public final class GearInputSerialActivity_
    extends GearInputSerialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Made current only during onCreate, so this activity's listener registration attaches to it
     * alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is kept so that it can be restored once the base onCreate has
        // returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // The current notifier at this point is onViewChangedNotifier_, because onCreate replaced
        // it just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        this.toast_variable_required = resources_.getString(R.string.toast_variable_required);
        this.gear_serial_input_serialno = resources_.getString(R.string.gear_serial_input_serialno);
        this.gear_serial_btn_next = resources_.getString(R.string.gear_serial_btn_next);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates first, then notifies, so onViewChanged finds views that already exist.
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
        // Reassigned on each content view change. It is null if the layout lacks this id.
        edt_gear_unpair_input = ((EditText) hasViews.findViewById(R.id.edt_gear_unpair_input));
    }
}
