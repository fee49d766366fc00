/*
 * Prepares the account verification screen of AccountsVerifyActivity. During onCreate, while
 * onViewChangedNotifier_ is the current notifier, init_ registers this object, reads three extras,
 * loads nine strings and gets four service instances through their getInstance_ factories. Only
 * after that does the base onCreate run. When a setContentView overload sets a layout, the
 * notifier calls onViewChanged. That method looks up eight views, attaches click listeners to the
 * reissue button and the info icon, and finally runs focusOnBaseView and initUi. setIntent reads
 * the extras again from a replacing intent.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.widget.MediumTextView;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.service.account.DoubleChargeAccountVerificationActivityServiceImpl_;
import com.belranix.znap.service.account.RandomCodeAccountVerificationActivityService_;
import com.belranix.znap.service.account.TwoDepositAccountVerificationServiceImpl_;
import com.belranix.znap.widgets.cell.v2.AccountCell;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of AccountsVerifyActivity before its
 * onCreate. Sets screen_accounts_verification as the content view and binds the views and clicks,
 * then runs focusOnBaseView and initUi.
 */
public final class AccountsVerifyActivity_
    extends AccountsVerifyActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the AccountDetail, under the same key string as the limit and nickname screens.
     */
    public final static String ACCOUNT_EXTRA = "intentPaymentAccount";
    public final static String M_IS_BRAND_NEW_EXTRA = "mIsBrandNew";
    /**
     * Must map to a serializable List. Its elements are not checked when the list is injected.
     */
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration already happened in init_, and the setContentView overrides call
        // onViewChangedNotifier_ directly. So restoring the previous notifier here does not stop
        // later layouts from reaching onViewChanged.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_accounts_verification);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.account_new_verification_code_request_alert_last_attempt = resources_.getString(R.string.account_new_verification_code_request_alert_last_attempt);
        this.account_verify_testtx_verificationcode_paragraph_reissue_testtx_cc = resources_.getString(R.string.account_verify_testtx_verificationcode_paragraph_reissue_testtx_cc);
        this.account_verify_testtx_verificationcode_paragraph_reissue_testtx_ach = resources_.getString(R.string.account_verify_testtx_verificationcode_paragraph_reissue_testtx_ach);
        this.topheader_done = resources_.getString(R.string.topheader_done);
        this.account_verify_1_charge_header = resources_.getString(R.string.account_verify_1_charge_header);
        this.account_verify_3_twodeposit_error_code_wrong_last = resources_.getString(R.string.account_verify_3_twodeposit_error_code_wrong_last);
        this.account_verify_testtx_4digit_failed_alert = resources_.getString(R.string.account_verify_testtx_4digit_failed_alert);
        this.account_verify_testtx_sent_paragraph_verification_btn_ok = resources_.getString(R.string.account_verify_testtx_sent_paragraph_verification_btn_ok);
        this.account_verify_testtx_confirm_btn_cancel = resources_.getString(R.string.account_verify_testtx_confirm_btn_cancel);
        // Each service is fetched with this activity as its context, before super.onCreate, so the
        // base class's onCreate can already use all four.
        mDoubleChargeAccountVerificationActivityServiceImpl = DoubleChargeAccountVerificationActivityServiceImpl_.getInstance_(this);
        mTwoDepositAccountVerificationServiceImpl = TwoDepositAccountVerificationServiceImpl_.getInstance_(this);
        mRandomCodeAccountVerificationActivityServiceImpl = RandomCodeAccountVerificationActivityService_.getInstance_(this);
        mAccountService = AccountService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets the eight findViewById calls see the new views. A
        // later setContentView call rebinds them and runs initUi again.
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
        cellAccount = ((AccountCell) hasViews.findViewById(R.id.cellAccount));
        edt_verify1 = ((RegularLabelInput) hasViews.findViewById(R.id.edt_verify1));
        edt_verify2 = ((RegularLabelInput) hasViews.findViewById(R.id.edt_verify2));
        mVerifyGrp = ((LinearLayout) hasViews.findViewById(R.id.mVerifyGrp));
        mBtnReissue = ((TextView) hasViews.findViewById(R.id.mBtnReissue));
        mTVReissue = ((MediumTextView) hasViews.findViewById(R.id.mTVReissue));
        txt_title_summary = ((MediumTextView) hasViews.findViewById(R.id.txt_title_summary));
        mTooltip = ((ImageView) hasViews.findViewById(R.id.mTooltip));
        {
            // Looks up mBtnReissue a second time, the view just stored in the field, only to
            // attach its listener.
            View view = hasViews.findViewById(R.id.mBtnReissue);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Clicks are forwarded to the activity's onBtnReissueClick. The clicked
                        // view is not passed on.
                        AccountsVerifyActivity_.this.onBtnReissueClick();
                    }

                }
                );
            }
        }
        {
            // info_icon is not kept in any field. It is looked up only to attach the listener that
            // calls onClick().
            View view = hasViews.findViewById(R.id.info_icon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Calls the activity's no-argument onClick, not this listener's
                        // onClick(View), so the activity never receives the clicked view.
                        AccountsVerifyActivity_.this.onClick();
                    }

                }
                );
            }
        }
        // Runs after all fields and both listeners are set, so initUi can use them.
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(ACCOUNT_EXTRA)) {
                account = ((AccountDetail) extras_.getSerializable(ACCOUNT_EXTRA));
            }
            if (extras_.containsKey(M_IS_BRAND_NEW_EXTRA)) {
                // Bundle.getBoolean returns false if the value under this key is not a boolean.
                mIsBrandNew = extras_.getBoolean(M_IS_BRAND_NEW_EXTRA);
            }
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // The cast is unchecked. A value that is not a List throws ClassCastException
                // here, while wrong element types fail only where the elements are used.
                mApiResponses = ((List<Object>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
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
