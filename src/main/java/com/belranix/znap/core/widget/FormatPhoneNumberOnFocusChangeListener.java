/*
 * Reformats a phone number in a text field when the field loses focus. onFocusChange takes the
 * EditText directly, or the one inside a FloatLabel, and checks its text against the current
 * country's id with DataValidationService. If the number is valid, it replaces the text with
 * FormatUtils' formatted version. The country comes from a constructor or from setCountry. Each
 * constructor calls init, which loads two error strings from resources.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.iangclifton.android.floatlabel.FloatLabel;
import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.core.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.service.DataValidationService;

public class FormatPhoneNumberOnFocusChangeListener implements View.OnFocusChangeListener {
    
    private static final String TAG = FormatPhoneNumberOnFocusChangeListener.class.getSimpleName();
    
    private Context mContext;
    private com.belranix.mobile.rs.component.Country mCountry;

    protected String error_invalid_mobilenumber_btn_ok, error_invalid_mobilenumber_paragraph;
    
    public FormatPhoneNumberOnFocusChangeListener(Context context, Country country,
            Boolean isShowDialog) {
        mCountry = country;
        init(context, isShowDialog);
    }
    
    public FormatPhoneNumberOnFocusChangeListener(Context context, Country country) {
        this(context, country, true);
    }
    
    /**
     * Wraps the id in a fresh Country with only the id set, since onFocusChange reads nothing from
     * the country but getId().
     */
    public FormatPhoneNumberOnFocusChangeListener(Context context, String countryId) {
        Country country =
                new Country();
        country.setId(countryId);
        mCountry = country;
        init(context, true);
    }
    
    /**
     * The strings are read through the context, so context must be non-null here.
     */
    private void init(Context context, Boolean isShowDialog) {
        mContext = context;
        error_invalid_mobilenumber_btn_ok = mContext.getString(R.string.error_invalid_mobilenumber_btn_ok);
        error_invalid_mobilenumber_paragraph = mContext.getString(R.string.error_invalid_mobilenumber_paragraph);
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The check runs only on focus loss, so text is never rewritten while the user is typing.
        if(!hasFocus) {
            EditText edt = null;
            // A FloatLabel's inner EditText is used in its place; any other view type is ignored.
            if(v instanceof EditText) {
                edt = (EditText) v;
            } else if(v instanceof FloatLabel) {
                FloatLabel f = (FloatLabel) v;
                edt = f.getEditText();
            } else {
                return;
            }
            String phoneNumber = edt.getText().toString();
            // Empty text and invalid numbers are left as typed; only a number that validates for
            // mCountry's id is replaced.
            if(!TextUtils.isEmpty(phoneNumber)) {
                boolean isValid = DataValidationService.validatePhoneNumber(phoneNumber, mCountry.getId());
                if(isValid) {
                    edt.setText(FormatUtils.formatMobileNumber(phoneNumber, mCountry.getId()));
                }
            }
        }
    }
    
    public Country getCountry() {
        return mCountry;
    }
    
    /**
     * The new country takes effect at the next focus loss, for both validation and formatting.
     */
    public void setCountry(Country country) {
        this.mCountry = country;
    }
}
