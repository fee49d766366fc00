package com.belranix.znap.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text view that shows the first lines of its text, ended by an ellipsis, and the whole text once
 * tapped. Another tap collapses it again.
 */
public class ExpandableTextView extends RegularTextView implements View.OnClickListener {

    private static final int COLLAPSED_MAX_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_MAX_LINES);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_MAX_LINES);
    }

    /**
     * Shows a new text collapsed.
     */
    public void resetText(CharSequence text) {
        expanded = false;
        setMaxLines(COLLAPSED_MAX_LINES);
        setText(text);
    }

    /**
     * Replaces the text while keeping the view expanded or collapsed as the user left it.
     */
    public void resetOriginalText(CharSequence text) {
        setText(text);
    }
}
