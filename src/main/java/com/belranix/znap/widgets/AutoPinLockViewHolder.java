/*
 * A checkbox preference for the auto PIN lock setting, stored under PreferenceKey.AUTO_PIN_LOCK,
 * with its title and note taken from string resources, shown in its own layout without a
 * separator.
 */
package com.belranix.znap.widgets;

import android.content.Context;

import com.belranix.znap.R;
import com.belranix.znap.core.util.PreferenceKey;

public class AutoPinLockViewHolder extends ZnapCheckBoxPreference {
    private int DEFAULT_LAYOUT = R.layout.widget_auto_pin_lock;

    public AutoPinLockViewHolder(Context context) {
        super(context, context.getString(R.string.pairing_toggle_auto_pin_lock),
                context.getString(R.string.pairing_toggle_auto_pin_lock_note), PreferenceKey.AUTO_PIN_LOCK);
        setLayout(DEFAULT_LAYOUT);
        setSeparatorNeeded(false);
    }

}
