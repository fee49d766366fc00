/*
 * Runs a donation checkout screen on top of AbstractPaymentStrategy. initResponseData reads each
 * info response into product, address, pickup location, shipping tier and recurring-donation
 * state. setupPage and setupBottomButton then bind cells and buttons from that state, so they
 * depend on initResponseData having run first. Amount entry, keyboard changes and delivery or
 * shipping selections update the chosen fields and call sendRefreshZnapInfoRequest, which keeps
 * the server view in step with the screen. The two bottom buttons record a recurring flag and send
 * a refresh with REQUEST_MONTHLY, and onActivityRequestCallback starts the payment when that code
 * comes back.
 */
package com.belranix.znap.payment.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.core.NameValuePair;
import com.belranix.localization.parser.CurrencyParser;
import com.belranix.localization.parser.CurrencyParser_;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.v4.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Delivery;
import com.belranix.mobile.rs.component.Location;
import com.belranix.mobile.rs.component.Merchant;
import com.belranix.mobile.rs.component.PUI;
import com.belranix.mobile.rs.component.PreSelectOption;
import com.belranix.mobile.rs.component.Shipment;
import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.mobile.rs.component.v4.SingleProduct;
import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.util.Lists;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.ShippingRateActivity;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.widget.BoldTextView;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.LocationManager_;
import com.belranix.znap.payment.cellbinder.DeliveryOrPickUpCellBinder;
import com.belranix.znap.payment.cellbinder.ReceiptOptionsCellBinder;
import com.belranix.znap.payment.cellbinder.ShipmentMethodCellBinder;
import com.belranix.znap.payment.helper.MultistepCheckoutHelper;
import com.belranix.znap.widget.ExtendedLinearLayout;
import com.belranix.znap.widgets.TouchScrollView;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AmountCellData;
import com.belranix.znap.widgets.cell.v2.DeliveryOrPickUpChosenCell;
import com.belranix.znap.widgets.cell.v2.EnterAmountCell;
import com.belranix.znap.widgets.cell.v2.ImagePagerCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.CollectionUtils;

/**
 * Holds the state of one donation screen. Fields marked ViewById, StringRes, ColorRes and Bean are
 * injected by AndroidAnnotations, while the private fields are set from info responses and user
 * selections and persist across refreshes.
 */
@EBean
public class DonationPaymentStrategy extends AbstractPaymentStrategy implements View.OnClickListener {

    /**
     * Request codes passed to sendRefreshZnapInfoRequest or to the cell binders.
     * onActivityRequestCallback handles REQUEST_MONTHLY and REQUEST_CHOOSE_ADDRESS itself and
     * passes any other code, including this one, to the superclass.
     */
    private static final int REQUEST_REFRESH_ZNAP_INFO = 3;
    /**
     * Only handed to shipmentMethodCellBinder.bindCell; this class never receives it in its own
     * switch.
     */
    private static final int REQUEST_CHOOSE_TIER_SHIPPING = 6;
    private static final int REQUEST_CHOOSE_ADDRESS = 4;
    private static final int REQUEST_MONTHLY = 46;

    @ViewById
    protected ExtendedLinearLayout root_layout;
    @ViewById(R.id.txt_product_name)
    protected TextView tvProductName;
    @ViewById(R.id.txt_product_description)
    protected TextView tvProductDescription;
    @ViewById(R.id.pay_content)
    protected TouchScrollView pay_content;
    @ViewById(R.id.dummyImage)
    protected ImageView dummyImage;
    /**
     * The bottom buttons live in one of these two containers at a time: onShowKeyboard moves them
     * into the with-keyboard group and onHideKeyboard moves them back.
     */
    @ViewById
    protected LinearLayout button_group_with_keyboard;
    @ViewById
    protected LinearLayout button_group_without_keyboard;
    @ViewById
    protected View button_bottom_main;

    @StringRes
    @NotNull
    protected String toast_amount_required;
    @StringRes
    @NotNull
    protected String payment_shipping_default_method;

    @ColorRes
    protected int color_box_white;
    @Bean
    protected DeliveryOrPickUpCellBinder deliveryOrPickUpCellBinder;

    @ViewById(R.id.image_pager_cell)
    protected ImagePagerCell cellImagePager;
    @ViewById(R.id.amount_cell)
    protected EnterAmountCell cellAmount;
    @StringRes(R.string.donation_detail_input_amount)
    @NotNull
    protected String donationAmountLabel;
    @StringRes(R.string.donation_detail_error_amount_empty)
    @NotNull
    protected String amountRequiredErrorMessage;
    @Bean
    protected ReceiptOptionsCellBinder receiptOptionsCellBinder;

