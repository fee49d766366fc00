/*
 * Builds and reads an address form for country code ID. initUI inflates the layout and caches its
 * inputs. It also wires the province picker to fetch first-level regions under that country as
 * static data and binds empty-input validators. prefill fills the inputs and preloads the province
 * picker with the stored state code; getAddress reads the inputs back into an Address. The
 * province request and picker rely on mContext, which the companion subclass supplies, and on
 * hostActivity, which setHostActivity must set before a province is picked or prefilled.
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
public class IdAddressViewHolderServiceImpl extends AddressViewHolderService {


    private static final String TAG = IdAddressViewHolderServiceImpl.class.getSimpleName();

    /**
     * Labels and message templates filled from resources by the companion subclass; the validator
     * messages and the picker title come from them.
     */
    @StringRes
    @NotNull
    protected String address_format_line1;
    @StringRes
    @NotNull
    protected String address_format_city;
    @StringRes
    @NotNull
    protected String setting_address_new_input_alias;
    @StringRes
    @NotNull
    protected String setting_address_header;
    @StringRes
    @NotNull
    protected String tag27_address_nickname_option_custom;
    @StringRes
    @NotNull
    protected String register_profile_error_input_empty;
    @StringRes
    @NotNull
    protected String toast_variable_required;
    @StringRes
    @NotNull
    protected String address_format_postcode;
    @StringRes
    @NotNull
    protected String address_format_state_province;
    @StringRes
    @NotNull
    protected String required_input_empty;


    private TextView mCor;
    private TextView mProvince;
    private EditText mAddrLine1;
    private EditText mAddrLine2;
    private EditText mPostcode;
    private EditText mCity;
    private LoadableLabelInput mCorLoadableInput;
    private LoadableLabelInput mProvinceLoadableInput;
    private PowaLabelInput mli_AddrLine1;
    private PowaLabelInput mli_City;
    private PowaLabelInput mli_Postcode;

    private String mNickName = "";

    /**
     * Assigned by the companion subclass's init_; when it is null, initUI binds no validators. The
     * province request reads the locale and timestamp through it.
     */
    @RootContext
    protected Context mContext;

    /**
     * Passed to the province picker on start and on preload; stays null until setHostActivity is
     * called.
     */
    private Activity hostActivity;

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
        View v = View.inflate(parent.getContext(), R.layout.widget_address_view_id, parent);

        // mCor is looked up as a LoadableLabelInput and its edit text is taken from it;
        // checkNotNull fails fast if that edit text is missing.
        this.mCorLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mCor);
        this.mCor = mCorLoadableInput.getEditText();
        Preconditions.checkNotNull(mCor);
        this.mli_AddrLine1 = (PowaLabelInput) v.findViewById(R.id.mAddrLine1);
        this.mli_City = (PowaLabelInput) v.findViewById(R.id.mCity);
        this.mli_Postcode = (PowaLabelInput) v.findViewById(R.id.mPostcode);
        this.mli_Nickname = (AddressAccordionWidget) v.findViewById(R.id.mNickname);

        this.mAddrLine1 = this.mli_AddrLine1.getEditText();
        this.mAddrLine2 = ((FloatLabel)v.findViewById(R.id.mAddrLine2)).getEditText();
        this.mCity = this.mli_City.getEditText();
        this.mProvinceLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mProvince);
        this.mProvince = mProvinceLoadableInput.getEditText();
        this.mPostcode = this.mli_Postcode.getEditText();
        this.mNickname = this.mli_Nickname.getEditText();

        // Keys 0 and 1 must stay contiguous from 0, because getAddress and prefill index the map
        // up to its size.
        mPositionToAddressLineFieldMap.put(0, mAddrLine1);
        mPositionToAddressLineFieldMap.put(1, mAddrLine2);

        // Each click on the province field starts a new static-data request.
        this.mProvinceLoadableInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryProvince();
            }
        });
        this.mProvinceLoadableInput.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<StaticData>() {
            @Override
            public List<StaticData> getList(final ZnapResponse znapResponse) {
                // The response must be a StaticDataResponse; the first entry of its data list is
                // taken as the province list and sorted before display.
                Preconditions.checkArgument(znapResponse instanceof StaticDataResponse);
                List<StaticData> list = (List) ((StaticDataResponse) znapResponse).getDataList().get(0);
                return StaticDataUtils.sort(list);
            }

            @Override
            public String getDisplayText(final Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                return ((StaticData) l).getValue();
            }

            @Override
            public String getKey(final Object l) {
                Preconditions.checkArgument(l instanceof StaticData);
                return ((StaticData) l).getSymbol();
            }
        });

        if ( this.mContext != null ) {
            final EmptyInputValidationService addressLineNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            addressLineNotEmptyValidationService.setFailedReason(String.format(
                    register_profile_error_input_empty, address_format_line1));
            this.mli_AddrLine1.bind(addressLineNotEmptyValidationService);
            this.mli_AddrLine1.setOnValidateListener(new PowaLabelInputValidateListener());

            final EmptyInputValidationService cityNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            cityNotEmptyValidationService.setFailedReason(String.format(
                    register_profile_error_input_empty, address_format_city));
            this.mli_City.bind(cityNotEmptyValidationService);
            this.mli_City.setOnValidateListener(new PowaLabelInputValidateListener());

            final EmptyInputValidationService postCodeNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
            postCodeNotEmptyValidationService.setFailedReason(String.format(
                    register_profile_error_input_empty, address_format_postcode));
            this.mli_Postcode.bind(postCodeNotEmptyValidationService);
            this.mli_Postcode.setOnValidateListener(new PowaLabelInputValidateListener());

            final EmptyInputValidationService provinceValidationService = EmptyInputValidationService_.getInstance_(mContext);
            provinceValidationService.setFailedReason(String.format(
                    register_profile_error_input_empty, address_format_state_province));
            this.mProvinceLoadableInput.bind(provinceValidationService);
            this.mProvinceLoadableInput.setOnValidateListener(new PowaLabelInputValidateListener());
        }


        return v;
    }

    private void queryProvince() {
        // Uses request code 101, the same one prefill passes to preload, and the state/province
        // label.
        mProvinceLoadableInput.start(hostActivity, 101, getQueryProvinceRequest(), address_format_state_province);
    }

    /**
     * Builds a new request on each call with one parameter: type ADMINLV1 under parent type
     * COUNTRY with symbol "ID", plus the current locale and a timestamp from the managers.
     */
    private RsApiServiceInfo getQueryProvinceRequest() {
        StaticDataRequest sdr = new StaticDataRequest();
        List<StaticDataParam> sdps = new ArrayList<StaticDataParam>();
        StaticDataParam sdp = new StaticDataParam();
        sdp.setType(StaticDataType.ADMINLV1);
        sdp.setParentType(StaticDataType.COUNTRY);
        sdp.setParentSymbol("ID");
        sdps.add(sdp);
        sdr.setLocale(ZnapLocaleManager.getInstance(mContext).getLocale().toString());
        sdr.setLastUpdated(sdps);
        sdr.setTimestamp(TimeManager.getInstance(mContext).getTimestamp());
        return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
    }

    @Override
    public Address getAddress() {
        // return the address object for save or others purposes
        Address addr = super.getAddress();
        addr.setAlias(this.mli_Nickname.getSelectedAlias());
        // Lines are joined with a newline only between them, so "A" and "B" give "A\nB", and an
        // empty second line gives "A\n".
        String addressLine = new String();
        for(int i=0; i<this.mPositionToAddressLineFieldMap.size(); i++) {
            addressLine = addressLine.concat(this.mPositionToAddressLineFieldMap.get(i).getText().toString());
            if ( i < this.mPositionToAddressLineFieldMap.size() - 1 ) {
                addressLine = addressLine.concat("\n");
            }
        }
        addr.setAddressLine(addressLine);
        addr.setCity(this.mCity.getText().toString());
        addr.setCountryCode("ID");
        addr.setCountryName(this.mCountryName);
        // With a picked province, the state is its symbol and the state name is its value.
        // Otherwise the typed text becomes the state, and the state name is left as the base class
        // returned it.
        if ( this.mProvinceLoadableInput.getSelectedItem() != null ) {
            addr.setState(((StaticData)this.mProvinceLoadableInput.getSelectedItem()).getSymbol());
            addr.setStateName(((StaticData)this.mProvinceLoadableInput.getSelectedItem()).getValue());
        } else
            addr.setState(this.mProvince.getText().toString());
        addr.setPostalCode(this.mPostcode.getText().toString());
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
        if ( address.getAddressLine() != null ) {
            String [] addrLine = address.getAddressLine().split("\n");
            final int totalLines = Math.min(addrLine.length, this.mPositionToAddressLineFieldMap.size());
            for (int i = 0; i < totalLines; i++) this.mPositionToAddressLineFieldMap.get(i).setText(addrLine[i]);
        }
        // A null city leaves the city field unchanged.
        if ( address.getCity() != null )
            this.mCity.setText(address.getCity());
        // Passes the stored state code to the province picker, with the same request code and
        // request that a click uses.
        this.mProvinceLoadableInput.preload(hostActivity, 101, getQueryProvinceRequest(), address.getState());
        // The postcode is copied only when a country code is present and is not "HK"; otherwise
        // the field keeps its previous text.
        if (address != null && address.getCountryCode() != null) {
            if (!address.getCountryCode().equals("HK"))
                this.mPostcode.setText(address.getPostalCode());
        }

    }

    public void setHostActivity(final Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * Forwards the picked index to the country picker, as onStateSelected does for the province
     * picker, with a null first argument.
     */
    @Override
    public void onCountrySelected(int which) {
        this.mCorLoadableInput.onPowaPickedChoiceListener(null, which);
    }

    @Override
    public void onStateSelected(int selected) {
        this.mProvinceLoadableInput.onPowaPickedChoiceListener(null, selected);
    }

    /**
     * This form keeps no district or zip input, so these callbacks do nothing.
     */
    @Override
    public void onDistrictedSelected(int which) {

    }

    @Override
    public void onZipSelected(int which) {

    }
}
