/*
 * Subclass that fills in CartDetailsActivity's fields from resources and beans, then binds its
 * views once a content view is set. onCreate makes this instance's notifier the current one while
 * init_ registers the activity as its listener, and restores the previous notifier after the base
 * onCreate. Each of the three setContentView overloads then calls notifyViewChanged, which reaches
 * onViewChanged and assigns the two view fields.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.core.widget.cell.MerchantCell;
import com.belranix.znap.payment.service.AirportTerminalHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Loads the strings and gets the beans of CartDetailsActivity before its onCreate. Once
 * CartDetailsActivity sets its content view, binds the views.
 */
public final class CartDetailsActivity_
    extends CartDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; holding it in a field lets the setContentView overrides reach the
     * listener registered during onCreate, even after the previous notifier has been put back as
     * the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is kept so it can be restored; registerOnViewChangedListener in
        // init_ adds to whichever notifier is current, so init_ has to run between the two
        // replaceNotifier calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings and beans are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier leaves the library's current notifier as it was before
        // this onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        this.tx_detail_label_note_to_merchant = resources_.getString(R.string.tx_detail_label_note_to_merchant);
        this.tx_detail_vieworder_label_delivery = resources_.getString(R.string.tx_detail_vieworder_label_delivery);
        this.tx_detail_vieworder_label_location = resources_.getString(R.string.tx_detail_vieworder_label_location);
        this.tx_detail_vieworder_label_recipient = resources_.getString(R.string.tx_detail_vieworder_label_recipient);
        this.tx_detail_vieworder_label_sub_total = resources_.getString(R.string.tx_detail_vieworder_label_sub_total);
        this.tx_detail_vieworder_label_shippingmethod = resources_.getString(R.string.tx_detail_vieworder_label_shippingmethod);
        this.tx_detail_subtitle_prefix = resources_.getString(R.string.tx_detail_subtitle_prefix);
        this.payment_breakdown_discount = resources_.getString(R.string.payment_breakdown_discount);
        this.tx_detail_vieworder_label_enquiry = resources_.getString(R.string.tx_detail_vieworder_label_enquiry);
        this.payment_label_passenger = resources_.getString(R.string.payment_label_passenger);
        this.payment_label_destination = resources_.getString(R.string.payment_label_destination);
        this.payment_label_flight_number = resources_.getString(R.string.payment_label_flight_number);
        this.payment_label_seat_number = resources_.getString(R.string.payment_label_seat_number);
        this.payment_label_final_destination = resources_.getString(R.string.payment_label_final_destination);
        this.tx_detail_vieworder_label_tableseat = resources_.getString(R.string.tx_detail_vieworder_label_tableseat);
        this.boardingpass_checkout_final_destination_yes = resources_.getString(R.string.boardingpass_checkout_final_destination_yes);
        this.boardingpass_checkout_final_destination_no = resources_.getString(R.string.boardingpass_checkout_final_destination_no);
        atHelper = AirportTerminalHelper_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super returns means onViewChanged looks up views in the layout that has
        // just been set; every overload does the same, so binding happens whichever form the base
        // class calls.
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
        // findViewById returns null for an id missing from the layout; the cast then leaves a null
        // field rather than failing.
        cartDetailsMerchantCell = ((MerchantCell) hasViews.findViewById(R.id.cartDetailsMerchantCell));
        main_list = ((ViewGroup) hasViews.findViewById(R.id.main_list));
    }
}
