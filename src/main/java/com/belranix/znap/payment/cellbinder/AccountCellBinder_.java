/*
 * Subclass that supplies AccountCellBinder's injected members. At construction it registers for
 * view-change notices, loads the header string and takes the context as the root Activity. On each
 * view change it looks up the two cells by id and calls buildCell, so binding can finish as soon
 * as the views exist.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.AccountAccordionCell;
import com.belranix.znap.widgets.cell.v2.AccountCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountCellBinder_
        extends AccountCellBinder
        implements OnViewChangedListener {

    private Context context_;

    /**
     * Private; instances come only from getInstance_, which makes a new object on every call.
     */
    private AccountCellBinder_(Context context) {
        context_ = context;
        init_();
    }

    public static AccountCellBinder_ getInstance_(Context context) {
        return new AccountCellBinder_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        register_card_header = resources_.getString(R.string.register_card_header);
        // A context that is not an Activity leaves activity unset and only logs a warning.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("AccountCellBinder_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Points the instance at a new context and repeats all of init_, including registering for
     * view-change notices again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either lookup can yield null when the layout lacks that id; AccountCellBinder checks
        // accountAccordionCell for null before using it.
        accountAccordionCell = ((AccountAccordionCell) hasViews.findViewById(R.id.accountAccordionCell));
        account_cell = ((AccountCell) hasViews.findViewById(R.id.account_cell));
        buildCell();
    }
}
