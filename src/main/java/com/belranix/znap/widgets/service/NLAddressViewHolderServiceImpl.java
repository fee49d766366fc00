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
import com.belranix.znap.core.validate.PatternValidationService;
import com.belranix.znap.core.validate.PatternValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.widgets.AddressAccordionWidget;
import com.belranix.znap.widgets.LoadableLabelInput;

import java.util.regex.Pattern;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class NLAddressViewHolderServiceImpl extends AddressViewHolderService {

    @StringRes
    protected String address_format_city;
    @StringRes
    protected String address_format_line1;
    @StringRes
    protected String setting_address_new_input_alias;
    @StringRes
    protected String toast_variable_required;
    @StringRes
    protected String toast_variable_wrongformat;
    @StringRes
    protected String tag27_address_nickname_option_custom;
    @StringRes
    protected String address_format_postcode;
    @StringRes
    protected String address_format_error_input_invalid;
    @StringRes
    protected String address_format_error_select_empty;
    @StringRes
    protected String setting_address_header;

    private static final String TAG = NLAddressViewHolderServiceImpl.class.getSimpleName();

    private PowaLabelInput mli_AddrLine1, mli_PostCode;
    private EditText mAddrLine1, mAddrLine2;
    private TextView mCor, mPostalCode, mCity;
    private LoadableLabelInput mCorLoadableInput;
    private Activity hostActivity;
    private String mNickName = "";
    /**
     * Writes into the nickname field that initUI caches, so this must be called after initUI.
     */
    public void initNickName(String nickName) {
        mNickName = nickName;
        mNickname.setText(mNickName);
    }
    @RootContext
    protected Context mContext;
    /**
     * Four digits without a leading zero, an optional space and two capital letters: "1012 AB" and
     * "1012AB" match, while "0123AB" and "1012 ab" do not.
     */
    protected Pattern postalCodePattern = Pattern.compile("^[1-9][0-9]{3}\\s?[A-Z]{2}$");


    @Override
    public void setCurrentMode(AddressViewHolderService.MODE mode) {
        // mli_Nickname is only assigned in initUI.
        super.setCurrentMode(mode);
        mli_Nickname.setMode(mode);
    }
    @Override
    public View initUI(final ViewGroup parent) {
        // With a non-null root, the layout is attached to parent and parent is returned, so the
        // lookups search the whole parent.
        View v = View.inflate(parent.getContext(), R.layout.widget_address_view_nl, parent);

        mCorLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mCor);
        mCor = mCorLoadableInput.getEditText();

        Preconditions.checkNotNull(mCor);

        this.mli_Nickname = (AddressAccordionWidget) v.findViewById(R.id.mNickname);
        this.mli_AddrLine1 = (PowaLabelInput) v.findViewById(R.id.mAddrLine1);
        mAddrLine1 = ((FloatLabel) v.findViewById(R.id.mAddrLine1)).getEditText();
        mAddrLine2 = ((FloatLabel) v.findViewById(R.id.mAddrLine2)).getEditText();
        this.mli_PostCode = (PowaLabelInput) v.findViewById(R.id.mPostCode);
        mPostalCode = ((FloatLabel) v.findViewById(R.id.mPostCode)).getEditText();
        mCity = ((FloatLabel) v.findViewById(R.id.mCity)).getEditText();
        mNickname = mli_Nickname.getEditText();

        // Validators are bound only when the root context is injected.
        if (mContext != null) {
            EmptyInputValidationService addressLineNotEmptyValidationService =
                    EmptyInputValidationService_.getInstance_(mContext);
            addressLineNotEmptyValidationService.setFailedReason(
                    String.format(toast_variable_required, address_format_line1));
            mli_AddrLine1.bind(addressLineNotEmptyValidationService);
            mli_AddrLine1.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService zipNotEmptyValidationService =
                    EmptyInputValidationService_.getInstance_(mContext);
            zipNotEmptyValidationService.setFailedReason(
                    String.format(toast_variable_required, address_format_postcode));
            PatternValidationService zipPatternValidationService = PatternValidationService_
                    .getInstance_(mContext);
            zipPatternValidationService.setPattern(postalCodePattern);
            // The postcode carries both an empty check and the pattern check.
            mli_PostCode.bind(zipNotEmptyValidationService);
            mli_PostCode.bind(zipPatternValidationService);
            zipPatternValidationService.setFailedReason(
                    String.format(toast_variable_required, address_format_postcode));
            mli_PostCode.setOnValidateListener(new PowaLabelInputValidateListener());

        }

        return v;
    }

    @Override
    public Address getAddress() {
        Address addr = super.getAddress();
        addr.setAlias(mli_Nickname.getSelectedAlias());
        addr.setAddressLine(mAddrLine1.getText().toString().concat("\n")
                .concat(mAddrLine2.getText().toString()));
        addr.setPostalCode(mPostalCode.getText().toString());
        addr.setCity(mCity.getText().toString());
        // The country code is fixed for this form.
        addr.setCountryCode("NL");
        addr.setCountryName(mCountryName);
        // Keeps the ID and default flag of the address being edited so the result refers to the
        // same record.
        if (mAddr != null) {
            addr.setAddressID(mAddr.getAddressID());
            addr.setIsDefaultAddress(mAddr.getIsDefaultAddress());
        }
        return addr;
    }

    @Override
    public void prefill(Address address) {
        super.prefill(address);
        mli_Nickname.setText(address.getAlias());
        if (address.getAddressLine() != null) {
            // Only the first two lines are used; any further lines are dropped.
            String[] addresslines = address.getAddressLine().split("\n");
            if (addresslines.length > 0) {
                mAddrLine1.setText(addresslines[0]);
            }
            if (addresslines.length > 1) {
                mAddrLine2.setText(addresslines[1]);
            }
        }
        // Null postal code or city leaves the field's current text in place.
        if (address.getPostalCode() != null) {
            mPostalCode.setText(address.getPostalCode());
        }
        if (address.getCity() != null) {
            mCity.setText(address.getCity());
        }
    }

    /**
     * Requires the whole string to match; see the pattern above for examples.
     */
    public boolean isValidPostalCode(String s) {
        return postalCodePattern.matcher(s).matches();
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onCountrySelected(int which) {
        // Forwards the picked index to the country input; state, district and zip picks do nothing
        // in this form.
        mCorLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override
    public void onStateSelected(int which) {

    }

    @Override
    public void onDistrictedSelected(int which) {

    }

    @Override
    public void onZipSelected(int selected) {

    }

    /**
     * Lines: raw address line, state name or code if a state is set, then "postcode city", then
     * country, before trimming; e.g. "Damrak 1\n…1012 AB Amsterdam\nNetherlands\n".
     */
    public static String getFullAddress(Address address) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(address.getAddressLine()).append("\n");
        if (address.getState() != null) {
            if (address.getStateName() != null) {
                buffer.append(address.getStateName()).append("\n");
            } else {
                buffer.append(address.getState()).append("\n");
            }
        }
        buffer.append(address.getPostalCode())
                .append(" ").append(address.getCity()).append("\n");
        buffer.append(address.getCountryName()).append("\n");
        return getMultipleBreakLinesTrimmed(buffer.toString());
    }

    /**
     * The address line must not be null here, since it is split directly.
     */
    public static String getDisplayAddress(Address address) {
        StringBuffer buffer = new StringBuffer();
        String[] array = address.getAddressLine().split("\n");
        String tmpStr = "";
        // Non-empty lines are joined with ", "; "Damrak 1\n" splits to one item, giving "Damrak
        // 1".
        for (String s : array) {
            if (!s.isEmpty()) {
                if (tmpStr != "") {
                    tmpStr += ", " + s;
                } else {
                    tmpStr += s;
                }
            }
        }
        if (address.getState() != null) {
            if (address.getStateName() != null) {
                buffer.append(address.getStateName()).append(", ");
            } else {
                buffer.append(address.getState()).append(", ");
            }
        }
        if (address.getPostalCode() != null) {
            buffer.append(address.getPostalCode()).append(", ");
        }
        // The city name is preferred over the city value when both exist.
        if (address.getCity() != null) {
            if (address.getCityName() != null) {
                buffer.append(address.getCityName()).append(", ");
            } else {
                buffer.append(address.getCity()).append(", ");
            }
        }
        buffer.append(address.getCountryName());

        // Without usable address lines the text starts at the state or postcode; e.g. "Damrak 1,
        // 1012 AB, Amsterdam, Netherlands".
        String detailText = tmpStr.isEmpty() ? buffer.toString() : tmpStr + ", " + buffer.toString();

        return getMultipleBreakLinesTrimmed(detailText);
    }
}
