/*
 * Sets up and checks the name part of the profile form. It reuses the generic profile bean for
 * shared setup and country changes, then adds its own backgrounds and hints to the last-name,
 * first-name and gender views. Both names must be filled. The view, string and drawable fields are
 * filled from outside, so the host's views must be bound before initUi or validateInput runs.
 */
package com.belranix.znap.service.register;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.core.entity.UiInputException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class JpUserProfileServiceImpl implements UserProfileService {

	private static final String TAG = JpUserProfileServiceImpl.class.getSimpleName();
	
	@ViewById protected EditText register_info_edit_lastname;
	@ViewById protected EditText register_info_edit_firstname;
	@Bean protected GenericUserProfileServiceImpl mGenericUserProfileServiceImpl;
	@ViewById protected View register_info_layout_gender;
	
	@RootContext protected Activity mContext;
	
	@StringRes @NotNull protected String register_profile_input_firstname;
	@StringRes @NotNull protected String register_profile_input_lastname;
	@StringRes @NotNull protected String register_profile_error_input_empty;
	
	@DrawableRes protected Drawable input_bottom;
	@DrawableRes protected Drawable input_top;
	@DrawableRes protected Drawable input_middle;
	

	@Override
	public void initUi(Country defaultCountry) {
		// The generic setup runs first, and this method's backgrounds and hints are applied after
		// it.
		mGenericUserProfileServiceImpl.initUi(defaultCountry);
		
		register_info_edit_lastname.setBackgroundDrawable(input_top);
		register_info_layout_gender.setBackgroundDrawable(input_bottom);
		
		register_info_edit_firstname.setHint(register_profile_input_firstname);
		register_info_edit_lastname.setHint(register_profile_input_lastname);
	}

	@Override
	public void changeCountryCode(Country newCountry) {
		mGenericUserProfileServiceImpl.changeCountryCode(newCountry);
	}

	@Override
	public void validateInput() throws UiInputException {
		// Last name is checked before first name, so when both are empty only the last-name view
		// is reported. The message is the empty-input template formatted with that field's label.
		if (TextUtils.isEmpty(register_info_edit_lastname.getText())) {
			throw new UiInputException(register_info_edit_lastname, String.format(register_profile_error_input_empty, 
					register_profile_input_lastname), false, false);
		} else if (TextUtils.isEmpty(register_info_edit_firstname.getText())) {
			throw new UiInputException(register_info_edit_firstname, String.format(register_profile_error_input_empty, 
					register_profile_input_firstname), false, false);
		}
	}

	
	public void swapFirstLastname() {
		// Swaps the two field references by looking each view up in the Activity by the other's
		// id. If first name has id A and last name has id B, first name then points at view B and
		// last name at view A. The views themselves do not move, and validateInput follows the
		// swapped references.
		int firstId = register_info_edit_firstname.getId();
		register_info_edit_firstname = (EditText)mContext.findViewById(register_info_edit_lastname.getId());
		register_info_edit_lastname = (EditText)mContext.findViewById(firstId);
	}
}
