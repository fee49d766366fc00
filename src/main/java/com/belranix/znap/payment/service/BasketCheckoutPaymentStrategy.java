/*
 * Runs a basket checkout screen. It first loads basket details, saved addresses and payment
 * accounts in one batched task. When no checkout response is present yet, it runs a checkout call
 * chained with a merchant policy request, then binds the results into account, basket item,
 * delivery, shipment and breakdown cells. User edits such as quantity, removal, variant, address
 * or account choice start new API tasks through the processing activity, and the results come back
 * through onActivityRequestCallback keyed by request code, where shared fields are replaced and
 * cells rebound. Paying first re-runs checkout for a fresh pay token unless a checkout refresh was
 * already sent. It then builds the pay request and hands a locally assembled pending result to the
 * receipt screen.
 */
package com.belranix.znap.payment.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.missinginfo.MissingInfoHandlerImpl;
import com.belranix.missinginfo.MissingInfoManager;
import com.belranix.mobile.rs.BaseZnapRequest;
import com.belranix.mobile.rs.api.MerchantRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.AccountListResponse;
import com.belranix.mobile.rs.api.account.v4.AccountListRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyResponse;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.user.AddressResponse;
import com.belranix.mobile.rs.api.v4.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Account;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.GeoLocation;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.mobile.rs.type.MerchantCheckoutType;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.core.util.Utils;
import com.belranix.znap.delib.v4.LocationManager_;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.entity.PaymentStatusResults;
import com.belranix.znap.entity.task.sellatia.SellatiaPaymentTask;
import com.belranix.znap.manager.BasketManager;
import com.belranix.znap.manager.CyberSourceTMManager_;
import com.belranix.znap.payment.ProductSelectVariationActivity;
import com.belranix.znap.payment.cellbinder.ShipmentMethodCellBinder;
import com.belranix.znap.payment.helper.DeliveryShippingPickupHelper;
import com.belranix.znap.payment.helper.StockCheckHelper;
import com.belranix.znap.receipt.ReceiptIntentFactory;
import com.belranix.znap.util.QuantitySelector;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AccordionCellSynchronizer;
import com.belranix.znap.widgets.cell.v2.BasketItemCell;
import com.belranix.znap.widgets.cell.v2.BasketItemCellData;
import com.belranix.znap.widgets.cell.v2.BasketItemCell_;
import com.belranix.znap.widgets.cell.v2.InputCell;
import com.belranix.znap.widgets.cell.v2.InputCellData;
import com.sellatia.api.mobile.model.basket.AddOrUpdateBasketDetailsRequest;
import com.sellatia.api.mobile.model.basket.AddOrUpdateBasketDetailsResponse;
import com.sellatia.api.mobile.model.basket.GetSingleBasketDetailsResponse;
import com.sellatia.api.mobile.model.basket.datatype.BasketItemDetail;
import com.sellatia.api.mobile.model.basket.datatype.BasketType;
import com.sellatia.api.mobile.model.basket.datatype.ItemAdjustment;
import com.sellatia.api.mobile.model.basket.datatype.VariantOption;
import com.sellatia.api.mobile.model.checkout.CheckoutRequest;
import com.sellatia.api.mobile.model.checkout.CheckoutResponse;
import com.sellatia.api.mobile.model.checkout.datatype.Calculation;
import com.sellatia.api.mobile.model.checkout.datatype.CalculationDetail;
import com.sellatia.api.mobile.model.checkout.datatype.PaymentOption;
import com.sellatia.api.mobile.model.checkout.datatype.PreSelectOption;
import com.sellatia.api.mobile.model.checkout.datatype.Shipment;
import com.sellatia.api.mobile.model.checkout.datatype.ShippingTier;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;
import com.sellatia.api.mobile.model.payment.GetPaymentResultResponse;
import com.sellatia.api.mobile.model.payment.PayRequest;
import com.sellatia.api.mobile.model.payment.datatype.ConsumerOption;
import com.sellatia.api.mobile.model.payment.datatype.Delivery;
import com.sellatia.api.mobile.resource.ConsumerBasketResourceInfoFactory;
import com.sellatia.api.mobile.resource.PaymentResourceInfoFactory;
import com.sellatia.api.mobile.util.EntityConverter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.CollectionUtils;

@EBean
public class BasketCheckoutPaymentStrategy extends AbstractPaymentStrategy {
    /**
     * Read from the extra request data in getRequestTaskForProcess and initData, and written back
     * into the result intent by handleDeletedBag, so the caller learns which basket is gone.
     */
    public static final String EXTRA_BASKET_TAG_ID = "extraBasketTagId";
    /**
     * Set to true in the result intent only when the basket is found empty or was emptied by a
     * stock check, not when the basket is deleted after the user removes the last item.
     */
    public static final String EXTRA_BASKET_DELETED_FLAG = "extraBasketDeletedFlag";
    public static final String EXTRA_MERCHANT_NAME = "extraMerchantName";
    /**
     * Copied from the checkout response's merchant into the receipt intent built by
     * proceedToReceipt.
     */
    public static final String EXTRA_MERCHANT_COUNTRY_CODE = "extraMerchantCountryCode";

    /**
     * Cleared and refilled with one basket item cell per item each time bindBasketContents runs.
     */
    @ViewById(R.id.basketViewContainer)
    protected ViewGroup basketViewContainer;
    @ViewById(R.id.payment_disclaimer_cell)
    protected View paymentDisclaimerCell;
    @ViewById(R.id.tv_tnc)
    protected View textViewTnc;

    @StringRes
    protected String vsc_cart_item_remove;
    @StringRes
    protected String btn_cancel_cap;
    @StringRes
    protected String vsc_cart_save_cart_alert_yes;
    @StringRes
    protected String vsc_cart_save_cart_alert_no;
    @StringRes
    protected String vsc_cart_input_note_note;
    @StringRes
    protected String common_input_optional;

    @StringRes
    protected String payment_btn_buynow_amount;
    @StringRes
    protected String payment_shipping_default_method;
    @StringRes
    protected String vsc_cart_error_stockcheck_sorry;
    @StringRes
    protected String error_mybag_item_not_availiable;
    @StringRes
    protected String error_mybag_item_not_enough_stock;
    @StringRes
    protected String error_mybag_out_of_stock;
    @StringRes
    protected String panel_shippingmethod_error_no_valid_tier;

    /**
     * Injected collaborators: the stock check helper shows the out-of-stock dialogs, and the
     * shipment binder fills the shipment method cell.
     */
    @Bean
    protected BasketManager basketManager;
    @Bean
    protected QuantitySelector quantitySelector;
    @Bean
    protected StockCheckHelper stockCheckHelper;
    @Bean
    protected ShipmentMethodCellBinder shipmentMethodCellBinder;

    /**
     * Taken from the checkout response's merchant when one is present, and passed to the breakdown
     * cell binder and the receipt intent.
     */
    private String merchantCountryCode;

    /**
     * Replaced whenever a basket details or checkout response is parsed; checkoutResponse also
     * supplies the calculation shown on the receipt.
     */
    protected GetSingleBasketDetailsResponse getSingleBasketDetailsResponse;
    protected CheckoutResponse checkoutResponse;
    /**
     * Items and their adjustments arrive as two parallel lists from the basket details response
     * and are matched by SKU through findItemAdjustment.
     */
    private List<BasketItemDetail> items;
    private List<ItemAdjustment> itemAdjustments;
    private String basketTagId;
    private DeliveryShippingPickupHelper deliveryShippingPickupHelper;
    /**
     * Starts as the user's full address list and is then narrowed by filterAddresses, which may
     * empty it or keep only addresses in shippable countries.
     */
    private List<Address> addresses;
    private Calculation calculation;
    private Shipment shipment;
    private String orderReference;
    private PaymentOption paymentOption;
    private Account account;
    private AccountListResponse accountListResponse;
    /**
     * True when filterAddresses decides no address can be shipped to; it makes getMissingInfoList
     * report "address".
     */
    private boolean hasNoSupportedAddress;
    /**
     * Gates setupPage: the page binds nothing until a checkout response has been processed.
     */
    private boolean isCheckoutReady;
    /**
     * Starts true so the first payment attempt re-runs checkout for a fresh pay token;
     * sendRefreshCheckoutRequest clears it.
     */
    private boolean needToCallCheckoutBeforePayment = true;
    /**
     * Survives refreshes, so an address picked by the user is kept when checkout is re-run;
     * handlePreSelectOption only fills it while it is null.
     */
    private Address chosenAddress;

