/*
 * Australian address form built on AddressViewHolderService. initUI inflates the AU layout into
 * the host, keeps its fields, wires the state input to a static-data request for AU's first-level
 * divisions and attaches non-empty validators. prefill pushes a stored Address into the fields and
 * preloads the state list. getAddress reads the fields back into an Address with country code
 * "AU". initUI must run before setCurrentMode, initNickName, prefill or getAddress, which all use
 * fields it assigns, and setHostActivity must be called before the state picker is started or
 * preloaded.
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
public class AuAddressViewHolderServiceImpl extends AddressViewHolderService {
	
	private static final String TAG = AuAddressViewHolderServiceImpl.class.getSimpleName();

	private LoadableLabelInput mCorLoadableInput;
	private TextView mCor;
	private EditText mAddrLine1;
	private EditText mAddrLine2;
	private EditText mCity;
	private PowaLabelInput mli_AddrLine1;
	private PowaLabelInput mli_City;
	
	private LoadableLabelInput mStateLoadableInput;
	private TextView mState;
	
	private PowaLabelInput mli_Postcode;
	private EditText mPostCode;
	private Activity hostActivity;
	
	/**
	 * Declares its own mContext, which hides the base class field of the same name; the base
	 * class's getAddressGeoLocation reads the base field, which only setContext assigns.
	 */
	@RootContext
	protected Context mContext;
	
	@StringRes @NotNull protected String setting_address_header;
	@StringRes @NotNull protected String address_format_line1;
	@StringRes @NotNull protected String required_input_invalid;
	@StringRes @NotNull protected String tag27_address_nickname_option_custom;
	@StringRes @NotNull protected String toast_variable_required;
	
	@StringRes @NotNull protected String address_format_state;
	@StringRes @NotNull protected String setting_address_new_input_alias;
	
	@StringRes @NotNull protected String required_input_empty;
	@StringRes @NotNull protected String register_profile_error_input_empty;
	@StringRes @NotNull protected String address_format_city;
	@StringRes @NotNull protected String address_format_postalcode;
	
	private String mNickName = "";
	
	/**
	 * Needs initUI first, since mNickname is taken from the nickname widget there.
	 */
	public void initNickName(String nickName) {
		this.mNickName = nickName;
		mNickname.setText(mNickName);
	}
	
	@Override
	public void setCurrentMode(MODE mode) {
		// Also pushes the mode to the nickname widget, so initUI must have run.
		super.setCurrentMode(mode);
		mli_Nickname.setMode(mode); 
	}
	
	@Override
	public View initUI(final ViewGroup hostViewGroup) {
		
		// With a non-null root the layout is attached to hostViewGroup and the root itself is
		// returned, so the lookups below search the whole host.
		View v = View.inflate(hostViewGroup.getContext(), R.layout.widget_address_view_au, hostViewGroup);
		mCorLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mCor);
		mCor = mCorLoadableInput.getEditText();
        Preconditions.checkNotNull(mCor);
        
        mli_Nickname = (AddressAccordionWidget) v.findViewById(R.id.mNickname);
        mli_AddrLine1 = (PowaLabelInput) v.findViewById(R.id.mAddrLine1);
        mli_City = (PowaLabelInput) v.findViewById(R.id.mCity);
        mli_Postcode = (PowaLabelInput) v.findViewById(R.id.mPostCode);
        
        mNickname = mli_Nickname.getEditText();
        mAddrLine1 = mli_AddrLine1.getEditText();
        mAddrLine2 = ((FloatLabel) v.findViewById(R.id.mAddrLine2)).getEditText();
        mCity = mli_City.getEditText();
        mPostCode = mli_Postcode.getEditText();
        
        
        mStateLoadableInput = (LoadableLabelInput) v.findViewById(R.id.mState);
        mState = mStateLoadableInput.getEditText();
        // Tapping the state input starts the state request and picker.
        mStateLoadableInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryState();
            }
        });

        // Turns the static-data response into picker entries. The first list in getDataList is
        // used, matching the single parameter sent in getQueryStateRequest, and it is sorted. The
        // value is what is shown and the symbol is the key, so a pick carries both a name and a
        // code.
        mStateLoadableInput.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<StaticData>() {
            @Override
            public List<StaticData> getList(ZnapResponse response) {
                Preconditions.checkArgument(response instanceof StaticDataResponse);
                StaticDataResponse staticDataResponse = (StaticDataResponse) response;
                final List<StaticData> list = staticDataResponse.getDataList().get(0);
                
                return StaticDataUtils.sort(list);
            }

            @Override
            public String getDisplayText(Object data) {
                Preconditions.checkArgument(data instanceof StaticData);
                StaticData sd = (StaticData) data;
                return sd.getValue();
            }

            @Override
            public String getKey(Object data) {
                Preconditions.checkArgument(data instanceof StaticData);
                StaticData sd = (StaticData) data;
                return sd.getSymbol();
            }
        });
        
        
        
     // add error pop up
        if(mContext != null) {
        	
     // address 1
        	EmptyInputValidationService addressLineNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
	        // The error text is register_profile_error_input_empty formatted with the field's
	        // label, so that resource is expected to hold a placeholder for it; each field gets
	        // its own validator instance.
	        addressLineNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_line1));
	        mli_AddrLine1.bind(addressLineNotEmptyValidationService);
	        mli_AddrLine1.setOnValidateListener(new PowaLabelInputValidateListener());
        
	    // City
	        EmptyInputValidationService cityNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
	        cityNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_city));
	        mli_City.bind(cityNotEmptyValidationService);
	        mli_City.setOnValidateListener(new PowaLabelInputValidateListener());
        
	    // Postcode
        	
        	EmptyInputValidationService postCodeNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
        	postCodeNotEmptyValidationService.setFailedReason(String.format(register_profile_error_input_empty, address_format_postalcode));
 	        mli_Postcode.bind(postCodeNotEmptyValidationService);
 	       mli_Postcode.setOnValidateListener(new PowaLabelInputValidateListener());
        	
        // state
 	        EmptyInputValidationService stateNotEmptyValidationService = EmptyInputValidationService_.getInstance_(mContext);
 	        // The state validator gets no custom failure reason, unlike the three fields above.
 	        mStateLoadableInput.bind(stateNotEmptyValidationService);
 	        mStateLoadableInput.setOnValidateListener(new PowaLabelInputValidateListener());
        }
        
        return v;
	}
	
	@Override
	public Address getAddress() {
		// When prefilled, this is mAddr itself, so every setter below changes the prefilled object
		// in place.
		Address addr = super.getAddress();
		addr.setAlias(mli_Nickname.getSelectedAlias());
		// Always joins three parts with newlines, even empty ones, e.g. "12 King St", "" and
		// "Perth" give "12 King St\n\nPerth", which prefill splits back by position.
		addr.setAddressLine(mAddrLine1.getText().toString().concat("\n").concat(mAddrLine2.getText().toString()).concat("\n").concat(mCity.getText().toString()));
		addr.setCountryCode("AU");
		// mCountryName comes from setCountryName and is null if that was never called.
		addr.setCountryName(mCountryName);

		// A picked entry gives the code as state and the name as stateName; otherwise the typed
		// text becomes the state and stateName keeps whatever value it already had.
		if (mStateLoadableInput.getSelectedItem() != null) {
			addr.setState(((StaticData) mStateLoadableInput.getSelectedItem()).getSymbol());
			addr.setStateName(((StaticData) mStateLoadableInput.getSelectedItem()).getValue());
		} else {
			addr.setState(mState.getText().toString());
		}
		
		addr.setPostalCode(mPostCode.getText().toString());
		if (mAddr != null) {
			addr.setAddressID(mAddr.getAddressID());
			addr.setIsDefaultAddress(mAddr.getIsDefaultAddress());
		}
		
		return addr;
	}
	
	private void queryState() {
		RsApiServiceInfo serviceInfo = getQueryStateRequest();
		// Request code 101 and address_format_state as the title; uses hostActivity, so
		// setHostActivity must have been called.
		mStateLoadableInput.start(hostActivity, 101, serviceInfo, address_format_state);
	}

	private RsApiServiceInfo getQueryStateRequest() {
		StaticDataRequest sdr = new StaticDataRequest();
		List<StaticDataParam> sdps = new ArrayList<>();
		StaticDataParam sdp = new StaticDataParam();
		// Asks for ADMINLV1 entries whose parent is the COUNTRY with symbol "AU".
		sdp.setType(StaticDataType.ADMINLV1);
		sdp.setParentType(StaticDataType.COUNTRY);
		sdp.setParentSymbol("AU");
		sdps.add(sdp);
		sdr.setLastUpdated(sdps);

		// The request carries the current app locale and the timestamp from TimeManager.
		sdr.setLocale(ZnapLocaleManager.getInstance(mContext).getLocale().toString());
		sdr.setTimestamp(TimeManager.getInstance(mContext).getTimestamp());
		return ApiRESTServiceInfoFactory.getStaticDataInfo(sdr);
	}
	
	@Override
	public void prefill(Address addr) {
		super.prefill(addr);
		
		mli_Nickname.setText(addr.getAlias());
		
		if(addr.getAddressLine() != null) {
			String[] addresslines = addr.getAddressLine().split("\n");
			
			if(addresslines.length > 0)
				mAddrLine1.setText(addresslines[0]);
			if(addresslines.length > 1)
				mAddrLine2.setText(addresslines[1]);
			if(addresslines.length > 2)
				mCity.setText(addresslines[2]);
		}
		
		RsApiServiceInfo serviceInfo = getQueryStateRequest();
		// Preloads the same state list with the stored state code so the matching entry can be
		// shown as selected.
		mStateLoadableInput.preload(hostActivity, 101, serviceInfo, addr.getState());
		
		if (addr != null) {
            // The postcode is filled only when the country code is set and is not "HK"; a null
            // country code leaves the field as it was.
            if (addr.getCountryCode() != null && !addr.getCountryCode().equals("HK")) {
                mPostCode.setText(addr.getPostalCode());
            }
		}
	}

	public void setHostActivity(Activity activity) {
		hostActivity = activity;
	}

	@Override
    public void onCountrySelected(int which) {
        // Forwards the picked index to the country input with no dialog argument.
        mCorLoadableInput.onPowaPickedChoiceListener(null, which);
    }

	@Override
	public void onStateSelected(int which) {
		mStateLoadableInput.onPowaPickedChoiceListener(null, which);
	}

	/**
	 * District and zip picks have no field in this form and are ignored.
	 */
	@Override
	public void onDistrictedSelected(int which) {

	}

	@Override
	public void onZipSelected(int selected) {

	}


}
