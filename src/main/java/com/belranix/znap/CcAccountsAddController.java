/*
 * Adapts the add-card fragment to a wizard page. Pressing next calls canGoNext, which asks the
 * fragment to submit the account and returns false until the fragment reports ADD_CARD_SUCCESS.
 * That callback sets the flag, keeps the result Intent for getData and advances the wizard itself.
 * setData ignores its bundle: it starts the address list call and registers this controller as the
 * fragment's listener, so it must run before any success callback can arrive.
 */
package com.belranix.znap;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;

import com.belranix.exception.UnimplementedException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.widgets.WizardPageController;

public class CcAccountsAddController extends WizardPageController {
    private static final String TAG = CcAccountsAddController.class.getSimpleName();

    protected String mHashedPasscode;

    /**
     * Once set it stays true, so after success the page allows moving forward without
     * resubmitting.
     */
    private boolean canGoNext = false;

    private Intent data;

    public CcAccountsAddController(Context pma, PmaBaseFragment fragment) {
        super(pma, fragment);
    }

    @Override
    public void onFragmentCallback(Object callbackType, Object... params) throws UnimplementedException {
        if (callbackType == CcAccountsAddFragment.Callback_Type.ADD_CARD_SUCCESS) {
            // Go to next page
            canGoNext = true;
            // If several Intents are passed, the last one is kept.
            for (int i = 0; i < params.length; i++) {
                if (params[i] instanceof Intent) {
                    this.data = (Intent) params[i];
                }
            }
            ((WizardActivity) getContext()).showNextPage();
        }
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    /**
     * The selected state is added first because StateListDrawable uses the first matching state;
     * WILD_CARD after it covers every other state.
     */
    @Override
    public View getPageIndicator() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, getContext().getResources().getDrawable(R.drawable.reg_icon_paymentmethod_selected));
        states.addState(StateSet.WILD_CARD, getContext().getResources().getDrawable(R.drawable.reg_icon_paymentmethod_normal));

        ImageView view = new ImageView(getContext());
        view.setImageDrawable(states);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        return view;
    }

    @Override
    public boolean canGoNext() {
        if (!canGoNext) {
            CcAccountsAddFragment fragment = ((CcAccountsAddFragment) getFragment());
            fragment.processAddAccount();
        }
        return canGoNext;
    }

    @Override
    public boolean canGoPrevious() {
        return true;
    }

    @Override
    public CharSequence getNextButtonLabel() {
        return getContext().getResources().getText(R.string.register_profile_next);
    }

    /**
     * The result is always reported as consumed; the fragment sees it only when
     * handleZnapException does not take the exception.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        CcAccountsAddFragment fragment = ((CcAccountsAddFragment) getFragment());
        ZnapException zxa = getFragment().getZnapException(data);
        if (!handleZnapException(zxa)) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        return true;
    }

    @Override
    public void setData(Bundle bundle) {
        CcAccountsAddFragment fragment = ((CcAccountsAddFragment) getFragment());
        fragment.getAddressListApiCall();
        fragment.setFragmentListener(this);
    }

    @Override
    public Intent getData() {
        return this.data;
    }
}
