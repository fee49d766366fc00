/*
 * Concrete AttributeCell that inflates the cell_tx_attribute layout into itself, finds the label
 * and value TextViews, and then runs updateUI. Each constructor registers the instance as a
 * listener on its own OnViewChangedNotifier. onFinishInflate inflates once and fires that
 * notifier, which leads to onViewChanged. The static build methods call onFinishInflate
 * themselves, because a view created in code is not inflated from XML and would otherwise never
 * receive that callback.
 */
package com.belranix.znap.core.widget.cell.tx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.widget.cell.ZnapListCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttributeCell_ extends AttributeCell
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AttributeCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AttributeCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public AttributeCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static AttributeCell build(Context context, AttributeSet attrs) {
        AttributeCell_ tempAttributeCell = new AttributeCell_(context, attrs);
        tempAttributeCell.onFinishInflate();
        return tempAttributeCell;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this as the parent, so the row's children are added directly to the
            // cell.
            inflate(getContext(), R.layout.cell_tx_attribute, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this cell's own notifier is
        // swapped in briefly and the previous one restored, leaving any enclosing view's
        // registration undisturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AttributeCell build(ZnapListCell.ZnapListCellData data, Context context) {
        AttributeCell_ tempAttributeCell = new AttributeCell_(data, context);
        tempAttributeCell.onFinishInflate();
        return tempAttributeCell;
    }

    public static AttributeCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        AttributeCell_ tempAttributeCell = new AttributeCell_(data, context, attrs);
        tempAttributeCell.onFinishInflate();
        return tempAttributeCell;
    }

    public void onViewChanged(HasViews hasViews) {
        cell_tx_label = (TextView) hasViews.findViewById(R.id.cell_tx_label);
        cell_tx_value = (TextView) hasViews.findViewById(R.id.cell_tx_value);
        // updateUI runs only here, after both TextViews are assigned; an earlier call would hit
        // null fields.
        updateUI();
    }
}
