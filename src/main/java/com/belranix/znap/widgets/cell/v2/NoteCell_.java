/*
 * Subclass that supplies NoteCell's note title string and delegates, then runs setLayout once.
 * init_ loads the string resource into vsc_cart_input_note, assigns the checkable and expandable
 * delegates, calls init and registers the cell while its own notifier is installed. On the first
 * onFinishInflate that notifier calls onViewChanged, and from there setLayout, which styles the
 * input and uses the loaded title.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoteCell_ extends NoteCell implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NoteCell_(Context context) {
        super(context);
        init_();
    }

    public NoteCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A cell built in code gets no inflation callback, so build calls onFinishInflate itself and
     * the input is laid out before it is returned.
     */
    public static NoteCell build(Context context) {
        NoteCell_ instance = new NoteCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ makes setLayout run only on the first call, so the input is not found
        // and restyled twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The title must be loaded here, before init and before setLayout reads it through
        // onViewChanged.
        vsc_cart_input_note = getContext().getResources().getString(R.string.vsc_cart_input_note);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        // Registration goes to the notifier installed just above; the previous one is restored on
        // the next line.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static NoteCell build(Context context, AttributeSet attrs) {
        NoteCell_ instance = new NoteCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }
}
