/*
 * Change-passcode version of the set-passcode screen: it blanks the title and shows
 * change-specific hints in dark grey for the new-passcode step and the confirm step.
 */
package com.belranix.znap.fragment;

import com.belranix.znap.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_set_passcode)
public class ChangePasscodeFragment extends SetPasscodeFragment {
    @SuppressWarnings("unused")
    private static final String TAG = ChangePasscodeFragment.class.getSimpleName();

    @StringRes
    protected String tag27_change_passcode_input_confirm_passcode;

    @StringRes
    protected String tag27_change_passcode_input_new_passcode;

    /**
     * Runs once the views are bound, so the first step shows the new-passcode hint.
     */
    @AfterViews
    protected void initText() {
        setInputPasscodeView();
    }

    @Override
    public void setInputPasscodeView() {
        passcodeTitle.setText("");
        passcodeHint.setText(tag27_change_passcode_input_new_passcode);
        passcodeHint.setTextColor(color_text_darkgrey);
    }

    /**
     * Uses the same styling as the input step; only the hint text differs.
     */
    @Override
    public void setConfirmPasscodeView() {
        passcodeTitle.setText("");
        passcodeHint.setText(tag27_change_passcode_input_confirm_passcode);
        passcodeHint.setTextColor(color_text_darkgrey);
    }
}
