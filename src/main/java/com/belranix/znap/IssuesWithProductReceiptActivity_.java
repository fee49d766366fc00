/*
 * Prepares IssuesWithProductReceiptActivity in two phases tied together by onViewChangedNotifier_.
 * Before the base onCreate, init_ reads two intent extras, loads fifteen strings and four colors,
 * and obtains the helper. After the base onCreate, setContentView fires onViewChanged, which binds
 * seven views, wires the original-transaction click, and then calls focusOnBaseView and
 * setupListeners. setIntent re-reads the extras for a replacing intent.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.receipt.MessageInfoCell;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.ContactMerchantCell;
import com.belranix.znap.widgets.cell.v2.OriginalTransactionCell;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and colors and gets the beans of
 * IssuesWithProductReceiptActivity before its onCreate. Sets screen_issues_with_product_receipt as
 * the content view and binds the views and clicks, then runs focusOnBaseView and setupListeners.
 */
public final class IssuesWithProductReceiptActivity_
    extends IssuesWithProductReceiptActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners that register during init_. Each setContentView override notifies it,
     * and that notification calls onViewChanged on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key from which a Character is read into original_tx_type. A sender must store a Serializable
     * Character under exactly this string, or the cast in injectExtras_ throws ClassCastException.
     */
    public final static String ORIGINAL_TX_TYPE_EXTRA = "original_tx_type";
    /**
     * Key for mApiResponses. The value must be a Serializable List, and the unchecked cast does
     * not check its element types.
     */
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registerOnViewChangedListener
        // call in init_ attaches to it. The returned notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings, colors and beans are ready when the
        // base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting back the prior notifier sends later registrations to whichever notifier was
        // current before, not to this activity's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_issues_with_product_receipt);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.payment_completed_btn_view_org_tx = resources_.getString(R.string.payment_completed_btn_view_org_tx);
        this.payment_completed_btn_view_refunded_tx = resources_.getString(R.string.payment_completed_btn_view_refunded_tx);
        this.payment_completed_request_submitted_paragraph_1 = resources_.getString(R.string.payment_completed_request_submitted_paragraph_1);
        this.tx_detail_label_time_of_submission = resources_.getString(R.string.tx_detail_label_time_of_submission);
        this.tx_detail_label_time_of_review = resources_.getString(R.string.tx_detail_label_time_of_review);
        this.tx_detail_label_note_to_merchant = resources_.getString(R.string.tx_detail_label_note_to_merchant);
        this.tx_detail_value_status_refund_request = resources_.getString(R.string.tx_detail_value_status_refund_request);
        this.tx_detail_value_status_exchange_request = resources_.getString(R.string.tx_detail_value_status_exchange_request);
        this.tx_detail_value_status_cancel_request = resources_.getString(R.string.tx_detail_value_status_cancel_request);
        this.tx_detail_value_status_exchange_rejected = resources_.getString(R.string.tx_detail_value_status_exchange_rejected);
        this.tx_detail_value_status_refund_rejected = resources_.getString(R.string.tx_detail_value_status_refund_rejected);
        this.tx_detail_value_status_cancel_rejected = resources_.getString(R.string.tx_detail_value_status_cancel_rejected);
        this.tx_detail_value_status_exchange_approved = resources_.getString(R.string.tx_detail_value_status_exchange_approved);
        this.tx_detail_value_status_refund_approved = resources_.getString(R.string.tx_detail_value_status_refund_approved);
        this.topheader_done = resources_.getString(R.string.topheader_done);
        // Resources.getColor returns a resolved ARGB int, not the resource id, so these fields
        // hold ready-to-use color values.
        this.text_color_blue = resources_.getColor(R.color.text_color_blue);
        this.text_color_grey = resources_.getColor(R.color.text_color_grey);
        this.text_color_orange = resources_.getColor(R.color.text_color_orange);
        this.text_color_red = resources_.getColor(R.color.text_color_red);
        pmaHelper = PmaMasterHelperImpl_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets onViewChanged find views in the new layout.
        // Each call, including any later one, rebinds all view fields and re-runs focusOnBaseView
        // and setupListeners.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Uses the same notify step as the layout-id overload, so every way of setting content
        // triggers binding.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null without error. A view of another class at this id
        // throws ClassCastException.
        btn_bottom = ((Button) hasViews.findViewById(R.id.btn_bottom));
        cellOriginalTransaction = ((OriginalTransactionCell) hasViews.findViewById(R.id.cellOriginalTransaction));
        cellMessageInfo = ((MessageInfoCell) hasViews.findViewById(R.id.cellMessageInfo));
        cell_subMessageInfo = ((MessageInfoCell) hasViews.findViewById(R.id.cell_subMessageInfo));
        cellNoteToMerchant = ((AttributeCell) hasViews.findViewById(R.id.cellNoteToMerchant));
        cellTime = ((AttributeCell) hasViews.findViewById(R.id.cellTime));
        contact_merchant_cell = ((ContactMerchantCell) hasViews.findViewById(R.id.contact_merchant_cell));
        {
            // Looks up the same view that was bound to cellOriginalTransaction above, this time to
            // attach the click.
            View view = hasViews.findViewById(R.id.cellOriginalTransaction);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The qualified this reaches the activity from inside the anonymous
                        // listener. The clicked view argument is not passed on.
                        IssuesWithProductReceiptActivity_.this.onClickOriginalTransaction();
                    }

                }
                );
            }
        }
        // Runs only after all seven view fields are assigned, so both methods may use them.
        focusOnBaseView();
        setupListeners();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(ORIGINAL_TX_TYPE_EXTRA)) {
                // If the key is present with a null value, the field is overwritten with null.
                original_tx_type = ((Character) extras_.getSerializable(ORIGINAL_TX_TYPE_EXTRA));
            }
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // Only the list reference is cast. A list holding other element types passes here
                // and fails only where its elements are later used as a specific type.
                mApiResponses = ((List<Object>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent runs first so that getIntent inside injectExtras_ returns newIntent.
        // Extras absent from the new intent keep the values read from the old one.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
