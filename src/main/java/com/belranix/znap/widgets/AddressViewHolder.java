/*
 * Renders an address form as a vertical LinearLayout and hands its layout, prefill and pick
 * handling to one country-specific service, chosen by a two-letter country code. After injection,
 * updateState reads the country of residence, calls switchCountryConfig to install a service
 * (which rebuilds the children through updateUi) and prefills that service's address. The mCor
 * picker changes the country: a pick from its list calls setCountry, which carries the alias over
 * and reruns the switch. Results of pick activities reach the service only when the host forwards
 * them to onActivityResult_2. The static getFullAddress and getDisplayAddress format an Address by
 * dispatching on its own country code.
 */
package com.belranix.znap.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Country;
import com.belranix.util.Preconditions;
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;
import com.belranix.znap.service.OnContentModifiedListener;
import com.belranix.znap.util.StaticDataUtils;
import com.belranix.znap.widgets.service.AddressViewHolderService;
import com.belranix.znap.widgets.service.AuAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.AuAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.DeAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.DeAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.EsAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.EsAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.FrAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.FrAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.GenericAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.GenericAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.HkAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.HkAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.IdAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.IdAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.ItAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.ItAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.JpAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.JpAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.NLAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.TwAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.TwAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.UkieAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.UkieAddressViewHolderServiceImpl_;
import com.belranix.znap.widgets.service.UsAddressViewHolderServiceImpl;
import com.belranix.znap.widgets.service.UsAddressViewHolderServiceImpl_;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.jetbrains.annotations.NotNull;

@EViewGroup
public class AddressViewHolder extends LinearLayout implements ActivityTransition {
    private static final String TAG = AddressViewHolder.class.getSimpleName();

    /**
     * Display name passed to each service through setCountryName. updateState fills it with the
     * same country-of-residence value as the code, while setCountry fills it with
     * Country.getName().
     */
    protected String mCountryName;

    /**
     * Key compared in every branch of switchCountryConfig and setServiceHostActivity, and the
     * preselect key for the picker. It must be non-null before any of these run, because it is the
     * receiver of equals().
     */
    private String mCountryIso2Name;

    @Bean
    protected UkieAddressViewHolderServiceImpl mUkieAddressViewHolderServiceImpl;

    @Bean
    protected HkAddressViewHolderServiceImpl mHongKongAddressViewHolderServiceImpl;

    @Bean
    protected GenericAddressViewHolderServiceImpl mGenericAddressViewHolderServiceImpl;

    /**
     * Alias carried across service switches: setCountry captures it from the old service and hands
     * it to initNickName and setCustomAddressAlias on the new one.
     */
    protected String mNickName;

    @Bean
    protected UsAddressViewHolderServiceImpl mUsaAddressViewHolderServiceImpl;

    @Bean
    protected IdAddressViewHolderServiceImpl mIdAddressViewHolderServiceImpl;

    @Bean
    protected JpAddressViewHolderServiceImpl mJpAddressViewHolderServiceImpl;

    @Bean
    protected TwAddressViewHolderServiceImpl mTwAddressViewHolderServiceImpl;

    @Bean
    protected AuAddressViewHolderServiceImpl mAuAddressViewHolderServiceImpl;

    @Bean
    protected ItAddressViewHolderServiceImpl mItAddressViewHolderServiceImpl;

    @Bean
    protected FrAddressViewHolderServiceImpl mFrAddressViewHolderServiceImpl;

    @Bean
    protected EsAddressViewHolderServiceImpl mEsAddressViewHolderServiceImpl;

    @Bean
    protected DeAddressViewHolderServiceImpl mDeAddressViewHolderServiceImpl;

    /**
     * String resource injected by field name and passed to startCountryRequest as the picker's
     * format text.
     */
    @StringRes
    @NotNull
    protected String address_format_country;

    /**
     * Looked up again each time it is enabled or disabled, because updateUi removes all children
     * and the service's initUI creates a new mCor view.
     */
    private LoadableLabelInput mCor;

    /**
     * The active service. It stays null until the first switchCountryConfig, and getService()
     * returns it as is.
     */
    private AddressViewHolderService mAddressViewHolderService;

