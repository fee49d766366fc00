/*
 * Builds and drives an address form whose province, city and postcode fields are filled from
 * cascading static-data lookups. initUI inflates the layout, wires each lookup input to a click
 * handler and a response processor, and attaches empty-input validators; prefill, getAddress and
 * the selection callbacks all use the views it stores. A tap on province requests ADMINLV1 entries
 * under country IT, a tap on city requests ADMINLV2 entries under selectedProvince, and a tap on
 * postcode requests POSTCODE entries under selectedCity, so each level needs the symbol chosen
 * above it. getAddress and prefill convert between the form and an Address.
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

/**
 * Instances come from ItAddressViewHolderServiceImpl_, which loads the string fields below and
 * sets mContext; hostActivity must also be supplied through setHostActivity, since every start and
 * preload call passes it.
 */
@EBean
public class ItAddressViewHolderServiceImpl extends AddressViewHolderService {
    private static final String TAG = ItAddressViewHolderServiceImpl.class.getSimpleName();

    /**
     * Labels and messages read from string resources; the line1, city, state_province and postcode
     * labels fill the empty-input messages, and the last three are also passed to start when a
     * lookup opens.
     */
    @StringRes @NotNull protected String address_format_line1;
    @StringRes @NotNull protected String address_format_city;
    @StringRes @NotNull protected String address_format_state_province;
    @StringRes @NotNull protected String address_format_postcode;
    @StringRes @NotNull protected String address_format_error_select_empty;
    @StringRes @NotNull protected String address_format_error_input_invalid;
    @StringRes @NotNull protected String register_profile_error_input_empty;
    @StringRes @NotNull protected String required_input_empty;
    @StringRes @NotNull protected String tag27_address_nickname_option_custom;
    @StringRes @NotNull protected String setting_address_new_input_alias;
    @StringRes @NotNull protected String setting_address_header;
    @StringRes @NotNull protected String toast_variable_required;
    /**
     * Context for the validators and for the locale and timestamp lookups; initUI attaches
     * validators only when it is non-null.
     */
    @RootContext protected Context mContext;

    private TextView mCor;
    private LoadableLabelInput mCorLoadableInput;
    private EditText mAddrLine1;
    private EditText mAddrLine2;
    private TextView mCity;
    private LoadableLabelInput mCityLoadableInput;
    private TextView mProvince;
    private LoadableLabelInput mProvinceLoadableInput;
    private TextView mPostalCode;
    private LoadableLabelInput mPostalCodeLoadableInput;

    private PowaLabelInput mli_AddrLine1;


    /**
     * Symbol of the chosen province, used as the parent for city requests; empty means none is
     * known yet, and queryCity then sends no request.
     */
    private String selectedProvince = "";
    /**
     * Symbol of the chosen city, used as the parent for postcode requests; empty means none is
     * known yet, and queryPostalCode then sends no request.
     */
    private String selectedCity = "";

    /**
     * Activity handed to every start and preload call; null until setHostActivity runs.
     */
    private Activity hostActivity;


    public ItAddressViewHolderServiceImpl() {}

    private String mNickName = "";
    /**
     * Stores the nickname and shows it in mNickname, which initUI assigns, so this needs initUI to
     * have run first.
     */
    public void initNickName(String nickName) {
        mNickName = nickName;
        mNickname.setText(mNickName);
    }

    @Override
    public void setCurrentMode(MODE mode) {
        super.setCurrentMode(mode);
        mli_Nickname.setMode(mode);
    }

