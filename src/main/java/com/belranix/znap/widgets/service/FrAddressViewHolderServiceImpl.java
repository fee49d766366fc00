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
public class FrAddressViewHolderServiceImpl extends AddressViewHolderService {
    private static final String TAG = FrAddressViewHolderServiceImpl.class.getSimpleName();
    private TextView mCor, mLocality, mPostalCode;
    private LoadableLabelInput mCorLoadableInput;
    private EditText mAddrLine1, mAddrLine2;
    private PowaLabelInput mli_AddrLine1, mli_Postcode, mli_Locality;
    private Activity hostActivity;
    private  String mNickName="";
    /**
     * Injected root context. initUI binds its validators only when this is non-null, and
     * FrAddressViewHolderServiceImpl_.init_ assigns it.
     */
    @RootContext
    protected Context mContext;


    @StringRes
    protected String address_format_line1, register_profile_error_input_empty,
            setting_address_new_input_alias,
            address_format_city,
            tag27_address_nickname_option_custom,
            address_format_error_select_empty,
            address_format_postcode,
            address_format_state_locality,
            toast_variable_required,
            toast_variable_wrongformat,
            setting_address_header,
            address_format_error_input_invalid
            ;

    /**
     * Stores the nickname and shows it in the inherited mNickname field, which initUI assigns, so
     * call this only after initUI.
     */
    public void initNickName(String nickname) {
        mNickName = nickname;
        mNickname.setText(mNickName);
    }

    /**
     * The mode goes to the base class and also to the nickname widget, which keeps its own copy.
     */
    @Override
    public void setCurrentMode(MODE currentMode) {
        super.setCurrentMode(currentMode);
        mli_Nickname.setMode(currentMode);
    }

    public FrAddressViewHolderServiceImpl() {
        super();
    }
    
    @Override
    public View initUI(ViewGroup parent) {
    	// Because parent is passed as the root, the layout is attached to it and v is the parent
    	// itself, so every lookup below searches the whole parent.
    	View v = View.inflate(parent.getContext(), R.layout.widget_address_view_fr, parent);
        mCorLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mCor);

        // mCor is the picker's inner text field, not a separate view in the layout.
        mCor = mCorLoadableInput.getEditText();
        Preconditions.checkNotNull(mCor);

        mli_Nickname = (AddressAccordionWidget) v.findViewById(R.id.mNickname);

        mli_AddrLine1 = (PowaLabelInput) v.findViewById(R.id.mAddrLine1);
        // The same view is read as a PowaLabelInput for validation and as a FloatLabel for its
        // text field, so it must be both types for these casts to succeed.
        mAddrLine1 = ((FloatLabel) v.findViewById(R.id.mAddrLine1)).getEditText();
        mAddrLine2 = ((FloatLabel) v.findViewById(R.id.mAddrLine2)).getEditText();

        mli_Postcode = (PowaLabelInput) v.findViewById(R.id.mPostCode);
        mPostalCode = ((FloatLabel) v.findViewById(R.id.mPostCode)).getEditText();


        mli_Locality = (PowaLabelInput) v.findViewById(R.id.mLocality);
        mLocality = ((FloatLabel) v.findViewById(R.id.mLocality)).getEditText();

        // The nickname text field comes from the accordion widget, so it can only be read after
        // mli_Nickname is found above.
        mNickname = mli_Nickname.getEditText();