    /**
     * btnMonthly is the positive bottom button and btnOneTimeOnly the negative one; onClick tells
     * them apart by view identity.
     */
    @ViewById(R.id.btn_bottom_positive)
    protected Button btnMonthly;
    @ViewById(R.id.btn_bottom_negative)
    protected Button btnOneTimeOnly;

    @StringRes(R.string.donation_detail_btn_next)
    @NotNull
    protected String donateNowButtonText;

    @Bean
    protected BitmapManager bitmapManager;
    @Bean
    protected ShipmentMethodCellBinder shipmentMethodCellBinder;
    private boolean hasBreakdown;

    private SingleProduct singleProduct;
    /**
     * Holds "Y" or "N" once a bottom button is clicked; while null, createPaymentNvps sends "N".
     */
    private String recurringPayment;
    /**
     * False after setupPage and true once the keyboard has been shown. Until then, keyboard-hide
     * and focus-loss events do not re-validate the amount.
     */
    private boolean handleRefreshWhenHideKeyboard;
    private List<Address> addressList;
    private Address chosenAddress;
    private ShippingTier chosenShippingTier;
    private PUI pui;
    /**
     * Both come from the PUI in initResponseData; needAddress is true when either one is true.
     */
    private boolean isPickupAvailable;
    private boolean isDeliveryAvailable;
    private boolean needAddress;
    private List<Location> shopLocationList;
    /**
     * A chosen pickup location and a chosen address exclude each other: each selection path clears
     * the other field.
     */
    private Location chosenLocation;
    private Shipment mShipment;
    private Currency mCurrency;
    private MeasurementUnitType mMeasurementUnitType;

    /**
     * Stays at its last value unless the merchant reports a recurring flag; updateDonationButtons
     * reads it to hide the monthly button.
     */
    private boolean disableMonthlyDonation;

    /**
     * Validates the typed amount when the amount cell's done button fires. An empty field or an
     * amount of zero disables both donation buttons and reports an input error. A positive amount
     * enables them and restarts the location lookup.
     */
    private AmountCellData.OnDoneButtonClicker onDoneButtonClicker = new AmountCellData.OnDoneButtonClicker() {
        // Disables both buttons and hands pmaHelper a UiInputException tied to the amount field,
        // carrying the amount-required message.
        private void disableBottomButtom(EditText edt_limit_amount) {
            btnMonthly.setEnabled(false);
            btnOneTimeOnly.setEnabled(false);
            pmaHelper.handleUiInputException(new UiInputException(
                    edt_limit_amount, amountRequiredErrorMessage, true, true));
        }

        @Override
        public void onDoneButtonClick() {
            // If the amount cell has no such field, the click does nothing at all.
            final EditText edt_limit_amount = (EditText) cellAmount.findViewById(R.id.edt_limit_amount);
            if (edt_limit_amount != null) {
                hideKeyboard(edt_limit_amount);
                if (TextUtils.isEmpty(edt_limit_amount.getText())) {
                    disableBottomButtom(edt_limit_amount);
                } else {
                    payAmount = FormatUtils.stringToBigDecimal(activity, edt_limit_amount
                            .getText().toString());
                    // Comparing doubleValue with 0 treats "0", "0.00" and "000" alike.
                    // BigDecimal.equals would see 0 and 0.00 as different because their scales
                    // differ.
                    if (payAmount.doubleValue() == 0) {
                        disableBottomButtom(edt_limit_amount);
                    }
                    else {
                        btnMonthly.setEnabled(true);
                        btnOneTimeOnly.setEnabled(true);

                        // Runs only for a positive amount: any running location update is stopped
                        // before the current location is requested.
                        LocationManager_.getInstance_(activity).stopLocationUpdate();
                        LocationManager_.getInstance_(activity).getCurrentLocation();
                    }
                }
            }
        }
    };


    /**
     * True when the amount field has text, or when the field cannot be found. A missing field
     * therefore does not block isPaymentReady. Text such as "0" still counts as present here.
     */
    private boolean isInputAmountExist() {
        EditText edt_limit_amount = (EditText) cellAmount
                .findViewById(R.id.edt_limit_amount);
        return (edt_limit_amount == null || !TextUtils
                .isEmpty(edt_limit_amount.getText()));
    }

