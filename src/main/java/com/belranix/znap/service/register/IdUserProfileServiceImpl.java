/*
 * Profile setup for a variant that hides the birth date and gender inputs and fills them with
 * fixed defaults. The static constants and the prebuilt defaultHomeAddress supply values for
 * fields the form does not ask for. initUi styles the two name fields, toggles gender to match
 * defaultGender, hides both inputs and writes defaultDOB into the hidden birth field. Country
 * changes go to GenericUserProfileServiceImpl.
 */
package com.belranix.znap.service.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belranix.core.type.Gender;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.StaticDataParam;
import com.belranix.mobile.rs.type.StaticDataType;
import com.belranix.mobile.rs.type.UserTitle;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class IdUserProfileServiceImpl implements UserProfileService {

    public static final Gender defaultGender = Gender.FEMALE;
    public static final UserTitle defaultUserTitle = UserTitle.MR;
    public static final String defaultNationality = "ID";
    public static final String defaultDOB = "23-01-1900";
    /**
     * Built once in the static block below from the address constants; it is one shared instance
     * with setters, so a change made through it is seen by every reader.
     */
    public static final Address defaultHomeAddress;
    public static final String defaultAddressLine = "#\n#\n#";
    public static final String defaultPostalCode = "490";
    public static final String defaultState = "JA";
    public static final String defaultAddressAlias = "DEFAULT";

    static {
        // The String constants above are compile-time constants, so each setter below receives its
        // final value.
        defaultHomeAddress = new Address();
        defaultHomeAddress.setAddressLine(defaultAddressLine);
        defaultHomeAddress.setAlias(defaultAddressAlias);
        defaultHomeAddress.setCountryCode(defaultNationality);
        defaultHomeAddress.setPostalCode(defaultPostalCode);
        defaultHomeAddress.setState(defaultState);
    }

    @StringRes
    @NotNull
    protected String register_profile_input_title;

    @StringRes
    @NotNull
    protected String register_profile_input_title_mr;

    @StringRes
    @NotNull
    protected String register_profile_error_input_empty;

    @StringRes
    @NotNull
    protected String register_profile_input_id_id;

    @StringRes
    @NotNull
    protected String required_input_empty;

    @ViewById
    protected TextView register_info_edit_birth;

    @ViewById
    protected ToggleButton register_info_toggle_gender;

    @ViewById
    protected EditText register_info_edit_lastname;

    @ViewById
    protected EditText register_info_edit_firstname;

    @ViewById
    protected View register_info_layout_gender;

    @Bean
    protected GenericUserProfileServiceImpl mGenericUserProfileServiceImpl;

    @Override
    public void initUi(final Country country) {
        mGenericUserProfileServiceImpl.initUi(country);
        register_info_edit_firstname.setBackgroundResource(R.drawable.input_top);
        register_info_edit_lastname.setBackgroundResource(R.drawable.input_bottom);
        // Leaves the last name field with no explicit next-focus target below it.
        register_info_edit_lastname.setNextFocusDownId(View.NO_ID);

        // gender
        if (defaultGender.equals(Gender.FEMALE)) {
            register_info_toggle_gender.performClick();
        }

        // dob
        register_info_edit_birth.setVisibility(View.GONE);

        // gender
        register_info_layout_gender.setVisibility(View.GONE);

        // The hidden birth field still receives defaultDOB, so its content is that constant rather
        // than empty.
        this.register_info_edit_birth.setText(defaultDOB);
    }

    @Override
    public void validateInput() throws UiInputException {

    }

    @Override
    public void changeCountryCode(final Country countryCode) {
        mGenericUserProfileServiceImpl.changeCountryCode(countryCode);
    }

    // Currently unused.
    private RsApiServiceInfo getQueryNationalityRequest() {
        // Builds a static data request for one parameter of type COUNTRY with a lastUpdated of 0,
        // then turns it into service info through ApiRESTServiceInfoFactory.getStaticDataInfo.
        StaticDataRequest sdr = new StaticDataRequest();
        List<StaticDataParam> sdps = new ArrayList<>();

        StaticDataParam sdp = new StaticDataParam();
        sdp.setType(StaticDataType.COUNTRY);
        sdp.setLastUpdated(0L);
        sdps.add(sdp);

        // On the request, setLastUpdated takes the whole parameter list.
        sdr.setLastUpdated(sdps);
        return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
    }
}
