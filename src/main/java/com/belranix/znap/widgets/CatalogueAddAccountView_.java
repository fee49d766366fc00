/*
 * Inflates widget_catalogue_add_account into CatalogueAddAccountView. The constructor registers
 * this view with its own notifier, and onFinishInflate inflates the layout once and fires that
 * notifier. onViewChanged then binds the two buttons and the icon container and calls initUi. Only
 * the constructor with an AttributeSet is provided.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CatalogueAddAccountView_
    extends CatalogueAddAccountView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CatalogueAddAccountView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate call from the framework, so build makes that
     * call to inflate and bind it.
     */
    public static CatalogueAddAccountView build(Context context, AttributeSet attrs) {
        CatalogueAddAccountView_ instance = new CatalogueAddAccountView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Stops a repeated call from inflating the layout a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_catalogue_add_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCloseNewAccount = ((Button) hasViews.findViewById(R.id.mCloseNewAccount));
        mLinkNewAccount = ((Button) hasViews.findViewById(R.id.mLinkNewAccount));
        mCardIconHolder = ((LinearLayout) hasViews.findViewById(R.id.mCardIconHolder));
        // Called after the three views are bound, so initUi can use them.
        initUi();
    }

}
