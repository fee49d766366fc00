/*
 * Builds and reads the Hong Kong address form. initUI inflates the layout, caches its inputs and
 * registers the two address-line fields by position. prefill copies a stored Address into those
 * inputs, and getAddress reads them back into an Address with a fixed country code and postal
 * code. The other instance methods use views that initUI assigns, so initUI must run first. The
 * static helpers format an Address as multi-line or comma-separated text.
 */
package com.belranix.znap.widgets.service;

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
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class HkAddressViewHolderServiceImpl extends AddressViewHolderService {


    private static final String TAG = HkAddressViewHolderServiceImpl.class.getSimpleName();

    /**
     * String resources filled in by the companion subclass when it is created or rebound; each
     * empty-input message is the register_profile_error_input_empty template filled with a field
     * label.
     */
    @StringRes
    @NotNull
    protected String address_format_line1;
    @StringRes
    @NotNull
    protected String required_input_invalid;
    @StringRes
    @NotNull
    protected String setting_address_new_input_alias;
    @StringRes
    @NotNull
    protected String register_profile_error_input_empty;
    @StringRes
    @NotNull
    protected String tag27_address_nickname_option_custom;
    @StringRes
    @NotNull
    protected String address_format_district;
    @StringRes
    @NotNull
    protected String toast_variable_required;
    @StringRes
    @NotNull
    protected String address_format_error_input_invalid;
    @StringRes
    @NotNull
    protected String required_input_empty;

    private TextView mCor;
    private EditText mAddrLine1;
    private EditText mAddrLine2;
    private EditText mDistrict;
    private LoadableLabelInput mCorLoadableInput;
    private PowaLabelInput mli_AddrLine1;
    private PowaLabelInput mli_District;

    private String mNickName = "";

    /**
     * Needs initUI to have run, because the nickname edit text is assigned there.
     */
    public void initNickName(String nickname) {
        this.mNickName = nickname;
        this.mNickname.setText(mNickName);
    }

    @Override
    public void setCurrentMode(AddressViewHolderService.MODE mode) {
        super.setCurrentMode(mode);
        this.mli_Nickname.setMode(mode);

    }

    @Override
    public View initUI(final ViewGroup parent) {
        // With parent as root, inflate attaches the form to parent and returns parent, so the
        // lookups below search parent.
        View v = View.inflate(parent.getContext(), R.layout.widget_address_view_hk, parent);

        // The mCor view is read both as a FloatLabel and as a LoadableLabelInput, so the layout's
        // view must pass both casts or this throws ClassCastException.
        this.mCor = ((FloatLabel)v.findViewById(R.id.mCor)).getEditText();
        this.mCorLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mCor);
        Preconditions.checkNotNull(mCor);
        this.mli_AddrLine1 = (PowaLabelInput) v.findViewById(R.id.mAddrLine1);
        this.mli_District = (PowaLabelInput) v.findViewById(R.id.mDistrict);
        this.mli_Nickname = (AddressAccordionWidget) v.findViewById(R.id.mNickname);

        this.mAddrLine1 = mli_AddrLine1.getEditText();
        this.mAddrLine2 = ((FloatLabel)v.findViewById(R.id.mAddrLine2)).getEditText();
        this.mDistrict = mli_District.getEditText();
        this.mNickname = mli_Nickname.getEditText();

        // Keys must run 0..n-1 with no gaps, because getAddress and prefill walk the map by index
        // up to its size.
        mPositionToAddressLineFieldMap.put(0, mAddrLine1);
        mPositionToAddressLineFieldMap.put(1, mAddrLine2);

        if (this.mContext != null) {
            final EmptyInputValidationService addressLineNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            addressLineNotEmptyValidationService.setFailedReason(String.format(
                    register_profile_error_input_empty, address_format_line1));
            this.mli_AddrLine1.bind(addressLineNotEmptyValidationService);
            this.mli_AddrLine1.setOnValidateListener(new PowaLabelInputValidateListener());

            final EmptyInputValidationService districtNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            districtNotEmptyValidationService.setFailedReason(String.format(
                    register_profile_error_input_empty, address_format_district));
            this.mli_District.bind(districtNotEmptyValidationService);
            this.mli_District.setOnValidateListener(new PowaLabelInputValidateListener());
        }
        return v;
    }

    @Override
    public Address getAddress() {
        // return the address object for save or others purposes
        Address addr = super.getAddress();
        addr.setAlias(this.mli_Nickname.getSelectedAlias());
        // Each line gets a trailing newline, so lines "A" and "B" give "A\nB\n", and an empty
        // second line gives "A\n\n".
        String addressLine = new String();
        for(int i=0; i<this.mPositionToAddressLineFieldMap.size(); i++) {
            addressLine = addressLine.concat(this.mPositionToAddressLineFieldMap.get(i).getText().toString().concat("\n"));
        }
        addr.setAddressLine(addressLine);
        addr.setState(this.mDistrict.getText().toString());
        // The district text is stored as the state, and the country code and postal code are fixed
        // here rather than read from the form.
        addr.setCountryCode("HK");
        addr.setCountryName(this.mCountryName);
        addr.setPostalCode("999077");
        // When an existing address is held in mAddr, its ID and default flag are carried onto the
        // result.
        if ( mAddr != null ) {
            addr.setAddressID(this.mAddr.getAddressID());
            addr.setIsDefaultAddress(this.mAddr.getIsDefaultAddress());
        }


        return addr;
    }

    @Override
    public void prefill(Address address) {
        super.prefill(address);
        // prefill individual component here (for edit scenario)
        this.mli_Nickname.setText(address.getAlias());
        if (address.getAddressLine() != null) {
            String [] addrLine = address.getAddressLine().split("\n");
            final int totalLines = Math.min(addrLine.length, this.mPositionToAddressLineFieldMap.size());
            for (int i = 0; i < totalLines; i++) this.mPositionToAddressLineFieldMap.get(i).setText(addrLine[i]);
        }
        this.mDistrict.setText(address.getState());
    }

    @Override
    public void onCountrySelected(int which) {
        // Forwards the chosen index to the country picker with a null first argument.
        this.mCorLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    /**
     * These callbacks do nothing in this form; the district is read as typed text from mDistrict.
     */
    @Override
    public void onStateSelected(int selected) {

    }

    @Override
    public void onDistrictedSelected(int which) {

    }

    @Override
    public void onZipSelected(int selected) {

    }

    public static String getFullAddress(Address addr) {
        // Example: line "A\nB\n", state "KLN" with no state name, and country "Hong Kong" give
        // "A\nB\n\nKLN\nHong Kong\n" before getMultipleBreakLinesTrimmed.
        StringBuffer bf = new StringBuffer();
        bf.append(addr.getAddressLine()).append("\n");
        // The state name is preferred, but only when a state code is also set; a name without a
        // code is left out.
        if (addr.getState() != null){
            if (addr.getStateName() != null) bf.append(addr.getStateName()).append("\n");
            else
            bf.append(addr.getState()).append("\n");
        }
        bf.append(addr.getCountryName()).append("\n");
        return getMultipleBreakLinesTrimmed(bf.toString());
    }

    public static String getDisplayAddress(Address addr) {
        StringBuffer bf = new StringBuffer();
        // Needs a non-null address line; empty lines are skipped and the rest are joined by ", ",
        // so "A\n\nB" becomes "A, B".
        String [] array = addr.getAddressLine().split("\n");
        String tmpStr = "";
        for (String a : array) {
            if (a.isEmpty()) {
                continue;
            }

            if (tmpStr != "") {
                tmpStr += ", " + a;
            } else {
                tmpStr += a;
            }
        }

        if (addr.getStateName() != null) appendToBuffer(bf, addr.getStateName(), ", ");
        else if (addr.getState() != null) appendToBuffer(bf, addr.getState(), ", ");

        if (addr.getCityName() != null) appendToBuffer(bf, addr.getCityName(), ", ");
        else if (addr.getCity() != null) appendToBuffer(bf, addr.getCity(), ", ");
        else if (addr.getCountryName() != null) appendToBuffer(bf, addr.getCountryName(), ", ");

        // Example: lines "A, B", state name "KLN", no city and country "Hong Kong" give "A, B,
        // KLN, Hong Kong". With no state, city or country, the text ends in ", ".
        String detailText = tmpStr + ", " + bf.toString();
        return getMultipleBreakLinesTrimmed(detailText);
    }

    /**
     * Adds the separator only when the buffer already holds text, so the first item has no leading
     * separator; returns the same buffer.
     */
    public static StringBuffer appendToBuffer(StringBuffer buffer, String str, String separator){
        if (buffer.length() > 0) {
            buffer.append(separator);
        }
        buffer.append(str);
        return buffer;
    }
}
