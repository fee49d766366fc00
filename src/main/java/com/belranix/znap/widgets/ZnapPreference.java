/*
 * Settings row that uses the single-line item layout by default and can switch to the two-line
 * layout. On top of the base class behaviour, it hides the title view when the title is empty and
 * hides the arrow when the row is not clickable.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.text.TextUtils;

import com.belranix.znap.R;

public class ZnapPreference extends ZnapPreferenceItemBase {
    private static final int DEFAULT_LAYOUT = R.layout.widget_settings_item;
    private static final int DEFAULT_LAYOUT_TWO_LINE = R.layout.widget_settings_checkbox_item;

    public ZnapPreference(Context context, String title, String summary, String key) {
        super(context, DEFAULT_LAYOUT, title, summary, key);
    }

    public ZnapPreference(Context context, String title, String summary, String key,
                          boolean isTopSeparatorNeeded) {
        super(context, DEFAULT_LAYOUT, title, summary, key, isTopSeparatorNeeded);
    }

    /**
     * setLayout discards the old child views, so the stored title, summary and key are applied
     * again to the new ones. The new layout must contain android.R.id.widget_frame, which is
     * hidden here.
     */
    public void setTwoLineLayout() {
        setLayout(DEFAULT_LAYOUT_TWO_LINE);
        findViewById(android.R.id.widget_frame).setVisibility(GONE);
        setTitle(getTitle());
        setSummary(getSummary());
        setKey(getKey());
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // A null or empty title hides the title view; the null check skips layouts that have no
        // title view.
        if (findViewById(android.R.id.title) != null) {
            if (TextUtils.isEmpty(title)) {
                findViewById(android.R.id.title).setVisibility(GONE);
            } else {
                findViewById(android.R.id.title).setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void setClickable(boolean isClickable) {
        // INVISIBLE keeps the arrow's space, so the rest of the row does not shift when
        // clickability changes.
        if (findViewById(R.id.arrow) != null) {
            if (!isClickable) {
                findViewById(R.id.arrow).setVisibility(INVISIBLE);
            } else {
                findViewById(R.id.arrow).setVisibility(VISIBLE);
            }
        }
        super.setClickable(isClickable);
    }
}