    /**
     * Reacts to the keyboard closing, but only after onShowKeyboard has set the flag. The buttons
     * return to the no-keyboard group. The amount is re-read only if both buttons are disabled; a
     * positive amount enables them and sends a refresh.
     */
    private void onHideKeyboard() {

        if (handleRefreshWhenHideKeyboard) {
            // Always takes child 0, because each removal shifts the rest down. This moves every
            // button while keeping their order.
            while (button_group_with_keyboard.getChildCount() > 0) {
                View view = button_group_with_keyboard.getChildAt(0);
                button_group_with_keyboard.removeViewAt(0);
                button_group_without_keyboard.addView(view);
            }
            if (!btnOneTimeOnly.isEnabled() && !btnMonthly.isEnabled()) {
                EditText edt_limit_amount = (EditText) cellAmount
                        .findViewById(R.id.edt_limit_amount);
                if (TextUtils.isEmpty(edt_limit_amount.getText()
                        .toString())) {
                    btnMonthly.setEnabled(false);
                    btnOneTimeOnly.setEnabled(false);
                } else {
                    CurrencyParser cp = CurrencyParser_
                            .getInstance_(activity);
                    // This path parses with CurrencyParser for paymentCurrency, while the
                    // done-button and focus paths use FormatUtils.stringToBigDecimal.
                    payAmount = cp.parseBigDecimal(
                            paymentCurrency,
                            edt_limit_amount.getText().toString())
                            .get();

                    if (payAmount.doubleValue() == 0) {
                        btnMonthly.setEnabled(false);
                        btnOneTimeOnly.setEnabled(false);
                    }
                    else {
                        btnMonthly.setEnabled(true);
                        btnOneTimeOnly.setEnabled(true);

                        LocationManager_.getInstance_(activity).stopLocationUpdate();
                        LocationManager_.getInstance_(activity).getCurrentLocation();

                        // getZnapInfoRequest copies payAmount into the request, so this refresh
                        // carries the amount just parsed.
                        sendRefreshZnapInfoRequest(selectedPaymentAccount,
                                REQUEST_REFRESH_ZNAP_INFO);
                    }
                }
            }
        }

    }

    /**
     * Closes the soft keyboard for the window holding the given view, with no extra flags.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Moves every button into the group shown above the keyboard, keeping their order as
     * onHideKeyboard does in reverse. It also arms handleRefreshWhenHideKeyboard.
     */
    private void onShowKeyboard() {
        while (button_group_without_keyboard.getChildCount() > 0) {
            View view = button_group_without_keyboard.getChildAt(0);
            button_group_without_keyboard.removeViewAt(0);
            button_group_with_keyboard.addView(view);
        }
        handleRefreshWhenHideKeyboard = true;
    }

    @Override
    public Integer getLayoutResources() {
        return R.layout.screen_donation_payment;
    }

    /**
     * After the superclass has processed the response list, this copies the product, merchant
     * flags, addresses, pickup and shipment data into fields, then applies preselections. Earlier
     * choices such as chosenAddress and chosenShippingTier are not reset here, so they survive
     * each refresh.
     */
    @Override
    public void initResponseData(ArrayList<Object> responseList) {
        super.initResponseData(responseList);

        // When the single product is null, the first entry of getSingleProducts is used; an empty
        // or null list leaves it null.
        singleProduct = znapInfoResponse.getSingleProduct();
        if (singleProduct == null
                && znapInfoResponse.getSingleProducts() != null
                && !znapInfoResponse.getSingleProducts().isEmpty()) {
            singleProduct = znapInfoResponse.getSingleProducts().get(0);
        }
        Preconditions.checkNotNull(merchantName);
        // BigDecimal.equals also compares scale, so an originalAmount of 0 sets isZeroAmount but
        // 0.00 does not.
        isZeroAmount = BigDecimal.ZERO.equals(originalAmount);

        Merchant merchant = znapInfoResponse.getMerchant();
        Boolean donationRecurringEnabled = merchant != null ? merchant.getDonationRecurringEnabled() : null;
        // Overwritten only when the merchant sends a value. For example,
        // getDonationRecurringEnabled() of false sets disableMonthlyDonation to true, and a null
        // leaves the previous value.
        if (merchant != null && donationRecurringEnabled != null) {
            disableMonthlyDonation = !donationRecurringEnabled;
        }

        addressList = znapInfoResponse.getAddresses();

        pui = znapInfoResponse.getPui();
		// A null pickup flag is read as false.
		if (pui.getPickUp() == null)
        {
            this.isPickupAvailable = false;
        }
		else
        {
            this.isPickupAvailable = pui.getPickUp();
        }

        this.isDeliveryAvailable = pui.getDelivery();

        needAddress = isPickupAvailable || isDeliveryAvailable;

        // payment to shipment data
        mShipment = znapInfoResponse.getShipment();
        // Null lists from the response become empty lists, so later loops and isEmpty checks need
        // no null handling.
        shopLocationList = znapInfoResponse.getLocations()==null ? Lists.<Location>newArrayList()
                : znapInfoResponse.getLocations();
        addressList = znapInfoResponse.getAddresses()==null ? Lists.<Address>newArrayList()
                : znapInfoResponse.getAddresses();

        // Currency.getInstance throws IllegalArgumentException if the code is not a known ISO 4217
        // currency code.
        mCurrency = Currency.getInstance(znapInfoResponse.getCalculation().getCurrencyCode());

        mMeasurementUnitType = znapInfoResponse.getGeneralInformation().getMerchantWeightUnit();

        // Clears the coupon selection held by the superclass on every response.
        mInvoiceCouponSelected = null;
        // Must run after the lists, shipment and availability flags above are set, because it
        // reads all of them.
        handlePreselectedValues();
    }