    @Override
    public View initUI(ViewGroup parent) {
        // Every view field below is found in the inflated view, so no other method that touches
        // the form works before this has run.
        View v = View.inflate(parent.getContext(), R.layout.widget_address_view_it, parent);

        mCorLoadableInput = (LoadableLabelInput)v.findViewById(R.id.mCor);
        mCor = mCorLoadableInput.getEditText();
        Preconditions.checkNotNull(mCor);

        mli_AddrLine1 = (PowaLabelInput)v.findViewById(R.id.mAddrLine1);
        mAddrLine1 = mli_AddrLine1.getEditText();

        mAddrLine2 = ((FloatLabel) v.findViewById(R.id.mAddrLine2)).getEditText();

        mCityLoadableInput = (LoadableLabelInput)v.findViewById(R.id.mCity);
        mCity = mCityLoadableInput.getEditText();

        mProvinceLoadableInput = (LoadableLabelInput)v.findViewById(R.id.mProvince);
        mProvince = mProvinceLoadableInput.getEditText();

        mPostalCodeLoadableInput = (LoadableLabelInput)v.findViewById(R.id.mPostalCode);
        mPostalCode = mPostalCodeLoadableInput.getEditText();

        mli_Nickname = ((AddressAccordionWidget) v.findViewById(R.id.mNickname));

        mNickname = mli_Nickname.getEditText();

        // Each of these calls only registers a click listener and a response processor; no request
        // is sent until the user taps the field.
        prefillCityData();

        prefillProvinceData();

        prefillPostalCode();

        if (mContext != null) {
            EmptyInputValidationService addressLineNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            addressLineNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_line1));
            mli_AddrLine1.bind(addressLineNotEmptyValidationService);
            mli_AddrLine1.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService cityEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            cityEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_city));
            mCityLoadableInput.bind(cityEmptyValidationService);
            mCityLoadableInput.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService provinceEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            provinceEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_state_province));
            mProvinceLoadableInput.bind(provinceEmptyValidationService);
            mProvinceLoadableInput.setOnValidateListener(new PowaLabelInputValidateListener());

            EmptyInputValidationService postCodeEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            postCodeEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_postcode));
            mPostalCodeLoadableInput.bind(postCodeEmptyValidationService);
            mPostalCodeLoadableInput.setOnValidateListener(new PowaLabelInputValidateListener());
        }
        return v;
    }

    @Override
    public Address getAddress() {
        // Starts from the base class Address and overwrites the fields this form owns.
        Address addr = super.getAddress();
        addr.setAlias(mli_Nickname.getSelectedAlias());
        addr.setAddressLine(
                mAddrLine1.getText().toString().concat("\n").concat(mAddrLine2.getText().toString())
        );

        // A picked city stores its symbol as city and its value as cityName; with no pick only
        // city is set, to an empty string, and cityName keeps what the base Address held.
        if (mCityLoadableInput.getSelectedItem() != null) {
            addr.setCity(((StaticData)mCityLoadableInput.getSelectedItem()).getSymbol());
            addr.setCityName(((StaticData)mCityLoadableInput.getSelectedItem()).getValue());
        } else {
            addr.setCity("");
        }

        // Same rule for the province: symbol into state, value into stateName, or an empty state
        // when nothing is picked.
        if (mProvinceLoadableInput.getSelectedItem() != null) {
            addr.setState(((StaticData)mProvinceLoadableInput.getSelectedItem()).getSymbol());
            addr.setStateName(((StaticData)mProvinceLoadableInput.getSelectedItem()).getValue());
        } else {
            addr.setState("");
        }

        addr.setCountryCode("IT");
        addr.setCountryName(mCountryName);

        // Uses the picked postcode's value; without a pick, as after prefill, it falls back to the
        // text in the field.
        if (mPostalCodeLoadableInput.getSelectedItem() != null) {
            addr.setPostalCode(((StaticData)mPostalCodeLoadableInput.getSelectedItem()).getValue());
        } else {
            addr.setPostalCode(mPostalCode.getText().toString());
        }

        // When an address was loaded before, its ID and default flag are carried over into the
        // result.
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

        // Lookups are restored top-down: the city is preloaded only when a state exists, and the
        // postcode text only when a city exists too. getAddress stores symbols in state and city,
        // and those symbols are what preload receives here.
        if (address.getState() != null) {
            mProvinceLoadableInput.preload(hostActivity, 101, getQueryProvinceRequest(), address.getState());
            // This must be set before getQueryCityRequest is called below, because that request
            // uses it as its parent symbol.
            selectedProvince = address.getState();

            if (address.getCity() != null) {
                mCityLoadableInput.preload(hostActivity, 102, getQueryCityRequest(), address.getCity());
                // Kept so a later tap on postcode can request codes under this city without a new
                // city pick.
                selectedCity = address.getCity();

                if (address.getPostalCode() != null) {
                    // The postcode is written as plain text and not preloaded. getSelectedItem may
                    // stay null, and getAddress then sends the text shown in the field.
                    mPostalCodeLoadableInput.getEditText().setText(address.getPostalCode());
                }
            }
        }
    }

    private void prefillCityData() {
        // Tapping the city field opens the city lookup through queryCity.
        mCityLoadableInput.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                queryCity();
            }
        });
        // Turns a response into the city choices; each choice shows its value and is keyed by its
        // symbol, which getAddress and queryPostalCode read back.
        mCityLoadableInput.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<StaticData>() {
            @Override
            public List<StaticData> getList(ZnapResponse znapResponse) {
                Preconditions.checkArgument(znapResponse instanceof StaticDataResponse);
                // Only the first inner list is used, matching the single parameter that each
                // request built here sends.
                List<StaticData> list = ((StaticDataResponse) znapResponse).getDataList().get(0);
                if (!list.isEmpty()) {
                    list = StaticDataUtils.sort(list);
                }
                return list;
            }

            @Override
            public String getDisplayText(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                StaticData sd =(StaticData) l;
                return sd.getValue();
            }

            @Override
            public String getKey(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                return ((StaticData) l).getSymbol();
            }
        });
    }

    private void prefillProvinceData() {
        // Tapping the province field opens the province lookup.
        mProvinceLoadableInput.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                queryProvince();
            }
        });
        // Same conversion as for cities: sorted choices from the first inner list, shown by value
        // and keyed by symbol.
        mProvinceLoadableInput.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<StaticData>() {
            @Override
            public List<StaticData> getList(ZnapResponse znapResponse) {
                Preconditions.checkArgument(znapResponse instanceof StaticDataResponse);
                List<StaticData> list = ((StaticDataResponse) znapResponse).getDataList().get(0);
                if (!list.isEmpty()) {
                    list = StaticDataUtils.sort(list);
                }
                return list;
            }

            @Override
            public String getDisplayText(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                StaticData sd =(StaticData) l;
                return sd.getValue();
            }

            @Override
            public String getKey(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                return ((StaticData) l).getSymbol();
            }
        });
    }

    private void queryCity() {
        // Prefers the province picked in the field and falls back to the symbol kept from prefill
        // or an earlier pick; with neither, selectedProvince stays empty and no lookup starts.
        if ((mProvinceLoadableInput.getSelectedItem() != null) && (((StaticData)mProvinceLoadableInput.getSelectedItem()).getSymbol()) != null) {
            selectedProvince = ((StaticData)mProvinceLoadableInput.getSelectedItem()).getSymbol();
        }
        if (selectedProvince.length() > 0) {
            // Request code 102 is also the one prefill uses for the city preload.
            mCityLoadableInput.start(hostActivity, 102, getQueryCityRequest(), address_format_city);
        }
    }

    private RsApiServiceInfo getQueryCityRequest() {
        // Caching is turned off on the city input for each request; the result depends on
        // selectedProvince, which can change between calls.
        mCityLoadableInput.enableCache(false);

        StaticDataRequest sdr = new StaticDataRequest();

        List<StaticDataParam> sdps = new ArrayList<>();
        StaticDataParam sdp = new StaticDataParam();

        // Asks for ADMINLV2 entries whose parent is the ADMINLV1 entry with symbol
        // selectedProvince.
        sdp.setType(StaticDataType.ADMINLV2);
        sdp.setParentType(StaticDataType.ADMINLV1);
        sdp.setParentSymbol(selectedProvince);

        sdps.add(sdp);

        // The parameter list is passed through setLastUpdated; locale and timestamp come from the
        // managers for mContext.
        sdr.setLastUpdated(sdps);
        sdr.setLocale(ZnapLocaleManager.getInstance(mContext).getLocale().toString());
        sdr.setTimestamp(TimeManager.getInstance(mContext).getTimestamp());

        return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
    }

    private void queryProvince() {
        // Province lookups need no earlier selection, since their parent is always the same
        // country.
        mProvinceLoadableInput.start(hostActivity, 101, getQueryProvinceRequest(), address_format_state_province);
    }

    /**
     * Unlike the city and postcode requests, this leaves the input's cache setting untouched; the
     * parent is always country IT.
     */
    private RsApiServiceInfo getQueryProvinceRequest() {
        StaticDataRequest sdr = new StaticDataRequest();

        List<StaticDataParam> sdps = new ArrayList<>();
        StaticDataParam sdp = new StaticDataParam();

        sdp.setType(StaticDataType.ADMINLV1);
        sdp.setParentType(StaticDataType.COUNTRY);
        sdp.setParentSymbol("IT");

        sdps.add(sdp);

        sdr.setLastUpdated(sdps);
        sdr.setLocale(ZnapLocaleManager.getInstance(mContext).getLocale().toString());
        sdr.setTimestamp(TimeManager.getInstance(mContext).getTimestamp());

        return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
    }

    private void prefillPostalCode() {
        // Tapping the postcode field opens the postcode lookup.
        mPostalCodeLoadableInput.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                queryPostalCode();
            }
        });
        // Same conversion as for provinces and cities, applied to postcode entries.
        mPostalCodeLoadableInput.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<StaticData>() {
            @Override
            public List<StaticData> getList(ZnapResponse znapResponse) {
                Preconditions.checkArgument(znapResponse instanceof StaticDataResponse);
                List<StaticData> list = ((StaticDataResponse) znapResponse).getDataList().get(0);
                if (!list.isEmpty()) {
                    list = StaticDataUtils.sort(list);
                }
                return list;
            }

            @Override
            public String getDisplayText(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                StaticData sd =(StaticData) l;
                return sd.getValue();
            }

            @Override
            public String getKey(Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                return ((StaticData) l).getSymbol();
            }
        });
    }

    private void queryPostalCode() {
        try {
            // Same fallback as queryCity, one level down: the picked city's symbol, else
            // selectedCity; nothing starts while it is empty.
            if ((mCityLoadableInput.getSelectedItem() != null) && (((StaticData)mCityLoadableInput.getSelectedItem()).getSymbol()) != null) {
                selectedCity = ((StaticData)mCityLoadableInput.getSelectedItem()).getSymbol();
            }
            if (selectedCity.length() > 0) {
                // Request code 103 is used for postcodes, beside 101 for provinces and 102 for
                // cities.
                mPostalCodeLoadableInput.start(hostActivity, 103,getQueryPostalCodeRequest(), address_format_postcode);
            }
        }catch(Exception e){

        }
    }

    private RsApiServiceInfo getQueryPostalCodeRequest() {
        // Caching is turned off here as well, since the result depends on selectedCity.
        mPostalCodeLoadableInput.enableCache(false);

        StaticDataRequest sdr = new StaticDataRequest();

        List<StaticDataParam> sdps = new ArrayList<>();
        StaticDataParam sdp = new StaticDataParam();

        // Asks for POSTCODE entries under the ADMINLV2 entry with symbol selectedCity.
        sdp.setType(StaticDataType.POSTCODE);
        sdp.setParentType(StaticDataType.ADMINLV2);
        sdp.setParentSymbol(selectedCity);

        sdps.add(sdp);

        sdr.setLastUpdated(sdps);
        sdr.setLocale(ZnapLocaleManager.getInstance(mContext).getLocale().toString());
        sdr.setTimestamp(TimeManager.getInstance(mContext).getTimestamp());

        return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
    }

    /**
     * Needed before any lookup or prefill, since start and preload receive this activity.
     */
    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * Each selection callback forwards the picked index to the matching input, with null as the
     * first argument.
     */
    @Override public void onCountrySelected(int which) {
        mCorLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override public void onStateSelected(int which) {
        mProvinceLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override public void onDistrictedSelected(int which) {
        mCityLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override public void onZipSelected(int which) {
        mPostalCodeLoadableInput.onPowaPickedChoiceListener(null, which);
    }
}