    @Bean
    protected NLAddressViewHolderServiceImpl mNLAddressViewHolderServiceImpl;

    /**
     * Supplies jsonCountry, which updateState parses into mCountry, and name, which
     * disableChangeOfCor shows in the locked field.
     */
    @Pref
    protected CountrySharedPreferences_ mCountrySharedPreferences;

    /**
     * Set by setCountry, or parsed from preferences in updateState. It keeps its previous value
     * when parsing fails.
     */
    private Country mCountry;

    /**
     * Null until setCountry reads an alias type from the old service. updateUi reapplies it after
     * initUI, because initUI builds fresh views.
     */
    private AddressAccordionWidget.ALIAS_TYPE currentAliasType = null;

    /**
     * Notified when a direct EditText child changes. Watchers are attached only inside updateUi,
     * so a listener set later takes effect at the next rebuild.
     */
    private OnContentModifiedListener listener;

    /**
     * Passed to the picker, and to every service except the HK and generic ones.
     */
    private Activity hostActivity;

    /**
     * mHeader and mFooter are remembered so that updateUi can restore them after removeAllViews;
     * null hides the matching view.
     */
    private String mHeader;

    private String mFooter;

    /**
     * The sorted list cached by the picker's getList. onActivityResult_2 matches a picked
     * country's id against it, and queryCor hands it back to the picker.
     */
    private List<Country> mCountryList;

    /**
     * Read from XML attributes in the constructor, both defaulting to true. Every updateUi call
     * reads them again.
     */
    private Boolean mIsNicknameShown;
    private Boolean mIsAllowChangeOfCor;

    /**
     * With null attrs, obtainStyledAttributes returns no values, so both flags fall back to their
     * true defaults.
     */
    public AddressViewHolder(Context context) {
        this(context, null);
    }

