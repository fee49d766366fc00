/*
 * Shared profile helper that shows the chosen country on the registration form. It sets a flag as
 * the left drawable of mAreaCodeDisplay and writes the dialling prefix into
 * register_info_edit_phone_areacode. The country-specific services delegate to it.
 */
package com.belranix.znap.service.register;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.util.CountryUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class GenericUserProfileServiceImpl implements UserProfileService {

    @RootContext
    protected Context mContext;

    @ViewById
    protected TextView register_info_edit_phone_areacode;

    @ViewById
    protected TextView mAreaCodeDisplay;

    @Override
    public void initUi(final Country country) {
        changeCountryCode(country);
    }

    @Override
    public void validateInput() throws UiInputException {

    }

    @Override
    public void changeCountryCode(final Country countryCode) {
        // Keeps the top, right and bottom compound drawables and replaces only the left one; the
        // country's id must have an entry in CountryUtils.sCountryFlagMap to yield a drawable
        // resource.
        Drawable[] drawables = mAreaCodeDisplay.getCompoundDrawables();
        drawables[0] = mContext.getResources().getDrawable(
                CountryUtils.sCountryFlagMap.get(countryCode.getId()));
        mAreaCodeDisplay.setCompoundDrawablesWithIntrinsicBounds(
                drawables[0], drawables[1], drawables[2], drawables[3]);

        // Example: an area code of 44 is shown as +44.
        register_info_edit_phone_areacode.setText("+" + countryCode.getAreaCode());
    }
}