    /**
     * Captured while building the pay request and reused when the receipt response is assembled.
     */
    private GeoLocation geoLocation;

    /**
     * Set from outside through setTxRef and sent with the basket tag id when the payment result is
     * requested.
     */
    private String txRef;

    @AfterInject
    protected void initialize() {
    }

    @Override
    public Integer getLayoutResources() {
        return R.layout.screen_basket_checkout;
    }

    /**
     * This screen cannot load without a basket tag id, so the overload without extra data fails at
     * once instead of building a request.
     */
    @Override
    public NonCriticalTask getRequestTaskForProcess(String trigger) {
        throw new RuntimeException("This payment strategy needs extra intent data:" + EXTRA_BASKET_TAG_ID);
    }

    /**
     * The tag id is kept in the field because every later basket, checkout and delete request
     * reuses it.
     */
    @Override
    public NonCriticalTask getRequestTaskForProcess(String trigger, Map<String, Object> extraRequestData) {
        basketTagId = (String) extraRequestData.get(EXTRA_BASKET_TAG_ID);

        return createInternalRequestTaskForProcess(basketTagId);
    }

    @NotNull
    private NonCriticalTask createInternalRequestTaskForProcess(String basketTagId) {
        // The batch holds three requests: basket details, address list and account list. The
        // handlers read the responses back by passing each response class to extraResponse. The
        // same task is rebuilt after the screens behind request codes 34 and 35 return RESULT_OK.
        ArrayList<Object> requests = new ArrayList<>();
        requests.add(ConsumerBasketResourceInfoFactory.getSingleBasketDetailsInfo(basketTagId));

        AddressRequest addressRequest = new AddressRequest();
        requests.add(UserRESTServiceInfoFactory.listAddressesInfo(addressRequest));

        AccountListRequest accountListRequest = new AccountListRequest();
        requests.add(AccountRESTServiceInfoFactory.getAccountsInfo(accountListRequest));

        return new GeneralApiTask(requests);
    }

