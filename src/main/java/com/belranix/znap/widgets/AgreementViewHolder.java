/*
 * Vertical block of agreement checkboxes for terms, an optional second terms entry shown through
 * tnc2_grp, and privacy, each with a link that opens SettingTNCActivity_. The links differ only in
 * the settingTncUrl extra: none, 1 or 2. validateUserInput checks the boxes in a fixed order and
 * throws a UiInputException carrying the first unmet agreement's message. The link handlers and
 * the validation both use mActivity, which updateUi sets.
 */
package com.belranix.znap.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.SettingTNCActivity_;
import com.belranix.znap.core.entity.UiInputException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.widget_agreement )
public class AgreementViewHolder extends LinearLayout  {

    /**
     * Stays null unless updateUi ran with an Activity as the context; the click handlers and
     * validateUserInput use it.
     */
    protected Activity mActivity;

    @ViewById
    protected LinearLayout tnc2_grp;

    public AgreementViewHolder(Context context) {
        this(context, null);
    }

    public AgreementViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Opens the terms screen with no settingTncUrl extra.
     */
    @Click(R.id.next)
    protected void onTncClick(){
        Intent termsAndCondition = new Intent(mActivity, SettingTNCActivity_.class);
              mActivity.startActivity(termsAndCondition);
    }

    @Click(R.id.next2)
    protected void onPrivacyClick(){
        Intent privacyIntent = new Intent(mActivity, SettingTNCActivity_.class);
                // An extra value of 1 sets this link apart from the other two.
                privacyIntent.putExtra("settingTncUrl", 1);
                mActivity. startActivity(privacyIntent);
    }

    @Click( R.id.next3 )
    protected void onTnc2Click(){
        Intent privacyIntent = new Intent(mActivity, SettingTNCActivity_.class);
                // An extra value of 2 sets this link apart from the other two.
                privacyIntent.putExtra("settingTncUrl", 2);
                mActivity.startActivity(privacyIntent);
    }

    /**
     * Runs once the views are bound; it forces a vertical layout and stores the context as
     * mActivity only when it is an Activity.
     */
    @AfterViews
    public void updateUi() {
        setOrientation(LinearLayout.VERTICAL);
        if (getContext() instanceof Activity) {
            this.mActivity = (Activity)getContext();
        }
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public void setIsTncChecked(Boolean b) {
        ((CheckBox) findViewById(R.id.cb_tnc)).setChecked(b);
    }

    public void setIsPrivacyChecked(Boolean b) {
        ((CheckBox) findViewById(R.id.cb_privacy)).setChecked(b);
    }

    /**
     * Checks terms, then the second terms entry only while its group is visible, then privacy. For
     * example, with terms checked, the second entry visible and unchecked, and privacy unchecked,
     * it throws the special-terms message.
     */
    public void validateUserInput() throws UiInputException  {

        if (!(isTncChecked())) {
            throw  new UiInputException( null,
                    mActivity.getString(R.string.register_profile_error_agreement_tnc),
                    false,
                    false);
        }

        if( (tnc2_grp.getVisibility() == VISIBLE) && !isTnc2Checked()){
            throw  new UiInputException( null,
                    mActivity.getString(R.string.register_profile_error_agreement_tnc_special),
                    false,
                    false);
        }

        if (!(isPrivacyChecked())) {
            throw  new UiInputException( null,
                    mActivity.getString(R.string.register_profile_error_agreement_privacy),
                    false,
                    false);
        }

    }

    /**
     * Also decides whether validateUserInput requires the second terms checkbox.
     */
    public void setTnc2Visibility(int visibility){
        tnc2_grp.setVisibility(visibility);
    }

    /**
     * Looks up the checkbox on every call, so it reads the current checked state.
     */
    public Boolean isTncChecked() {
        return ((CheckBox) findViewById(R.id.cb_tnc)).isChecked();
    }
    public Boolean isTnc2Checked() {
        return ((CheckBox) findViewById(R.id.cb_tnc2)).isChecked();
    }
    public Boolean isPrivacyChecked() {
        return ((CheckBox) findViewById(R.id.cb_privacy)).isChecked();
    }
}