    /**
     * First applies the server's preselected tier and address, but only when delivery is possible
     * and no pickup location is chosen. If neither an address nor a location is chosen afterwards,
     * it falls back to defaults. Example: delivery available, no preselect, addresses A (not
     * default) and B (default) gives chosenAddress B; the first tier is then chosen and a refresh
     * is sent.
     */
    private void handlePreselectedValues()
    {
        final PreSelectOption preSelectOption = znapInfoResponse.getPreSelectOption();
        if ((preSelectOption != null) && isDeliveryAvailable && (chosenLocation == null))
        {
            if ((preSelectOption.getShippingTierID() != null) && (mShipment != null))
            {
                for (ShippingTier st : mShipment.getShippingTiers())
                {
                    // Ids are matched with equals and the first match wins; an id with no match
                    // leaves the field unchanged.
                    if (st.getId().equals(preSelectOption.getShippingTierID()))
                    {
                        chosenShippingTier = st;
                        break;
                    }
                }
            }
            if ((preSelectOption.getAddressID() != null) && (!CollectionUtils.isEmpty(addressList)))
            {
                for (Address address : addressList)
                {
                    if (address.getAddressID().equals(preSelectOption.getAddressID()))
                    {
                        chosenAddress = address;
                        break;
                    }
                }
            }
        }

        if (needAddress)
        {
            if (chosenAddress == null && chosenLocation == null)
            {
                // Delivery takes precedence. If delivery is available and the address list is
                // non-empty, the pickup default is skipped even when no address is marked default,
                // leaving both fields null.
                if(isDeliveryAvailable && chosenAddress==null && !CollectionUtils.isEmpty(addressList))
                {
                    // select default address
                    for (Address address : addressList)
                    {
                        if (address.getIsDefaultAddress())
                        {
                            chosenAddress = address;
                            break;
                        }
                    }
                }
                else if (isPickupAvailable && chosenLocation == null && !CollectionUtils.isEmpty(shopLocationList))
                {
                    chosenLocation = shopLocationList.get(0);
                }

                // A tier is only defaulted when none is chosen. The chosen tier persists across
                // responses, so the refresh sent here does not repeat on the next response.
                if(chosenAddress!=null && chosenShippingTier==null
                        && mShipment!=null && !CollectionUtils.isEmpty(mShipment.getShippingTiers())) {
                    chosenShippingTier = mShipment.getShippingTiers().get(0);
                    Log.d(TAG, "mShippingTierSelected:" + chosenShippingTier.getName());
                    sendRefreshZnapInfoRequest(
                            selectedPaymentAccount, REQUEST_REFRESH_ZNAP_INFO);
                }
            }
        }


    }

    @Override
    public void validatePayment() throws ZnapException {
        super.validatePayment();

        Preconditions.checkNotNull(isZeroAmount,
                "isZeroAmount should be set in initResponseData()!");
    }

    @Override
    public boolean isPaymentReady() {
        return super.isPaymentReady() && !isZeroAmount && isInputAmountExist()
                && receiptOptionsCellBinder.isPaymentReady();

    }

    @Override
    protected boolean forcePromptCvv() {

        if (chosenAddress != null && selectedPaymentAccount != null) {
            AccountDetail accountDetail = selectedPaymentAccount;
            CvvManager cvvManager = CvvManager.getInstance(activity);
            return cvvManager.shouldPromptCvv(accountDetail.getPayCode(),
                    chosenAddress.getLastChangeTimestamp());
        }

        return super.forcePromptCvv();
    }

