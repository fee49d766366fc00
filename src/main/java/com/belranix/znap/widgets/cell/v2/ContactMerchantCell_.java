/*
 * Builds a contact-merchant cell from code or XML and wires its resources and helpers before its
 * layout exists. Each constructor runs init_, which loads a label string and box colour, gets the
 * checkable and expandable delegates, calls init and registers this view for view-change
 * callbacks. The first onFinishInflate fires that callback once, so onViewChanged runs setLayout
 * and then initHeader.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactMerchantCell_
extends ContactMerchantCell
implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the view-change callback, and so setLayout and initHeader, runs only once, even
     * if onFinishInflate is called both by build and by XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ContactMerchantCell_(Context context) {
        super(context);
        init_();
    }

    public ContactMerchantCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code is never inflated from XML, so onFinishInflate is called by hand to
     * build the layout and header.
     */
    public static ContactMerchantCell build(Context context) {
        ContactMerchantCell_ instance = new ContactMerchantCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is made current while fields are set and init runs, so
        // registerOnViewChangedListener attaches this view to it; the notifier that was current
        // before is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        {
            tx_detail_label_contact_this_merchant = resources_.getString(R.string.tx_detail_label_contact_this_merchant);
            expandableBoxColor = resources_.getColor(R.color.color_box_natural);
        }
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ContactMerchantCell build(Context context, AttributeSet attrs) {
        ContactMerchantCell_ instance = new ContactMerchantCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
        initHeader();
    }

}
