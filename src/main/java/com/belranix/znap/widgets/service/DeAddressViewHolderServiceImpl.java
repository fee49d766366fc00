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
import org.jetbrains.annotations.NotNull;

@EBean
public class DeAddressViewHolderServiceImpl extends AddressViewHolderService {

    private static final String TAG = com.belranix.znap.widgets.service.DeAddressViewHolderServiceImpl.class.getSimpleName();
    @RootContext
    protected Context mContext;

    private PowaLabelInput mli_AddrLine1, mli_City, mli_Postcode;
    private EditText mNickname, mAddrLine1, mAddrLine2, mCity, mPostCode;
    private LoadableLabelInput mCorLoadableInput, mStateLoadableInput;
    private TextView mCor, mState;
    private Activity hostActivity;

    private String mNickName = "";

    /**
     * mNickname is assigned in initUI, so this needs initUI to have run first.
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
    @NotNull
    protected
    String tag27_address_nickname_option_custom;
    @StringRes
    @NotNull
    protected
    String setting_address_new_input_alias;
    @StringRes
    @NotNull
    protected
    String address_format_city;
    @StringRes
    @NotNull
    protected
    String toast_variable_required;
    @StringRes
    @NotNull
    protected
    String address_format_line1;
    @StringRes
    @NotNull
    protected
    String required_input_empty;
    @StringRes
    @NotNull
    protected
    String address_format_state;
    @StringRes
    @NotNull
    protected
    String address_format_postalcode;
    @StringRes
    @NotNull
    protected
    String setting_address_header;
    @StringRes
    @NotNull
    protected
    String register_profile_error_input_empty;
    @StringRes
    @NotNull
    protected
    String required_input_invalid;

    @Override
    public View initUI(ViewGroup container) {

        // With a non-null root, View.inflate attaches the layout to container and returns
        // container itself, so the lookups below search the whole container.
        View v = View.inflate(container.getContext(), R.layout.widget_address_view_de, container);
        // Stores the country input for onCountrySelected and takes its edit text into mCor in one
        // expression.
        mCor = (mCorLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mCor)).getEditText();
        Preconditions.checkNotNull(mCor);
        mli_Nickname = (AddressAccordionWidget) v.findViewById(R.id.mNickname);
        mli_AddrLine1 = (PowaLabelInput) v.findViewById(R.id.mAddrLine1);
        mli_City = (PowaLabelInput) v.findViewById(R.id.mCity);
        mli_Postcode = (PowaLabelInput) v.findViewById(R.id.mPostCode);
        mNickname = mli_Nickname.getEditText();
        mAddrLine1 = mli_AddrLine1.getEditText();
        mAddrLine2 = ((FloatLabel) v.findViewById(R.id.mAddrLine2)).getEditText();
        mCity = mli_City.getEditText();

        mPostCode = mli_Postcode.getEditText();

        // mContext is set by the DeAddressViewHolderServiceImpl_ subclass; without it the form is
        // built but no field is validated.
        if (mContext != null) {
            EmptyInputValidationService addrline1ValidationService = EmptyInputValidationService_.getInstance_(mContext);
            // The shared empty-input message is formatted with this field's label as its argument,
            // and the reason is set before the service is bound to the input.
            addrline1ValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_line1));
            mli_AddrLine1.bind(addrline1ValidationService);
            mli_AddrLine1.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService cityValidationService = EmptyInputValidationService_.getInstance_(mContext);
            cityValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_city));
            mli_City.bind(cityValidationService);
            mli_City.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService postCodeValidationService = EmptyInputValidationService_.getInstance_(mContext);
            postCodeValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_postalcode));
            mli_Postcode.bind(postCodeValidationService);
            mli_Postcode.setOnValidateListener(new PowaLabelInputValidateListener());
        }


        return v;
    }

    @Override
    public Address getAddress() {
        Address addr = super.getAddress();
        addr.setAlias(mli_Nickname.getSelectedAlias());
        // When mAddr is set, its id and default flag are copied so the result refers to the same
        // record; otherwise they stay as the superclass left them.
        if (mAddr != null) {
            addr.setAddressID(mAddr.getAddressID());
            addr.setIsDefaultAddress(mAddr.getIsDefaultAddress());
        }

        // City has no separate address field here and is stored as the third line. Example:
        // "Hauptstr. 5", "" and "Berlin" give "Hauptstr. 5\n\nBerlin", which prefill splits back
        // into the same three fields.
        addr.setAddressLine(mAddrLine1.getText().toString().concat("\n").concat(mAddrLine2.getText().toString().concat("\n").concat(mCity.getText().toString())));   // Set address line

        // Country code is fixed for this form; the name comes from the inherited mCountryName.
        addr.setCountryCode("DE"); // Set CountryCode
        addr.setCountryName(mCountryName);

        addr.setPostalCode(mPostCode.getText().toString());
        return addr;
    }

    @Override
    public void prefill(Address address) {
        super.prefill(address);
        mli_Nickname.setText(address.getAlias());
        if (address.getAddressLine() != null) {
            String[] addresslines = address.getAddressLine().split("\n");
            if (addresslines.length > 0) mAddrLine1.setText(addresslines[0]);
            if (addresslines.length > 1) mAddrLine2.setText(addresslines[1]);
            if (addresslines.length > 2) mCity.setText(addresslines[2]);
        }
        // The postcode is copied only when a country code is present and is not "HK".
        if (address != null && address.getCountryCode()!=null) {
            if (!(address.getCountryCode().equals("HK"))) {
                mPostCode.setText(address.getPostalCode());
            }
        }
    }

    public void setHostActivity(Activity activity) {
        hostActivity = activity;
    }

    @Override
    public void onCountrySelected(int which) {
        // Forwards the picked index to the country input, with null as the first argument.
        mCorLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override
    public void onStateSelected(int which) {
        mStateLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    /**
     * District and zip picks are ignored by this form.
     */
    @Override
    public void onDistrictedSelected(int which) {

    }

    @Override
    public void onZipSelected(int which) {

    }

}
