package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.widget.ExtendedScrollView;
import com.belranix.znap.widgets.cell.v2.HtmlCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and gets the beans of ThreeStepsTermsActivity before its onCreate. Sets
 * screen_3steps_terms as the content view and binds the views and clicks, then runs focusOnBaseView
 * and initLayout.
 */
public final class ThreeStepsTermsActivity_
    extends ThreeStepsTermsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String IS_IN_CATALOGUE_EXTRA = "isInCatalogue";
    public final static String MERCHANT_NAME_EXTRA = "merchantName";
    public final static String PAYMENT_DESCRIPTION_EXTRA = "paymentDescription";
    public final static String EXTRACT_EXTRA = "extract";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and beans are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_3steps_terms);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        pmaHelper = PmaMasterHelperImpl_.getInstance_(this);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        terms = ((HtmlCell) hasViews.findViewById(R.id.terms));
        container = ((ExtendedScrollView) hasViews.findViewById(R.id.container));
        btn_bottom = hasViews.findViewById(R.id.btn_bottom);
        {
            View view = hasViews.findViewById(R.id.btn_bottom);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ThreeStepsTermsActivity_.this.onAccept();
                    }

                }
                );
            }
        }
        focusOnBaseView();
        initLayout();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(IS_IN_CATALOGUE_EXTRA)) {
                isInCatalogue = extras_.getBoolean(IS_IN_CATALOGUE_EXTRA);
            }
            if (extras_.containsKey(MERCHANT_NAME_EXTRA)) {
                merchantName = extras_.getString(MERCHANT_NAME_EXTRA);
            }
            if (extras_.containsKey(PAYMENT_DESCRIPTION_EXTRA)) {
                paymentDescription = extras_.getString(PAYMENT_DESCRIPTION_EXTRA);
            }
            if (extras_.containsKey(EXTRACT_EXTRA)) {
                extract = extras_.getString(EXTRACT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
