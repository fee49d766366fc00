package com.belranix.znap.widgets.service;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.R;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.widgets.AddressAccordionWidget;
import com.belranix.znap.widgets.LoadableLabelInput;

import org.androidannotations.annotations.EBean;
import org.jetbrains.annotations.NotNull;

@EBean
public class GenericAddressViewHolderServiceImpl extends AddressViewHolderService {
    @org.androidannotations.annotations.res.StringRes
    @NotNull
    protected String address_format_state_province;
    @org.androidannotations.annotations.res.StringRes
    @NotNull
    protected String register_profile_error_input_empty;
    @org.androidannotations.annotations.res.StringRes
    @NotNull
    protected String tag27_address_nickname_option_custom;
    @org.androidannotations.annotations.res.StringRes
    @NotNull
    protected String address_format_line1;
    @org.androidannotations.annotations.res.StringRes
    @NotNull
    protected String address_format_postcode;
    @org.androidannotations.annotations.res.StringRes
    @NotNull
    protected String common_input_optional;
    @org.androidannotations.annotations.res.StringRes
    @NotNull
    protected String address_format_city;
    @org.androidannotations.annotations.res.StringRes
    @NotNull
    protected String setting_address_new_input_alias;
    @org.androidannotations.annotations.res.StringRes
    @NotNull
    protected String required_input_empty;
    @org.androidannotations.annotations.res.StringRes
    @NotNull
    protected String toast_variable_required;
    private String mNickName="";
    private TextView mCor;
    private EditText mAddrLine1, mAddrLine2, mCity, mPostCode, mState;
    private PowaLabelInput mli_addres_line1, mli_addres_line2, mli_state, mli_post_code,
            mli_city;
    private LoadableLabelInput mCorLoadableInput;

    /**
     * Relies on the inherited mNickname field that initUI assigns, so call this only after initUI.
     */
    public void initNickName(String nickname) {
        mNickName = nickname;
        mNickname.setText(mNickName);
    }

    @Override
    public void setCurrentMode(MODE currentMode) {
        super.setCurrentMode(currentMode);
        mli_Nickname.setMode(currentMode);
    }

    public GenericAddressViewHolderServiceImpl() {
        super();
    }

    @Override
    public View initUI(ViewGroup parent) {

        final View v = View.inflate(parent.getContext(), R.layout.widget_address_view_generic, parent);
        mCorLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mCor);
        mCor = mCorLoadableInput.getEditText();
        mli_addres_line1 = (PowaLabelInput) v.findViewById(R.id.mAddrLine1);
        mli_addres_line2 = (PowaLabelInput) v.findViewById(R.id.mAddrLine2);
        mli_city = (PowaLabelInput) v.findViewById(R.id.mCity);
        mli_state = (PowaLabelInput) v.findViewById(R.id.mState);
        mli_post_code = (PowaLabelInput) v.findViewById(R.id.mPostCode);
        mli_Nickname = (AddressAccordionWidget) v.findViewById(R.id.mNickname);

        mAddrLine1 = mli_addres_line1.getEditText();
        mAddrLine2 = mli_addres_line2.getEditText();
        mCity = mli_city.getEditText();
        mState = mli_state.getEditText();
        mPostCode = mli_post_code.getEditText();
        mNickname = mli_Nickname.getEditText();

        // Each hint is the field label, a space, then the optional suffix. These three fields get
        // no validator.
        mCity.setHint(address_format_city + " " + common_input_optional);
        mState.setHint(address_format_state_province + " " + common_input_optional);
        mPostCode.setHint(address_format_postcode + " " + common_input_optional);

        // getAddress and prefill read positions 0 up to size minus 1, so the keys must stay
        // contiguous from 0. Calling initUI again overwrites the same two keys.
        mPositionToAddressLineFieldMap.put(0, mAddrLine1);
        mPositionToAddressLineFieldMap.put(1, mAddrLine2);
        if (mContext != null) {

            final EmptyInputValidationService addressLineNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            addressLineNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_line1));
            mli_addres_line1.bind(addressLineNotEmptyValidationService);
            mli_addres_line1.setOnValidateListener(new PowaLabelInputValidateListener());
        }
        return v;
    }

    @Override
    public Address getAddress() {
        Address a = super.getAddress();
        a.setAlias(mli_Nickname.getSelectedAlias());
        String addressLine = new String();
        // A newline goes between entries but not after the last. For example, "A" and "" give
        // "A\n", and "A" and "B" give "A\nB".
        for (int i = 0; i < mPositionToAddressLineFieldMap.size(); i++) {
            addressLine = addressLine.concat(mPositionToAddressLineFieldMap.get(i).getText().toString());
            if (i < mPositionToAddressLineFieldMap.size() - 1)
                addressLine = addressLine.concat("\n");
        }
        a.setAddressLine(addressLine);
        // With nothing selected, the country code is whatever the base class's Address already
        // held. A selected item must be a Country for the cast to work.
        if (mCorLoadableInput.getSelectedItem() != null)
            a.setCountryCode(((Country) mCorLoadableInput.getSelectedItem()).getId());
        a.setCity(mCity.getText().toString());
        a.setState(mState.getText().toString());
        a.setCountryName(mCountryName);
        a.setPostalCode(mPostCode.getText().toString());
        // if address being edit, add the id and default flag.
        if (mAddr != null) {
            a.setAddressID(mAddr.getAddressID());
            a.setIsDefaultAddress(mAddr.getIsDefaultAddress());
        }
        return a;
    }

    @Override
    public void prefill(Address address) {
        super.prefill(address);
        mli_Nickname.setText(address.getAlias());
        if (address.getAddressLine() != null) {

            final String[] addrLine = address.getAddressLine().split("\n");
            final int totalLines = Math.min(addrLine.length, mPositionToAddressLineFieldMap.size());
            for (int i = 0; i < totalLines; i++) {
                mPositionToAddressLineFieldMap.get(i).setText(TextUtils.isEmpty(addrLine[i]) ? "" : addrLine[i]);
            }
        }
        if (address.getCity() != null) {
            mCity.setText(address.getCity());
        }
        // State and postcode are written even when null, which leaves the fields empty. City, by
        // contrast, keeps its old text when null.
        mState.setText(address.getState());
        mPostCode.setText(address.getPostalCode());
    }

    @Override
    public void onCountrySelected(int position) {
        // Forwards the chosen position to the country picker's choice handler, with no view
        // argument.
        this.mCorLoadableInput.onPowaPickedChoiceListener(null, position);
    }

    @Override
    public void onStateSelected(int position) {

    }

    @Override
    public void onDistrictedSelected(int position) {

    }

    @Override
    public void onZipSelected(int position) {

    }

}
