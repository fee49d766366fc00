/*
 * Sign-up choice screen whose email button tells the hosting RegisterInfoActivity to switch to the
 * email-creation step.
 */
package com.belranix.znap;

import com.belranix.znap.fragment.PmaBaseFragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_register_selection)
public class RegisterSelectionFragment extends PmaBaseFragment {

    @Click(R.id.button_account_creation_email)
    void emailButtonClicked() {
    	((RegisterInfoActivity)getActivity()).switchToState(RegisterInfoActivity.REG_STATE.EMAIL_CREATE);
    }
}
