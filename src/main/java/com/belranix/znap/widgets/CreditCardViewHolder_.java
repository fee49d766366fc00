/*
 * Subclass of CreditCardViewHolder that builds the card widget's view tree from
 * R.layout.widget_credit_card_view_holder, loads the parent's label and error strings from
 * resources, and fills the parent's view fields by id. Each constructor runs init_, which reads
 * the strings and registers this view with its own notifier. The first onFinishInflate then
 * inflates the layout and fires that notifier, so onViewChanged looks up the child views and ends
 * by calling initNormal. The build factories are for code that creates the widget directly,
 * because they call onFinishInflate themselves.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.PowaLabelInput;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreditCardViewHolder_
    extends CreditCardViewHolder
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so any later call skips inflating and binding the layout
     * again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Notifier owned by this view. init_ registers the view with it, and onFinishInflate fires it
     * once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each constructor lets the parent set up the view first and then runs init_, so the string
     * fields are filled before any inflation or binding.
     */
    public CreditCardViewHolder_(Context context) {
        super(context);
        init_();
    }

    public CreditCardViewHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CreditCardViewHolder_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate call from the framework, so the factory makes
     * that call to inflate and bind the children before returning.
     */
    public static CreditCardViewHolder build(Context context) {
        CreditCardViewHolder_ instance = new CreditCardViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This view is passed as the root, so the layout's children become children of this
            // widget.
            inflate(getContext(), R.layout.widget_credit_card_view_holder, this);
            // Must come after inflate, because onViewChanged finds the children by id and every
            // lookup would return null before inflation.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, whether or not inflation happened this
        // time.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is currently installed. This
        // instance's notifier is swapped in for the registration, and the previous one is restored
        // at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The strings are read once here, at construction, and this class never reloads them.
        Resources resources_ = getContext().getResources();
        this.account_new_btn_cc = resources_.getString(R.string.account_new_btn_cc);
        this.acct_alias_c = resources_.getString(R.string.acct_alias_c);
        this.gateway_error_cc_no_invalid = resources_.getString(R.string.gateway_error_cc_no_invalid);
        this.error_card_expired = resources_.getString(R.string.error_card_expired);
        this.account_new_cc_hint_cvv_amex = resources_.getString(R.string.account_new_cc_hint_cvv_amex);
        this.account_new_cc_input_holdername = resources_.getString(R.string.account_new_cc_input_holdername);
        this.account_new_cc_hint_cvv = resources_.getString(R.string.account_new_cc_hint_cvv);
        this.acct_alias_d = resources_.getString(R.string.acct_alias_d);
        this.acct_alias_u = resources_.getString(R.string.acct_alias_u);
        this.account_new_cc_input_alias = resources_.getString(R.string.account_new_cc_input_alias);
        this.acct_alias_n = resources_.getString(R.string.acct_alias_n);
        this.required_input_invalid = resources_.getString(R.string.required_input_invalid);
        this.toast_variable_wrongformat = resources_.getString(R.string.toast_variable_wrongformat);
        this.account_new_cc_input_expiry = resources_.getString(R.string.account_new_cc_input_expiry);
        this.acct_alias_a = resources_.getString(R.string.acct_alias_a);
        this.account_new_cc_input_cardno = resources_.getString(R.string.account_new_cc_input_cardno);
        this.required_input_empty = resources_.getString(R.string.required_input_empty);
        this.setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
        this.account_new_cc_error_cc_no_invalid = resources_.getString(R.string.account_new_cc_error_cc_no_invalid);
        this.error_account_type_not_supported = resources_.getString(R.string.error_account_type_not_supported);
        this.account_new_cc_error_cc_no_empty = resources_.getString(R.string.account_new_cc_error_cc_no_empty);
        this.account_new_cc_error_input_cc_holdername_character_limit = resources_.getString(R.string.account_new_cc_error_input_cc_holdername_character_limit);
        this.account_new_cc_input_cvv = resources_.getString(R.string.account_new_cc_input_cvv);
        this.acct_alias_v = resources_.getString(R.string.acct_alias_v);
        this.gateway_error_input_cc_cvc_invalid = resources_.getString(R.string.gateway_error_input_cc_cvc_invalid);
        this.account_new_cc_error_input_cc_holdername_empty = resources_.getString(R.string.account_new_cc_error_input_cc_holdername_empty);
        this.acct_alias_m = resources_.getString(R.string.acct_alias_m);
        this.acct_alias_j = resources_.getString(R.string.acct_alias_j);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CreditCardViewHolder build(Context context, AttributeSet attrs) {
        CreditCardViewHolder_ instance = new CreditCardViewHolder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CreditCardViewHolder build(Context context, AttributeSet attrs, int defStyle) {
        CreditCardViewHolder_ instance = new CreditCardViewHolder_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's declared type. An id that is absent from the layout
        // leaves its field null.
        li_nickname = ((PowaLabelInput) hasViews.findViewById(R.id.li_nickname));
        li_expire_date = ((PowaLabelInput) hasViews.findViewById(R.id.li_expire_date));
        iv_card_type = ((ImageView) hasViews.findViewById(R.id.iv_card_type));
        li_name_on_card = ((PowaLabelInput) hasViews.findViewById(R.id.li_name_on_card));
        li_credit_card_num = ((PowaLabelInput) hasViews.findViewById(R.id.li_credit_card_num));
        // Called last, so it sees every field assigned above.
        initNormal();
    }

}
