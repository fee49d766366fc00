/*
 * Builds the form in two stages. The constructor loads the form's strings and registers this view
 * with its own notifier. onFinishInflate then inflates the layout once and fires that notifier,
 * which makes onViewChanged look up the seven inputs and run initNormal. This order ensures the
 * strings exist before initNormal formats its messages.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.PowaLabelInput;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates widget_ach_view_holder into ACHViewHolder, loads its strings and binds its inputs.
 * Instances created in code should come from build() so the layout is inflated.
 */
public final class ACHViewHolder_
    extends ACHViewHolder
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a repeated onFinishInflate call from inflating the layout again and binding the inputs
     * a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ACHViewHolder_(Context context) {
        super(context);
        init_();
    }

    public ACHViewHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ACHViewHolder build(Context context) {
        ACHViewHolder_ instance = new ACHViewHolder_(context);
        // A view made with new is not inflated from XML, so the framework does not call
        // onFinishInflate for it. Calling it here inflates the layout and binds the inputs.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_ach_view_holder, this);
            // onViewChanged fires only after the layout is in place, so findViewById can reach the
            // inputs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so registerOnViewChangedListener attaches to it, then
        // restores the previous notifier at the end of the method.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getContext().getResources();
        this.required_input_empty = resources_.getString(R.string.required_input_empty);
        this.required_input_invalid = resources_.getString(R.string.required_input_invalid);
        this.account_new_ach_input_alias = resources_.getString(R.string.account_new_ach_input_alias);
        this.account_new_ach_input_holdername = resources_.getString(R.string.account_new_ach_input_holdername);
        this.account_new_ach_input_bank_name = resources_.getString(R.string.account_new_ach_input_bank_name);
        this.account_new_ach_input_routingno = resources_.getString(R.string.account_new_ach_input_routingno);
        this.account_new_ach_error_input_acctno_length = resources_.getString(R.string.account_new_ach_error_input_acctno_length);
        this.account_new_ach_error_input_type_empty = resources_.getString(R.string.account_new_ach_error_input_type_empty);
        this.account_new_ach_input_type_business = resources_.getString(R.string.account_new_ach_input_type_business);
        this.account_new_ach_input_businessname = resources_.getString(R.string.account_new_ach_input_businessname);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ACHViewHolder build(Context context, AttributeSet attrs) {
        ACHViewHolder_ instance = new ACHViewHolder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must name a PowaLabelInput in the layout, because initNormal uses all seven
        // inputs without null checks.
        li_nickname = ((PowaLabelInput) hasViews.findViewById(R.id.li_nickname));
        li_holder_name = ((PowaLabelInput) hasViews.findViewById(R.id.li_holder_name));
        li_bank_name = ((PowaLabelInput) hasViews.findViewById(R.id.li_bank_name));
        li_routing_no = ((PowaLabelInput) hasViews.findViewById(R.id.li_routing_no));
        li_account_no = ((PowaLabelInput) hasViews.findViewById(R.id.li_account_no));
        li_account_type = ((PowaLabelInput) hasViews.findViewById(R.id.li_account_type));
        li_business_name = ((PowaLabelInput) hasViews.findViewById(R.id.li_business_name));
        initNormal();
    }

}
