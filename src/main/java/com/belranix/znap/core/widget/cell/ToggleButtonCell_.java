/*
 * Subclass of ToggleButtonCell that inflates cell_toggle_button into itself, binds the toggle and
 * label views, and then calls updateUI to show the current data. The constructors register the
 * cell for view-change callbacks. The first onFinishInflate inflates the layout and notifies, so
 * the views are ready only after that call.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToggleButtonCell_
        extends ToggleButtonCell
        implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ToggleButtonCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ToggleButtonCell_(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    /**
     * Uses the shared placeholder data, labelled "Label" and unchecked, until setData is called.
     */
    public static ToggleButtonCell build(Context context, AttributeSet attrs) {
        ToggleButtonCell_ instance_ = new ToggleButtonCell_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_toggle_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static ToggleButtonCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        ToggleButtonCell_ instance_ = new ToggleButtonCell_(data, context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * The (ZnapListCellData, Context) form that createCell looks for.
     */
    public static ToggleButtonCell build(ZnapListCellData data, Context context) {
        // build(Context, AttributeSet) also has two parameters but fails createCell's type check
        // on its first one, so createCell invokes this overload, which passes null attributes.
        return build(data, context, null);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mIsCheckedBtn = ((ToggleButton) hasViews.findViewById(R.id.mIsCheckedBtn));
        mLabel = ((TextView) hasViews.findViewById(R.id.mLabel));
        // Runs after binding, so the toggle and label show the data the cell holds at that moment.
        updateUI();
    }
}
