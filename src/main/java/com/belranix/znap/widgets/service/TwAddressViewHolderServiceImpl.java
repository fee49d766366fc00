/*
 * Builds and reads a Taiwan address form: initUI inflates the layout, finds the widgets and
 * attaches empty-input validators. Three chained pickers then fetch static data: county/city under
 * country TW, township/district under the chosen county/city, and postal codes under the chosen
 * district. Each query's parent symbol comes from the previous picker's selection, held in
 * selectedState and selectedDistrict. getAddress turns the widgets into an Address and prefill
 * does the reverse. initUI must run before any other method, and setHostActivity before any picker
 * is opened or preloaded.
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
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.util.StaticDataUtils;
import com.belranix.znap.widgets.AddressAccordionWidget;
import com.belranix.znap.widgets.LoadableLabelInput;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class TwAddressViewHolderServiceImpl extends AddressViewHolderService {
    private final static String TAG = TwAddressViewHolderServiceImpl.class.getSimpleName();

    /**
     * Context used to create the validation services and to read the locale and timestamp sent
     * with each static-data request.
     */
    @RootContext
    protected Context mContext;

    /**
     * Label and message strings; TwAddressViewHolderServiceImpl_.init_ fills each one from the
     * string resource of the same name.
     */
    @StringRes @NotNull
    protected String address_format_postalcode;
    @StringRes @NotNull
    protected String address_format_county_city_tw;
    @StringRes @NotNull
    protected String address_format_township_district_tw;
    @StringRes @NotNull
    protected String address_format_zipcode;
    @StringRes @NotNull
    protected String required_input_empty;
    @StringRes @NotNull
    protected String address_format_state;
    @StringRes @NotNull
    protected String address_format_error_select_empty;
    @StringRes @NotNull
    protected String setting_address_new_input_alias;
    @StringRes @NotNull
    protected String address_format_line1;
    @StringRes @NotNull
    protected String toast_variable_required;
    @StringRes @NotNull
    protected String register_profile_error_input_empty;
    @StringRes @NotNull
    protected String address_format_country;
    @StringRes @NotNull
    protected String address_format_error_input_invalid;

    /**
     * Passed to every picker start and preload; it stays null until setHostActivity is called.
     */
    private Activity hostActivity;

    /**
     * Country picker; this class only forwards picked indexes to it, through onCountrySelected.
     */
    private LoadableLabelInput mCorLoadableInput;
    private TextView mCor;

    private PowaLabelInput mli_AddrLine1;
    private EditText mAddrLine1;
    private EditText mAddrLine2;

    private LoadableLabelInput mStateLoadableInput;
    private TextView mState;

    private LoadableLabelInput mDistrictLoadableInput;
    private TextView mDistrict;

    private LoadableLabelInput mZipLoadableInput;
    private TextView mZip;

    /**
     * Symbol of the chosen county/city and the parent symbol of the district query. It starts as
     * "" rather than null so the length check in queryDistrict works before anything is picked.
     */
    private String selectedState = "";
    /**
     * Symbol of the chosen district and the parent symbol of the postal-code query; "" means the
     * postal-code picker does not open.
     */
    private String selectedDistrict = "";

    private String mNickName = "";

    /**
     * mNickname is assigned in initUI, so calling this method before initUI fails.
     */
    public void initNickName(String nickname) {
        mNickName = nickname;
        mNickname.setText(mNickName);
    }

    @Override
    public View initUI(ViewGroup parent) {
        // Because a non-null root is given, the layout is attached to parent and parent is
        // returned, so the lookups below search the whole parent.
        View v = View.inflate(parent.getContext(), R.layout.widget_address_view_tw, parent);

        mCorLoadableInput = (LoadableLabelInput)v.findViewById(R.id.mCor);
        mCor = mCorLoadableInput.getEditText();
        Preconditions.checkNotNull(mCor);

        mli_Nickname = (AddressAccordionWidget) v.findViewById(R.id.mNickname);

        mli_AddrLine1 = (PowaLabelInput) v.findViewById(R.id.mAddrLine1);
        mAddrLine1 = mli_AddrLine1.getEditText();

        FloatLabel fl_AddrLine2 = (FloatLabel) v.findViewById(R.id.mAddrLine2);
        mAddrLine2 = fl_AddrLine2.getEditText();

        mStateLoadableInput = (LoadableLabelInput)v.findViewById(R.id.mState);
        mState = mStateLoadableInput.getEditText();

        mDistrictLoadableInput = (LoadableLabelInput)v.findViewById(R.id.mDistrict);
        mDistrict = mDistrictLoadableInput.getEditText();

        mZipLoadableInput = (LoadableLabelInput)v.findViewById(R.id.mZip);
        mZip = mZipLoadableInput.getEditText();

        mNickname = mli_Nickname.getEditText();

        // These three calls only register click handlers and response processors; nothing is
        // fetched until a field is tapped or prefill runs.
        prefillCityData();

        prefillDistrictData();

        prefillPostalCode();

        // Validators are attached only when a context is present; without one the four fields get
        // no empty check.
        if (mContext != null) {
            EmptyInputValidationService addressLineNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            // The empty-input template is filled with the field's own label, so each field's
            // failure message names that field.
            addressLineNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_line1));
            mli_AddrLine1.bind(addressLineNotEmptyValidationService);
            mli_AddrLine1.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService stateEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            stateEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_county_city_tw));
            mStateLoadableInput.bind(stateEmptyValidationService);
            mStateLoadableInput.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService districtEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            districtEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_township_district_tw));
            mDistrictLoadableInput.bind(districtEmptyValidationService);
            mDistrictLoadableInput.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService zipEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            zipEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_zipcode));
            mZipLoadableInput.bind(zipEmptyValidationService);
            mZipLoadableInput.setOnValidateListener(new PowaLabelInputValidateListener());
        }

        return v;
    }

    @Override
    public Address getAddress() {
        Address addr = super.getAddress();

        addr.setAlias(mli_Nickname.getSelectedAlias());
        addr.setAddressLine(mAddrLine1.getText().toString() + "\n" + mAddrLine2.getText().toString());

        // The state stores the picked item's symbol as its code and the item's value as its name.
        // When nothing is picked, the code becomes "" and the name keeps whatever super.getAddress
        // set.
        if (mStateLoadableInput.getSelectedItem() != null) {
            addr.setState(((StaticData)mStateLoadableInput.getSelectedItem()).getSymbol());
            addr.setStateName(((StaticData)mStateLoadableInput.getSelectedItem()).getValue());
        } else {
            addr.setState("");
        }

        if (mDistrictLoadableInput.getSelectedItem() != null) {
            // The township/district picked here is stored in the Address city fields, using the
            // same symbol/value split as the state.
            addr.setCity(((StaticData)mDistrictLoadableInput.getSelectedItem()).getSymbol());
            addr.setCityName(((StaticData) mDistrictLoadableInput.getSelectedItem()).getValue());
        } else {
            addr.setCity("");
        }

        // The country code is fixed to TW whatever the country picker shows; the name comes from
        // the inherited mCountryName.
        addr.setCountryCode("TW");
        addr.setCountryName(mCountryName);

        if (mZipLoadableInput.getSelectedItem() != null) {
            // Unlike state and city, the postal code stores the item's value, not its symbol.
            addr.setPostalCode(((StaticData)mZipLoadableInput.getSelectedItem()).getValue());
        } else {
            addr.setPostalCode("");
        }

        // When an existing address is being edited, its ID and default flag carry over so the
        // result updates that address.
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
            String[] addresslines = address.getAddressLine().split("\n");
            if (addresslines.length > 0) {
                mAddrLine1.setText(addresslines[0]);
            }
            if (addresslines.length > 1) {
                mAddrLine2.setText(addresslines[1]);
            }
        }

        if (address.getState() != null) {
            // The stored state symbol is given as the key to match against getKey of the loaded
            // items.
            mStateLoadableInput.preload(hostActivity, 101, getQueryCityRequest(), address.getState());
            // This must come before the district preload, because getQueryDistrictRequest reads
            // selectedState as its parent symbol.
            selectedState = address.getState();

            if (address.getCity() != null) {
                mDistrictLoadableInput.preload(hostActivity, 101, getQueryDistrictRequest(), address.getCity());
                selectedDistrict = address.getCity();

                if (address.getPostalCode() != null) {
                    // The postal code is written as plain text rather than fetched, and only when
                    // both state and city are present.
                    mZip.setText(address.getPostalCode());
                }
            }
        }
    }

    /*************************
     * State API
     **/

    private void prefillCityData() {
        mStateLoadableInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryState();
            }
        });

        // The processor needs a StaticDataResponse whose first data entry is the list of items. It
        // sorts that list only when it is non-empty, shows each item's value and uses its symbol
        // as the key.
        mStateLoadableInput.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<StaticData>() {
            @Override
            public List<StaticData> getList(ZnapResponse znapResponse) {
                Preconditions.checkArgument(znapResponse instanceof StaticDataResponse);
                List<StaticData> list = (List) ((StaticDataResponse)znapResponse).getDataList().get(0);
                if (!list.isEmpty()) {
                    list = StaticDataUtils.sort(list);
                }
                return list;
            }

            @Override
            public String getDisplayText(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                StaticData sd = (StaticData)l;
                return sd.getValue();
            }

            @Override
            public String getKey(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                return ((StaticData)l).getSymbol();
            }
        });
    }

    private void queryState() {
        // Request code 101 with the county/city label as the picker's title.
        mStateLoadableInput.start(hostActivity, 101, getQueryCityRequest(), address_format_county_city_tw);
    }

    /**
     * Asks for ADMINLV1 items whose parent is the COUNTRY with symbol TW, in the current locale.
     */
    private RsApiServiceInfo getQueryCityRequest() {
        StaticDataRequest sdr = new StaticDataRequest();
        List<StaticDataParam> sdps = new ArrayList<>();
        StaticDataParam sdp = new StaticDataParam();
        sdp.setType(StaticDataType.ADMINLV1);
        sdp.setParentType(StaticDataType.COUNTRY);
        sdp.setParentSymbol("TW");
        sdps.add(sdp);
        sdr.setLastUpdated(sdps);

        sdr.setLocale(ZnapLocaleManager.getInstance(mContext).getLocale().toString());
        sdr.setTimestamp(TimeManager.getInstance(mContext).getTimestamp());

        return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
    }

    /*************************
     * District API
     **/

    private void prefillDistrictData() {
        mDistrictLoadableInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryDistrict();
            }
        });

        // Same handling as the county/city processor: sorted list, the value shown and the symbol
        // as the key.
        mDistrictLoadableInput.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<StaticData>() {
            @Override
            public List<StaticData> getList(ZnapResponse znapResponse) {
                Preconditions.checkArgument(znapResponse instanceof StaticDataResponse);
                List<StaticData> list = (List) ((StaticDataResponse)znapResponse).getDataList().get(0);
                if (!list.isEmpty()) {
                    list = StaticDataUtils.sort(list);
                }
                return list;
            }

            @Override
            public String getDisplayText(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                StaticData sd = (StaticData)l;
                return sd.getValue();
            }

            @Override
            public String getKey(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                return ((StaticData)l).getSymbol();
            }
        });
    }

    /**
     * The current county/city selection overrides selectedState when it has a symbol; otherwise a
     * value set by prefill is kept. If the result is still empty, no picker opens. Any exception
     * raised while reading the selection or starting the picker is caught, so the tap then does
     * nothing.
     */
    private void queryDistrict() {
        try {
            if ((mStateLoadableInput.getSelectedItem() != null && ((StaticData) mStateLoadableInput.getSelectedItem()).getSymbol() != null)) {
                selectedState = ((StaticData) mStateLoadableInput.getSelectedItem()).getSymbol();
            }

            if (selectedState.length() > 0) {
                mDistrictLoadableInput.start(hostActivity, 102, getQueryDistrictRequest(), address_format_township_district_tw);
            }
        } catch (Exception e) {

        }
    }

    private RsApiServiceInfo getQueryDistrictRequest() {
        // Caching is turned off for this input because its list depends on selectedState, which
        // changes between requests.
        mDistrictLoadableInput.enableCache(false);
        StaticDataRequest sdr = new StaticDataRequest();
        List<StaticDataParam> sdps = new ArrayList<>();
        StaticDataParam sdp = new StaticDataParam();
        sdp.setType(StaticDataType.ADMINLV2);
        sdp.setParentType(StaticDataType.ADMINLV1);
        sdp.setParentSymbol(selectedState);
        sdps.add(sdp);
        sdr.setLastUpdated(sdps);
        // The param is already in the list by reference, so setting its timestamp after the add
        // still affects the request.
        sdp.setLastUpdated(0L);

        sdr.setLocale(ZnapLocaleManager.getInstance(mContext).getLocale().toString());
        sdr.setTimestamp(TimeManager.getInstance(mContext).getTimestamp());

        return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
    }

    /*************************
     * PostalCode API
     **/

    private void prefillPostalCode() {
        mZipLoadableInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryPostalCode();
            }
        });

        // Same handling as the other two processors: sorted list, the value shown and the symbol
        // as the key.
        mZipLoadableInput.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<StaticData>() {
            @Override
            public List<StaticData> getList(ZnapResponse znapResponse) {
                Preconditions.checkArgument(znapResponse instanceof StaticDataResponse);
                List<StaticData> list = (List) ((StaticDataResponse)znapResponse).getDataList().get(0);
                if (!list.isEmpty()) {
                    list = StaticDataUtils.sort(list);
                }
                return list;
            }

            @Override
            public String getDisplayText(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                StaticData sd = (StaticData)l;
                return sd.getValue();
            }

            @Override
            public String getKey(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                return ((StaticData)l).getSymbol();
            }
        });
    }

    /**
     * Mirrors queryDistrict one level down: the district symbol is refreshed from the current
     * pick, and code 103 opens the postal-code picker only when it is non-empty.
     */
    private void queryPostalCode() {
        try {
            if ((mDistrictLoadableInput.getSelectedItem() != null && ((StaticData) mDistrictLoadableInput.getSelectedItem()).getSymbol() != null)) {
                selectedDistrict = ((StaticData) mDistrictLoadableInput.getSelectedItem()).getSymbol();
            }

            if (selectedDistrict.length() > 0) {
                mZipLoadableInput.start(hostActivity, 103, getQueryPostalCodeRequest(), address_format_postalcode);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks for POSTCODE items under the ADMINLV2 item whose symbol is selectedDistrict, with
     * caching off for the same reason as the district query.
     */
    private RsApiServiceInfo getQueryPostalCodeRequest() {
        mZipLoadableInput.enableCache(false);
        StaticDataRequest sdr = new StaticDataRequest();
        List<StaticDataParam> sdps = new ArrayList<>();
        StaticDataParam sdp = new StaticDataParam();
        sdp.setType(StaticDataType.POSTCODE);
        sdp.setParentType(StaticDataType.ADMINLV2);
        sdp.setParentSymbol(selectedDistrict);
        sdps.add(sdp);
        sdr.setLastUpdated(sdps);

        sdr.setLocale(ZnapLocaleManager.getInstance(mContext).getLocale().toString());
        sdr.setTimestamp(TimeManager.getInstance(mContext).getTimestamp());

        return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
    }

    /**
     * Must be called before any picker opens, because start and preload receive this activity.
     */
    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * Each of these four callbacks passes the picked index to its own input with a null first
     * argument.
     */
    @Override
    public void onCountrySelected(int which) {
        mCorLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override
    public void onStateSelected(int which) {
        mStateLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override
    public void onDistrictedSelected(int which) {
        mDistrictLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override
    public void onZipSelected(int which) {
        mZipLoadableInput.onPowaPickedChoiceListener(null, which);
    }

}