    /**
     * Gives only the initial button state; the amount callbacks enable and disable the buttons
     * afterwards.
     */
    private boolean isDonateButtonEnabled() {
        return !isZeroAmount;
    }

    @Override
    public List<NameValuePair> createPaymentNvps(boolean isPrevalidation) {
        List<NameValuePair> list = super.createPaymentNvps(isPrevalidation);
        list.add(new NameValuePair("pvid", singleProduct.getProduct()
                .getProductInformationDetails().get(0).getProductVariantID()));

        list.add(new NameValuePair("rp", recurringPayment == null ? "N"
                : recurringPayment));

        if (chosenAddress != null) {
            NameValuePair nvp = new NameValuePair();
            nvp.setName("da");
            nvp.setValue(Long.toString(chosenAddress.getAddressID()));
            list.add(nvp);
        }

		if(chosenLocation != null) {
            NameValuePair nvp = new NameValuePair();
            nvp.setName("pa");
            nvp.setValue(Long.toString(chosenLocation.getLocationID()));
            list.add(nvp);
        }

        if (chosenShippingTier!=null) {
            final NameValuePair nvp = new NameValuePair();
            nvp.setName("stid");
            nvp.setValue(Long.toString(chosenShippingTier.getId()));
            list.add(nvp);
        }
        receiptOptionsCellBinder.addPaymentNvps(list);
        return list;
    }

    @Override
    public String createPaymentNote() {
        return "Donation payment on Android";
    }

    @Override
    public void setupPage() {
        super.setupPage();
        handleRefreshWhenHideKeyboard = false;

        pmaHelper.restoreActionBar(merchantName);

        bindProductNameAndDescription();
        bindImagePagerCell();
        bindReceiptOptions();
        bindEnterAmountCell(REQUEST_REFRESH_ZNAP_INFO);

        bindDeliveryOrPickUp();

        bindShipmentMethod();

        ((View) tvProductName.getParent()).setBackgroundColor(color_box_white);

        cellAmount.getBaseCellDelegate().getBaseCellContainer()
                .setBackgroundColor(color_box_white);

        cellImagePager.getBaseCellDelegate().getBaseCellContainer()
                .setBackgroundColor(color_box_white);
        cellImagePager.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        tv_tnc.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);

        // The amount cell's edit area loses its padding, and both its label and its hint show the
        // donation amount text.
        View layoutEdit = cellAmount.findViewById(R.id.layout_edit);
        layoutEdit.setPadding(0, 0, 0, 0);
        BoldTextView edtDonationAdmountLabel = (BoldTextView) cellAmount.findViewById(R.id.cell_label_amount);
        edtDonationAdmountLabel.setText(donationAmountLabel);

        EditText edt_limit_amount = (EditText) cellAmount
                .findViewById(R.id.edt_limit_amount);
        edt_limit_amount.setHint(donationAmountLabel);
        // The scroll content's margins are zeroed, and the params are set back so the change takes
        // effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pay_content
                .getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        pay_content.setLayoutParams(params);

