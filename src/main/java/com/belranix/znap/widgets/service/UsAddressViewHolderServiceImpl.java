/*
 * Builds and drives a US address entry form. initUI inflates the layout, finds the street, city,
 * state and zip inputs, and binds validators that report empty fields and a zip that fails a
 * five-digit pattern. The state input loads its choices from a static-data request for first-level
 * areas under the country symbol "US": queryState starts that request on click, and prefill starts
 * it through preload. prefill copies an Address into the fields, getAddress reads them back into a
 * new Address, and the static getFullAddress and getDisplayAddress format an Address as multi-line
 * or single-line text. initUI must run before the other instance methods, because they use the
 * views it finds.
 */
package com.belranix.znap.widgets.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
public class UsAddressViewHolderServiceImpl extends AddressViewHolderService {
    private static final String TAG = UsAddressViewHolderServiceImpl.class.getSimpleName();

    @RootContext
    protected Context mContext;



    private EditText mNickname;
    /**
     * Copy of the last value passed to initNickName, kept apart from the mNickname text field.
     */
    private String mNickName = "";
    private EditText mAddrLine1;
    private EditText mAddrLine2;
    private EditText mCity;
    private TextView mState;
    private EditText mZip;

    private PowaLabelInput mli_AddrLine1;
    private PowaLabelInput mli_City;
    private TextView mCor;
    private PowaLabelInput mli_State;
    private PowaLabelInput mli_Zip;

    /**
     * Wrappers for the country and state fields. Their getEditText supplies mCor and mState, and
     * the state wrapper also holds the picked StaticData item that getAddress reads.
     */
    private LoadableLabelInput mCorLoadableInput;
    private LoadableLabelInput mStateLoadableInput;

    /**
     * Activity passed to the state lookups in queryState and prefill; it stays null until
     * setHostActivity is called.
     */
    private Activity hostActivity;

    /**
     * This and the string fields below are read from resources in the subclass's init_. Most are
     * used as String.format arguments when building validator failure messages.
     */
    @NotNull
    @StringRes
    protected String address_format_line1;

    @NotNull
    @StringRes
    protected String address_format_zipcode;


    @NotNull
    @StringRes
    protected String setting_address_new_input_alias;

    @NotNull
    @StringRes
    protected String address_format_city;

    @NotNull
    @StringRes
    protected String register_profile_error_input_empty;

    @NotNull
    @StringRes
    protected String toast_variable_required;

    @NotNull
    @StringRes
    protected String required_input_empty;

    @NotNull
    @StringRes
    protected String required_input_invalid;

    @NotNull
    @StringRes
    protected String address_format_state;

    @NotNull
    @StringRes
    protected String setting_address_header;


    /**
     * Five decimal digits, for example 94105. initUI hands it to the zip field's pattern
     * validator.
     */
    private final Pattern usZipPattern = Pattern.compile("\\d{5}");


    /**
     * Writes to mNickname, which initUI sets, so this must be called after initUI.
     */
    public void initNickName(String nickname) {
        mNickName = nickname;
        mNickname.setText(mNickName);
    }

    @Override
    public void setCurrentMode(MODE mode) {
        super.setCurrentMode(mode);
        // The nickname widget is not switched by the superclass call, so it gets the mode here as
        // well.
        mli_Nickname.setMode(mode);
    }

    @Override
    public View initUI(ViewGroup parent) {
        final Context context = parent.getContext();
        // Because parent is non-null, View.inflate attaches the layout to parent and returns
        // parent, so the lookups below search the whole parent.
        final View v = View.inflate(context, R.layout.widget_address_view_us, parent);

        mCorLoadableInput = ((LoadableLabelInput) v.findViewById(R.id.mCor));
        mCor = mCorLoadableInput.getEditText();
        // Stops at once if the country input has no edit text, rather than failing later on use.
        Preconditions.checkNotNull(mCor);

        mli_Nickname = (AddressAccordionWidget) v.findViewById(R.id.mNickname);

        mli_AddrLine1 = (PowaLabelInput) v.findViewById(R.id.mAddrLine1);

        mli_City = (PowaLabelInput) v.findViewById(R.id.mCity);
        mli_Zip = (PowaLabelInput) v.findViewById(R.id.mZip);

        mNickname = mli_Nickname.getEditText();
        mAddrLine1 = mli_AddrLine1.getEditText();
        mAddrLine2 = ((PowaLabelInput) v.findViewById(R.id.mAddrLine2)).getEditText();

        mCity = mli_City.getEditText();
        mStateLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mState);
        mState = mStateLoadableInput.getEditText();
        mZip = mli_Zip.getEditText();

