/*
 * Subclass that loads the widget's strings from resources at construction, inflates
 * widget_address_alias into itself once, and then assigns the child view fields and runs
 * setupAccordionCell. The resource strings are in place before inflation, and the view fields are
 * in place before setupAccordionCell needs them. The build factories serve code-side construction
 * by calling onFinishInflate themselves.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.widgets.cell.v2.AddressAliasAccordionCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressAccordionWidget_
    extends AddressAccordionWidget
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and view lookup happen once; a repeat call skips straight to the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressAccordionWidget_(Context context) {
        super(context);
        init_();
    }

    public AddressAccordionWidget_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * With no layout inflater involved, onFinishInflate is called here to inflate the children and
     * run the setup.
     */
    public static AddressAccordionWidget build(Context context) {
        AddressAccordionWidget_ instance = new AddressAccordionWidget_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children directly into this LinearLayout.
            inflate(getContext(), R.layout.widget_address_alias, this);
            // Triggers onViewChanged on this instance, which assigns the view fields and runs
            // setupAccordionCell.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current while registering, so this listener attaches to
        // it; the previous notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The strings are read in the constructor, before inflation, so setupAccordionCell finds
        // its labels already set.
        Resources resources_ = this.getContext().getResources();
        register_profile_error_password_invalid = resources_.getString(R.string.register_profile_error_password_invalid);
        homeAlias = resources_.getString(R.string.tag27_address_nickname_option_home);
        workAlias = resources_.getString(R.string.tag27_address_nickname_option_work);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        customAlias = resources_.getString(R.string.tag27_address_nickname_option_custom);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AddressAccordionWidget build(Context context, AttributeSet attrs) {
        AddressAccordionWidget_ instance = new AddressAccordionWidget_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Assigns every view field before calling setupAccordionCell, which uses the accordion cell
     * and the inputs.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        nicknameInput = ((RegularLabelInput) hasViews.findViewById(R.id.nickname_input));
        customLabelInput = ((RegularLabelInput) hasViews.findViewById(R.id.custom_alias_input));
        aliasAccordionCell = ((AddressAliasAccordionCell) hasViews.findViewById(R.id.alias_accordion_cell));
        nicknameInputGroup = ((LinearLayout) hasViews.findViewById(R.id.nickname_group));
        customLabelInputGroup = ((LinearLayout) hasViews.findViewById(R.id.custom_alias_group));
        chooseAliasTypeGroup = ((LinearLayout) hasViews.findViewById(R.id.choose_alias_type_group));
        setupAccordionCell();
    }

}
