/*
 * Drives a Spanish address form with separate postcode, city and province fields. initUI inflates
 * the layout into the container, caches the text fields and, when a context is present, binds
 * empty-input validators to the first address line, postcode and city. getAddress starts from the
 * superclass result, joins the two address lines with a newline and sets postal code, city, state
 * and country code "ES"; prefill writes those values back. Two static helpers turn an Address into
 * text, either one part per line or as a single comma-separated line. Each helper passes its
 * result through getMultipleBreakLinesTrimmed.
 */
package com.belranix.znap.widgets.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iangclifton.android.floatlabel.FloatLabel;
import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.widgets.AddressAccordionWidget;
import com.belranix.znap.widgets.LoadableLabelInput;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class EsAddressViewHolderServiceImpl extends AddressViewHolderService {

    private static final String TAG = EsAddressViewHolderServiceImpl.class.getSimpleName();
    @RootContext
    protected Context mContext;

    private PowaLabelInput mli_AddrLine1;
    private PowaLabelInput mli_Postcode;
    private PowaLabelInput mli_City;
    private EditText mAddrLine1, mAddrLine2;
    private LoadableLabelInput mCorLoadableInput;
    private TextView mPostalCode, mCity, mProvince;
    private TextView mCor;
    private Activity hostActivity;

    private String mNickName = "";

    /**
     * mNickname is assigned in initUI, which must run first.
     */
    public void initNickName(String nickName) {
        this.mNickName = nickName;
        mNickname.setText(this.mNickName);
    }

    /**
     * After the superclass applies the mode, the inherited nickname widget is switched to it as
     * well.
     */
    @Override
    public void setCurrentMode(MODE mode) {
        super.setCurrentMode(mode);
        mli_Nickname.setMode(mode);
    }


    @StringRes
    protected String toast_variable_wrongformat;
    @StringRes
    protected String address_format_error_select_empty;
    @StringRes
    protected String address_format_postalcode;
    @StringRes
    protected String address_format_city;
    @StringRes
    protected String tag27_address_nickname_option_custom;
    @StringRes
    protected String setting_address_new_input_alias;
    @StringRes
    protected String address_format_state_province;
    @StringRes
    protected String address_format_error_input_invalid;
    @StringRes
    protected String toast_variable_required;

    @StringRes
    protected String register_profile_error_input_empty;
    @StringRes
    protected String setting_address_header;
    @StringRes
    protected String address_format_line1;

    @Override
    public View initUI(ViewGroup container) {

        // With a non-null root, View.inflate attaches the layout to container and returns
        // container, so the lookups below search the whole container.
        final View v = View.inflate(container.getContext(), R.layout.widget_address_view_es, container);
        mCor = (mCorLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mCor)).getEditText();
        Preconditions.checkNotNull(mCor);
        mli_Nickname = (AddressAccordionWidget) v.findViewById(R.id.mNickname);
        mli_AddrLine1 = (PowaLabelInput) v.findViewById(R.id.mAddrLine1);
        // The same view is cast to PowaLabelInput and to FloatLabel, so the edit text read here
        // belongs to the input whose validator is bound below. Postcode and city are fetched the
        // same way.
        mAddrLine1 = ((FloatLabel) v.findViewById(R.id.mAddrLine1)).getEditText();
        mAddrLine2 = ((FloatLabel) v.findViewById(R.id.mAddrLine2)).getEditText();
        mli_Postcode = (PowaLabelInput) v.findViewById(R.id.mPostCode);
        mPostalCode = ((FloatLabel) v.findViewById(R.id.mPostCode)).getEditText();
        mli_City = (PowaLabelInput) v.findViewById(R.id.mCity);
        mCity = ((FloatLabel) v.findViewById(R.id.mCity)).getEditText();
        // Province gets a text field but no validator.
        mProvince = ((FloatLabel) v.findViewById(R.id.mProvince)).getEditText();
        mNickname = mli_Nickname.getEditText();

        // mContext is set by the EsAddressViewHolderServiceImpl_ subclass; without it the form is
        // built but no field is validated.
        if (mContext != null) {
            EmptyInputValidationService addrline1ValidationService = EmptyInputValidationService_.getInstance_(mContext);
            // The shared empty-input message is formatted with this field's label as its argument
            // before the service is bound.
            addrline1ValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_line1));
            mli_AddrLine1.bind(addrline1ValidationService);
            mli_AddrLine1.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService postCodeValidationService = EmptyInputValidationService_.getInstance_(mContext);
            postCodeValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_postalcode));
            mli_Postcode.bind(postCodeValidationService);
            mli_Postcode.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService cityModuleService = EmptyInputValidationService_.getInstance_(mContext);
            cityModuleService.setFailedReason(String.format(register_profile_error_input_empty, address_format_city));
            mli_City.bind(cityModuleService);
            mli_City.setOnValidateListener(new PowaLabelInputValidateListener());
        }

        return v;
    }

    @Override
    public Address getAddress() {
        Address address = super.getAddress();
        address.setAlias(mli_Nickname.getSelectedAlias());
        // When mAddr is set, its id and default flag are copied so the result refers to the same
        // record.
        if (mAddr != null) {
            address.setAddressID(mAddr.getAddressID());
            address.setIsDefaultAddress(mAddr.getIsDefaultAddress());
        }
        address.setAddressLine(mAddrLine1.getText().toString().concat("\n").concat(mAddrLine2.getText().toString()));   // Set address line
        address.setPostalCode(mPostalCode.getText().toString());
        address.setCity(mCity.getText().toString());
        address.setState(mProvince.getText().toString());
        // Country code is fixed for this form; the name comes from the inherited mCountryName.
        address.setCountryCode("ES"); // Set CountryCode
        address.setCountryName(mCountryName);
        return address;
    }

    @Override
    public void prefill(Address address) {
        super.prefill(address);
        mli_Nickname.setText(address.getAlias());
        if (address.getAddressLine() != null) {
            // Only the first two pieces are shown; any further lines are left out of the form.
            String[] addresslines = address.getAddressLine().split("\n");
            if (addresslines.length > 0) mAddrLine1.setText(addresslines[0]);
            if (addresslines.length > 1) mAddrLine2.setText(addresslines[1]);
        }
        // Each field is written only when its value is non-null, so a missing value leaves the
        // field's current text in place.
        if (address.getPostalCode() != null) mPostalCode.setText(address.getPostalCode());
        if (address.getCity() != null) mCity.setText(address.getCity());
        if (address.getState() != null) mProvince.setText(address.getState());
    }

    public void setHostActivity(Activity activity) {
        hostActivity = activity;
    }

    @Override
    public void onCountrySelected(int which) {
        // Forwards the picked index to the country input, with null as the first argument.
        mCorLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    /**
     * State, district and zip picks are ignored; the province is typed into mProvince instead.
     */
    @Override
    public void onStateSelected(int which) {

    }

    @Override
    public void onDistrictedSelected(int which) {

    }

    @Override
    public void onZipSelected(int which) {

    }

    /** full address with user friendly format
     *  it show like:
     *  addr line
     *  postal code city name
     *  (state)
     *  country name
     * */
    public static String getFullAddress(Address address) {
        // Example: line "Calle Mayor 1", postcode "28013", city name "Madrid", no state and
        // country "Spain" build "Calle Mayor 1\n28013 Madrid\nSpain\n" before trimming.
        StringBuffer sb = new StringBuffer();

        // addresslines
        sb.append(address.getAddressLine()).append("\n");
        // postalcode
        sb.append(address.getPostalCode()).append(" ");
        // city
        if (address.getCityName() != null) {
            // The city name is preferred over the city. When both are null no newline follows the
            // postcode, so the next part continues on that line.
            sb.append(address.getCityName()).append("\n");
        } else if (address.getCity() != null) {
            sb.append(address.getCity()).append("\n");
        }
        // state
        if (address.getState() != null) {
            sb.append(address.getState()).append("\n");
        }

        // countryname
        sb.append(address.getCountryName()).append("\n");

        return getMultipleBreakLinesTrimmed(sb.toString());
    }

    /** full address with user friendly format
     *  it show like:
     *  addr line, postal code, city name, (state,) country name
     * */
    public static String getDisplayAddress(Address address) {
        StringBuffer sb = new StringBuffer();

        // addresslines
        String[] array = address.getAddressLine().split("\n");
        // Non-empty address lines are joined with ", ", so "Calle Mayor 1\n\n2B" becomes "Calle
        // Mayor 1, 2B".
        String addrLine = "";
        for (String s : array) {
            if (s.isEmpty()) continue;
            if (addrLine != "") {
                addrLine += ", " + s;
            } else {
                addrLine += s;
            }
        }

        // postalcode
        if (address.getPostalCode() != null) {
            // Each present part adds a trailing ", " and the country name closes the list, so no
            // separator is left at the end.
            sb.append(address.getPostalCode()).append(", ");
        }
        // city
        if (address.getCity() != null) {
            // Unlike getFullAddress, the city name is used here only when the city is also set.
            if (address.getCityName() != null) {
                sb.append(address.getCityName()).append(", ");
            } else {
                sb.append(address.getCity()).append(", ");
            }
        }
        // state
        if (address.getState() != null) {
            sb.append(address.getState()).append(", ");
        }
        // countryname
        sb.append(address.getCountryName());
        // full address
        String detailText = addrLine.isEmpty() ? sb.toString() : addrLine + ", " + sb.toString();
        // Without address lines the text starts at the postcode. Otherwise the earlier example
        // gives "Calle Mayor 1, 2B, 28013, Madrid, Spain".
        return getMultipleBreakLinesTrimmed(detailText);
    }
}