        // Positions 0 and 1 map to the two street fields. getAddress and prefill read and write
        // address lines through this map by index.
        mPositionToAddressLineFieldMap.put(0, mAddrLine1);
        mPositionToAddressLineFieldMap.put(1, mAddrLine2);

        mStateLoadableInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryState();
            }
        });

        // Tells the state input how to read the response. For a symbol "US-CA" with the value
        // "California", the list shows "CA - California", while the key stays "US-CA".
        mStateLoadableInput.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<StaticData>() {
            @Override
            public List<StaticData> getList(ZnapResponse znapResponse) {
                Preconditions.checkArgument(znapResponse instanceof StaticDataResponse);
                // Only the first data list is used, which matches the single StaticDataParam built
                // in getQueryStateRequest.
                final List<StaticData> list = ((StaticDataResponse)znapResponse).getDataList().get(0);
                return StaticDataUtils.sort(list);
            }

            @Override
            public String getDisplayText(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                StaticData sd = (StaticData)l;

                String symbol = removeUSCode(sd.getSymbol());
                return symbol + " - " + sd.getValue();
            }

            @Override
            public String getKey(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                return ((StaticData)l).getSymbol();
            }
        });

        // mContext is set by the subclass's init_. When it is null, none of the fields get
        // validators or validate listeners.
        if (mContext != null) {
            final EmptyInputValidationService addressLineNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            addressLineNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty,
                    address_format_line1));
            mli_AddrLine1.bind(addressLineNotEmptyValidationService);
            mli_AddrLine1.setOnValidateListener(new PowaLabelInputValidateListener());

            final EmptyInputValidationService cityNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            cityNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty,
                    address_format_city));
            mli_City.bind(cityNotEmptyValidationService);
            mli_City.setOnValidateListener(new PowaLabelInputValidateListener());

            final EmptyInputValidationService zipNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            zipNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty,
                    address_format_zipcode));
            // The zip field gets two validators: an empty check and the five-digit pattern check.
            // Each carries its own message formatted with the zip label.
            final PatternValidationService zipPatternValidationService = PatternValidationService_.getInstance_(mContext);
            zipPatternValidationService.setPattern(usZipPattern);
            mli_Zip.bind(zipNotEmptyValidationService);
            mli_Zip.bind(zipPatternValidationService);
            zipPatternValidationService.setFailedReason(String.format(required_input_invalid, address_format_zipcode));
            mli_Zip.setOnValidateListener(new PowaLabelInputValidateListener());

            final EmptyInputValidationService stateNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            stateNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty,
                    address_format_state));
            mStateLoadableInput.bind(stateNotEmptyValidationService);
            mStateLoadableInput.setOnValidateListener(new PowaLabelInputValidateListener());
        }


        return v;
    }


    /**
     * Strips the "US-" prefix only when it is present, so "US-NY" becomes "NY" and "NY" stays
     * "NY".
     */
    private String removeUSCode(String symbol) {
        String removeStr = symbol;
        if(removeStr.startsWith("US-")){
            removeStr = removeStr.substring(3,symbol.length());
        }
        return removeStr;
    }

    @Override
    public Address getAddress(){
        // Starts from the superclass's address and overwrites the form's fields on it.
        final Address addr = super.getAddress();

        addr.setAlias(mli_Nickname.getSelectedAlias()) ;

        String addressLine = new String();
        // Joins the fields by map index with "\n" between them, adding the separator only when i
        // is below size - 1. For example, "1 Main St" and "Apt 2" become "1 Main St\nApt 2".
        for (int i = 0; i < Math.max(2, mPositionToAddressLineFieldMap.size()); i++){
            addressLine = addressLine.concat(mPositionToAddressLineFieldMap.get(i).getText().toString());
            if (i < mPositionToAddressLineFieldMap.size() - 1){
                addressLine = addressLine.concat("\n");
            }
        }
        addr.setAddressLine(addressLine);

        addr.setCountryCode("US");
        addr.setCountryName(mCountryName);
        addr.setCity(mCity.getText().toString());
        // A picked item wins: its symbol (for example "US-CA") becomes the state and its value the
        // state name. Without a pick, the raw text of the state field is used as the state.
        if (mStateLoadableInput.getSelectedItem() != null) {
            addr.setState(((StaticData)mStateLoadableInput.getSelectedItem()).getSymbol());
            addr.setStateName(((StaticData)mStateLoadableInput.getSelectedItem()).getValue());
        } else {
            addr.setState(mState.getText().toString());
        }

        addr.setPostalCode(mZip.getText().toString());
        // When an address is held, its address id and default flag carry over to the result.
        if (mAddr != null) {
            addr.setAddressID(mAddr.getAddressID());
            addr.setIsDefaultAddress(mAddr.getIsDefaultAddress());
        }

        return addr;
    }


    private void queryState() {
        // Uses the same request and number as the preload in prefill.
        mStateLoadableInput.start(hostActivity, 101, getQueryStateRequest(), address_format_state);
    }

    /**
     * Asks for ADMINLV1 entries whose parent is the COUNTRY with symbol "US", in the current
     * locale and with the current timestamp. The param list is passed through setLastUpdated.
     */
    private RsApiServiceInfo getQueryStateRequest() {
        final StaticDataRequest sdr = new StaticDataRequest();
        final List<StaticDataParam> sdps = new ArrayList<>();
        final StaticDataParam sdp = new StaticDataParam();
        sdp.setType(StaticDataType.ADMINLV1);
        sdp.setParentType(StaticDataType.COUNTRY);
        sdp.setParentSymbol("US");
        sdps.add(sdp);

        sdr.setLastUpdated(sdps);
        sdr.setLocale(ZnapLocaleManager.getInstance(mContext).getLocale().toString());
        sdr.setTimestamp(TimeManager.getInstance(mContext).getTimestamp());

        return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
    }



    @Override
    public void prefill(Address address){
        super.prefill(address);

        mli_Nickname.setText(address.getAlias());
        if(address.getAddressLine() != null) {
            String[] addrLines = address.getAddressLine().split("\n");
            if(addrLines.length > 0) {
                mPositionToAddressLineFieldMap.get(0).setText(addrLines[0]);
                if(addrLines.length == 2) {
                    mPositionToAddressLineFieldMap.get(1).setText(addrLines[1]);
                }
            }
        }

        mCity.setText(address.getCity());

        // Runs the same state request as queryState, passing the address's stored state value.
        mStateLoadableInput.preload(hostActivity, 101, getQueryStateRequest(), address.getState());

        // The zip field is filled only when the country code is present and is not "HK".
        if(address != null && address.getCountryCode() != null && !address.getCountryCode().equals("HK")) {
            mZip.setText(address.getPostalCode());
        }
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onCountrySelected(int which) {
        // Hands the picked index to the loadable input, with null as its first argument.
        mCorLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override
    public void onStateSelected(int which) {
        mStateLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    /**
     * District and zip picks have no effect on this form.
     */
    @Override
    public void onDistrictedSelected(int which) {

    }

    @Override
    public void onZipSelected(int selected) {

    }


    /**
     * For lines "1 Main St", city "Austin", state "US-TX", zip 78701 and country "United States",
     * this yields "1 Main St\nAustin, TX 78701\nUnited States\n" before repeated line breaks are
     * trimmed.
     */
    public static String getFullAddress(Address hddress) {
        StringBuffer buffer = new StringBuffer();
        String[] lines = hddress.getAddressLine().split("\n");
        for(int i=0;i<lines.length ;i++){
            buffer.append(lines[i]);
            if(i< lines.length-1) buffer.append('\n');
        }
        String city = null;
        // The city name is preferred over the city. When both are null, the ", ST zip" part
        // follows the last address line directly.
        if(hddress.getCityName() != null) city = '\n' + hddress.getCityName();
        else if(hddress.getCity() != null)city = '\n' + hddress.getCity();
        String tmpStr = getState(hddress.getState());
        if(city != null) buffer.append(city);
        buffer.append(',').append(' ').append(tmpStr).append(' ').append(hddress.getPostalCode()).append('\n');
        buffer.append(hddress.getCountryName()).append('\n');

        return getMultipleBreakLinesTrimmed(buffer.toString());
    }

    /**
     * Empty address lines are skipped. For "1 Main St\nApt 2", "Austin", "US-TX", 78701 and
     * "United States", the result is "1 Main St, Apt 2, Austin, TX 78701, United States".
     */
    public static String getDisplayAddress(Address address) {
        StringBuffer buffer = new StringBuffer();
        String[] array = address.getAddressLine().split("\n");

        String tmpStr = "";
        for (String s : array) {
            if (!s.isEmpty()) {
                if (tmpStr != "") {
                    tmpStr = tmpStr + ", " + s;
                } else {
                    tmpStr = tmpStr + s;
                }
            }
        }

        String city = ", " + address.getCity();
        buffer.append(city).append(',').append(' ').append(getState(address.getState())).append(' ').append(address.getPostalCode()).append(',').append(' ');
        buffer.append(address.getCountryName());

        String detailText = tmpStr + buffer.toString();
        return getMultipleBreakLinesTrimmed(detailText);
    }

    // Drops the first three characters (the "US-" country prefix of a state symbol)
    private static String getState(String s){
        return (s.length() >= 3) ? s.substring(3, s.length()) : s;
    }
}
