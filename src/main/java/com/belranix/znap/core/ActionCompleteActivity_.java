/*
 * Prepares ActionCompleteActivity. onCreate makes this instance's notifier current, and init_
 * registers the activity and injects four intent extras. The base onCreate then runs, and the
 * previous notifier is put back. Nothing here sets a content view. Whenever one is set, through
 * any of the three overloads, onViewChanged binds the five view fields. setIntent refreshes the
 * injected fields from a new intent.
 */
package com.belranix.znap.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras of ActionCompleteActivity before its onCreate. Once ActionCompleteActivity sets
 * its content view, binds the views.
 */
public final class ActionCompleteActivity_
    extends ActionCompleteActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String ACTION_COMPLETE_INTENT_EXTRA = "intentActionCompleteIntent";
    public final static String M_IS_ACTION_SUCCESS_EXTRA = "intentActionCompleteResult";
    public final static String ACTION_COMPLETE_MSG_TITLE_EXTRA = "intentActionCompleteMsgTitle";
    public final static String ACTION_COMPLETE_MSG_CONTENT_EXTRA = "intentActionCompleteMsgContent";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered before the base onCreate, so if that method sets the content
        // view, binding happens inside it, before it returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Binds fields only: no hook is called and no click listener is set. An id missing from the
     * layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_main = ((LinearLayout) hasViews.findViewById(R.id.ll_main));
        iv_status_success = ((ImageView) hasViews.findViewById(R.id.iv_status_success));
        iv_status_failed = ((ImageView) hasViews.findViewById(R.id.iv_status_failed));
        txt_actioncomplete_msgTitle = ((TextView) hasViews.findViewById(R.id.txt_actioncomplete_msgTitle));
        txt_actioncomplete_msgContent = ((TextView) hasViews.findViewById(R.id.txt_actioncomplete_msgContent));
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(ACTION_COMPLETE_INTENT_EXTRA)) {
                // Read with getParcelable, so the caller must store the Intent as a Parcelable
                // extra; a value of another type fails the cast.
                actionCompleteIntent = ((Intent) extras_.getParcelable(ACTION_COMPLETE_INTENT_EXTRA));
            }
            if (extras_.containsKey(M_IS_ACTION_SUCCESS_EXTRA)) {
                // The success flag comes from the key "intentActionCompleteResult" and must be
                // stored as a Boolean; a String such as "true" throws ClassCastException.
                mIsActionSuccess = ((Boolean) extras_.getSerializable(M_IS_ACTION_SUCCESS_EXTRA));
            }
            if (extras_.containsKey(ACTION_COMPLETE_MSG_TITLE_EXTRA)) {
                actionCompleteMsgTitle = extras_.getString(ACTION_COMPLETE_MSG_TITLE_EXTRA);
            }
            if (extras_.containsKey(ACTION_COMPLETE_MSG_CONTENT_EXTRA)) {
                actionCompleteMsgContent = extras_.getString(ACTION_COMPLETE_MSG_CONTENT_EXTRA);
            }
        }
    }

    /**
     * Re-injection reads the new intent, since the platform setIntent changes what getIntent
     * returns; the bound views are not refreshed.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