    public AddressViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both default to true when absent. recycle() returns the TypedArray to the pool.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.widgets_AddressViewHolder);
        mIsNicknameShown = a.getBoolean(R.styleable.widgets_AddressViewHolder_showNickname, true);
        mIsAllowChangeOfCor = a.getBoolean(R.styleable.widgets_AddressViewHolder_allowChangeOfCountry, true);
        a.recycle();
    }

    /**
     * Runs once after injection. Both fields receive the same getCountryOfResidence value, so that
     * value serves as the ISO code and as the display name. If the locale manager's value is
     * empty, both are replaced from UserProfileManager. The isEmpty check requires the value to be
     * non-null.
     */
    @AfterInject
    protected void updateState() {
        mCountryName = ZnapLocaleManager.getInstance(getContext()).getCountryOfResidence();
        mCountryIso2Name = ZnapLocaleManager.getInstance(getContext()).getCountryOfResidence();
        if (mCountryName.isEmpty() || mCountryIso2Name.isEmpty()) {
            mCountryName = UserProfileManager.getInstance(getContext()).getCountryOfResidence();
            mCountryIso2Name = UserProfileManager.getInstance(getContext()).getCountryOfResidence();
        }
        // On an IOException the stack trace is printed and mCountry is left as it was; the rest of
        // the setup still runs.
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            mCountry = objectMapper.readValue(mCountrySharedPreferences.jsonCountry().get(), Country.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        setOrientation(LinearLayout.VERTICAL);
        // Installs the service for mCountryIso2Name and builds its UI. This must come before
        // getService() below, which would otherwise return null.
        switchCountryConfig();

        Address address;
        // After switchCountryConfig the service is normally set, so its own address is prefilled;
        // a new empty Address is used only when no service was installed.
        if (mAddressViewHolderService != null) {
            address = mAddressViewHolderService.getAddress();
        } else {
            address = new Address();
        }

        getService().prefill(address);
    }

    /**
     * Delegates to the active service, so it needs switchCountryConfig to have run first.
     */
    public void setMode(AddressViewHolderService.MODE mode) {
        getService().setCurrentMode(mode);
    }

    /**
     * Each branch follows the same order: setService, then updateUi so that the service's initUI
     * builds its views into this layout, then service setup (nickname, rebind, host activity,
     * name). Example: "IE" selects the Ukie service and calls setCountrySelected("IE"). A code
     * with no branch, such as "NZ", gets the generic service. The HK and generic branches never
     * receive hostActivity.
     */
    private void switchCountryConfig() {
        if (mCountryIso2Name.equals("HK")) {
            this.setService(mHongKongAddressViewHolderServiceImpl);
            updateUi();
            ((HkAddressViewHolderServiceImpl_) getService()).initNickName(mNickName);
            ((HkAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((HkAddressViewHolderServiceImpl_) getService()).setCountryName(mCountryName);
        } else if (mCountryIso2Name.equals("GB") || mCountryIso2Name.equals("IE")) {
            this.setService(mUkieAddressViewHolderServiceImpl);
            updateUi();
            ((UkieAddressViewHolderServiceImpl) getService()).setCountrySelected(mCountryIso2Name);
            ((UkieAddressViewHolderServiceImpl) getService()).initNickName(mNickName);
            ((UkieAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((UkieAddressViewHolderServiceImpl) getService()).setHostActivity(hostActivity);
            ((UkieAddressViewHolderServiceImpl) getService()).setCountryName(mCountryName);
        } else if (mCountryIso2Name.equals("US")) {
            this.setService(mUsaAddressViewHolderServiceImpl);
            updateUi();
            ((UsAddressViewHolderServiceImpl_) getService()).initNickName(mNickName);
            ((UsAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((UsAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
            ((UsAddressViewHolderServiceImpl_) getService()).setCountryName(mCountryName);
        } else if (mCountryIso2Name.equals("ID")) {
            this.setService(mIdAddressViewHolderServiceImpl);
            updateUi();

            ((IdAddressViewHolderServiceImpl_) getService()).initNickName(mNickName);
            ((IdAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((IdAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
            ((IdAddressViewHolderServiceImpl_) getService()).setCountryName(mCountryName);
        } else if (mCountryIso2Name.equals("JP")) {
            this.setService(mJpAddressViewHolderServiceImpl);
            updateUi();
            ((JpAddressViewHolderServiceImpl_) getService()).initNickName(mNickName);
            ((JpAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((JpAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
            ((JpAddressViewHolderServiceImpl_) getService()).setCountryName(mCountryName);
        } else if (mCountryIso2Name.equals("TW")) {
            this.setService(mTwAddressViewHolderServiceImpl);
            updateUi();
            ((TwAddressViewHolderServiceImpl_) getService()).initNickName(mNickName);
            ((TwAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((TwAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
            ((TwAddressViewHolderServiceImpl_) getService()).setCountryName(mCountryName);
        } else if (mCountryIso2Name.equals("AU")) {
            this.setService(mAuAddressViewHolderServiceImpl);
            updateUi();
            ((AuAddressViewHolderServiceImpl_) getService()).initNickName(mNickName);
            ((AuAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((AuAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
            ((AuAddressViewHolderServiceImpl_) getService()).setCountryName(mCountryName);
        } else if (mCountryIso2Name.equals("IT")) {
            this.setService(mItAddressViewHolderServiceImpl);
            updateUi();
            ((ItAddressViewHolderServiceImpl_) getService()).initNickName(mNickName);
            ((ItAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((ItAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
            ((ItAddressViewHolderServiceImpl_) getService()).setCountryName(mCountryName);
        } else if (mCountryIso2Name.equals("FR")) {
            this.setService(mFrAddressViewHolderServiceImpl);
            updateUi();
            ((FrAddressViewHolderServiceImpl_) getService()).initNickName(mNickName);
            ((FrAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((FrAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
            ((FrAddressViewHolderServiceImpl_) getService()).setCountryName(mCountryName);
        } else if (mCountryIso2Name.equals("ES")) {
            this.setService(mEsAddressViewHolderServiceImpl);
            updateUi();
            ((EsAddressViewHolderServiceImpl_) getService()).initNickName(mNickName);
            ((EsAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((EsAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
            ((EsAddressViewHolderServiceImpl_) getService()).setCountryName(mCountryName);
        } else if (mCountryIso2Name.equals("DE")) {
            this.setService(mDeAddressViewHolderServiceImpl);
            updateUi();
            ((DeAddressViewHolderServiceImpl_) getService()).initNickName(mNickName);
            ((DeAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((DeAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
            ((DeAddressViewHolderServiceImpl_) getService()).setCountryName(mCountryName);
        } else {
            this.setService(mGenericAddressViewHolderServiceImpl);
            updateUi();
            ((GenericAddressViewHolderServiceImpl_) getService()).initNickName(mNickName);
            ((GenericAddressViewHolderServiceImpl_) getService()).rebind(getContext());
            ((GenericAddressViewHolderServiceImpl_) getService()).setCountryName(mCountryName);
        }
    }

    /**
     * Also called directly by switchCountryConfig and setNicknameShown. removeAllViews discards
     * the previous form, so every call rebuilds the whole form from the service's initUI and loses
     * anything typed into the old views.
     */
    @AfterViews
    protected void updateUi() {
        removeAllViews();
        this.getService().initUI(this);
        if (currentAliasType != null) {
            this.getService().setAddressAlias(currentAliasType);
        }

        // findViewById needs initUI to have created the mNickname and mCor views; these toggles
        // are applied anew on every rebuild.
        if (mIsNicknameShown) {
            showNickname();
        } else {
            hideNickname();
        }

        if (mIsAllowChangeOfCor) {
            enableChangeOfCor();
        } else {
            disableChangeOfCor();
        }

        // Restores the stored header and footer on the fresh views; each null value hides its view
        // again.
        this.setHeader(mHeader);
        this.setFooter(mFooter);

        // Only direct children are scanned, so an EditText nested inside another view gets no
        // watcher. Each watcher captures its child's index, and getChildAt(index) is read when the
        // edit happens.
        if (listener != null) {
            for (int i = 0; i < this.getChildCount(); i++) {
                final int index = i;
                if (this.getChildAt(i) instanceof EditText) {
                    ((EditText) this.getChildAt(i)).addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Reports the child at the captured index. Only afterTextChanged
                            // forwards anything; the other two callbacks are empty.
                            listener.onContentModified(AddressViewHolder.this.getChildAt(index));
                        }
                    });
                }
            }
        }
    }

    /**
     * Called from the picker's onSelected when the id differs from the current one. Example:
     * switching from "US" to "GB" reads the alias and alias type from the US service, installs the
     * Ukie service (which rebuilds the UI), then pushes both values onto the Ukie service.
     */
    public void setCountry(Country c) {
        mCountryIso2Name = c.getId();
        mCountryName = c.getName();
        mCountry = c;
        // keep the current alias so it survives the service switch
        if (mAddressViewHolderService != null && mAddressViewHolderService.getAddress() != null) {
            // If the old service has no address, mNickName and currentAliasType keep their earlier
            // values, which may be null.
            mNickName = mAddressViewHolderService.getAddress().getAlias();
            currentAliasType = mAddressViewHolderService.getAddressAliasType();
        }

        switchCountryConfig();

        // These run after switchCountryConfig so that they reach the new service and its freshly
        // built views.
        mAddressViewHolderService.setAddressAlias(currentAliasType);
        mAddressViewHolderService.setCustomAddressAlias(mNickName);
    }

    public AddressViewHolderService getService() {
        return mAddressViewHolderService;
    }

    /**
     * The context is set again on each switch, because the same bean instances may be installed
     * more than once.
     */
    public void setService(AddressViewHolderService addressViewHolderService) {
        this.mAddressViewHolderService = addressViewHolderService;
        this.mAddressViewHolderService.setContext(this.getContext());
    }

    // Disables changing the country of residence and shows the stored one
    public void disableChangeOfCor() {
        // This lookup is needed after every rebuild; the cast expects the service layout to supply
        // a LoadableLabelInput with this id.
        mCor = (LoadableLabelInput) this.findViewById(R.id.mCor);
        mCor.setEnabled(false);
        // Shows the country name stored in preferences, not mCountryName.
        mCor.getEditText().setText(mCountrySharedPreferences.name().get());
    }

    // Enables changing the country of residence
    public void enableChangeOfCor() {
        mCor = (LoadableLabelInput) this.findViewById(R.id.mCor);
        mCor.setEnabled(true);

        // getList casts the response to StaticDataCountryResponse, sorts it with StaticDataUtils
        // and caches the result, so later result matching uses the same order. getKey returns the
        // country id, which is compared with the preload key mCountryIso2Name.
        mCor.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<Country>() {
            @Override
            public List<Country> getList(ZnapResponse znapResponse) {
                mCountryList = StaticDataUtils.sort(((StaticDataCountryResponse) znapResponse).getCountryList());
                return mCountryList;
            }

            @Override
            public String getDisplayText(Object l) {
                return ((Country) l).getName();
            }

            @Override
            public String getKey(Object l) {
                return ((Country) l).getId();
            }
        });
        // The country request code is handled in onActivityResult_2. The current ISO code is
        // passed as the key to preselect.
        mCor.preload(hostActivity, WidgetRequestCode.REQUEST_QUERY_COUNTRY, getQueryCountryRequest(), mCountryIso2Name);
        // The equality check stops a reselection of the current country from rebuilding the form
        // and clearing its fields.
        mCor.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onSelected(Object object, int position) {
                Country c = (Country) object;
                if (!mCountryIso2Name.equals(c.getId())) {
                    setCountry(c);
                }
            }
        });

        // A click and a gain of focus both open the country picker.
        mCor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                queryCor();
            }
        });
        mCor.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Disabling on focus stops the picker from being opened twice; onActivityResult_2
                // enables the view again.
                if (hasFocus) {
                    mCor.setEnabled(false);
                    AddressViewHolder.this.queryCor();
                }
            }
        });
    }

    /**
     * Both nickname toggles require a view with id mNickname in the current service layout.
     */
    public void showNickname() {
        this.findViewById(R.id.mNickname).setVisibility(View.VISIBLE);
    }

    public void hideNickname() {
        this.findViewById(R.id.mNickname).setVisibility(View.GONE);
    }

    /**
     * An empty string still shows the header, just with no text; only null hides it.
     */
    public void setHeader(String header) {
        mHeader = header;
        if (header == null) {
            this.findViewById(R.id.mHeader).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.mHeader).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.mHeader)).setText(header);
        }
    }

    public void setFooter(String footer) {
        mFooter = footer;
        if (footer == null) {
            this.findViewById(R.id.mFooter).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.mFooter).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.mFooter)).setText(footer);
        }
    }

    /**
     * Passes whatever list getList has cached so far together with the injected format string.
     */
    private void queryCor() {
        mCor.startCountryRequest(hostActivity, WidgetRequestCode.REQUEST_QUERY_COUNTRY, getQueryCountryRequest(), mCountryList, address_format_country);
    }

    /**
     * Builds the static-data country request with the current locale, as Locale.toString gives it
     * (for example "en_GB"), then wraps it in the service info that the picker sends.
     */
    private RsApiServiceInfo getQueryCountryRequest() {
        StaticDataCountryRequest sdcr = new StaticDataCountryRequest();
        sdcr.setLastUpdated(0L);
        sdcr.setLocale(ZnapLocaleManager.getInstance(getContext()).getLocale().toString());
        return ApiRESTServiceInfoFactory.getStaticDataCountryInfo(sdcr);
    }

    /**
     * Rebuilds the whole form, so any text typed into the current views is lost.
     */
    public void setNicknameShown(Boolean mIsNicknameShown) {
        this.mIsNicknameShown = mIsNicknameShown;
        updateUi();
    }

    public void setOnContentModifiedListener(OnContentModifiedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the host activity and passes it on to the current service.
     *
     * @param hostActivity the activity in which to display
     */
    @Override
    public void setHostActivity(Activity hostActivity) {
        // Stores the activity first, because setServiceHostActivity reads the field.
        this.hostActivity = hostActivity;
        setServiceHostActivity();
    }

    // Request codes: 100 country, 101 state, 102 district, 103 zip
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // The REQUEST_QUERY_* codes are the pick lists started by this widget; country uses
        // REQUEST_QUERY_COUNTRY, matching preload() and startCountryRequest(). mCor is re-enabled
        // for any of these codes, even a cancelled one, to undo the disable done on focus.
        boolean isQueryListRequest = (requestCode == WidgetRequestCode.REQUEST_QUERY_COUNTRY || requestCode == WidgetRequestCode.REQUEST_QUERY_STATE
                || requestCode == WidgetRequestCode.REQUEST_QUERY_ZIP || requestCode == WidgetRequestCode.REQUEST_QUERY_DISTRICT);
        // Only an OK result counts as handled; a cancelled pick re-enables mCor but returns false.
        boolean isHandled = false;
        if (isQueryListRequest) {
            mCor.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {
                // An OK result must carry data, because the pick position and item are read from
                // it.
                Preconditions.checkNotNull(data);
                // The position is read before the switch and is used only for state, zip and
                // district. A country result is instead matched by id against
                // mCountryList, the sorted list cached in getList(). If no id matches, nothing is
                // selected.
                final Integer position = PowaPickChoiceActivity
                        .getSelectedPosition(data).get(0);
                switch (requestCode) {
                    case WidgetRequestCode.REQUEST_QUERY_COUNTRY:
                        Country country = (Country) PowaPickChoiceActivity.getSelectedItem(data).get(0);
                        // The loop index is the position in the cached sorted list. Example: if
                        // the picked id "FR" sits at index 5, onCountrySelected(5) runs and the
                        // service prefills its own address. The loop stops at the first match.
                        for (int i = 0; i < mCountryList.size(); i++) {
                            Country c = mCountryList.get(i);
                            if (c.getId().equals(country.getId())) {
                                getService().onCountrySelected(i);
                                getService().prefill(getService().getAddress());
                                break;
                            }
                        }
                        break;
                    case WidgetRequestCode.REQUEST_QUERY_STATE:
                        getService().onStateSelected(position);
                        break;
                    case WidgetRequestCode.REQUEST_QUERY_ZIP:
                        getService().onZipSelected(position);
                        break;
                    case WidgetRequestCode.REQUEST_QUERY_DISTRICT:
                        getService().onDistrictedSelected(position);
                        break;
                    default:
                        Preconditions.checkArgument(false, "Any new request not handled?");
                }
                isHandled = true;
            }
        }
        return isHandled;
    }

    /**
     * Repeats the branch choice of switchCountryConfig, and the cast assumes the installed service
     * still matches mCountryIso2Name. HK and codes without a branch get no call, matching the fact
     * that those services never receive a host activity.
     */
    private void setServiceHostActivity() {
        if (mCountryIso2Name.equals("GB") || mCountryIso2Name.equals("IE")) {
            ((UkieAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
        } else if (mCountryIso2Name.equals("US")) {
            ((UsAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
        } else if (mCountryIso2Name.equals("ID")) {
            ((IdAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
        } else if (mCountryIso2Name.equals("JP")) {
            ((JpAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
        } else if (mCountryIso2Name.equals("TW")) {
            ((TwAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
        } else if (mCountryIso2Name.equals("AU")) {
            ((AuAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
        } else if (mCountryIso2Name.equals("IT")) {
            ((ItAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
        } else if (mCountryIso2Name.equals("FR")) {
            ((FrAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
        } else if (mCountryIso2Name.equals("ES")) {
            ((EsAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
        } else if (mCountryIso2Name.equals("DE")) {
            ((DeAddressViewHolderServiceImpl_) getService()).setHostActivity(hostActivity);
        }
    }

    // Formats the address according to its country
    public static String getFullAddress(Address address) {
        // The code must be non-null, since equals is called on it; any code without a branch goes
        // to the generic formatter on AddressViewHolderService.
        String countryCode = address.getCountryCode();
        String addressStr;
        if (countryCode.equals("HK")) {
            addressStr = HkAddressViewHolderServiceImpl.getFullAddress(address);
        } else if (countryCode.equals("GB") || countryCode.equals("IE")) {
            addressStr = UkieAddressViewHolderServiceImpl.getFullAddress(address);
        } else if (countryCode.equals("US")) {
            addressStr = UsAddressViewHolderServiceImpl.getFullAddress(address);
        } else if (countryCode.equals("ID")) {
            addressStr = IdAddressViewHolderServiceImpl.getFullAddress(address);
        } else if (countryCode.equals("JP")) {
            addressStr = JpAddressViewHolderServiceImpl.getFullAddress(address);
        } else if (countryCode.equals("TW")) {
            addressStr = TwAddressViewHolderServiceImpl.getFullAddress(address);
        } else if (countryCode.equals("AU")) {
            addressStr = AuAddressViewHolderServiceImpl.getFullAddress(address);
        } else if (countryCode.equals("IT")) {
            addressStr = ItAddressViewHolderServiceImpl.getFullAddress(address);
        } else if (countryCode.equals("FR")) {
            addressStr = FrAddressViewHolderServiceImpl.getFullAddress(address);
        } else if (countryCode.equals("ES")) {
            addressStr = EsAddressViewHolderServiceImpl.getFullAddress(address);
        } else if (countryCode.equals("DE")) {
            addressStr = DeAddressViewHolderServiceImpl.getFullAddress(address);
        } else {
            addressStr = AddressViewHolderService.getFullAddress(address);
        }

        return addressStr;
    }

    public static String getDisplayAddress(Address address) {
        String addressStr = "";
        String countryCode = address.getCountryCode();
        // Country dispatch happens only for a non-empty code. A null or empty code falls to the
        // line-joining branch, which needs a non-null address line.
        if (!TextUtils.isEmpty(countryCode)) {
            if (countryCode.equals("HK")) {
                addressStr = HkAddressViewHolderServiceImpl.getDisplayAddress(address);
            } else if (countryCode.equals("GB") || countryCode.equals("IE")) {
                addressStr = UkieAddressViewHolderServiceImpl.getDisplayAddress(address);
            } else if (countryCode.equals("US")) {
                addressStr = UsAddressViewHolderServiceImpl.getDisplayAddress(address);
            } else if (countryCode.equals("ID")) {
                addressStr = IdAddressViewHolderServiceImpl.getDisplayAddress(address);
            } else if (countryCode.equals("JP")) {
                addressStr = JpAddressViewHolderServiceImpl.getDisplayAddress(address);
            } else if (countryCode.equals("TW")) {
                addressStr = TwAddressViewHolderServiceImpl.getDisplayAddress(address);
            } else if (countryCode.equals("AU")) {
                addressStr = AuAddressViewHolderServiceImpl.getDisplayAddress(address);
            } else if (countryCode.equals("IT")) {
                addressStr = ItAddressViewHolderServiceImpl.getDisplayAddress(address);
            } else if (countryCode.equals("FR")) {
                addressStr = FrAddressViewHolderServiceImpl.getDisplayAddress(address);
            } else if (countryCode.equals("ES")) {
                addressStr = EsAddressViewHolderServiceImpl.getDisplayAddress(address);
            } else {
                addressStr = AddressViewHolderService.getDisplayAddress(address);
            }
        } else {
            // Join the non-empty address lines with commas
            String[] addressSplit = address.getAddressLine().split("\n");
            StringBuffer buf = new StringBuffer();
            // Empty lines are skipped. Example: "1 Main St\n\nSpringfield" gives "1 Main St,
            // Springfield".
            for (String element : addressSplit) {
                if (!TextUtils.isEmpty(element)) {
                    // The first kept line is appended without a separator, since the buffer is
                    // still empty at that point.
                    buf.append(TextUtils.isEmpty(buf.toString()) ? element : ", " + element);
                }
            }
            addressStr = buf.toString();
        }

        return addressStr;
    }

    /**
     * Callback for a picked country that carries the chosen object and its list position.
     */
    public interface OnCountrySelectedListener {
        public void onCountrySelected(Object selection, int position);
    }

    /**
     * Callback for a picked state that carries the chosen object and its list position.
     */
    public interface OnStateSelectedListener {
        public void onStateSelected(Object selection, int position);
    }
}