        if (mContext != null) {

            EmptyInputValidationService addressLineNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            // The shared empty-input template is filled with this field's label, so each field's
            // error names that field.
            addressLineNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_line1));
            mli_AddrLine1.bind(addressLineNotEmptyValidationService);
            mli_AddrLine1.setOnValidateListener(new PowaLabelInputValidateListener());

            final EmptyInputValidationService postCodeNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            postCodeNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_postcode));
            mli_Postcode.bind(postCodeNotEmptyValidationService);
            mli_Postcode.setOnValidateListener(new PowaLabelInputValidateListener());

            final EmptyInputValidationService localityNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            localityNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_city));
            mli_Locality.bind(localityNotEmptyValidationService);
            mli_Locality.setOnValidateListener(new PowaLabelInputValidateListener());
        }

        return v;
    }

    @Override
    public Address getAddress() {
        // Starts from the base class's Address and overwrites the fields this form owns.
        final Address a = super.getAddress();
        a.setAlias(mli_Nickname.getSelectedAlias());

        a.setAddressLine(mAddrLine1.getText().toString()
                .concat("\n")
                .concat(mAddrLine2.getText().toString()));

        a.setPostalCode(mPostalCode.getText().toString());
        a.setCity(mLocality.getText().toString());
        // The country code is fixed rather than taken from the picker; only the country name comes
        // from mCountryName.
        a.setCountryCode("FR");
        a.setCountryName(mCountryName);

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
            final String[] lines = address.getAddressLine().split("\n");
            if (lines.length > 0) {
                mAddrLine1.setText(lines[0]);
            }
            if (lines.length > 1) {
                mAddrLine2.setText(lines[1]);
            }
        }

        // Null postcode or city leaves that field's current text in place instead of clearing it.
        if (address.getPostalCode() != null) {
            mPostalCode.setText(address.getPostalCode());
        }

        if (address.getCity() != null) {
            mLocality.setText(address.getCity());
        }

    }

    public void setHostActivity(Activity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onCountrySelected(int position) {
        // Forwards the chosen position to the country picker's choice handler, with no view
        // argument.
        this.mCorLoadableInput.onPowaPickedChoiceListener(null,position);
    }

    /**
     * State, district and zip selections have no effect in this form.
     */
    @Override
    public void onStateSelected(int position) {

    }

    @Override
    public void onDistrictedSelected(int position) {

    }

    @Override
    public void onZipSelected(int position) {

    }
    /**
     * Builds "line\npostcode city\ncountry\n" and prefers getCityName over getCity. StringBuffer
     * writes "null" for a null line, postcode or country. If both city values are null, the
     * postcode's trailing space stays and the country follows on the next line. The text is then
     * passed through getMultipleBreakLinesTrimmed.
     */
    public static String getFullAddress(Address address) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(address.getAddressLine()).append("\n");
        buffer.append(address.getPostalCode()).append(" ");
        if (address.getCityName() != null) {
            buffer.append(address.getCityName()).append("\n");
        } else if (address.getCity() != null) {
            buffer.append(address.getCity()).append("\n");
        }
        buffer.append(address.getCountryName()).append("\n");
        return getMultipleBreakLinesTrimmed(buffer.toString());
    }
    public static String getDisplayAddress(Address address){
        StringBuffer buffer = new StringBuffer();
        // Expects a non-null address line, since it is split directly.
        String addressLine[] = address.getAddressLine().split("\n");
        String tmpStr = "";
        for (String addrLine : addressLine) {
            if (!addrLine.isEmpty()) {
                // Joins the non-empty lines with ", ", skipping blank ones such as the middle of
                // "A\n\nB".
                if (tmpStr != "") tmpStr += ", " + addrLine;
                else tmpStr += addrLine;
            }
        }
        if (address.getPostalCode() != null) {
            buffer.append(address.getPostalCode()).append(", ");
        }
        // Unlike getFullAddress, getCityName is used only when getCity is non-null, so a city name
        // with a null city is left out.
        if (address.getCity() != null) {
            if (address.getCityName() != null) {
                buffer.append(address.getCityName()).append(", ");
            } else {
                buffer.append(address.getCity()).append(", ");
            }
        }
        buffer.append(address.getCountryName());
        // For example, lines "1 rue A\nBat B", postcode "75001", city "Paris" and country "France"
        // give "1 rue A, Bat B, 75001, Paris, France".
        if (!tmpStr.isEmpty()) tmpStr += ", ";
        tmpStr += buffer.toString();

        return getMultipleBreakLinesTrimmed(tmpStr);
    }
}
