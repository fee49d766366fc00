/*
 * Subclass that registers for view-change notices when constructed or rebound. On each notice it
 * looks up breakdown_cell by id so BreakdownCellBinder can use it.
 */
package com.belranix.znap.payment.cellbinder;

import android.content.Context;

import com.belranix.znap.R;
import com.belranix.znap.receipt.BreakdownCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BreakdownCellBinder_
        extends BreakdownCellBinder
        implements OnViewChangedListener
{

    private Context context_;

    private BreakdownCellBinder_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a new instance tied to the given context.
     */
    public static BreakdownCellBinder_ getInstance_(Context context) {
        return new BreakdownCellBinder_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the field is assigned here and no callback follows, so the cell shows nothing until
        // the caller runs bindCell.
        breakdown_cell = ((BreakdownCell) hasViews.findViewById(R.id.breakdown_cell));
    }

}
