/*
 * Settings row whose checkbox mirrors a boolean stored under the item's key in the default shared
 * preferences, wrapped by SecuredPreferences. Without an explicit default, the stored value sets
 * the initial state and each tap is written back. With an explicit default, the box starts at that
 * value and taps are not saved. Each tap toggles the box and then notifies the optional custom
 * listener.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belranix.util.SecuredPreferences;
import com.belranix.znap.R;

public class ZnapCheckBoxPreference extends ZnapPreferenceItemBase {
    private static final int DEFAULT_LAYOUT = R.layout.widget_settings_checkbox_item;
    private CheckBox checkBox;
    private CompoundButton.OnCheckedChangeListener customOnCheckedChangeListener;

    /**
     * Initial state comes from preferences, false if the key is absent, and taps are saved.
     */
    public ZnapCheckBoxPreference(Context context, String titleContent, String summaryContent, String keyContent){
        super(context, R.layout.widget_settings_checkbox_item, titleContent, summaryContent, keyContent);
        init(null);
    }

    /**
     * Starts at defaultValue; taps change only the on-screen state and the listener, not the
     * stored preference.
     */
    public ZnapCheckBoxPreference(Context context, String titleContent, String summaryContent, String keyContent, boolean defaultValue){
        super(context, R.layout.widget_settings_checkbox_item, titleContent, summaryContent, keyContent);
        init(defaultValue);
    }

    /**
     * After swapping the layout it re-applies the title, summary and key. An empty summary is not
     * re-applied, while null or non-empty values are. It then re-runs init(null), so the box is
     * re-bound and from then on reads and saves preferences, even if a fixed default had been
     * given before.
     */
    @Override
    public void setLayout(int layout) {
        super.setLayout(layout);
        setTitle(this.getTitle());
        if (this.getSummary() == null || !this.getSummary().equals(""))
            setSummary(this.getSummary());
        setKey(this.getKey());
        init(null);
    }

    private void init(final Boolean defaultValue) {
        // Uses the application context for both the wrapper and the default preferences, so they
        // are not tied to this view's context.
        SharedPreferences pref = SecuredPreferences.wrap(getContext().getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()));
        boolean value = defaultValue == null?pref.getBoolean(this.getKey(), false):defaultValue;
        // The layout must contain a CheckBox with id android.R.id.widget_frame; init runs after
        // the layout is set so this lookup finds it.
        checkBox = (CheckBox)findViewById(android.R.id.widget_frame);
        checkBox.setChecked(value);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !checkBox.isChecked();   //!checkBox.isChecked() is the correct value here
                checkBox.setChecked(isChecked);
                if (defaultValue == null) {
                    // Saved only when no fixed default was given; commit writes synchronously on
                    // the click thread.
                    pref.edit().putBoolean(ZnapCheckBoxPreference.this.getKey(), isChecked).commit();
                }
                // The listener is called after the box and preference are updated, with the new
                // checked state.
                if (customOnCheckedChangeListener != null)
                    customOnCheckedChangeListener.onCheckedChanged(checkBox, isChecked);
            }
        });
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        customOnCheckedChangeListener = onCheckedChangeListener;
    }
}
