/*
 * Prepares IssuesWithProductActivity for the product-issue screen. init_ runs before the base
 * onCreate: it copies the request type, transaction detail and done flag from the extras, loads
 * six strings and fetches the helper bean. The layout set afterwards triggers onViewChanged, which
 * binds the note cell and then runs focusOnBaseView and setupListeners. The notifier swap around
 * the base onCreate keeps registration on this instance's notifier, and setIntent reads the extras
 * again.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.widgets.cell.v2.NoteCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of IssuesWithProductActivity before its
 * onCreate. Sets screen_issues_with_product as the content view and binds the views, then runs
 * focusOnBaseView and setupListeners.
 */
public final class IssuesWithProductActivity_
    extends IssuesWithProductActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String REQUEST_TYPE_EXTRA = "requestType";
    /**
     * These keys don't match the field names mTransactionDetail and isDoneClicked, so intents must
     * be built with the constants.
     */
    public final static String M_TRANSACTION_DETAIL_EXTRA = "EXTRA_TRANSACTION_DETAIL";
    public final static String IS_DONE_CLICKED_EXTRA = "EXTRA_WHEN_DONE_CLICKED";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_issues_with_product);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.payment_completed_request_refund_title = resources_.getString(R.string.payment_completed_request_refund_title);
        this.payment_completed_request_cancel_title = resources_.getString(R.string.payment_completed_request_cancel_title);
        this.payment_completed_request_exchange_title = resources_.getString(R.string.payment_completed_request_exchange_title);
        this.payment_completed_request_input_note = resources_.getString(R.string.payment_completed_request_input_note);
        this.payment_completed_request_input_note_hint = resources_.getString(R.string.payment_completed_request_input_note_hint);
        this.toast_variable_required = resources_.getString(R.string.toast_variable_required);
        pmaHelper = PmaMasterHelperImpl_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies once the layout exists, so onViewChanged can find mNoteToMerchantCell. Each
        // further call rebinds it and runs setupListeners again.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only view bound here, and bound before setupListeners so that method can use the
        // field. A missing id leaves it null, and a view of another type throws.
        mNoteToMerchantCell = ((NoteCell) hasViews.findViewById(R.id.mNoteToMerchantCell));
        focusOnBaseView();
        setupListeners();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(REQUEST_TYPE_EXTRA)) {
                // getString returns null for a value of another type, so a mistyped extra sets
                // requestType to null.
                requestType = extras_.getString(REQUEST_TYPE_EXTRA);
            }
            if (extras_.containsKey(M_TRANSACTION_DETAIL_EXTRA)) {
                // Unlike the string and boolean reads, this cast throws ClassCastException when
                // the stored value has another type. A stored null sets the field to null.
                mTransactionDetail = ((TransactionDetail) extras_.getSerializable(M_TRANSACTION_DETAIL_EXTRA));
            }
            if (extras_.containsKey(IS_DONE_CLICKED_EXTRA)) {
                // getBoolean yields false for a value of another type rather than throwing.
                isDoneClicked = extras_.getBoolean(IS_DONE_CLICKED_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only keys in the new intent overwrite fields. The strings and helper set in init_ are
        // not loaded again.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
