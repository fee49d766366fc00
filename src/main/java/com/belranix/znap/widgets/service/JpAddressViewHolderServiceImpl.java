/*
 * Builds and drives the Japanese address form: initUI inflates the layout, caches its inputs,
 * registers two address-line fields by position and binds empty-input and postal-code validators.
 * The state input loads its choices from a static-data request for Japan's first-level divisions,
 * either when tapped or through preload in prefill. The picked StaticData item supplies both the
 * state symbol and its display name. getAddress reads the fields back into an Address and prefill
 * pushes one into them; both rely on initUI having run, and state loading uses the activity given
 * to setHostActivity. The two static methods render a stored Address as multi-line or
 * comma-separated text.
 */
package com.belranix.znap.widgets.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iangclifton.android.floatlabel.FloatLabel;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataResponse;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.StaticData;
import com.belranix.mobile.rs.component.StaticDataParam;
import com.belranix.mobile.rs.type.StaticDataType;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PatternValidationService;
import com.belranix.znap.core.validate.PatternValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.util.StaticDataUtils;
import com.belranix.znap.widgets.AddressAccordionWidget;
import com.belranix.znap.widgets.LoadableLabelInput;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class JpAddressViewHolderServiceImpl extends AddressViewHolderService {

    private static final String TAG = UsAddressViewHolderServiceImpl.class.getSimpleName();

    private PowaLabelInput mli_AddrLine1, mli_City, mli_Zip;
    private EditText mNickname, mAddrLine1, mAddrLine2, mZip;
    private TextView mCor, mState;
    private EditText mCity;
    private LoadableLabelInput mCorLoadableInput;
    private LoadableLabelInput mStateLoadableInput;
    @StringRes
    @NotNull
    protected String setting_address_header;
    @StringRes
    @NotNull
    protected String toast_variable_required;
    @StringRes
    @NotNull
    protected String setting_address_new_input_alias;
    @StringRes
    @NotNull
    protected String required_input_invalid;
    @StringRes
    @NotNull
    protected String register_profile_error_input_empty;
    @StringRes
    @NotNull
    protected String tag27_address_nickname_option_custom;
    @StringRes
    @NotNull
    protected String address_format_city;
    @StringRes
    @NotNull
    protected String required_input_empty;
    @StringRes
    @NotNull
    protected String address_format_zipcode;
    @StringRes
    @NotNull
    protected String address_format_state;
    @StringRes
    @NotNull
    protected String address_format_line1;
    /**
     * Handed to the state input whenever choices are loaded; it stays null until setHostActivity
     * is called.
     */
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
     * Accepts seven digits, or three digits, one or more hyphens and four digits: "1000001" and
     * "100-0001" fit the pattern, "100 0001" does not.
     */
    protected final Pattern zipCodePattern = Pattern.compile("\\d{7}|((\\d{3}\\-+\\d{4}))");

    /**
     * mli_Nickname is only assigned in initUI, so changing mode before the view exists has no
     * widget to forward to.
     */
    @Override
    public void setCurrentMode(AddressViewHolderService.MODE mode) {
        super.setCurrentMode(mode);
        mli_Nickname.setMode(mode);
    }

    @Override
    public View initUI(final ViewGroup parent) {
        // With a non-null root, the layout is attached to parent and the returned view is parent
        // itself, so the lookups below search the whole parent.
        View v = View.inflate(parent.getContext(), R.layout.widget_address_view_jp, parent);

        mCorLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mCor);
        mCor = mCorLoadableInput.getEditText();
        // Fails at once if the layout's country input has no edit text.
        Preconditions.checkNotNull(mCor);

        this.mli_Nickname = (AddressAccordionWidget) v.findViewById(R.id.mNickname);
        this.mli_AddrLine1 = (PowaLabelInput) v.findViewById(R.id.mAddrLine1);
        this.mli_City = (PowaLabelInput) v.findViewById(R.id.mCity);
        this.mli_Zip = (PowaLabelInput) v.findViewById(R.id.mZip);

        mNickname = mli_Nickname.getEditText();
        mAddrLine1 = mli_AddrLine1.getEditText();

        mAddrLine2 = ((FloatLabel) v.findViewById(R.id.mAddrLine2)).getEditText();
        mCity = mli_City.getEditText();
        mStateLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mState);
        mState = mStateLoadableInput.getEditText();
        mZip = mli_Zip.getEditText();

        mPositionToAddressLineFieldMap.put(0, mAddrLine1);
        mPositionToAddressLineFieldMap.put(1, mAddrLine2);

        // A tap on the state input starts loading the choice list.
        mStateLoadableInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryState();
            }
        });

        // Tells the state input how to turn a response into items and how to label and key each
        // item.
        mStateLoadableInput.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<StaticData>() {
            @Override
            public List<StaticData> getList(ZnapResponse znapResponse) {
                Preconditions.checkArgument(znapResponse instanceof StaticDataResponse);
                // Only the first element of the response's data list is used, and it is taken as
                // the whole list of StaticData; the list is then sorted before display.
                List<StaticData> list = (List) ((StaticDataResponse) znapResponse).getDataList().get(0);
                return StaticDataUtils.sort(list);
            }

            @Override
            public String getDisplayText(Object item) {
                Preconditions.checkArgument(item instanceof StaticData);
                return ((StaticData) item).getValue();
            }

            @Override
            public String getKey(Object item) {
                Preconditions.checkArgument(item instanceof StaticData);
                return ((StaticData) item).getSymbol();
            }
        });

        // Validators are bound only when the root context is injected; without it the form accepts
        // any input.
        if (mContext != null) {
            EmptyInputValidationService addressLineNotEmptyValidationService =
                    EmptyInputValidationService_.getInstance_(mContext);
            addressLineNotEmptyValidationService.setFailedReason(
                    String.format(register_profile_error_input_empty, address_format_line1));
            mli_AddrLine1.bind(addressLineNotEmptyValidationService);
            mli_AddrLine1.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService cityNotEmptyValidationService =
                    EmptyInputValidationService_.getInstance_(mContext);
            cityNotEmptyValidationService.setFailedReason(
                    String.format(register_profile_error_input_empty, address_format_city));
            mli_City.bind(cityNotEmptyValidationService);
            mli_City.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService zipNotEmptyValidationService =
                    EmptyInputValidationService_.getInstance_(mContext);
            zipNotEmptyValidationService.setFailedReason(
                    String.format(register_profile_error_input_empty, address_format_zipcode));
            PatternValidationService zipPatternValidationService = PatternValidationService_
                    .getInstance_(mContext);
            zipPatternValidationService.setPattern(zipCodePattern);
            // The postal code field carries two validators, one for empty input and one for the
            // pattern, each with its own message.
            mli_Zip.bind(zipNotEmptyValidationService);
            mli_Zip.bind(zipPatternValidationService);
            zipPatternValidationService.setFailedReason(
                    String.format(required_input_invalid, address_format_zipcode));
            mli_Zip.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService stateEmptyValidationService =
                    EmptyInputValidationService_.getInstance_(mContext);
            stateEmptyValidationService.setFailedReason(
                    String.format(register_profile_error_input_empty, address_format_state));
            mStateLoadableInput.bind(stateEmptyValidationService);
            mStateLoadableInput.setOnValidateListener(new PowaLabelInputValidateListener());
        }

        return v;
    }

    @Override
    public Address getAddress() {
        Address addr = super.getAddress();
        // The alias comes from the nickname widget's selection rather than from the raw nickname
        // text.
        addr.setAlias(mli_Nickname.getSelectedAlias());

        String addressLine = new String();

        for (int i = 0; i < mPositionToAddressLineFieldMap.size(); i++) {
            addressLine = addressLine.concat(mPositionToAddressLineFieldMap.get(i).getText().toString());
            if (i < mPositionToAddressLineFieldMap.size() - 1) {
                addressLine = addressLine.concat("\n");
            }
        }

        addr.setAddressLine(addressLine);
        addr.setCity(mCity.getText().toString());
        // The country code is fixed for this form, whatever the country field shows.
        addr.setCountryCode("JP");
        addr.setCountryName(mCountryName);
        // A picked item gives both the state code and its name; typed text without a pick is
        // stored only as the state code.
        if (mStateLoadableInput.getSelectedItem() != null) {
            addr.setState(((StaticData) mStateLoadableInput.getSelectedItem()).getSymbol());
            addr.setStateName(((StaticData) mStateLoadableInput.getSelectedItem()).getValue());
        } else {
            addr.setState(mStateLoadableInput.getEditText().getText().toString());
        }
        addr.setPostalCode(mZip.getText().toString());
        // When the form was filled from an existing address, its ID and default flag are carried
        // over so the result refers to the same record.
        if (mAddr != null) {
            addr.setAddressID(mAddr.getAddressID());
            addr.setIsDefaultAddress(mAddr.getIsDefaultAddress());
        }

        return addr;
    }

    private void queryState() {
        // The request code 101 and the state label go to the state input along with the request.
        mStateLoadableInput.start(hostActivity, 101, getQueryStateRequest(), address_format_state);
    }

    /**
     * Asks for ADMINLV1 entries whose parent is the COUNTRY entry "JP", in the current locale and
     * with the current timestamp.
     */
    private RsApiServiceInfo getQueryStateRequest() {
        StaticDataRequest sdr = new StaticDataRequest();
        List<StaticDataParam> sdps = new ArrayList<>();
        StaticDataParam sdp;
        sdp = new StaticDataParam();
        sdp.setType(StaticDataType.ADMINLV1);
        sdp.setParentType(StaticDataType.COUNTRY);
        sdp.setParentSymbol("JP");
        sdps.add(sdp);
        // The single parameter list is passed through setLastUpdated.
        sdr.setLastUpdated(sdps);
        sdr.setLocale(ZnapLocaleManager.getInstance(mContext).getLocale().toString());
        sdr.setTimestamp(TimeManager.getInstance(mContext).getTimestamp());
        return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
    }

    @Override
    public void prefill(Address address) {
        super.prefill(address);
        mli_Nickname.setText(address.getAlias());
        if (address.getAddressLine() != null) {
            String[] addrLine = address.getAddressLine().split("\n");
            int totalLines = Math.min(addrLine.length, mPositionToAddressLineFieldMap.size());
            for (int i = 0; i < totalLines; i++) {
                mPositionToAddressLineFieldMap.get(i).setText(addrLine[i]);
            }
        }

        // Loads the state choices up front and passes the stored state code.
        mStateLoadableInput.preload(hostActivity, 101, getQueryStateRequest(), address.getState());

        if (address != null) {
            if (address.getCountryCode() != null && !address.getCountryCode().equals("HK")) {
                mZip.setText(address.getPostalCode());
            }

            // City is only overwritten when the stored city is present.
            if (address.getCity() != null) {
                mCity.setText(address.getCity());
            }
        }
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onCountrySelected(int which) {
        // Forwards the picked index to the country input; the null argument stands in for the
        // dialog.
        mCorLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override
    public void onStateSelected(int which) {
        mStateLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    /**
     * District and zip picks do nothing in this form.
     */
    @Override
    public void onDistrictedSelected(int which) {

    }

    @Override
    public void onZipSelected(int selected) {

    }

    /**
     * Builds one line each for postal code, country, state name (when a state code is set), city
     * and up to two address lines, then passes the text through getMultipleBreakLinesTrimmed.
     */
    public static String getFullAddress(Address address) {
        String[] addressLineParts = null;
        // A null address line makes split throw; the exception is swallowed, parts stays null and
        // the address lines are left out.
        try {
            addressLineParts = address.getAddressLine().split("\\n");
        } catch (Exception e) {
        }

        // Example: "100-0001", "Japan", "Tokyo", "Chiyoda" and "1-1\nBldg" give
        // "100-0001\nJapan\nTokyo\nChiyoda\n1-1\nBldg\n" before trimming.
        StringBuffer buffer = new StringBuffer();
        buffer.append(address.getPostalCode()).append("\n");
        buffer.append(address.getCountryName()).append("\n");
        if (address.getState() != null) {
            buffer.append(address.getStateName()).append("\n");
        }
        if (address.getCity() != null) {
            buffer.append(address.getCity()).append("\n");
        }

        if (addressLineParts != null) {
            try {
                buffer.append(addressLineParts[0]).append("\n");
                if (addressLineParts.length > 1) {
                    buffer.append(addressLineParts[1]).append("\n");
                }
            } catch (Exception e) {
                buffer.append(address.getAddressLine()).append("\n");
            }
        }
        return getMultipleBreakLinesTrimmed(buffer.toString());
    }

    /**
     * Same order as getFullAddress but separated by ", ": the example there gives "100-0001,
     * Japan, Tokyo, Chiyoda, 1-1, Bldg".
     */
    public static String getDisplayAddress(Address address) {

        String[] addressLineParts = null;
        try {
            addressLineParts = address.getAddressLine().split("\\n");
        } catch (Exception e) {
        }

        StringBuffer buffer = new StringBuffer();

        buffer.append(address.getPostalCode()).append(", ");
        buffer.append(address.getCountryName()).append(", ");
        if (address.getState() != null) {
            buffer.append(address.getStateName()).append(", ");
        }
        if (address.getCity() != null) {
            buffer.append(address.getCity()).append(", ");
        }
        // Only the first two address lines appear; with no address line the text ends in the
        // separator left after the city or state.
        if (addressLineParts != null) {
            try {
                buffer.append(addressLineParts[0]);
                if (addressLineParts.length > 1) {
                    buffer.append(", ").append(addressLineParts[1]);
                }
            } catch (Exception e) {
                buffer.append(address.getAddressLine());
            }
        }
        return getMultipleBreakLinesTrimmed(buffer.toString());
    }
}
