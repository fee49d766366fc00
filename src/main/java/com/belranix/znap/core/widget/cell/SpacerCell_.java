/*
 * SpacerCell subclass that inflates the spacer layout into itself and then calls init() to size
 * the cell. It has no views to bind, so onViewChanged only triggers init(). Construction registers
 * the cell with its own notifier. onFinishInflate inflates once and fires that notifier, and build
 * performs that step for cells made in code.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpacerCell_
        extends SpacerCell
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so a repeated onFinishInflate adds no second copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpacerCell_(final ZnapListCellData data, final Context context) {
        super(data, context);
        init_();
    }

    public SpacerCell_(final ZnapListCellData data, final Context context, final AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_spacer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this cell's notifier; the previous static notifier is restored
        // right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Without calling onFinishInflate here, the height from the data would never be applied.
     */
    public static SpacerCell build(final ZnapListCellData data, final Context context) {
        SpacerCell_ instance_ = new SpacerCell_(data, context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static SpacerCell build(final ZnapListCellData data, final Context context, final AttributeSet attrs) {
        SpacerCell_ instance_ = new SpacerCell_(data, context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation, so the layout params set in init() apply to the inflated cell.
        init();
    }
}
