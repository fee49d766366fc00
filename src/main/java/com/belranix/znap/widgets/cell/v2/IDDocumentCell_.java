/*
 * Extends IDDocumentCell with wiring done at construction time. Each constructor runs init_, which
 * makes this instance's OnViewChangedNotifier the current one, fills the expandable and checkable
 * delegates, calls init, registers itself as a listener, and then restores the previous notifier.
 * The first onFinishInflate call fires that notifier, which reaches onViewChanged and so
 * setLayout, before the superclass's onFinishInflate runs. The static build methods construct an
 * instance and call onFinishInflate straight away, for cells created in code rather than from
 * layout XML.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IDDocumentCell_
    extends IDDocumentCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the one-time notification, so later onFinishInflate calls only reach the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IDDocumentCell_(Context context) {
        super(context);
        init_();
    }

    public IDDocumentCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static IDDocumentCell build(Context context) {
        IDDocumentCell_ instance = new IDDocumentCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Both delegates are assigned before init runs, so init already sees them.
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static IDDocumentCell build(Context context, AttributeSet attrs) {
        IDDocumentCell_ instance = new IDDocumentCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
