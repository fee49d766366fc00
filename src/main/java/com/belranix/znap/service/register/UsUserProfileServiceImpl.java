/*
 * Sets up the profile form by running the generic profile bean's initUi, then hiding the gender
 * layout and setting the gender toggle from a class-wide default user. It also gives the
 * first-name and birth fields their top and bottom backgrounds. Country changes go straight to the
 * generic bean, and validation accepts any input. The view fields are filled from outside, so
 * initUi needs the host's views bound first.
 */
package com.belranix.znap.service.register;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.belranix.core.type.Gender;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.StaticDataParam;
import com.belranix.mobile.rs.component.User;
import com.belranix.mobile.rs.type.StaticDataType;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class UsUserProfileServiceImpl implements UserProfileService {
	
	/**
	 * Shared by every instance. The static block sets its gender to FEMALE and its nationality to
	 * US, and nothing in this class changes them afterwards.
	 */
	private static User defaultUser = new User();
	
	static {
		defaultUser.setGender(Gender.FEMALE);
		defaultUser.setNationalityCode("US");
	}
	
	@ViewById protected ToggleButton register_info_toggle_gender;
	@ViewById protected EditText register_info_edit_birth;
	@ViewById protected EditText register_info_edit_firstname;
	@StringRes @NotNull protected String register_profile_error_input_empty;
	@StringRes @NotNull protected String register_profile_error_input_invalid;
	@StringRes @NotNull protected String register_profile_input_title;
	@StringRes @NotNull protected String register_profile_input_title_mr;
	@StringRes @NotNull protected String register_profile_input_ssh_us;
	@StringRes @NotNull protected String required_input_empty;
	@Bean protected GenericUserProfileServiceImpl mGenericUserProfileServiceImpl;
	@ViewById protected View register_info_layout_gender;
	@RootContext protected Context context;

	@Override
	public void initUi(Country defaultCountry) {
		mGenericUserProfileServiceImpl.initUi(defaultCountry);
		register_info_layout_gender.setVisibility(View.GONE);
		if (defaultUser.getGender().equals(Gender.FEMALE)) {
			// performClick flips the ToggleButton's checked state and runs its click listener.
			// Each initUi call therefore flips the toggle once, and a second call on the same
			// views flips it back.
			register_info_toggle_gender.performClick();
		}
		register_info_edit_firstname.setBackgroundResource(R.drawable.input_top);
		register_info_edit_birth.setBackgroundResource(R.drawable.input_bottom);
	}

	@Override
	public void changeCountryCode(Country newCountry) {
		mGenericUserProfileServiceImpl.changeCountryCode(newCountry);
	}

	@Override
	public void validateInput() throws UiInputException {} // do nothing
	
	/**
	 * Builds a static-data request holding one COUNTRY parameter with lastUpdated set to 0, then
	 * turns it into service info through the factory.
	 */
	private RsApiServiceInfo getQueryNationalityRequest() {
		StaticDataRequest sdr = new StaticDataRequest();
		List<StaticDataParam> sdps = new ArrayList<StaticDataParam>();
		StaticDataParam sdp = new StaticDataParam();
		sdp.setType(StaticDataType.COUNTRY);
		sdp.setLastUpdated(0L);
		sdps.add(sdp);
		sdr.setLastUpdated(sdps);
		return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
	}
}
