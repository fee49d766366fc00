/*
 * Subclass of TxRefCell that inflates the cell_tx_original_ref layout into itself once, then binds
 * the label and value text views and a click handler on the value through the AndroidAnnotations
 * view-change notifier. Each constructor registers the instance with its own notifier. The static
 * build methods construct an instance and call onFinishInflate right away, which inflates,
 * triggers onViewChanged to bind views and call updateUI, and then runs the parent's
 * onFinishInflate.
 */
package com.belranix.znap.core.widget.cell.tx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.widget.cell.ZnapListCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TxRefCell_
        extends TxRefCell
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, because build calls onFinishInflate directly and a
     * layout-inflated instance can also receive it from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TxRefCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TxRefCell_(ZnapListCell.ZnapListCellData baseListCellData, Context context) {
        super(baseListCellData, context);
        init_();
    }

    public TxRefCell_(ZnapListCell.ZnapListCellData baseListCellData, Context context, AttributeSet attrs) {
        super(baseListCellData, context, attrs);
        init_();
    }

    public static TxRefCell build(Context context, AttributeSet attrs) {
        TxRefCell_ instance = new TxRefCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before the notify, so that findViewById in onViewChanged finds
            // the child views.
            inflate(getContext(), R.layout.cell_tx_original_ref, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the static current one so registerOnViewChangedListener
        // attaches this view to it, then restores the previous notifier for other instances.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TxRefCell build(ZnapListCell.ZnapListCellData baseListCellData, Context context) {
        TxRefCell_ instance = new TxRefCell_(baseListCellData, context);
        instance.onFinishInflate();
        return instance;
    }

    public static TxRefCell build(ZnapListCell.ZnapListCellData baseListCellData, Context context, AttributeSet attrs) {
        TxRefCell_ instance = new TxRefCell_(baseListCellData, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cell_tx_label = (TextView) hasViews.findViewById(R.id.cell_tx_label);
        cell_tx_value = (TextView) hasViews.findViewById(R.id.cell_tx_value);
        // Looked up again only to attach the click listener; the null check skips the listener
        // when the layout has no such id.
        View view_cell_tx_value = hasViews.findViewById(R.id.cell_tx_value);
        if (view_cell_tx_value != null) {
            view_cell_tx_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TxRefCell_.this.cell_tx_value();
                }
            });
        }
        // Runs after both fields are assigned, so updateUI works with the bound views.
        updateUI();
    }

}
