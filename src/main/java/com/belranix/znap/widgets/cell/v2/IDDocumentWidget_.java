/*
 * Extends IDDocumentWidget so that the first onFinishInflate inflates widget_id_document into this
 * view and then fires its own OnViewChangedNotifier. That notifier's callback, onViewChanged,
 * looks up dummyTxt, idCell and accordionCell by id. init_ registers this instance with the
 * notifier by making it current only for the registration and restoring the previous one
 * afterwards. The build methods call onFinishInflate right after construction, so widgets made in
 * code have their children before setTitleKey or initData is called.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IDDocumentWidget_
    extends IDDocumentWidget
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IDDocumentWidget_(Context context) {
        super(context);
        init_();
    }

    public IDDocumentWidget_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static IDDocumentWidget build(Context context) {
        IDDocumentWidget_ instance = new IDDocumentWidget_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        // Without this flag, a second onFinishInflate call would inflate the layout again and add
        // duplicate children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_id_document, this);
            // Notifying after inflation makes sure the ids looked up in onViewChanged already
            // exist in this view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static IDDocumentWidget build(Context context, AttributeSet attrs) {
        IDDocumentWidget_ instance = new IDDocumentWidget_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        dummyTxt = ((EditText) hasViews.findViewById(R.id.dummyTxt));
        idCell = ((AttributeCell) hasViews.findViewById(R.id.idCell));
        accordionCell = ((IDDocumentAccordionCell) hasViews.findViewById(R.id.accordionCell));
    }

}
