/*
 * Binds a single PuiChosenCell. Construction keeps the given context as the activity when it is an
 * Activity. A view-change notification stores the cell in pui_cell and routes taps on it to the
 * inherited onClick().
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.PuiChosenCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PuiChosenCellBinder_
    extends PuiChosenCellBinder
    implements OnViewChangedListener
{

    /**
     * Used only for the Activity check and the warning text; no resources are read from it.
     */
    private Context context_;

    private PuiChosenCellBinder_(Context context) {
        context_ = context;
        init_();
    }

    public static PuiChosenCellBinder_ getInstance_(Context context) {
        return new PuiChosenCellBinder_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The only value taken from the context; any other kind leaves activity unchanged.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("PuiChosenCellBinder_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Switches the context and repeats init_, so activity follows the new context only if it is an
     * Activity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when pui_cell is not among the notified views.
        pui_cell = ((PuiChosenCell) hasViews.findViewById(R.id.pui_cell));
        {
            View view = hasViews.findViewById(R.id.pui_cell);
            // A missing cell gets no listener, so taps never reach onClick().
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PuiChosenCellBinder_.this.onClick();
                    }

                });
            }
        }
    }

}
