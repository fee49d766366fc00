/*
 * Builds an InputCell view, inflates the cell_input layout into it once, binds the editTextInput
 * field and then runs the parent's init(). The build methods construct the instance and call
 * onFinishInflate at once, so a cell made in code gets its layout the same way as one inflated
 * from XML. init_ in each constructor registers the instance with its own notifier, and
 * onFinishInflate fires that notifier to reach onViewChanged.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InputCell_
    extends InputCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so a repeated onFinishInflate call does not add the layout's views a second
     * time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InputCell_(ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public InputCell_(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static InputCell build(ZnapListCellData data, Context context) {
        InputCell_ instance = new InputCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_input, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one so registerOnViewChangedListener attaches
        // to it, then restores the previous notifier so other views being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static InputCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        InputCell_ instance = new InputCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * editTextInput is assigned from the freshly inflated layout before init() so the parent's
     * init() sees the bound view.
     */
    public void onViewChanged(HasViews hasViews) {
        editTextInput = ((EditText) hasViews.findViewById(R.id.editTextInput));
        init();
    }
}
