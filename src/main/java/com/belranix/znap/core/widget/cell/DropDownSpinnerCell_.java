/*
 * Concrete DropDownSpinnerCell that inflates cell_dynamic_accounts into itself, loads its two
 * default-account strings, binds its views and click handler, and then runs init. Each constructor
 * registers the cell on its own notifier and reads the strings. The build methods then call
 * onFinishInflate, which inflates once and fires onViewChanged, so the views exist before init
 * builds the rows.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DropDownSpinnerCell_ extends DropDownSpinnerCell implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first inflation so later onFinishInflate calls neither add the layout twice nor
	 * rebuild the rows.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public DropDownSpinnerCell_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

    public DropDownSpinnerCell_(ZnapListCell.ZnapListCellData data, Context context) {
		super(data, context);
		init_();
	}

    public DropDownSpinnerCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
		init_();
	}

    public static DropDownSpinnerCell build(ZnapListCell.ZnapListCellData data, Context context) {
        DropDownSpinnerCell_ instance = new DropDownSpinnerCell_(data, context);
		// Without this call, or some other onFinishInflate call, no views are bound and init never
		// builds the rows.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.cell_dynamic_accounts, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Both strings are read before inflation, so the default row texts are ready when init
		// runs from onViewChanged.
		Resources resources_ = getContext().getResources();
		common_default_cap = resources_.getString(R.string.common_default_cap);
		account_list_mark_defaultacct = resources_.getString(R.string.account_list_mark_defaultacct);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

    public static DropDownSpinnerCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    	DropDownSpinnerCell_ instance = new DropDownSpinnerCell_(data, context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static DropDownSpinnerCell build(Context context, AttributeSet attrs) {
        DropDownSpinnerCell_ instance = new DropDownSpinnerCell_(context, attrs);
		// This variant gives the cell an empty item list, so init hides the list and selects
		// nothing until setData supplies items.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// All six view fields are set before init, which uses the label, info, list and bank name
		// views directly and through setSelectedItem.
		cell_dynamic_accounts_info = (TextView) hasViews.findViewById(R.id.cell_dynamic_accounts_info);
		cell_dynamic_accounts_label = (TextView) hasViews.findViewById(R.id.cell_dynamic_accounts_label);
		cell_dynamic_accounts_list = (ViewGroup) hasViews.findViewById(R.id.cell_dynamic_accounts_list);
		cell_dynamic_accounts_selected = hasViews.findViewById(R.id.cell_dynamic_accounts_selected);
		cell_dynamic_accounts_bg = hasViews.findViewById(R.id.cell_dynamic_accounts_bg);
		cell_dynamic_accounts_bank_name = (TextView) hasViews.findViewById(R.id.cell_dynamic_accounts_bank_name);
		{
			// Tapping the selected-item area calls cell_dynamic_accounts_selected, which toggles
			// the list; if the view is not found, no handler is attached.
			View view = hasViews.findViewById(R.id.cell_dynamic_accounts_selected);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						cell_dynamic_accounts_selected();
					}
				});
			}
		}
		init();
	}

}
