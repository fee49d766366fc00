/*
 * Subclass that loads the two validation messages, inflates cell_amount into the cell, binds its
 * six views and then runs init. The constructors register the instance with its own notifier and
 * read the strings from resources. onFinishInflate inflates once and fires the notifier, which
 * reaches onViewChanged. The build factories call onFinishInflate, so a cell built in code is
 * filled when it is returned.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AmountCell_
        extends AmountCell
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs from build and later from the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static AmountCell build(ZnapListCellData data, Context context) {
        AmountCell_ instance = new AmountCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    public AmountCell_(ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_amount, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public AmountCell_(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    private void init_() {
        // This instance's notifier is current only during registration; the previous one is
        // restored at the end of init_ so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        Resources resources_ = this.getContext().getResources();
        instore_payment_amountinput_error_amount_invalid = resources_.getString(R.string.instore_payment_amountinput_error_amount_invalid);
        toast_amount_required = resources_.getString(R.string.toast_amount_required);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    public static AmountCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        AmountCell_ instance = new AmountCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All views are bound before init, because setData may use any of them depending on
        // isEditable.
        layout_edit = hasViews.findViewById(R.id.layout_edit);
        edt_limit_amount = (EditText) hasViews.findViewById(R.id.edt_limit_amount);
        cell_edit_amount_currency_prefix = (TextView) hasViews.findViewById(R.id.cell_edit_amount_currency_prefix);
        cell_edit_amount_currency_suffix = (TextView) hasViews.findViewById(R.id.cell_edit_amount_currency_suffix);
        layout_normal = hasViews.findViewById(R.id.layout_normal);
        cell_amount_text = (TextView) hasViews.findViewById(R.id.cell_amount_text);
        init();
    }

}
