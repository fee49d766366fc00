/*
 * Subclass of IDDocumentListWidget whose first onFinishInflate inflates widget_id_document_list
 * into the widget itself. That call then fires the view-ready notice, and onViewChanged uses it to
 * look up the container LinearLayout. Unlike the cell subclasses, it sets no delegates and calls
 * no init(). build() does the inflation right away for widgets made in code.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IDDocumentListWidget_
    extends IDDocumentListWidget
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the layout's children are added only once, however often onFinishInflate
     * runs.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IDDocumentListWidget_(Context context) {
        super(context);
        init_();
    }

    public IDDocumentListWidget_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static IDDocumentListWidget build(Context context) {
        IDDocumentListWidget_ instance = new IDDocumentListWidget_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children to the widget, and this must
            // happen before the notice so findViewById can find the container.
            inflate(getContext(), R.layout.widget_id_document_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static IDDocumentListWidget build(Context context, AttributeSet attrs) {
        IDDocumentListWidget_ instance = new IDDocumentListWidget_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // container stays null if the layout has no view with id container.
        container = ((LinearLayout) hasViews.findViewById(R.id.container));
    }

}
