/*
 * Binds ExpandableHeaderContentCell to its layout. Each constructor registers the cell with a
 * notifier that belongs to that instance. onFinishInflate inflates the layout once and fires that
 * notifier, whose onViewChanged looks up txt_content, txt_header and layout_main and then calls
 * init. The build factories call onFinishInflate right away, so the cells they return already have
 * their views and click listener in place.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpandableHeaderContentCell_ 
	extends ExpandableHeaderContentCell
	implements HasViews, OnViewChangedListener 
{

    /**
     * Set before inflating, so a second onFinishInflate call, whether from build or from the
     * framework, skips both inflation and notification.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   
    public ExpandableHeaderContentCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public ExpandableHeaderContentCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static ExpandableHeaderContentCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        ExpandableHeaderContentCell_ instance = new ExpandableHeaderContentCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ExpandableHeaderContentCell build(ZnapListCellData data, Context context) {
        ExpandableHeaderContentCell_ instance = new ExpandableHeaderContentCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_expandable_header_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap lasts only for this registration and is undone right after, which
        // leaves the previously current notifier untouched.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }
    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three views must be found before init, because init dereferences each of them.
        txt_content = ((TextView) hasViews.findViewById(R.id.txt_content));
        txt_header = ((TextView) hasViews.findViewById(R.id.txt_header));
        layout_main = ((LinearLayout) hasViews.findViewById(R.id.layout_main));
        init();
    }

}
