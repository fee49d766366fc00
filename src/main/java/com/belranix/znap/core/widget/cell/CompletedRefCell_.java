/*
 * Builds a CompletedRefCell with its layout attached. The constructor registers the cell with its
 * own view notifier. onFinishInflate inflates cell_completed_ref into the cell once and fires that
 * notifier. onViewChanged then binds the text view, wires the click on cell_main and runs init.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompletedRefCell_
    extends CompletedRefCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CompletedRefCell_(ZnapListCell.ZnapListCellData data_, Context context) {
        super(data_, context);
        init_();
    }

    public static CompletedRefCell build(ZnapListCell.ZnapListCellData data_, Context context) {
        CompletedRefCell_ instance = new CompletedRefCell_(data_, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_completed_ref, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This cell's notifier is made current only while the cell registers, and the previous one
        // is then restored. That way the listener lands on this instance's notifier and not on
        // another.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cell_completed_ref_text = ((TextView) hasViews.findViewById(R.id.cell_completed_ref_text));
        {
            // If cell_main is absent from the layout, no click handler is set.
            View view = hasViews.findViewById(R.id.cell_main);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CompletedRefCell_.this.mainCellClicked();
                    }

                });
            }
        }
        init();
    }

}
