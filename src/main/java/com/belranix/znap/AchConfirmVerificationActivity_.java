/*
 * Fills the fields of AchConfirmVerificationActivity before its own onCreate runs, then wires its
 * views once the layout is in place. onCreate makes this instance's notifier the current one while
 * init_ and the base onCreate run, so the listener registered in init_ lands on it. After that,
 * every setContentView overload notifies that notifier, which calls onViewChanged. onViewChanged
 * looks up nine views, attaches the resend click and runs focusOnBaseView and then setupPage.
 * setIntent reads the extras again, so later reads of the fields see the new intent.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.core.type.AccountVerificationType;
import com.belranix.localization.schema.CurrencySchemaLoader_;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AllAroundStringCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and colors and gets the beans of
 * AchConfirmVerificationActivity and runs initData before its onCreate. Sets
 * screen_ach_confirm_verification as the content view and binds the views and clicks, then runs
 * focusOnBaseView and setupPage.
 */
public final class AchConfirmVerificationActivity_
    extends AchConfirmVerificationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_. The setContentView overrides below notify it, and
     * that is the only route to onViewChanged in this class.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key for an AccountVerificationType read with getSerializable. A sender must store a value of
     * that type, or the cast in injectExtras_ throws ClassCastException.
     */
    public final static String VERIFICATION_TYPE_EXTRA = "extra_verificationType";
    /**
     * Uses the same key string as the account-detail extra of the other activities here, so one
     * intent value fits any of these screens.
     */
    public final static String ACCOUNT_DETAIL_EXTRA = "extra_accountDetail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the one it displaces.
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // swap must come first or the registration goes elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings, colors and beans are ready when the
        // base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the displaced notifier after the base onCreate keeps later registrations off
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_ach_confirm_verification);
    }

    /**
     * savedInstanceState is not read here. The extras come only from the intent, so a recreated
     * activity takes them from its intent again.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.title = resources_.getString(R.string.account_verify_method_header);
        this.messageForFourDigitVerificationCode = resources_.getString(R.string.account_verify_testtx_verificationcode_paragraph_4digitcode);
        this.messageForTwoChargeAmounts = resources_.getString(R.string.account_verify_testtx_verificationcode_paragraph_2charges);
        this.messageForTwoDepositAmounts = resources_.getString(R.string.account_verify_testtx_verificationcode_paragraph_2deposites);
        this.messageAmount1Required = resources_.getString(R.string.account_verify_1_charge_error_code1_empty);
        this.messageAmount2Required = resources_.getString(R.string.account_verify_1_charge_error_code2_empty);
        this.messageVerificationFailed = resources_.getString(R.string.account_verify_fail_message);
        this.messageVerificationCompleted = resources_.getString(R.string.account_verify_completed_message_1);
        // Colors are resolved to int values once here, so these fields hold colors, not resource
        // ids.
        this.color_box_input_focus = resources_.getColor(R.color.color_box_input_focus);
        this.color_box_white = resources_.getColor(R.color.color_box_white);
        // The currency schema loader is fetched with this activity as its context before initData
        // runs, so initData can use it.
        csLoader = CurrencySchemaLoader_.getInstance_(this);
        // Runs last, so initData sees the extras, all eight strings, both colors and csLoader
        // assigned above.
        initData();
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
        // Each lookup casts the view it finds. An id missing from the layout leaves its field
        // null, and a view of another type throws ClassCastException here.
        cellAccount = ((AccountCell) hasViews.findViewById(R.id.cellAccount));
        cellMessage = ((AllAroundStringCell) hasViews.findViewById(R.id.cellMessage));
        cellAmount1 = ((PowaLabelInput) hasViews.findViewById(R.id.cellAmount1));
        tv_cellAmount1 = ((TextView) hasViews.findViewById(R.id.tv_cellAmount1));
        ll_cell_amount1 = ((LinearLayout) hasViews.findViewById(R.id.ll_cell_amount1));
        cellAmount2 = ((PowaLabelInput) hasViews.findViewById(R.id.cellAmount2));
        tv_cellAmount2 = ((TextView) hasViews.findViewById(R.id.tv_cellAmount2));
        ll_cell_amount2 = ((LinearLayout) hasViews.findViewById(R.id.ll_cell_amount2));
        // The verify button is bound from the shared bottom-button id btn_bottom rather than an id
        // of its own.
        btnVerify = ((Button) hasViews.findViewById(R.id.btn_bottom));
        {
            View view = hasViews.findViewById(R.id.btnResend);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                // Each click calls doResend on this activity. btnResend is not kept in a field; it
                // is only looked up to attach this listener.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AchConfirmVerificationActivity_.this.doResend();
                    }

                }
                );
            }
        }
        // Runs only after every field above is assigned, so focusOnBaseView and then setupPage can
        // use the bound views.
        focusOnBaseView();
        setupPage();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras; the check below then leaves
        // every field unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(VERIFICATION_TYPE_EXTRA)) {
                verificationType = ((AccountVerificationType) extras_.getSerializable(VERIFICATION_TYPE_EXTRA));
            }
            if (extras_.containsKey(ACCOUNT_DETAIL_EXTRA)) {
                accountDetail = ((AccountDetail) extras_.getSerializable(ACCOUNT_DETAIL_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // After super.setIntent, getIntent returns newIntent. Keys missing from it keep the values
        // read from the earlier intent.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
