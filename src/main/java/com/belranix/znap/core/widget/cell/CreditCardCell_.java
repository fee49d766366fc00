/*
 * Extends CreditCardCell so that it inflates cell_credit_card into itself, binds the status,
 * arrow, reminder and card-id views, and loads the verification reminder string. Each constructor
 * runs init_: it sets this instance's notifier as current, registers itself as the listener, reads
 * the string, and restores the previous notifier. The build factories call onFinishInflate, which
 * inflates the layout once and fires the notifier. onViewChanged then binds the views and calls
 * init, which fills them in from the card data.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreditCardCell_
    extends CreditCardCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a repeat call to onFinishInflate from inflating the layout again and re-running init.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CreditCardCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public CreditCardCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static CreditCardCell build(ZnapListCell.ZnapListCellData data, Context context) {
        CreditCardCell_ instance = new CreditCardCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_credit_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this .getContext().getResources();
        // The reminder text is loaded at construction, so setUpData can show it once the views
        // exist.
        account_list_reminder_verify = resources_.getString(R.string.account_list_reminder_verify);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CreditCardCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        CreditCardCell_ instance = new CreditCardCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_card_status = ((TextView) hasViews.findViewById(R.id.tv_card_status));
        iv_unverify_arrow = ((ImageView) hasViews.findViewById(R.id.iv_unverify_arrow));
        tv_unverify = ((TextView) hasViews.findViewById(R.id.tv_unverify));
        // All four views are bound before init runs, because setUpData uses every one of them.
        tv_card_id = ((TextView) hasViews.findViewById(R.id.tv_card_id));
        init();
    }

}
