/*
 * Builds and drives an address entry form. initUI inflates the layout into the parent, finds each
 * field, and attaches validators, a postcode filter and the county picker; it also records the
 * three address-line inputs by position. prefill copies an Address into those fields, and
 * getAddress reads them back into an Address. The county picker loads its choices through a
 * static-data request that uses mCountrySelected, and it opens on hostActivity, so
 * setCountrySelected and setHostActivity belong before prefill, getAddress or a tap on the county
 * field. Two static helpers format an Address as multi-line or comma-separated text.
 */
package com.belranix.znap.widgets.service;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.LoginFilter;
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
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.util.StaticDataUtils;
import com.belranix.znap.widgets.AddressAccordionWidget;
import com.belranix.znap.widgets.LoadableLabelInput;
import com.belranix.znap.widgets.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class UkieAddressViewHolderServiceImpl extends AddressViewHolderService {

    /**
     * Digits, ASCII letters of both cases and the space; PostCodeInputFilter keeps only characters
     * found in this string.
     */
    public static String POSTCODE_ALLOW_CHARACTER = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ ";

    @RootContext
    protected Context mContext;

    @StringRes
    @NotNull
    protected String address_format_city;
    
    @StringRes
    @NotNull
    protected String address_format_county;
    
    @StringRes
    @NotNull
    protected String address_format_line1;
    
    @StringRes
    @NotNull
    protected String address_format_line2;
    
    @StringRes
    @NotNull
    protected String address_format_postcode;
    
    @StringRes
    @NotNull
    protected String common_input_optional;
    
    /**
     * Format template: initUI passes a single field label as its argument to build that field's
     * empty-input message.
     */
    @StringRes
    @NotNull
    protected String register_profile_error_input_empty;
    
    @StringRes
    @NotNull
    protected String required_input_empty;
    
    @StringRes
    @NotNull
    protected String required_input_invalid;
    
    @StringRes
    @NotNull
    protected String setting_address_header;
    
    @StringRes
    @NotNull
    protected String setting_address_new_input_alias;
    
    @StringRes
    @NotNull
    protected String tag27_address_nickname_option_custom;

    @StringRes
    @NotNull
    protected String toast_variable_required;

    private static final String TAG = UkieAddressViewHolderServiceImpl.class.getSimpleName();

    /**
     * Wrappers for the three required fields; initUI binds each to an empty-input validator, but
     * only when mContext is set.
     */
    private PowaLabelInput mli_AddressLine1;
    private PowaLabelInput mli_City;
    private PowaLabelInput mli_PostCode;

    /**
     * Pickers that also supply the mCor and mCounty edit texts; in getAddress the county picker's
     * selected item, if any, wins over its typed text.
     */
    private LoadableLabelInput mCorLoadableInput;
    private LoadableLabelInput mCountyLoadableInput;
    private TextView mCor;
    /**
     * Country code used as the parent symbol of the county query and as the address country code;
     * getAddress fails if it is still null.
     */
    private String mCountrySelected;

    private EditText mNickname;
    private EditText mAddressLine1;
    private EditText mAddressLine2;
    private EditText mAddressLine3;
    private EditText mCity;
    private TextView mCounty;
    private EditText mPostCode;
    private String mNickName = "";
    /**
     * mNickname is only assigned in initUI, so this must run after initUI.
     */
    public void initNickName(String nickname) {
        mNickName = nickname;
        mNickname.setText(mNickName);
    }

    /**
     * The nickname widget gets the same mode as the base service so both switch together.
     */
    @Override
    public void setCurrentMode(MODE mode) {
        super.setCurrentMode(mode);
        mli_Nickname.setMode(mode);
    }

    @Override
    public View initUI(ViewGroup parent) {
        // View.inflate with a non-null parent attaches the layout and returns the parent, so every
        // lookup below searches the parent.
        View v = View.inflate(parent.getContext(), com.belranix.znap.R.layout.widget_address_view_uk_ie, parent);
        mCorLoadableInput = (LoadableLabelInput) v.findViewById(com.belranix.znap.R.id.mCor);
        mCor = mCorLoadableInput.getEditText();
        // Fails at once if the country picker has no edit text, instead of failing later on use.
        Preconditions.checkNotNull(mCor);
        mli_Nickname = (AddressAccordionWidget) v.findViewById(com.belranix.znap.R.id.mNickname);
        mli_AddressLine1 = (PowaLabelInput) v.findViewById(com.belranix.znap.R.id.mAddressLine1);
        mli_City = (PowaLabelInput) v.findViewById(com.belranix.znap.R.id.mCity);
        mli_PostCode = (PowaLabelInput) v.findViewById(R.id.mPostCode);

        mNickname = mli_Nickname.getEditText();
        mAddressLine1 = mli_AddressLine1.getEditText();
        mAddressLine2 = ((FloatLabel) v.findViewById(com.belranix.znap.R.id.mAddressLine2)).getEditText();
        mAddressLine3 = ((FloatLabel) v.findViewById(com.belranix.znap.R.id.mAddressLine3)).getEditText();

        mCity = mli_City.getEditText();
        mCountyLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mCounty);
        // The hint is the county label followed by the optional marker in parentheses; the county
        // gets no validator below.
        mCountyLoadableInput.setHint(address_format_county + " (" + common_input_optional + ")");
        mCounty = mCountyLoadableInput.getEditText();

        mPostCode = mli_PostCode.getEditText();
        // The filters run in order: disallowed characters are removed first, then the text is
        // capped at 10 characters; e.g. typing "SW1A-1AA" keeps "SW1A1AA".
        InputFilter[] postCodeInputFilter = new InputFilter[2];
        postCodeInputFilter[0] = new PostCodeInputFilter(POSTCODE_ALLOW_CHARACTER);
        postCodeInputFilter[1] = new InputFilter.LengthFilter(10);
        mPostCode.setFilters(postCodeInputFilter);

        // Without mContext no validators are attached, and the three required fields then get no
        // empty-input check.
        if (mContext != null){
            EmptyInputValidationService addressLineNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            // The message is the template with this field's label inserted; city and postcode
            // below follow the same pattern with their own labels.
            addressLineNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_line1));
            mli_AddressLine1.bind(addressLineNotEmptyValidationService);
            mli_AddressLine1.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService cityNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            cityNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_city));
            mli_City.bind(cityNotEmptyValidationService);
            mli_City.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService postCodeNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            postCodeNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_postcode));
            mli_PostCode.bind(postCodeNotEmptyValidationService);
            mli_PostCode.setOnValidateListener(new PowaLabelInputValidateListener());
        }

        // Keys 0 to 2 must stay contiguous from 0, because getAddress loops get(i) up to the map
        // size and prefill writes lines back by these positions.
        mPositionToAddressLineFieldMap.put(0, mAddressLine1);
        mPositionToAddressLineFieldMap.put(1, mAddressLine2);
        mPositionToAddressLineFieldMap.put(2, mAddressLine3);

        // Turns a static-data response into the county list: the list is sorted, each item is
        // shown by its value and is keyed by its symbol.
        mCountyLoadableInput.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<StaticData>() {
            @Override
            public List<StaticData> getList(ZnapResponse response) {
                Preconditions.checkArgument(response instanceof StaticDataResponse);
                // Only the first result list is read, matching the single StaticDataParam that
                // getQueryCountyRequest sends.
                List<StaticData> resultList = (List) ((StaticDataResponse) response).getDataList().get(0);
                List<StaticData>sortedList = StaticDataUtils.sort(resultList);
                return sortedList;
            }

            @Override
            public String getDisplayText(Object displayObject) {
                Preconditions.checkArgument(displayObject instanceof StaticData);
                return ((StaticData) displayObject).getValue();
            }

            @Override
            public String getKey(Object keyObject) {
                Preconditions.checkArgument(keyObject instanceof StaticData);
                return ((StaticData) keyObject).getSymbol();
            }
        });
        // The handler only checks the item type; the chosen item is read later through
        // getSelectedItem in getAddress.
        mCountyLoadableInput.setOnItemSelectedListener(new OnItemSelectedListener(){

            @Override
            public void onSelected(Object selectedObject, int index) {
                Preconditions.checkArgument(selectedObject instanceof StaticData);
            }
        });

        // Each tap issues a new county query for whatever country is currently selected.
        mCountyLoadableInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryCounty();
            }
        });

        return v;
    }

    @Override
    public Address getAddress() {
        Preconditions.checkNotNull(mCountrySelected);
        Address addr = super.getAddress();
        addr.setAlias(mli_Nickname.getSelectedAlias());
        // The lines are joined with a newline between each pair and none after the last, keeping
        // empty ones; e.g. "1 High St", "", "" becomes "1 High St\n\n".
        String addressLine = new String();

        for (int i = 0; i < mPositionToAddressLineFieldMap.size(); i++) {
            addressLine = addressLine.concat(mPositionToAddressLineFieldMap.get(i).getText().toString());
            if(i < mPositionToAddressLineFieldMap.size()-1) addressLine = addressLine.concat("\n");
        }

        addr.setAddressLine(addressLine);
        addr.setCountryCode(mCountrySelected);
        addr.setCountryName(mCountryName);

        // A picked county stores its symbol as the state and its value as the state name;
        // otherwise the typed county text becomes the state, and the state name is left as the
        // base address has it.
        if(mCountyLoadableInput.getSelectedItem() != null) {
            addr.setState(((StaticData) mCountyLoadableInput.getSelectedItem()).getSymbol());
            addr.setStateName(((StaticData) mCountyLoadableInput.getSelectedItem()).getValue());
        } else addr.setState(mCounty.getText().toString());

        // When an existing address was loaded, its ID and default flag are copied onto the result.
        if (mAddr != null){
            addr.setAddressID(mAddr.getAddressID());
            addr.setIsDefaultAddress(mAddr.getIsDefaultAddress());
        }

        addr.setPostalCode(mPostCode.getText().toString());

        addr.setCity(mCity.getText().toString());

        return addr;
    }

    public String getCountrySelected() {
        return mCountrySelected;
    }

    public void setCountrySelected(String countrySelected) {
        mCountrySelected = countrySelected;
    }

    /**
     * Opens the picker on hostActivity, which setHostActivity must have set.
     */
    private void queryCounty() {
        mCountyLoadableInput.start(hostActivity, 101, getQueryCountyRequest(), address_format_county);
    }

    /**
     * Builds one ADMINLV1 parameter whose parent is the COUNTRY with symbol mCountrySelected, sent
     * with the current locale string and the time manager's timestamp.
     */
    private RsApiServiceInfo getQueryCountyRequest() {
        StaticDataRequest sdr = new StaticDataRequest();
        List<StaticDataParam> sdps = new ArrayList<>();
        StaticDataParam sdp = new StaticDataParam();
        sdp.setType(StaticDataType.ADMINLV1);
        sdp.setParentType(StaticDataType.COUNTRY);
        sdp.setParentSymbol(mCountrySelected);
        sdps.add(sdp);
        sdr.setLastUpdated(sdps);
        sdr.setLocale(ZnapLocaleManager.getInstance(mContext).getLocale().toString());
        sdr.setTimestamp(TimeManager.getInstance(mContext).getTimestamp());
        return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
    }

    @Override
    public void prefill(Address address) {
        // The base prefill runs first; then the alias, address lines, city, county and postcode
        // are loaded here.
        super.prefill(address);
        mli_Nickname.setText(address.getAlias());
        mli_Nickname.setText(address.getAlias());

        if (address.getAddressLine() != null){
            // String.split drops trailing empty strings, so "1 High St\n\n" from getAddress gives
            // one element and only the first field is set. "1 High St\nFlat 2" sets the first two
            // fields and leaves the third as it was.
            String[] addrLines = address.getAddressLine().split("\n");
            if(addrLines.length > 0) {
                mPositionToAddressLineFieldMap.get(0).setText(addrLines[0]);
                if (addrLines.length == 2) {
                    mPositionToAddressLineFieldMap.get(1).setText(addrLines[1]);
                } else if (addrLines.length == 3) {
                    mPositionToAddressLineFieldMap.get(1).setText(addrLines[1]);
                    mPositionToAddressLineFieldMap.get(2).setText(addrLines[2]);
                }
            }
        }

        mCity.setText(address.getCity());
        // Preloads the county picker with the stored state, querying counties for the current
        // mCountrySelected on hostActivity.
        mCountyLoadableInput.preload(hostActivity, 101, getQueryCountyRequest(), address.getState());

        // The postcode is copied only when a country code is present and it is not HK.
        if (address != null && address.getCountryCode() != null && !address.getCountryCode().equals("HK")){
            mPostCode.setText(address.getPostalCode());
        }
    }

    /**
     * Activity on which the county picker opens, used by queryCounty and prefill.
     */
    private Activity hostActivity;
    public void setHostActivity(Activity activity) {
        hostActivity = activity;
    }
    /**
     * Passes the chosen index straight to the country picker's choice listener, as if it had been
     * picked there.
     */
    @Override
    public void onCountrySelected(int which) {
        mCorLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override
    public void onStateSelected(int which) {
        // Same forwarding for the county picker.
        mCountyLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override
    public void onDistrictedSelected(int which) {

    }

    @Override
    public void onZipSelected(int selected) {

    }

    // Accepts only characters contained in the given allowed set.
    public class PostCodeInputFilter extends LoginFilter.UsernameFilterGeneric {
        /**
         * The characters accepted by this filter; the base filter removes every typed character
         * for which isAllowed returns false.
         */
        private String mAllowedDigits;
        public PostCodeInputFilter(String digits) {

            mAllowedDigits = digits;
        }

        @Override
        public boolean isAllowed(char c) {
            // indexOf gives -1 for a missing character, so e.g. '-' is rejected and 'A' is kept.
            if (mAllowedDigits.indexOf(c) != -1) {
                return true;
            }
            return false;
        }
    }

    /**
     * Puts one part on each line: the address line, the city name or else the city, the postcode,
     * then the state name or else the state when a state is set, then the country name. The
     * combined text then goes through getMultipleBreakLinesTrimmed.
     */
    public static String getFullAddress(Address address) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(address.getAddressLine()).append("\n");
        if (address.getCityName() != null) {
            buffer.append(address.getCityName()).append("\n");
        } else if(address.getCity() != null) {
            buffer.append(address.getCity()).append("\n");
        }

        buffer.append(address.getPostalCode()).append("\n");

        if(address.getState() != null){
            if (address.getStateName() != null) {
                buffer.append(address.getStateName()).append("\n");
            } else {
                buffer.append(address.getState()).append("\n");
            }
        }


        buffer.append(address.getCountryName()).append("\n");
        return getMultipleBreakLinesTrimmed(buffer.toString());
    }

    /**
     * Builds a one-line, comma-separated form; getAddressLine must be non-null because it is split
     * directly. E.g. lines "1 High St\n\nFlat 2", city "London", no postcode or state, and country
     * "United Kingdom" give "1 High St, Flat 2, London, United Kingdom" before trimming.
     */
    public static String getDisplayAddress(Address address) {
        StringBuffer buffer = new StringBuffer();
        String p1t[] = address.getAddressLine().split("\n");
        String p1str = "";
        for (String s : p1t) {
            // Empty lines are skipped so that blank positions leave no doubled commas; the first
            // kept line gets no leading separator.
            if(s.isEmpty()) continue;
            p1str = (p1str != "")? p1str+", "+s : p1str+s;
        }
        buffer.append(p1str).append(", ");
        if(address.getCity() != null){
                buffer.append(address.getCity()).append(", ");
        }


        if(address.getPostalCode() != null){
            buffer.append(address.getPostalCode()).append(", ");
        }
        if(address.getState() != null){
            if (address.getStateName() != null) {
                buffer.append(address.getStateName()).append(", ");
            } else {
                buffer.append(address.getState()).append(", ");
            }
        }
        buffer.append(address.getCountryName());

        String detailText = buffer.toString();
        return getMultipleBreakLinesTrimmed(detailText);
    }
}
