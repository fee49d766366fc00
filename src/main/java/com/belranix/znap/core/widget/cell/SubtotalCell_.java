/*
 * Subclass of SubtotalCell that inflates cell_subtotal into itself, binds the amount and input
 * views, and then calls init to show the amount. The constructors register the cell for
 * view-change callbacks. The first onFinishInflate inflates the layout and fires the callback, so
 * getInput and updateUi work only after that call.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubtotalCell_
        extends SubtotalCell
        implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SubtotalCell_(ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public SubtotalCell_(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static SubtotalCell build(ZnapListCellData data, Context context) {
        SubtotalCell_ instance_ = new SubtotalCell_(data, context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call, such as the framework's after build has already run it,
        // from inflating the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_subtotal, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this cell's notifier current just long enough to register the cell as its
        // listener, then restores the previous notifier so that other views are unaffected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static SubtotalCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        SubtotalCell_ instance_ = new SubtotalCell_(data, context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cellSubtotalAmount = ((TextView) hasViews.findViewById(R.id.cellSubtotalAmount));
        editTextInput = ((EditText) hasViews.findViewById(R.id.editTextInput));
        init();
    }
}
