/*
 * Category heading row built on ZnapPreferenceItemBase with the category layout; the base
 * setLayout adds no bottom separator for this class.
 */
package com.belranix.znap.widgets;

import android.content.Context;

import com.belranix.znap.R;

public class ZnapPreferenceCategorySeparator extends ZnapPreferenceItemBase {
    private static final int DEFAULT_LAYOUT = R.layout.widget_settings_category_item;

    public ZnapPreferenceCategorySeparator(Context context, String title, String summary, String key) {
        super(context, DEFAULT_LAYOUT, title, summary, key);
    }
}