        // Keyboard visibility from the root layout drives where the buttons sit and when the
        // amount is re-validated.
        root_layout
                .setSoftKeyboardVisbilityListener(new ExtendedLinearLayout.SoftKeyboardVisibilityListener() {
                    @Override
                    public void onSoftKeyboardHidden() {
                        onHideKeyboard();
                    }

                    @Override
                    public void onSoftKeyboardShown() {
                        onShowKeyboard();
                    }
                });

    }

    private void bindReceiptOptions() {
        // Binds the receipt options from the current response and address list, with null passed
        // as the third argument.
        receiptOptionsCellBinder.bindReceiptType(znapInfoResponse, addressList, null,
                accordionCellSynchronizer, true);
    }

    private void bindProductNameAndDescription() {
        tvProductName.setText(singleProduct.getProduct().getName());
        tvProductDescription.setText(singleProduct.getProduct().getDescription());
    }

    /**
     * With no product images, the pager cell is hidden and a placeholder image is shown instead.
     * getImages must not return null.
     */
    private void bindImagePagerCell() {
        Preconditions.checkNotNull(singleProduct.getProduct());
        if(singleProduct.getProduct().getImages().isEmpty()) {
            cellImagePager.setVisibility(View.GONE);
            dummyImage.setVisibility(View.VISIBLE);
        } else {
            cellImagePager.bind(new ImagePagerCell.ImagePagerCellData(singleProduct.getProduct().getImages()));
        }
    }

    /**
     * Any text already in the field is parsed first, so a rebind after a refresh keeps the typed
     * amount. Otherwise the cell starts from paymentFinalAmount.
     */
    protected void bindEnterAmountCell(final int znapInfoRequestCode) {
        final EditText edt_limit_amount = (EditText) cellAmount
                .findViewById(R.id.edt_limit_amount);

        if (!TextUtils.isEmpty(edt_limit_amount.getText())) {
            payAmount = FormatUtils.stringToBigDecimal(
                    activity,
                    edt_limit_amount.getText().toString());
        }

        final AmountCellData amountCellData = new AmountCellData(paymentCurrency,
                payAmount != null ? payAmount : paymentFinalAmount,
                onDoneButtonClicker);
        cellAmount.setTopSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
        cellAmount.bind(amountCellData);
        // On focus loss after the keyboard has been shown, an empty field sets the cell amount to
        // zero and disables both buttons. Otherwise the parsed amount is stored and the same
        // checks as the done button run.
        edt_limit_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (handleRefreshWhenHideKeyboard) {
                        if (TextUtils.isEmpty(edt_limit_amount.getText())) {
                            amountCellData.amount = BigDecimal.ZERO;
                            btnMonthly.setEnabled(false);
                            btnOneTimeOnly.setEnabled(false);
                        } else {
                            amountCellData.amount = FormatUtils.stringToBigDecimal(activity, edt_limit_amount.getText().toString());
                            onDoneButtonClicker.onDoneButtonClick();
                        }

                    }
                }
            }
        });
    }

    @Override
    public void setupBottomButton() {
        btnOneTimeOnly.setText(R.string.donation_detail_btn_onetime);
        btnOneTimeOnly.setOnClickListener(this);
        btnOneTimeOnly.setVisibility(View.VISIBLE);

        btnMonthly.setText(R.string.donation_detail_btn_monthly);
        btnMonthly.setOnClickListener(this);

        boolean isDonateButtonEnabled = isDonateButtonEnabled();
        btnMonthly.setEnabled(isDonateButtonEnabled);
        btnOneTimeOnly.setEnabled(isDonateButtonEnabled);

        button_bottom_main.setVisibility(View.GONE);

        btn_bottom.setVisibility(View.VISIBLE);
        multiStepCheckoutHelper.setupUi(tv_tnc, btn_bottom,
                new MultistepCheckoutHelper.DefaultMultiStepCheckoutListener(this) {

                    @Override
                    public void onFinalStep() {
                        updateDonationButtons();
                        button_bottom_main.setVisibility(View.VISIBLE);
                        btn_bottom.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * Only ever hides the monthly button; nothing in this class makes it visible again.
     */
    private void updateDonationButtons() {
        if(disableMonthlyDonation) {
            btnMonthly.setVisibility(View.GONE);
        }
    }

    @Override
    public ZnapInfoRequest getZnapInfoRequest(AccountDetail selectedSourceAccount, List<NameValuePair> requestExtras) {
        ZnapInfoRequest zir = super.getZnapInfoRequest(selectedSourceAccount, requestExtras);

        zir.setWithAddressList(true);
        zir.setWithLocationInformation(true);

        if (payAmount != null) {
            zir.setAmount(FormatUtils.formatAmount(payAmount, 2));
        }

        zir.setWithAddressList(true);

        if(a2aData != null){
            zir.setWebIdentifier(a2aData.getWebIdentifier());
        }

        return zir;
    }

    @Override
    public void onResume() {
        if (cellAmount != null) {
            cellAmount.resetAmount();
        }
    }

    private void handleRecurringPayment(Intent data) {
        recurringPayment = data.getStringExtra("result_isRecurringPayment");
    }

    @Override
    public void onClick(View view) {

        if (!isPaymentReady()) {
            displayPaymentNotReadyMessages();
        } else {
            boolean isMonthlyRecurring = view == btnMonthly;
            recurringPayment = isMonthlyRecurring ? "Y" : "N";
            sendRefreshZnapInfoRequest(selectedPaymentAccount,REQUEST_MONTHLY);
        }
    }

    @Override
    protected String getPaymentNotReadyMessage() {
        String paymentNotReadyMessage = super.getPaymentNotReadyMessage();
        if (paymentNotReadyMessage == null) {
            if (receiptOptionsCellBinder.hasSetReceiptTypeObject()
                    || receiptOptionsCellBinder.getReceiptTypeSelected() == null) {
            } else {
                paymentNotReadyMessage = receiptOptionsCellBinder
                        .getPaymentNotReadyMessage();
            }

            if (!isInputAmountExist()) {
                paymentNotReadyMessage = toast_amount_required;
            }

        }
        return paymentNotReadyMessage;

    }

    /**
     * Binds the delivery and pickup cell in one of four forms, depending on which of delivery and
     * pickup are available.
     */
    private void bindDeliveryOrPickUp() {
        // Choosing a different address clears the chosen tier so it is picked again for that
        // address. Any chosen address clears the pickup location, and every selection sends a
        // refresh.
        final AccordionCellListAdapter.AccordionListSelectionListener listSelectionListener = new AccordionCellListAdapter.DefaultListSelectionListener() {
            @Override
            public void onItemSelected(Object itemSelected, int pos) {
                Address newAddress = (Address) itemSelected;
                if (chosenAddress == null || !chosenAddress.getAddressID().equals(
                        newAddress.getAddressID())) {
                    chosenShippingTier = null;
                }

                chosenAddress = (Address) itemSelected;

                if (chosenAddress != null) {
                    chosenLocation = null;

                }
                sendRefreshZnapInfoRequest(selectedPaymentAccount,
                        REQUEST_REFRESH_ZNAP_INFO);
            }

            @Override
            public void onListFooterClicked() {
                deliveryOrPickUpCellBinder.showPickupAndDeliveryScreen();
            }

        };

        // Tells the binder whether address data is listed as missing information.
        final boolean missingShippingInformation = missingInfoHandler.isInfoMissing(
                ConsumerMissingInfoType.DATA,
                "address");

        if (isDeliveryAvailable && isPickupAvailable) {
            deliveryOrPickUpCellBinder.bindDeliveryOrPickUpCell(
                    REQUEST_CHOOSE_ADDRESS,
                    chosenAddress, addressList, missingShippingInformation,
                    chosenLocation, shopLocationList, accordionCellSynchronizer,
                    listSelectionListener, addMissingInfoCellOnClickListener);
        } else if (isDeliveryAvailable) {
            deliveryOrPickUpCellBinder.bindDeliveryCell(REQUEST_CHOOSE_ADDRESS,
                    chosenAddress, addressList, false,
                    missingShippingInformation, accordionCellSynchronizer,
                    listSelectionListener, addMissingInfoCellOnClickListener);
        } else if (isPickupAvailable) {
            // only use first pick up location
            if (chosenLocation == null && !CollectionUtils.isEmpty(shopLocationList)) {
                chosenLocation = shopLocationList.get(0);
            }

            deliveryOrPickUpCellBinder.bindPickUpCell(REQUEST_CHOOSE_ADDRESS,
                    chosenLocation, shopLocationList,
                    DeliveryOrPickUpChosenCell.Type.PICK_UP);

            chosenAddress=null;

        } else {
            deliveryOrPickUpCellBinder.clear();
        }
    }

    @Override
    public NonCriticalTask getRequestTaskForProcess(String label,
                                                    Map<String, Object> requestExtras) {
        ArrayList<Object> requests = new ArrayList<>();
        ZnapInfoRequest znapInfoRequest = new ZnapInfoRequest();
        znapInfoRequest.setLabel(label);
        znapInfoRequest.setWithAccountInformation(true);
        znapInfoRequest.setCheckout(true);

        znapInfoRequest.setWithAddressList(true);
        znapInfoRequest.setWithLocationInformation(true);

        requests.add(ZnapInfoRESTServiceInfoFactory
                .getZnapInfoInfo(znapInfoRequest));
        return new GeneralApiTask(requests);
    }

    @Override
    public void onActivityRequestCallback(Intent data, int requestCode,
                                          int resultCode) {
        switch (requestCode) {
            case REQUEST_MONTHLY:
                startPayment();
                break;
            case REQUEST_CHOOSE_ADDRESS:
                onSetDeliveryOrPickUpActivityResult(data);
                break;
            default:
                super.onActivityRequestCallback(data, requestCode, resultCode);
                break;
        }
    }

    /**
     * Requires an intent with EXTRA_SELECTED_ITEM; otherwise Preconditions throws. Only the first
     * item matters: an Address clears the pickup location, and a Location clears the address and
     * the tier. A refresh is sent even when the list is empty.
     */
    protected void onSetDeliveryOrPickUpActivityResult(final Intent data)
    {
        Preconditions.checkNotNull(data);
        Preconditions.checkArgument(data.hasExtra("EXTRA_SELECTED_ITEM"));

        final ArrayList<Object> selectedItem = (ArrayList<Object>) data.getSerializableExtra("EXTRA_SELECTED_ITEM");

        if (!CollectionUtils.isEmpty(selectedItem))
        {
            Object object = selectedItem.get(0);
            if (object != null)
            {
                if (object instanceof Address)
                {
                    chosenAddress = (Address)object;
                    if (chosenAddress != null)
                    {
                        // it means pick up store is not selected
                        chosenLocation = null;
                    }
                }
                else if (object instanceof Address)
                {
                    chosenAddress = (Address)object;
                    chosenLocation = null;
                }
                else if (object instanceof Location)
                {
                    chosenLocation = (Location)object;
                    if (chosenLocation != null)
                    {
                        // it means pick up store is  selected
                        chosenAddress = null;
                        chosenShippingTier=null;
                    }
                }
            }
        }
        sendRefreshZnapInfoRequest(selectedPaymentAccount,
                REQUEST_REFRESH_ZNAP_INFO);
    }

    /**
     * Hidden when there is no shipment or a pickup location is chosen. When tiers exist, a single
     * tier is chosen automatically. For PAYMENT_PASSTHROUGH every tier is renamed to the default
     * method text, which changes the response's tier objects. With no tiers, nothing is bound.
     */
    private void bindShipmentMethod()
    {
        if (mShipment == null || chosenLocation != null){
            shipmentMethodCellBinder.setVisible(false);
        } else {
            final boolean hasShippingTiers = mShipment != null && !CollectionUtils.isEmpty(mShipment.getShippingTiers());
            if (hasShippingTiers) {

                boolean oneShippingTier = mShipment.getShippingTiers().size()==1;
                if(oneShippingTier){
                    chosenShippingTier = mShipment.getShippingTiers().get(0);
                }
                final ZnapLabelType znapLabelType = ZnapLabelType.parseString(znapInfoResponse.getGeneralInformation().getType());
                final boolean isExternalProduct = znapLabelType.equals(ZnapLabelType.PAYMENT_PASSTHROUGH);
                if (isExternalProduct) {
                    for (ShippingTier shippingTier : mShipment.getShippingTiers()) {
                        shippingTier.setName(payment_shipping_default_method);
                    }
                }

                // bindCell
                shipmentMethodCellBinder.bindCell(REQUEST_CHOOSE_TIER_SHIPPING, chosenShippingTier,
                        mShipment, mCurrency, chosenAddress,
                        paymentLabel, merchantName, mMeasurementUnitType,
                        accordionCellSynchronizer, isExternalProduct,
                        new AccordionCellListAdapter.DefaultListSelectionListener() {
                            // Picking a tier stores it and sends a refresh, so the request uses
                            // the new stid.
                            @Override
                            public void onItemSelected(Object item, int index) {
                                chosenShippingTier = (ShippingTier) item;
                                sendRefreshZnapInfoRequest(
                                        selectedPaymentAccount, REQUEST_REFRESH_ZNAP_INFO);
                            }
                            // The list footer opens ShippingRateActivity with the weight unit,
                            // currency and merchant name as extras.
                            @Override
                            public void onListFooterClicked() {
                                Intent intent = new Intent();
                                intent.putExtra("mMeasurementUnitType", mMeasurementUnitType);
                                intent.putExtra("mCurrency", mCurrency);
                                intent.putExtra("mMerchantName", znapInfoResponse.getMerchant().getMerchantName());
                                ShippingRateActivity.startProcessing(activity, intent, 0,
                                        new ShippingRateActivity.ServerRequestParam(paymentLabel));
                            }
                        });
            }
        }
    }

    @Override
    public void initCompleteIntent(Intent intent) {
        super.initCompleteIntent(intent);

        if (chosenAddress != null) {
            Delivery delivery = new Delivery();
            delivery.setAddress(chosenAddress);
            intent.putExtra("EXTRA_DELIVERY",
                    delivery);
        }

        if(chosenShippingTier != null){
            intent.putExtra("EXTRA_SHIPPING_TIER",
                    chosenShippingTier);
        }

        if(chosenLocation != null){
            intent.putExtra("EXTRA_PICK_UP_LOCATION",
                    chosenLocation);
        }

        receiptOptionsCellBinder.addReceiptExtras(intent);
    }

    @Override
    public ZnapLabelType getReceiptType() {
        return ZnapLabelType.PAYMENT_CHARITY;
    }

    @Override
    protected ArrayList<String> getMissingInfoList() {
        ArrayList<String> missingInfoList = super.getMissingInfoList();

        // add address in missing info if need it
        if(needAddress && CollectionUtils.isEmpty(addressList) && !missingInfoList.contains("address")) {
            missingInfoList.add("address");
        }
        return missingInfoList;
    }

}
