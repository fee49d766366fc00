/*
 * Settings row that fills its parent's width and stacks, top to bottom, an optional separator, an
 * inflated layout and an optional bottom separator. It stores a title, summary and key, and pushes
 * the title and summary into the android.R.id.title and android.R.id.summary views when the layout
 * has them. setLayout throws away all child views, so any caller that changes the layout or the
 * separators must apply the title and summary again, as setSeparatorNeeded does.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.util.DisplayUtils;

public class ZnapPreferenceItemBase extends LinearLayout {
    private String title = "";
    private String summary = "";
    private String key = "";

    /**
     * Remembered so that setSeparatorNeeded can rebuild the row with the same layout.
     */
    private int layoutId = 0;
    private boolean isSeparatorNeeded = true;
    private boolean isTopSeparatorNeeded = false;

    public ZnapPreferenceItemBase(Context context, int layout, String title, String summary, String key) {
        super(context);

        initZnapPreferenceItemBase(layout, title, summary, key, false);
    }

    public ZnapPreferenceItemBase(Context context, int layout, String title, String summary,
                                  String key, boolean isTopSeparatorNeeded) {
        super(context);

        initZnapPreferenceItemBase(layout, title, summary, key, isTopSeparatorNeeded);
    }

    private void initZnapPreferenceItemBase(int layout, String title, String summary, String key,
                                            boolean isTopSeparatorNeeded) {
        // Set before setLayout, which reads it to decide on the top separator. setLayout in turn
        // runs before the setters, so their views exist.
        this.isTopSeparatorNeeded = isTopSeparatorNeeded;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        setLayout(layout);

        setTitle(title);
        setSummary(summary);
        setKey(key);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null is stored as an empty string, so getTitle never returns null.
     */
    public void setTitle(String title) {
        if (title != null) {
            this.title = title;
        } else {
            this.title = "";
        }
        if ((TextView) findViewById(android.R.id.title) != null) {
            ((TextView) findViewById(android.R.id.title)).setText(this.title);
        }
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        // An empty summary hides the view but leaves the stored summary unchanged, so the view
        // keeps the previous text while hidden. For example, after "On", setSummary("") keeps
        // summary as "On". If the layout has no summary view, nothing is stored.
        if ((TextView) findViewById(android.R.id.summary) != null) {
            if (TextUtils.isEmpty(summary)) {
                ((TextView) findViewById(android.R.id.summary)).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(android.R.id.summary)).setVisibility(View.VISIBLE);
                this.summary = summary;
            }

            ((TextView) findViewById(android.R.id.summary)).setText(this.summary);
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Rebuilds the row at once so the bottom separator is added or dropped.
     */
    public void setSeparatorNeeded(boolean separatorNeeded) {
        isSeparatorNeeded = separatorNeeded;
        setLayout(layoutId);
        setTitle(title);
        setSummary(summary);
    }

    /**
     * Removes the children before inflating again, so repeated calls do not stack copies of the
     * layout and its separators.
     */
    public void setLayout(int layout) {
        this.layoutId = layout;

        if (getChildCount() > 0) {
            removeAllViews();
        }

        if (isTopSeparatorNeeded) {
            addView(getSeparator(getContext()));
        }

        inflate(getContext(), layout, this);

        // Category separators get no bottom line even when isSeparatorNeeded is true.
        if (!(this instanceof ZnapPreferenceCategorySeparator) && isSeparatorNeeded) {
            addView(getSeparator(getContext()));
        }
    }

    private View getSeparator(Context context) {
        View separator = new View(context);
        // The separator is one dp high, converted to pixels for the device density.
        separator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.convertDpToPixel(context, 1)));
        separator.setBackgroundColor(getResources().getColor(R.color.light_grey));

        return separator;
    }
}