    /**
     * Reads basket, address and account responses; starts the checkout and merchant policy calls
     * when no checkout response is present yet.
     *
     * @param responses
     */
    @Override
    public void initResponseData(ArrayList<Object> responses) {
        // Basket details are parsed first because the later branch decides between checkout and
        // closing the screen from the items list set here.
        getSingleBasketDetailsResponse = extraResponse(responses, GetSingleBasketDetailsResponse.class);
        if (getSingleBasketDetailsResponse != null) {
            initResponseData(getSingleBasketDetailsResponse);
        }

        AddressResponse addressResponse = extraResponse(responses, AddressResponse.class);
        if (addressResponse != null) {
            addresses = addressResponse.getAddresses();
        }

        // A missing account response counts as having no account. Otherwise type C accounts are
        // dropped first, and hasNoAccount is set when nothing is left.
        accountListResponse = extraResponse(responses, AccountListResponse.class);
        if (accountListResponse == null) {
            hasNoAccount = true;
        } else {
            account = filterAccount(accountListResponse);
            hasNoAccount = (account == null || account.getAccounts() == null || account.getAccounts().size() == 0);
        }

        // With at least one item, the checkout response is used if it is already in the batch. An
        // absent or empty item list skips checkout and shows the stock check dialog, whose button
        // closes the screen with RESULT_OK.
        if (items != null && !items.isEmpty()) {
            CheckoutResponse checkoutResponse = extraResponse(responses, CheckoutResponse.class);
            if (checkoutResponse != null) {
                isCheckoutReady = true;
                initResponseData(checkoutResponse);

            } else {
                // Checkout and merchant policy run as one task whose interceptor copies the
                // merchant id from the checkout response into the policy request, so checkout must
                // stay first. Results come back under request code 27.
                ArrayList<Object> requests = new ArrayList<>();

                // call checkout
                com.sellatia.api.mobile.model.checkout.CheckoutRequest checkoutRequest = new com.sellatia
                        .api.mobile.model.checkout.CheckoutRequest();
                requests.add(PaymentResourceInfoFactory.checkoutInfo(basketTagId, checkoutRequest));

                // get merchant policy
                GetMerchantPolicyRequest getMerchantPolicyRequest = new GetMerchantPolicyRequest();
                requests.add(MerchantRESTServiceInfoFactory.getMerchantPolicyInfo(getMerchantPolicyRequest));

                GeneralApiTask task = new GeneralApiTask(requests, new BasketCheckoutPaymentRequestInterceptor());
                pmaHelper.startProcessingActivity(task, "mApiResponses", 27);
            }
            // A policy response exists here only when the incoming batch already carried one;
            // otherwise the helper is set up later in the code 27 callback.
            GetMerchantPolicyResponse getMerchantPolicyResponse = extraResponse(responses, GetMerchantPolicyResponse
                    .class);
            if (getMerchantPolicyResponse != null) {
                initMultistepCheckoutHelper(getMerchantPolicyResponse);
            }
        } else {
            stockCheckHelper.displayStockCheckDialog(itemAdjustments, true, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.setResult(android.app.Activity.RESULT_OK);
                    activity.finish();
                }

            });
        }
        // Runs on every path, so the shared missing-info flags are cleared as soon as addresses or
        // accounts are known.
        updateMissingInfo();
    }

    /**
     * Parses a refresh batch like initResponseData. The difference is that a missing account
     * response leaves the previous account state untouched instead of marking the user as having
     * no account. Afterwards it compares the new accounts with those already shown to decide
     * whether the account cell must be rebound.
     */
    public void initRefreshData(ArrayList<Object> responses) {
        getSingleBasketDetailsResponse = extraResponse(responses, GetSingleBasketDetailsResponse.class);
        if (getSingleBasketDetailsResponse != null) {
            initResponseData(getSingleBasketDetailsResponse);
        }

        AddressResponse addressResponse = extraResponse(responses, AddressResponse.class);
        if (addressResponse != null) {
            addresses = addressResponse.getAddresses();
        }

        // Unlike the first load, hasNoAccount is left as it was when the account response is
        // absent.
        accountListResponse = extraResponse(responses, AccountListResponse.class);
        if (accountListResponse != null) {
            account = filterAccount(accountListResponse);
            hasNoAccount = (account == null || account.getAccounts() == null || account.getAccounts().size() == 0);
        }

        if (items != null && !items.isEmpty()) {
            CheckoutResponse checkoutResponse = extraResponse(responses, CheckoutResponse.class);
            if (checkoutResponse != null) {
                isCheckoutReady = true;
                initResponseData(checkoutResponse);

            } else {
                ArrayList<Object> requests = new ArrayList<>();

                // call checkout
                com.sellatia.api.mobile.model.checkout.CheckoutRequest checkoutRequest = new com.sellatia
                        .api.mobile.model.checkout.CheckoutRequest();
                requests.add(PaymentResourceInfoFactory.checkoutInfo(basketTagId, checkoutRequest));

                // get merchant policy
                GetMerchantPolicyRequest getMerchantPolicyRequest = new GetMerchantPolicyRequest();
                requests.add(MerchantRESTServiceInfoFactory.getMerchantPolicyInfo(getMerchantPolicyRequest));

                GeneralApiTask task = new GeneralApiTask(requests, new BasketCheckoutPaymentRequestInterceptor());
                pmaHelper.startProcessingActivity(task, "mApiResponses", 27);
            }
            GetMerchantPolicyResponse getMerchantPolicyResponse = extraResponse(responses, GetMerchantPolicyResponse
                    .class);
            if (getMerchantPolicyResponse != null) {
                initMultistepCheckoutHelper(getMerchantPolicyResponse);
            }
        } else {
            stockCheckHelper.displayStockCheckDialog(itemAdjustments, true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.setResult(android.app.Activity.RESULT_OK);
                    activity.finish();
                }
            });
        }

        if (!hasNoAccount) {
            // check for equality of payment account list
            if (paymentAccountList != null) {
                List<AccountDetail> newPaymentAccountList = account.getAccounts();
                // isEquals gets one entry per new account, true when an old account has the same
                // pay code. For example, old [A, B] and new [A, C] give [true, false], so the
                // lists count as changed; old [A, B] and new [A] give [true] and count as equal.
                List<Boolean> isEquals = new ArrayList<>();
                for (AccountDetail newpa : newPaymentAccountList) {
                    isEquals.add(Boolean.FALSE);
                    for (AccountDetail pa : paymentAccountList) {
                        if (pa.getPayCode().equals(newpa.getPayCode())) {
                            isEquals.set(isEquals.size() - 1, Boolean.TRUE);
                            // When a matched account's over-unverified limit has changed and it is
                            // the selected account, the new limit is copied onto the selection
                            // object, so the selection stays current without a rebind.
                            if (pa.getOverUnverifiedLimit() != null && newpa
                                    .getOverUnverifiedLimit() != null) {
                                if (!pa.getOverUnverifiedLimit().equals(newpa
                                        .getOverUnverifiedLimit())) {
                                    if (selectedPaymentAccount != null
                                            && pa.getPayCode().equals
                                            (selectedPaymentAccount.getPayCode()
                                            )) {

                                        selectedPaymentAccount.setOverUnverifiedLimit
                                                (newpa.getOverUnverifiedLimit());
                                    }
                                }
                            }
                        }
                    }
                }
                mIsAccountsEqual = Boolean.TRUE;
                for (Boolean b : isEquals) {
                    if (!b) {
                        mIsAccountsEqual = Boolean.FALSE;
                        break;
                    }
                }
                // Only a changed list re-runs initPaymentAccount, which replaces
                // paymentAccountList and keeps an existing selection.
                if (!mIsAccountsEqual) {
                    initPaymentAccount();
                }

            } else {
                // On the first refresh nothing is shown yet to compare against, so the list always
                // counts as changed.
                mIsAccountsEqual = Boolean.FALSE;
                initPaymentAccount();
            }

            if (!mIsAccountsEqual) {
                // The rebound cell keeps the same listener as in setupPage: picking an account
                // stores it and re-runs checkout under request code 3.
                accountCellBinder.reBindCell(
                        9,
                        selectedPaymentAccount,
                        account,
                        accordionCellSynchronizer,
                        new AccordionCellListAdapter.DefaultListSelectionListener() {
                            @Override
                            public void onItemSelected(Object selectedItem,
                                                       int position) {
                                selectedPaymentAccount = (AccountDetail)
                                        selectedItem;
                                sendRefreshZnapInfoRequest
                                        (selectedPaymentAccount,
                                                3);

                            }
                        },
                        addMissingInfoCellOnClickListener
                );
            }
        }
        updateMissingInfo();
    }

    /**
     * Loads paymentAccountList from the filtered account. If the first entry is not flagged as
     * default, setDefaultFirst is called. With no current selection, the loop has no break, so the
     * last entry flagged default wins; for example, flags [false, true, true] select the third
     * entry. With none flagged, the first entry is used. A false hasNoAccount, as set by the
     * response handlers here, means the list is non-empty.
     */
    @Override
    public void initPaymentAccount() {
        if (!hasNoAccount) {
            paymentAccountList = account.getAccounts();
            if (paymentAccountList != null && paymentAccountList.size() > 0
                    && !paymentAccountList.get(0).getDefaultAccount
                    ()) {
                setDefaultFirst();
            }

            if (selectedPaymentAccount == null) {

                for (AccountDetail ad : paymentAccountList) {
                    if (ad.getDefaultAccount()) {
                        selectedPaymentAccount = ad;
                    }
                }

                if (selectedPaymentAccount == null) {
                    selectedPaymentAccount =
                            paymentAccountList.get(0);
                }

            }
        }
    }

    /**
     * Only clears flags and never sets them: "address" is cleared when any address is known, and
     * "account" when the filtered account has entries. The manager is then marked for update.
     */
    private void updateMissingInfo() {
        MissingInfoManager missingInfoManager = MissingInfoManager.getInstance(activity);

        if (!CollectionUtils.isEmpty(addresses)) {
            missingInfoManager.clearMissingInfo(ConsumerMissingInfoType.DATA, "address");
            missingInfoManager.setNeedsUpdate(true);
        }

        if (account != null && !CollectionUtils.isEmpty(account.getAccounts())) {
            missingInfoManager.clearMissingInfo(ConsumerMissingInfoType.DATA, "account");
            missingInfoManager.setNeedsUpdate(true);
        }
    }

    @Override
    public void onRefreshZnapInfo(ArrayList<Object> data) {
        // setupPage runs only when the refresh batch carried a checkout response; every batch from
        // sendRefreshCheckoutRequest includes one.
        boolean shouldCallSetupPage = false;

        initRefreshData(data);

        // If validatePayment throws a ZnapException, the screen closes with RESULT_CANCELED and
        // the exception placed in the result intent, and nothing is rebound.
        try {
            validatePayment();
        } catch (ZnapException ze) {
            Intent intent = new Intent();
            ZnapException.putException(intent, ze);
            activity.setResult(android.app.Activity.RESULT_CANCELED, intent);
            activity.finish();
            return;
        }

        CheckoutResponse checkoutResponse = extraResponse(data, CheckoutResponse.class);
        if (checkoutResponse != null) {
            shouldCallSetupPage = true;
        }

        if (shouldCallSetupPage) {
            setupPage();
        }
    }

    /**
     * Keeps every account except those of type C.
     */
    private Account filterAccount(AccountListResponse accountListResponse) {
        // Only the filtered details list is set on the new Account. Acceptable account types are
        // added later by initAcceptibleAccountTypes once a checkout response arrives.
        Account filteredList = new Account();
        List<AccountDetail> filteredAccountDetailList = new ArrayList<>();
        Account accountList = accountListResponse.getAccount();
        for (com.belranix.mobile.rs.component.AccountDetail account : accountList.getAccounts()) {
            if (account.getType() != AccountType.C) {
                filteredAccountDetailList.add(account);
            }
        }
        filteredList.setAccounts(filteredAccountDetailList);

        return filteredList;
    }

    /**
     * call before setupPage()
     *
     * @param getSingleBasketDetailsResponse
     */
    private void initResponseData(GetSingleBasketDetailsResponse getSingleBasketDetailsResponse) {
        // Both lists are replaced wholesale, so cells bound earlier keep references to the old
        // detail and adjustment objects until bindBasketContents runs again.
        items = getSingleBasketDetailsResponse.getItems();
        itemAdjustments = getSingleBasketDetailsResponse.getItemAdjustments();
    }

    /**
     * call before setupPage()
     *
     * @param checkoutResponse
     */
    private void initResponseData(CheckoutResponse checkoutResponse) {
        // Steps run in a fixed order: missing info, merchant, passcode, amounts, account types,
        // address filtering, preselection, delivery helper, then tokens and merchant config.
        // Preselection must follow filtering so the chosen address comes from the narrowed list,
        // and the delivery helper must follow preselection to receive chosenAddress.
        this.checkoutResponse = checkoutResponse;

        // missing info
        if (checkoutResponse.getConsumerMissingInfo() != null && !checkoutResponse.getConsumerMissingInfo()
                .isEmpty()) {
            ((MissingInfoHandlerImpl) missingInfoHandler)
                    .updateMissingInfo(checkoutResponse.getConsumerMissingInfo());
        } else {
            // An empty or absent missing-info list clears every missing-info entry the handler
            // holds.
            missingInfoHandler
                    .clearAllMissingInfo();
        }

        // merchant info
        if (checkoutResponse.getMerchant() != null) {
            merchantCountryCode = checkoutResponse.getMerchant().getMerchantCountryCode();
        }

        isPasscodeNeeded = false; // default is false

        //getting checkout info
        if (checkoutResponse.getPaymentOptions() != null) {
            // A null requiredPasscode is treated as false.
            isPasscodeNeeded = checkoutResponse.getPaymentOptions().getRequiredPasscode() == null ? false :
                    checkoutResponse.getPaymentOptions().getRequiredPasscode();
        }

        calculation = checkoutResponse.getCalculation();
        if (calculation != null) {
            // Amounts arrive as strings and are parsed with BigDecimal. isZeroAmount uses
            // compareTo, so "0.00" also counts as zero, which equals would miss because of the
            // different scale.
            originalAmount = new BigDecimal(calculation.getOriginalAmount());
            paymentFinalAmount = new BigDecimal(calculation.getFinalAmount());
            isZeroAmount = paymentFinalAmount.compareTo(BigDecimal.ZERO) == 0;
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 currency.
            paymentCurrency = Currency.getInstance(calculation.getCurrencyCode());

            // The bottom button label is refreshed here with the final amount and currency, before
            // the page is bound.
            multiStepCheckoutHelper.refreshBottomButtonAmount(payment_btn_buynow_amount, paymentFinalAmount,
                    paymentCurrency);

            initDefaultAmountAdjustmentList();
        }

        initAcceptibleAccountTypes(checkoutResponse);

        // initialize addresses
        filterAddresses(checkoutResponse);

        // preselection option data
        handlePreSelectOption(checkoutResponse.getPreSelectOptions());

        // A new helper is created on every checkout response, so its state always reflects the
        // latest filtered addresses and the current chosen address.
        deliveryShippingPickupHelper = new DeliveryShippingPickupHelper(activity);

        deliveryShippingPickupHelper.initData(true, addresses, chosenAddress, false, null, null);

        this.shipment = checkoutResponse.getShipment();
        this.orderReference = checkoutResponse.getOrderReference();
        // The pay token is reused by every later checkout request and by the pay request, so the
        // newest checkout response always decides which token is sent.
        this.paymentToken = checkoutResponse.getPayToken();
        this.paymentOption = checkoutResponse.getPaymentOptions();

        // get merchant config info
        merchantId = checkoutResponse.getMerchantId();
        // A null merchantCustomFieldDisplay counts as false. Only when it is true is the merchant
        // config requested, under request code 32.
        isCustomFieldDisplayed = Boolean.TRUE.equals(checkoutResponse.getPaymentOptions().getMerchantCustomFieldDisplay());
        if (isCustomFieldDisplayed) {
            sendGetMerchantConfig(checkoutResponse.getMerchantId(), 32);
        }
    }

    private void initDefaultAmountAdjustmentList() {
        // Rebuilt from scratch on every checkout, with each breakdown line converted. Null
        // breakdowns leave an empty list.
        defaultAmountAdjustmentList = new ArrayList<>();
        if (calculation.getBreakdowns() != null) {
            for (CalculationDetail original : calculation.getBreakdowns()) {
                defaultAmountAdjustmentList.add(EntityConverter.convertCalculationDetail(original));
            }
        }
    }


    private void initAcceptibleAccountTypes(CheckoutResponse checkoutResponse) {
        // Only runs once an account exists. Each type string is mapped with the enum's valueOf,
        // which throws IllegalArgumentException for a name the enum does not define.
        if (account != null) {

            List<com.belranix.mobile.rs.type.AccountType> listAcceptibleAccountTypes = new
                    ArrayList<>();
            for (String accountType : checkoutResponse.getPaymentOptions().getAccountTypes()) {
                listAcceptibleAccountTypes.add(com.belranix.mobile.rs.type.AccountType.valueOf
                        (accountType));
            }
            account.setAcceptableAccountTypes(listAcceptibleAccountTypes);

        }
    }

    private void filterAddresses(CheckoutResponse checkoutResponse) {
        boolean isAddressMissing = MissingInfoManager.getInstance(activity).isInfoMissing(ConsumerMissingInfoType
                .DATA, "address");

        // Because && binds tighter than ||, addresses count as unsupported when: the address is
        // flagged missing, or a shipment exists with null tiers, or there is neither a preselected
        // address id nor a shipment.
        hasNoSupportedAddress = isAddressMissing || checkoutResponse.getShipment() != null && checkoutResponse
                .getShipment().getShippingTiers() == null;
        hasNoSupportedAddress = hasNoSupportedAddress || (checkoutResponse.getPreSelectOptions()
                .getAddressID() == null && checkoutResponse.getShipment() == null);

        if (hasNoSupportedAddress) {
            addresses = Collections.emptyList();

        } else {
            // All countries are allowed when there is no shipment, or when the first tier has a
            // null or empty country list; only the first tier is checked for this. An empty tier
            // list makes this false, and the filter below then keeps no addresses.
            boolean allowAllCountries = checkoutResponse.getShipment() == null || (!CollectionUtils.isEmpty
                    (checkoutResponse.getShipment().getShippingTiers()) && (checkoutResponse.getShipment()
                    .getShippingTiers().get(0).getAddressCountries() == null || checkoutResponse.getShipment
                    ().getShippingTiers().get(0).getAddressCountries().isEmpty
                    ()));

            if (!allowAllCountries) {
                List<Address> filteredAddresses = new ArrayList<>();

                // Keeps addresses whose country code appears in any tier; contains stops an
                // address from being added once per matching tier. For example, tiers [US, CA] and
                // [CA] with addresses in CA and FR keep only the CA address.
                for (Address address : addresses) {
                    for (ShippingTier shippingTier : checkoutResponse.getShipment().getShippingTiers()) {
                        for (String country : shippingTier.getAddressCountries()) {
                            if (address.getCountryCode().equals(country)) {
                                if (!filteredAddresses.contains(address)) {
                                    filteredAddresses.add(address);
                                }
                                break;
                            }
                        }
                    }
                }

                addresses = filteredAddresses;
            }
        }
    }

    private void handlePreSelectOption(PreSelectOption preSelectOption) {

        // if no address or payment account has been chosen yet, take it from the preselection options
        if (chosenAddress == null) {
            // An address is picked only while none is chosen. Without a preselected id, the first
            // default address is used. With an id, the loop has no break, so the last address with
            // that id is used.
            if (preSelectOption == null ||
                    preSelectOption.getAddressID() == null) {
                for (Address address : addresses) {
                    if (address.getIsDefaultAddress()) {
                        chosenAddress = address;
                        break;
                    }
                }
            } else {
                for (Address address : addresses) {
                    if (address.getAddressID().equals(preSelectOption
                            .getAddressID())) {
                        chosenAddress = address;
                    }
                }
            }
        }

        // Without a preselected pay code the account's own default is used; otherwise the first
        // detail with a matching pay code is used.
        if (selectedPaymentAccount == null && account != null) {
            if (preSelectOption == null
                    || preSelectOption
                    .getAccountPayCode() == null) {
                selectedPaymentAccount = account
                        .getDefaultAccount();
            } else {
                for (com.belranix.mobile.rs
                        .component.AccountDetail accountDetail
                        : account.getAccounts()) {
                    if (preSelectOption
                            .getAccountPayCode()
                            .equals(accountDetail
                                    .getPayCode())) {
                        selectedPaymentAccount =
                                accountDetail;
                        break;
                    }
                }
            }
        }

        // set default value for selected address and account
        if (chosenAddress == null && addresses != null && !addresses.isEmpty()) {
            chosenAddress = addresses.get(0);
        }
        if (selectedPaymentAccount == null && !hasNoAccount) {
            selectedPaymentAccount = account.getAccounts().get(0);
        }
    }

    @Override
    public void initData(Map<String, Object> extraRequestData) {
        // The merchant name from the extras becomes the action bar subtitle, which is also passed
        // to the multi-step checkout helper.
        if (extraRequestData != null) {
            basketTagId = (String) extraRequestData.get(EXTRA_BASKET_TAG_ID);
            actionbarSubTitle = (String) extraRequestData.get(EXTRA_MERCHANT_NAME);
        }
    }

    @Override
    public void setupPage() {
        // An empty basket closes the screen with the deleted flag before anything is bound.
        if (items.isEmpty()) {
            handleDeletedBag(true);
            return;
        }

        // Until a checkout response has been processed there is nothing to price. The code 27
        // callback sets the flag and calls this method again.
        if (!isCheckoutReady) {
            return;
        }

        // setup the action bar
        pmaHelper.restoreActionBar(actionbarSubTitle);

        // A new synchronizer is shared by the account, delivery and shipment cells bound below.
        accordionCellSynchronizer = new AccordionCellSynchronizer();

        // account cell
        accountCellBinder.bindCell(
                9,
                selectedPaymentAccount,
                account,
                accordionCellSynchronizer,
                new AccordionCellListAdapter.DefaultListSelectionListener() {
                    @Override
                    public void onItemSelected(Object selectedItem, int position) {
                        selectedPaymentAccount = (AccountDetail) selectedItem;
                        sendRefreshZnapInfoRequest(selectedPaymentAccount, 3);
                    }
                },
                addMissingInfoCellOnClickListener
        );

        // Binding order follows the page layout: basket items, delivery or pickup, shipment
        // method, then breakdown, disclaimer and bottom button.
        bindBasketContents(); // myBag cell
        bindDeliveryOrPickUp(); // delivery or pick up cell
        bindShipmentMethod(); // shipment method cell

        // breakdown cell
        breakdown_cell.setCellBackgroundColor(activity.getResources().getColor(R.color.color_box_natural));
        breakdownCellBinder.bindCell(calculation, null, merchantCountryCode);

        setUpACHDisclaimer();
        setupBottomButton(); // tnc bar

        // The stock check dialog is shown with no click listener, so here it only informs the user
        // and does not close the screen.
        stockCheckHelper.displayStockCheckDialog(itemAdjustments, false, null);
    }

    private void handleDeletedBag(boolean showDeletedMessage) {
        Intent intent = new Intent();
        // RESULT_OK is always returned. The deleted flag and tag id are added only when the
        // message should be shown, and deleteBag passes false after its server delete succeeds.
        if (showDeletedMessage) {
            intent.putExtra(EXTRA_BASKET_DELETED_FLAG, true);
            intent.putExtra(EXTRA_BASKET_TAG_ID, basketTagId);
        }
        activity.setResult(android.app.Activity.RESULT_OK, intent);
        activity.finish();
    }

    private void deleteBag() {
        // Runs directly rather than through the processing activity, so its result does not come
        // back through onActivityRequestCallback. Success closes the screen without the deleted
        // flag; a failure goes to pmaHelper.
        GeneralApiTask task = new GeneralApiTask(ConsumerBasketResourceInfoFactory.
                deleteBasket(basketTagId, BasketType.BASKET.toString()));

        task.start(activity, new NonCriticalTask.TaskNotifier() {
            @Override
            public void onTaskComplete(Serializable result) {
                handleDeletedBag(false);
            }

            @Override
            public void onTaskFail(ZnapException exception) {
                pmaHelper.handleZnapException(exception);
            }
        });
    }

    private void bindBasketContents() {
        basketViewContainer.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            final BasketItemDetail detail = items.get(i);
            // Each item is paired with the adjustment of the same SKU; the listener captures both
            // objects for quantity and variant changes.
            final ItemAdjustment adjustment = findItemAdjustment(itemAdjustments, detail.getSku());

            BasketItemCellData data = new BasketItemCellData(detail, adjustment);

            BasketItemCell cell = BasketItemCell_.build(activity);
            cell.bind(data);

            bindBasketItemCellListener(cell, detail, adjustment);

            basketViewContainer.addView(cell);
        }
    }

    private ItemAdjustment findItemAdjustment(List<ItemAdjustment> itemAdjustments, String sku) {
        // Linear search returning the first adjustment with the given SKU, or null when none
        // matches. It calls sku.equals, so the SKU passed in must be non-null.
        for (ItemAdjustment adjustment : itemAdjustments) {
            if (sku.equals(adjustment.getSku())) {
                return adjustment;
            }
        }
        return null;
    }

    private void bindBasketItemCellListener(BasketItemCell basketItemCell, final BasketItemDetail detail, final
    ItemAdjustment adjustment) {
        basketItemCell.setListener(new BasketItemCell.EventListener() {
            @Override
            public void onClickQuantity(BasketItemCell basketItemCell) {
                // The selector's maximum is 99 or the known stock, whichever is lower: stock 5
                // gives 5, stock 250 gives 99, and unknown stock gives 99. The minimum is 1, so
                // removal only happens through a long click.
                long maxQuantity = adjustment.getStockQty() != null ? Math.min(99L, adjustment
                        .getStockQty().longValue()) : 99L;
                quantitySelector.showPopup(1L, maxQuantity, adjustment.getQty());
                quantitySelector.setQuantityListener(new QuantitySelector.QuantityListener() {

                    @Override
                    public void onQuantityChanged(long quantity) {
                        Long oriQuantity = adjustment.getQty();
                        // Only the difference from the current quantity is sent; for example,
                        // quantity 3 changed to 5 sends +2. Choosing the same quantity sends
                        // nothing.
                        long diff = quantity - oriQuantity;
                        if (diff != 0) {
                            adjustment.setAdjustQty(diff);
                            updateBasket(adjustment);
                        }
                    }

                });
            }

            @Override
            public void onClickItem(BasketItemCell basketItemCell) {
                // Tapping an item only opens the variant picker when the item has variant options;
                // otherwise nothing happens.
                showProduct(detail, adjustment);
            }

            @Override
            public void onLongClickItem(BasketItemCell basketItemCell) {
                AlertUtil.decisionAlert(basketItemCell.getContext(), null, vsc_cart_item_remove, new
                                DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Removal is sent as a negative adjustment equal to the
                                        // current quantity, taking the item to zero.
                                        adjustment.setAdjustQty(-adjustment.getQty());
                                        updateBasket(adjustment);
                                    }

                                },
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }

                        }, btn_ok_cap, btn_cancel_cap);
            }

        });
    }

    private void updateBasket(ItemAdjustment adjustment) {
        // A fresh adjustment carries only the delta, SKU, target SKU and parent SKU, so quantity
        // and stock fields are not sent. The response returns under request code 39.
        ItemAdjustment itemAdjustment = new ItemAdjustment();
        itemAdjustment.setAdjustQty(adjustment.getAdjustQty());
        itemAdjustment.setSku(adjustment.getSku());
        itemAdjustment.setTargetSku(adjustment.getTargetSku());
        itemAdjustment.setParentSku(adjustment.getParentSku());

        AddOrUpdateBasketDetailsRequest addOrUpdateBasketDetailsRequest = createUpdateBasketDetailsRequest
                (itemAdjustment);
        GeneralApiTask task = new GeneralApiTask(ConsumerBasketResourceInfoFactory
                .addOrUpdateBasketDetailsInfo(addOrUpdateBasketDetailsRequest));

        pmaHelper.startProcessingActivity(task, "mApiResponses", 39);
    }

    private void showProduct(BasketItemDetail detail, ItemAdjustment adjustment) {
        List<VariantOption> variantOptions = detail.getVariantOptions();
        if (variantOptions != null && variantOptions.size() > 0) {
            // The variant picker returns under request code 43 and is handled by
            // handleChangeVariantCallback.
            ProductSelectVariationActivity.startForResult(activity, pmaHelper, 43, merchantId,
                    adjustment.getParentSku(), detail.getSku());
        }

    }

    private AddOrUpdateBasketDetailsRequest createUpdateBasketDetailsRequest(ItemAdjustment adjustment) {
        AddOrUpdateBasketDetailsRequest addOrUpdateBasketDetailsRequest = new AddOrUpdateBasketDetailsRequest();
        addOrUpdateBasketDetailsRequest.setTagId(basketTagId);
        // Sends a single-element adjustment list for this basket.
        addOrUpdateBasketDetailsRequest.setItemAdjustments(Arrays.asList(adjustment));

        return addOrUpdateBasketDetailsRequest;
    }

    /**
     * bind delivery or pickup cell
     */
    private void bindDeliveryOrPickUp() {
        // Selecting an address stores it and re-runs checkout with the current account under
        // request code 3, so shipping tiers and amounts are priced for the new address.
        boolean isAddressMissing = missingInfoHandler.isInfoMissing(ConsumerMissingInfoType.DATA, "address");

        deliveryShippingPickupHelper.bindComponents(isAddressMissing, accordionCellSynchronizer,
                new AccordionCellListAdapter.DefaultListSelectionListener() {
                    @Override
                    public void onItemSelected(Object selectedItem, int position) {
                        chosenAddress = (Address) selectedItem;
                        sendRefreshZnapInfoRequest(selectedPaymentAccount, 3);
                    }
                },
                addAddressCellOnClickListener);
    }

    @Override
    public void onActivityRequestCallback(Intent data, int requestCode, int resultCode) {
        // Routes results by request code. Code 27 is the first checkout plus policy, 38 a basket
        // refresh, 39 a basket edit, 41 the checkout before payment, 43 a variant pick, 34 and 35
        // returns that reload user data, and 42 a close-and-refresh; any other code goes to the
        // base class.
        switch (requestCode) {
            case 43:
                handleChangeVariantCallback(data);
                break;
            case 39:
                handleUpdateBasketDetailsCallback(data);
                break;
            case 41:
                handleCheckoutBeforePaymentCallback(data);

                break;
            case 27:
                ArrayList<Object> responses = (ArrayList<Object>) data
                        .getSerializableExtra("mApiResponses");
                // In the code 27 batch the checkout request is first, so index 0 is read directly
                // as the CheckoutResponse.
                initResponseData((CheckoutResponse) responses.get(0));
                // initialise multi-step checkout helper
                GetMerchantPolicyResponse getMerchantPolicyResponse = extraResponse(responses,
                        GetMerchantPolicyResponse.class);
                if (getMerchantPolicyResponse != null) {
                    initMultistepCheckoutHelper(getMerchantPolicyResponse);

                    // The bottom button is rebuilt only when the policy arrived, since the
                    // helper's terms and checkout type come from the policy and checkout
                    // responses.
                    setupBottomButton();
                }
                isCheckoutReady = true;
                setupPage();
                break;
            case 34:
            case 35:
                // Both codes act only on RESULT_OK. Code 34 also shows the ready-to-pay dialog.
                // Both then reload basket, addresses and accounts under request code 3 with the
                // recalculating spinner.
                if (android.app.Activity.RESULT_OK == resultCode) {
                    boolean displayReadyToPayDialog = 34 == requestCode;
                    if (displayReadyToPayDialog) {
                        showReadyToPayDialog();
                    }

                    NonCriticalTask task = createInternalRequestTaskForProcess(basketTagId);
                    pmaHelper.startProcessingActivity(task, "mApiResponses", 3, tag27_spinner_re_calculating);
                }
                break;
            case 42:
                // Marks the basket manager's data as stale before closing, so the calling screen
                // can reload its baskets.
                basketManager.setNeedsUpdate(true);
                activity.setResult(android.app.Activity.RESULT_OK);
                activity.finish();
                break;
            case 38:
                GetSingleBasketDetailsResponse getSingleBasketDetailsResponse = null;
                // The refresh batch holds a checkout and a basket response; each is routed by
                // type, so their order in the batch does not matter here.
                for (Object response : (ArrayList<Object>) data
                        .getSerializableExtra("mApiResponses")) {
                    if (response instanceof GetSingleBasketDetailsResponse) {
                        getSingleBasketDetailsResponse = (GetSingleBasketDetailsResponse) response;
                        initResponseData((GetSingleBasketDetailsResponse) response);
                    } else if (response instanceof CheckoutResponse) {
                        initResponseData((CheckoutResponse) response);
                    }
                }

                // When items remain, stock errors are shown with a dialog that refreshes again on
                // click. Basket, shipment, breakdown and button are then rebound from the new
                // data; an empty basket closes the screen.
                if (items != null && !items.isEmpty()) {
                    List<ItemAdjustment> itemAdjustments = getSingleBasketDetailsResponse
                            .getItemAdjustments();
                    if (stockCheckHelper.hasStockCheckError(itemAdjustments)) {
                        stockCheckHelper.displayStockCheckDialog(itemAdjustments, false,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        refreshBasketContents();
                                    }

                                });
                    }

                    bindBasketContents();
                    bindShipmentMethod();
                    breakdownCellBinder.bindCell(calculation, null, merchantCountryCode);
                    setupBottomButton();

                } else {
                    handleDeletedBag(true);
                }
                break;
            default:
                super.onActivityRequestCallback(data, requestCode, resultCode);
                break;
        }
    }

    private void handleUpdateBasketDetailsCallback(Intent data) {
        List<Object> responses = (ArrayList<Object>) data.getSerializableExtra
                ("mApiResponses");

        AddOrUpdateBasketDetailsResponse addOrUpdateBasketDetailsResponse = (AddOrUpdateBasketDetailsResponse)
                responses.get(0);


        // The outcome is decided by item count and adjustments. A count of 0 with null adjustments
        // means the user removed the last item, so the basket is deleted on the server. A count of
        // 0 with adjustments means a stock check emptied it, so the screen closes with the deleted
        // flag. Stock errors show a dialog that refreshes on click; anything else refreshes
        // straight away.
        List<ItemAdjustment> itemAdjustments = addOrUpdateBasketDetailsResponse
                .getItemAdjustments();
        boolean isBagEmpty = addOrUpdateBasketDetailsResponse.getItemCount() == 0L;

        boolean areAllItemsDeletedByUserManually = itemAdjustments == null && isBagEmpty;
        boolean areAllItemsDeletedByStockCheckAutomatically = itemAdjustments != null && isBagEmpty;

        if (areAllItemsDeletedByUserManually) {
            deleteBag();
        } else if (areAllItemsDeletedByStockCheckAutomatically) {
            handleDeletedBag(true);
        } else if (stockCheckHelper.hasStockCheckError(itemAdjustments)) {
            stockCheckHelper.displayStockCheckDialog(itemAdjustments, false
                    , new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refreshBasketContents();
                        }

                    });
        } else {
            refreshBasketContents();
        }
    }

    private void handleCheckoutBeforePaymentCallback(Intent data) {
        ArrayList<Object> responses = (ArrayList<Object>) data.getSerializableExtra
                ("mApiResponses");

        // Index 0 is the basket details because sendRefreshCheckoutRequest puts that request
        // first; the checkout response is found by class.
        GetSingleBasketDetailsResponse getSingleBasketDetailsResponse =
                (GetSingleBasketDetailsResponse) responses.get(0);
        CheckoutResponse checkoutResponse = extraResponse(responses,
                CheckoutResponse.class);

        // The fresh pay token is stored before any check, so a later retry uses it as well.
        this.paymentToken = checkoutResponse.getPayToken();

        List<ItemAdjustment> itemAdjustments = getSingleBasketDetailsResponse
                .getItemAdjustments();
        List<BasketItemDetail> items = getSingleBasketDetailsResponse.getItems();
        boolean isBagEmpty = items == null || items.size() == 0;

        if (isBagEmpty) {
            handleDeletedBag(true);
        } else if (stockCheckHelper.hasStockCheckError(itemAdjustments)) {
            stockCheckHelper.displayStockCheckDialog(itemAdjustments, false, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    refreshBasketContents();
                }

            });
        } else {
            // With items present and no stock errors, the base payment call is made directly,
            // skipping this class's callPaymentApi override and its checkout step.
            super.callPaymentApi(passcodeHash, cvv, 0, paymentFinalAmount);
        }

    }

    private void handleChangeVariantCallback(Intent data) {
        String initialSKU = data.getStringExtra("EXTRA_INITIAL_SKU");
        String targetSKU = data.getStringExtra("EXTRA_TARGET_SKU");

        // The picker returns the old and new SKU; the old SKU locates the current adjustment so
        // its parent SKU can be copied.
        ItemAdjustment itemAdjustment = findItemAdjustment(itemAdjustments, initialSKU);

        // No adjustQty is set, so the request carries only SKU, target SKU and parent SKU,
        // swapping the variant rather than changing the quantity.
        ItemAdjustment changeItemAdjustment = new ItemAdjustment();
        changeItemAdjustment.setParentSku(itemAdjustment.getParentSku());
        changeItemAdjustment.setSku(initialSKU);
        changeItemAdjustment.setTargetSku(targetSKU);
        updateBasket(changeItemAdjustment);
    }

    private void refreshBasketContents() {
        List<Object> requests = new ArrayList<>();

        // call checkout
        requests.add(PaymentResourceInfoFactory.checkoutInfo(basketTagId, createCheckoutRequest()));
        requests.add(ConsumerBasketResourceInfoFactory.getSingleBasketDetailsInfo(basketTagId));

        GeneralApiTask task = new GeneralApiTask(requests);
        pmaHelper.startProcessingActivity(task, "mApiResponses", 38);
    }

    @Override
    public void sendRefreshZnapInfoRequest(AccountDetail accountDetail, int requestCode) {
        // The account argument is not used: createCheckoutRequest reads selectedPaymentAccount,
        // which each selection listener sets before calling here.
        sendRefreshCheckoutRequest(requestCode);
    }

    /**
     * Reloads basket, addresses and accounts and calls checkout with the current selection.
     */
    private void sendRefreshCheckoutRequest(int requestCode) {

        ArrayList<Object> requests = new ArrayList<>();
        // Basket details must stay first because handleCheckoutBeforePaymentCallback reads index 0
        // as the basket response.
        requests.add(ConsumerBasketResourceInfoFactory.getSingleBasketDetailsInfo(basketTagId));
        AddressRequest addressRequest = new AddressRequest();
        requests.add(UserRESTServiceInfoFactory.listAddressesInfo(addressRequest));
        AccountListRequest accountListRequest = new AccountListRequest();
        requests.add(AccountRESTServiceInfoFactory.getAccountsInfo(accountListRequest));
        CheckoutRequest checkoutRequest = createCheckoutRequest();
        requests.add(PaymentResourceInfoFactory.checkoutInfo(basketTagId, checkoutRequest));

        GeneralApiTask task = new GeneralApiTask(requests);
        pmaHelper.startProcessingActivity(task, "mApiResponses",
                requestCode);

        // Cleared when the request is started, not when it answers, so once any checkout refresh
        // has been sent, callPaymentApi goes straight to payment.
        needToCallCheckoutBeforePayment = false;
    }

    private CheckoutRequest createCheckoutRequest() {
        CheckoutRequest checkoutRequest = new com.sellatia.api.mobile.model.checkout.CheckoutRequest();
        // The pay token from the last checkout response is sent back so the server continues the
        // same order.
        checkoutRequest.setPayToken(paymentToken);

        Address selectedAddress = null;
        // The address is the chosen one, or else the first default address; with neither, no
        // delivery address id is sent.
        if (chosenAddress != null) {
            selectedAddress = chosenAddress;
        } else {
            for (Address address : addresses) {
                if (address.getIsDefaultAddress()) {
                    selectedAddress = address;
                    break;
                }
            }
        }
        if (selectedAddress != null) {
            checkoutRequest.setDeliveryAddressId(selectedAddress.getAddressID().toString());
        }

        AccountDetail selectedAccount = selectedPaymentAccount;

        // The account is the current selection, or else the account's default; with neither, no
        // pay code is sent.
        if (selectedAccount == null) {
            selectedAccount = (account == null) ? null : account.getDefaultAccount();
        }

        if (selectedAccount != null) {
            checkoutRequest.setPayCode(selectedAccount.getPayCode());
        }

        return checkoutRequest;
    }

    @Override
    protected MerchantCheckoutType getMerchantCheckoutType() {
        // Compares the option's checkoutType string with each constant's toString; any other
        // value, including null, gives null. paymentOption must already be set from a checkout
        // response.
        return MerchantCheckoutType.NOR.toString().equals(paymentOption.getCheckoutType()) ? MerchantCheckoutType.NOR :
                MerchantCheckoutType.TWO.toString().equals(paymentOption.getCheckoutType()) ? MerchantCheckoutType.TWO :
                        MerchantCheckoutType.THR.toString().equals(paymentOption.getCheckoutType()) ? MerchantCheckoutType
                                .THR : null;
    }

    @Override
    public void initCompleteIntent(Intent intent) {

    }

    @Override
    public ZnapLabelType getReceiptType() {
        return ZnapLabelType.BASKET;
    }

    public void setTxRef(String txRef) {
        this.txRef = txRef;
    }

    @Override
    public void sendGetPaymentResult() {
        // Uses the tag id and the txRef set through setTxRef; the result returns under request
        // code 2.
        GeneralApiTask task = new GeneralApiTask(PaymentResourceInfoFactory.getPaymentResultInfo(basketTagId, txRef));
        pmaHelper.startProcessingActivity(task, "mApiResponses", 2);
    }

    @Override
    public NonCriticalTask createPaymentTask(String accountCode, String passcodeHash, String cvv, BigDecimal amount) {
        PayRequest request = new PayRequest();
        request.setTrigger(paymentLabel);
        request.setPayToken(paymentToken);
        request.setGateToken(gateToken);
        // The request also carries a device profile string from the profiling manager's doProfile.
        request.setThreatMatrixToken(CyberSourceTMManager_.getInstance_(activity).doProfile());

        ConsumerOption option = new ConsumerOption();
        option.setPayCode(accountCode);
        option.setSecureCode(cvv);

        // The custom field reply is sent only when the merchant asked for the field.
        if (isCustomFieldDisplayed) {
            option.setMerchantCustomFieldReply(customFieldReply);
        }

        request.setConsumerOption(option);

        // The location is kept in a field so the locally assembled receipt can show it later.
        geoLocation = LocationManager_.getInstance_(activity).getCurrentGeoLocation();
        if (geoLocation != null) {
            request.setGeoLocation(EntityConverter.convertGeoLocation(geoLocation));
        }

        // The payment task is keyed by the order reference from the last checkout response.
        return new SellatiaPaymentTask(orderReference, request);
    }

    public void proceedToReceipt(GetPaymentResultResponse pr, int requestCode) {
        // Create the completion intent
        Intent intent = ReceiptIntentFactory.createPaymentCompletionIntent(activity, ZnapLabelType.BASKET);

        // Put the response into the intent as an extra
        ArrayList<Serializable> responses = new ArrayList<>();
        // The receipt screen reads the result from the mApiResponses extra as a one-element list,
        // together with the merchant country code.
        responses.add(pr);
        intent.putExtra("mApiResponses", responses);
        intent.putExtra(EXTRA_MERCHANT_COUNTRY_CODE, merchantCountryCode);

        initCompleteIntent(intent);

        // Start Receipt/Celebration Activity
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void proceedToReceipt(PaymentStatusResults paymentResult, int requestCode, Location location, ArrayList<Coupon> newCoupons) {
        // Builds a pending result locally from the current screen state instead of querying the
        // server: status P for both the consumer and the transaction, items with their quantities,
        // delivery address, account and calculation.
        GetPaymentResultResponse getPaymentResultResponse = new GetPaymentResultResponse();

        com.sellatia.api.mobile.model.payment.datatype.PaymentResult result = new com.sellatia
                .api.mobile.model.payment.datatype.PaymentResult();

        result.setConsumerTxStatus(com.belranix.core.type.ConsumerTxStatus.P);
        result.setTransactionStatus(com.sellatia.api.mobile.model.payment.datatype.TransactionStatus.P);

        com.sellatia.api.mobile.model.payment.datatype.TransactionDetail transactionDetail = new com
                .sellatia.api.mobile.model.payment.datatype.TransactionDetail();
        transactionDetail.setMerchantName(merchantName);

        List<com.sellatia.api.mobile.model.payment.datatype.TransactionItem> transactionItems = new ArrayList<>();

        for (BasketItemDetail basketItemDetail : items) {
            com.sellatia.api.mobile.model.payment.datatype.TransactionItem transactionItem = new com.sellatia.api
                    .mobile.model.payment.datatype.TransactionItem();

            transactionItem.setIdentifier(basketItemDetail.getSku());
            transactionItem.setCurrency(basketItemDetail.getCurrency());
            transactionItem.setLogoUrl(basketItemDetail.getLogoUrl());
            transactionItem.setName(basketItemDetail.getName());
            transactionItem.setUnitPrice(basketItemDetail.getUnitPrice());
            transactionItem.setVariantOptions(basketItemDetail.getVariantOptions());

            // Quantities come from the adjustment with the same SKU, since the item details list
            // does not hold them.
            ItemAdjustment itemAdjustment = findItemAdjustment(itemAdjustments, basketItemDetail.getSku());
            transactionItem.setQuantity(itemAdjustment.getQty());

            transactionItems.add(transactionItem);
        }

        transactionDetail.setItems(transactionItems);

        Delivery delivery = new Delivery();
        // API quirk: use different classes with the same properties
        com.sellatia.api.mobile.model.payment.datatype.Address address = new com.sellatia.api.mobile.model.payment
                .datatype.Address();
        // The payment result uses a separate address class with the same properties, so the chosen
        // address's fields are copied one by one.
        address.setAddressID(chosenAddress.getAddressID());
        address.setAlias(chosenAddress.getAlias());
        address.setAddressLine(chosenAddress.getAddressLine());
        address.setCity(chosenAddress.getCity());
        delivery.setAddress(address);
        transactionDetail.setDelivery(delivery);

        transactionDetail.setAccountAlias(selectedPaymentAccount.getAlias());
        transactionDetail.setAccountType(selectedPaymentAccount.getType().toString());
        transactionDetail.setAccountLastFourDigits(selectedPaymentAccount.getMaskedAccountNumber());

        Calculation calculation = new Calculation();
        calculation.setCurrencyCode(transactionItems.get(0).getCurrency());
        calculation.setFinalAmount(paymentFinalAmount.toString());
        List<CalculationDetail> breakdowns = new ArrayList<>();
        calculation.setBreakdowns(breakdowns);

        // The amounts shown on the receipt come from the last checkout response's calculation.
        transactionDetail.setCalculation(checkoutResponse.getCalculation());

        result.setTransactionDetail(transactionDetail);

        getPaymentResultResponse.setResult(result);

        com.sellatia.api.mobile.model.datatype.GeoLocation newLocation = new com.sellatia.api.mobile.model.datatype.
                GeoLocation();

        // Location is added only when both latitude and longitude are non-empty; Float.parseFloat
        // throws NumberFormatException for text that is not a number.
        boolean isLatAndLongNotEmpty = geoLocation != null &&
                !Utils.isEmptyString(geoLocation.getLatitude()) &&
                !Utils.isEmptyString(geoLocation.getLongitude());

        if (isLatAndLongNotEmpty) {
            newLocation.setLatitude(Float.parseFloat(geoLocation.getLatitude()));
            newLocation.setLongitude(Float.parseFloat(geoLocation.getLongitude()));
            transactionDetail.setGeoLocation(newLocation);
        }

        proceedToReceipt(getPaymentResultResponse, requestCode);
    }

    @Override
    protected void callPaymentApi(String accountCode, String cvv, int requestCode,
                                  BigDecimal finalAmount) {
        // On a first tap with no earlier refresh, checkout is re-run under code 41 and payment
        // continues in handleCheckoutBeforePaymentCallback. After any checkout refresh the flag is
        // false and payment proceeds at once.
        if (needToCallCheckoutBeforePayment) {
            sendRefreshCheckoutRequest(41);
        } else {
            super.callPaymentApi(accountCode, cvv, requestCode, finalAmount);
        }
    }

    private static class BasketCheckoutPaymentRequestInterceptor implements GeneralApiTask.RequestInterceptor {

        @Override
        public void interceptRequest(int requestIndex, Object request, ArrayList<Object> previousResponses) {
            // Only a wrapped merchant policy request is changed. It takes its merchant id from
            // previousResponses index 0, so the batch must place checkout before the policy
            // request.
            if (request instanceof RsApiServiceInfo) {
                RsApiServiceInfo serviceInfo = (RsApiServiceInfo) request;
                BaseZnapRequest znapRequest = serviceInfo.getZnapRequest();
                if (znapRequest instanceof GetMerchantPolicyRequest) {
                    GetMerchantPolicyRequest requestToPolicy = (GetMerchantPolicyRequest) znapRequest;
                    CheckoutResponse checkoutResponse = (CheckoutResponse) previousResponses.get(0);
                    requestToPolicy.setMerchantId(checkoutResponse.getMerchantId());
                }
            }
        }
    }

    private void initMultistepCheckoutHelper(GetMerchantPolicyResponse getMerchantPolicyResponse) {

        // Depends on paymentOption, so the checkout response must be processed before the policy
        // response, as both callers do.
        MerchantCheckoutType checkoutType = getMerchantCheckoutType();
        String tncMessage = getMerchantPolicyResponse.getTncMessage();
        String tncExtract = getMerchantPolicyResponse.getTncMessageExtract();

        multiStepCheckoutHelper.initData(checkoutType, tncMessage, tncExtract,
                payment_btn_buynow_amount, calculateAmount(), paymentCurrency, merchantName, actionbarSubTitle,
                isInCatalogue(), 29);
    }

    @Override
    public void setupBottomButton() {
        // The multi-step helper owns the terms text and bottom button, and calls back into this
        // strategy.
        multiStepCheckoutHelper.setupUi(tv_tnc, btn_bottom, this);
    }

    private void bindShipmentMethod() {
        boolean isShippingTierAvailable = shipment != null && !CollectionUtils.isEmpty(shipment.getShippingTiers());
        if (isShippingTierAvailable) {
            // Every tier name is overwritten with the default shipping method label before
            // binding.
            for (ShippingTier shippingTier : shipment.getShippingTiers()) {
                //set some default names to all shipping tiers
                shippingTier.setName(payment_shipping_default_method);
            }
            // The first tier is shown as selected, and the selection listener does nothing, so no
            // tier choice is kept here. Without tiers the cell is hidden.
            ShippingTier selectedShippingTier = shipment.getShippingTiers().get(0);

            shipmentMethodCellBinder.bindCell(
                    6,
                    EntityConverter.convertShippingTier(selectedShippingTier),
                    EntityConverter.convertShipment(shipment),
                    paymentCurrency,
                    chosenAddress,
                    paymentLabel,
                    merchantName,
                    null,
                    accordionCellSynchronizer,
                    true,
                    new AccordionCellListAdapter.DefaultListSelectionListener() {
                        @Override
                        public void onItemSelected(Object selectedItem, int position) {
                        }

                        @Override
                        public void onListFooterClicked() {
                        }
                    }
            );
        } else {
            shipmentMethodCellBinder.setVisible(false);
        }
    }


    @Override
    public boolean isPaymentReady() {
        // A stored exception from an earlier call blocks payment before any other check.
        if (mlastZnapException != null) {
            return false;
        }

        // Payment is blocked when no address is chosen and none is left after filtering.
        if (chosenAddress == null && addresses.isEmpty()) {
            return false;
        }

        // A required custom field reply must be non-empty; the remaining checks are left to the
        // base class.
        if (isCustomFieldReplyRequired() && TextUtils.isEmpty(customFieldReply))
            return false;

        return super.isPaymentReady();
    }

    @Override
    protected String getPaymentNotReadyMessage() {
        String error = "";
        // Checks run in the same order as isPaymentReady, so the message matches the reason
        // payment was refused. The custom field case also marks the error on the field's cell.
        if (chosenAddress == null && addresses.isEmpty()) {
            error = panel_shippingmethod_error_no_valid_tier;
        } else if (isCustomFieldReplyRequired() && TextUtils.isEmpty(customFieldReply)) {
            error = merchantConfig.getCustomFieldErrorMessage();
            InputCell mMerchantCustomFieldCell = (InputCell) activity.findViewById(R.id.mMerchantCustomFieldCell);
            mMerchantCustomFieldCell.getErrorHandler().setError(error);
        } else {
            error = super.getPaymentNotReadyMessage();
        }
        return error;
    }

    @Override
    protected ArrayList<String> getMissingInfoList() {
        ArrayList<String> missingInfoList = super.getMissingInfoList();
        // Adds "address" only once, so an unsupported address list is reported even when no
        // address is flagged missing.
        if (hasNoSupportedAddress && !missingInfoList.contains("address")) {
            missingInfoList.add("address");
        }
        return missingInfoList;
    }

    private void bindMerchantCustomFieldCell() {
        final InputCell mMerchantCustomFieldCell = (InputCell) activity.findViewById(R.id.mMerchantCustomFieldCell);
        if (isCustomFieldDisplayed) {
            // The reply is saved on the keyboard's done button and also on every text change, so
            // an edit counts even if done is never pressed.
            InputCellData cellData = new InputCellData(new InputCellData.DoneButtonClickedInterface() {
                @Override
                public void onDoneButtonClickedInterface(InputCell cell) {
                    customFieldReply = mMerchantCustomFieldCell.getText();

                    //Hide keyboard
                    mMerchantCustomFieldCell.closeKeyboard();

                    //Clear error
                    mMerchantCustomFieldCell.getErrorHandler().clearError();
                }
            });

            //Custom field description
            cellData.mDescription = merchantConfig.getCustomFieldMessage();

            mMerchantCustomFieldCell.setCellBackgroundColor(activity.getResources().getColor(R.color.color_box_white));
            mMerchantCustomFieldCell.setTextWatcher(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //Do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //Do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    customFieldReply = s.toString();
                }
            });
            mMerchantCustomFieldCell.bind(cellData);
            mMerchantCustomFieldCell.setLeftIcon(R.drawable.list_info_customlabel);
            mMerchantCustomFieldCell.setVisibility(View.VISIBLE);

            // Edit text hint: note label, followed by the optional label when no reply is required
            String hint = vsc_cart_input_note_note;
            // When no reply is required, the optional label is appended after a space, as in "Note
            // Optional"; otherwise the hint is the note label alone.
            hint += isCustomFieldReplyRequired() ? "" : " " + common_input_optional;
            mMerchantCustomFieldCell.getEditTextInput().getEditText().setHint(hint);

            // Prefill last reply of payment
            if (!TextUtils.isEmpty(merchantConfig.getCustomFieldLastReply())) {
                // A previous reply from the merchant config is prefilled only when it is
                // non-empty.
                mMerchantCustomFieldCell.getEditTextInput().getEditText().setText(merchantConfig.getCustomFieldLastReply());
            }

            // Set custom field reply max length is 400 char
            mMerchantCustomFieldCell.getEditTextInput().getEditText().setFilters(new InputFilter[]{new InputFilter
                    .LengthFilter(400)});
        } else {
            // When the merchant does not ask for the field, the cell is hidden.
            mMerchantCustomFieldCell.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUpMerchantCustomField() {
        // Binds the cell from the current merchant config, so that config must already be loaded.
        bindMerchantCustomFieldCell();
    }

}
