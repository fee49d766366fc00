/*
 * Runs the shared payment-screen flow. It launches the lookup for a payment label, turns the
 * returned info and merchant policy responses into screen state, binds the account, coupon,
 * breakdown and disclaimer cells, and drives payment through the CVV screen, the passcode screen
 * and the payment call. startProcessing opens PaymentActivity_ either with ready responses or with
 * a request task. initResponseData then fills the shared fields (amounts, accounts, selected
 * coupon, tokens) that setupPage, calculateAmount, createPaymentNvps and createPaymentTask read
 * afterwards, so it must run before them. Picking an account or coupon re-sends the info request,
 * and onRefreshZnapInfo re-runs initResponseData, validation and setupPage. Subclasses adjust the
 * flow through hooks such as createAdjustAmountList, forcePromptCvv and isInCatalogue.
 */
package com.belranix.znap.payment.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.core.NameValuePair;
import com.belranix.missinginfo.MissingInfoHandler;
import com.belranix.missinginfo.MissingInfoHandlerImpl;
import com.belranix.missinginfo.MissingInfoManager;
import com.belranix.mobile.rs.BaseZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.MerchantRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.PaymentRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantConfigRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantConfigResponse;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyResponse;
import com.belranix.mobile.rs.api.payment.PaymentRequest;
import com.belranix.mobile.rs.api.payment.ZnapAbortRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.api.v4.ShoppingCartRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.v4.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Feedback;
import com.belranix.mobile.rs.component.General;
import com.belranix.mobile.rs.component.GeoLocation;
import com.belranix.mobile.rs.component.InvoiceCoupon;
import com.belranix.mobile.rs.component.MerchantConfig;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.mobile.rs.type.MerchantCheckoutType;
import com.belranix.util.Lists;
import com.belranix.znap.CvvActivity_;
import com.belranix.znap.PasscodeActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.PaymentStatus;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.ProductUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.LocationManager_;
import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.demo.App2AppHelper;
import com.belranix.znap.entity.App2AppData;
import com.belranix.znap.entity.PaymentState;
import com.belranix.znap.entity.PaymentStatusResults;
import com.belranix.znap.entity.task.v3.PaymentTask;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.manager.CyberSourceTMManager_;
import com.belranix.znap.manager.SensitiveInfoWizardManager_;
import com.belranix.znap.payment.PaymentActivity;
import com.belranix.znap.payment.PaymentActivity_;
import com.belranix.znap.payment.cellbinder.AccountCellBinder;
import com.belranix.znap.payment.cellbinder.BreakdownCellBinder;
import com.belranix.znap.payment.cellbinder.CouponCellBinder;
import com.belranix.znap.payment.helper.MultistepCheckoutHelper;
import com.belranix.znap.receipt.BreakdownCell;
import com.belranix.znap.receipt.ReceiptIntentFactory;
import com.belranix.znap.service.AppsFlyerManager;
import com.belranix.znap.service.DataValidationService;
import com.belranix.znap.service.UiService;
import com.belranix.znap.service.coupon.CouponAvailableService;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl;
import com.belranix.znap.service.coupon.CouponPayService;
import com.belranix.znap.service.coupon.CouponPayServiceImpl;
import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AccordionCellSynchronizer;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.jetbrains.annotations.NotNull;

@EBean
public abstract class AbstractPaymentStrategy implements PaymentStrategy {
    public static final String TAG = AbstractPaymentStrategy.class.getSimpleName();
    /**
     * Static, so it is shared by every strategy instance in the process. startProcessing sets it
     * to true before each launch. initResponseData reads it to auto-pick a sole invoice coupon and
     * clears it at its end, so only the first response set after a launch can auto-select.
     */
    public static boolean RUN_ONCE = true;

    /**
     * Same value as the "ic" entry that createPaymentNvpsForInvoiceCoupon sends when no invoice
     * coupon is picked outside a payment call.
     */
    protected static final int NOT_SELECT_INVOICE_COUPON = -1;

    /**
     * Request codes passed to startActivityForResult and to the processing-activity helpers. The
     * results come back through the activity under these codes. The values are not contiguous.
     * onActivityRequestCallback matches the literal 29 for the three-step checkout, so a new
     * constant with that value would be routed there.
     */
    protected static final int REQUEST_PAY = 0;
    protected static final int REQUEST_POLL_COMPLETE = 1;
    protected static final int REQUEST_PAY_RESULT = 2;
    protected static final int REQUEST_REFRESH = 3;
    protected static final int REQUEST_DELIVERY_PICKUP_CHOOSER_PANEL = 4;
    protected static final int REQUEST_SET_DATE = 5;
    protected static final int REQUEST_SET_SHIPPING = 6;
    protected static final int REQUEST_GET_CVV = 7;
    protected static final int REQUEST_COMPLETE = 8;
    protected static final int REQUEST_SELECT_ACCOUNT = 9;
    protected static final int REQUEST_SELECT_PUI = 10;
    protected static final int REQUEST_GET_PASSCODE = 11;
    protected static final int REQUEST_INTERACTIVE_QUESTION = 12;
    protected static final int REQUEST_SELECT_PAYMENT_SCHEDULE = 13;
    protected static final int REQUEST_SELECT_RECURRING_PAYMENT = 14;
    protected static final int REQUEST_SELECT_FINAL_DESTINATION = 15;
    protected static final int REQUEST_CHOOSE_COUPON = 16;
    protected static final int REQUEST_ABORT_PAYMENT = 17;
    protected static final int REQUEST_SELECT_PRODUCT_COUPON = 18;
    protected static final int REQUEST_CHOOSE_PRODUCT_VARIANT = 19;
    protected static final int REQUEST_CHOOSE_QUANTITY = 20;
    protected static final int REQUEST_SCAN_BOARDING_PASS = 21;
    protected static final int REQUEST_SHOPPING_CART = 26;
    protected static final int REQUEST_CHECKOUT = 27;
    protected static final int REQUEST_GET_MERCHANT_CONFIG = 32;
    protected static final int REQUEST_ADD_SENSITIVE_DATA = 34;
    protected static final int REQUEST_ADD_SENSITIVE_DATA_NO_WIZARD = 35;
    protected static final int REQUEST_CHECKOUT_BEFORE_PAYMENT = 41;
    protected static final int REQUEST_DELETE_BAG = 42;
    protected static final int REQUEST_CHANGE_VARIANT = 43;
    protected static final int REQUEST_GET_SHOPPINGCART_INFO = 45;
    protected static final int REQUEST_REFRESH_BEFORE_PAYMENT = 46;
    protected static final int REQUEST_UPDATE_BASKET_DETAILS = 39;
    protected static final int REQUEST_GET_SINGLE_BASKET_DETAILS = 38;
    protected static final int REQUEST_GET_BASKET_ITEM_COUNT = 37;

    @NotNull
    @StringRes
    protected String payment_merchant_terms_and_conditions_title;

    @StringRes
    @NotNull
    protected String tag27_spinner_re_calculating;
    @StringRes
    @NotNull
    protected String payment_btn_pay_amount;
    @StringRes
    @NotNull
    protected String payment_error_no_acct;

    @NotNull
    @StringRes
    protected String payment_product_instorepayment;

    /**
     * Bound by id to the view with the same name. setupPage hides it when there is no info
     * response, and otherwise setupBottomButton hands it, together with tv_tnc, to the multi-step
     * checkout helper.
     */
    @ViewById
    protected Button btn_bottom;

    @ViewById
    protected ExpandableTNCCell tv_tnc;

    @NotNull
    @StringRes
    protected String btn_ok_cap;

    @StringRes
    @NotNull
    protected String payment_1step_mtnc;

    @StringRes
    @NotNull
    protected String payment_2step1_mtnc;

    @StringRes
    @NotNull
    protected String payment_3step1_mtnc_intro;

    @StringRes
    @NotNull
    protected String payment_3step3_mtnc;

    /**
     * Copied from the merchant block of each info response. isCustomFieldReplyRequired needs both
     * this flag and the merchant config flag.
     */
    protected boolean isCustomFieldDisplayed = false;

    /**
     * Null until initResponseData runs. setupPage checks for null, but validatePayment,
     * bindDisclaimerCell, getSubtotalAmount, getReceiptType and proceedToReceipt dereference it
     * directly and so need a response first.
     */
    public ZnapInfoResponse znapInfoResponse = null;
    /**
     * Starts as an empty config so that isCustomFieldReplyRequired can be evaluated before any
     * sendGetMerchantConfig result arrives. initMerchantConfigData replaces it.
     */
    public MerchantConfig merchantConfig = new MerchantConfig();
    /**
     * Breakdown lines copied from the response calculation. getAmountAdjustList clones these
     * entries before merging coupon amounts, so the stored amounts stay as the server sent them
     * across repeated calls.
     */
    protected List<CalculationDetail> defaultAmountAdjustmentList = new ArrayList<CalculationDetail>();

    /**
     * Stays null until a response with a calculation or general information arrives. isExpired and
     * isPaid start false because validatePayment unboxes them.
     */
    protected Boolean isZeroAmount;
    protected Boolean isExpired = false;
    protected Boolean isPaid = false;
    /**
     * Set when the user picks "none" in the coupon cell. It stops initResponseData from
     * auto-selecting a coupon again on later refreshes.
     */
    protected boolean invoiceCouponUnselected = false;

    @NotNull
    @StringRes
    protected String app_name;

    /**
     * Refreshed from each info response. getMissingInfoList asks it which data keys and whether
     * the passcode are still missing.
     */
    protected MissingInfoHandler missingInfoHandler = new MissingInfoHandlerImpl();

    @ViewById
    protected TextView mACHDisclaimerParagraph;

    @ViewById
    protected BreakdownCell breakdown_cell;

    @Bean
    protected BreakdownCellBinder breakdownCellBinder;

    @Bean
    protected AccountCellBinder accountCellBinder;

    @Bean(CouponAvailableServiceImpl.class)
    public CouponAvailableService caService;

    @Bean(CouponPayServiceImpl.class)
    public CouponPayService cpService;

    /**
     * Recreated on every setupPage call and shared by the account and coupon cell binders.
     * onRefreshZnapInfo rebinds the account cell with the current instance before setupPage
     * replaces it.
     */
    protected AccordionCellSynchronizer accordionCellSynchronizer;

    /**
     * Null until initResponseData. getMissingInfoList, isPaymentReady and
     * getPaymentNotReadyMessage unbox it, so they must not run before a response has been
     * processed.
     */
    protected Boolean hasNoAccount;
    /**
     * Holds the response's own account list, which setDefaultFirst reorders in place. The next
     * response's list is compared against it by pay code.
     */
    protected List<AccountDetail> paymentAccountList;
    /**
     * Survives refreshes. initPaymentAccount picks a value only while this is null, and the
     * account cell and sendRefreshZnapInfoRequest overwrite it with the user's choice.
     */
    public AccountDetail selectedPaymentAccount;
    protected InvoiceCoupon invoiceCoupon;
    /**
     * Re-resolved by coupon id against each new response. This keeps the object that
     * calculateAmount and the breakdown read matched to the latest server data.
     */
    protected Coupon mInvoiceCouponSelected;
    protected String storeName;
    protected String actionbarSubTitle;
    protected String invitingMessage;

    /**
     * Loaded at injection time when the screen was opened from another app. Its web identifier is
     * attached to both the initial and the refresh info requests.
     */
    protected App2AppData a2aData;

    @Bean
    protected App2AppHelper a2aHelper;
    protected List<AccountType> mAcceptableAccountType;
    protected Currency paymentCurrency;

    /**
     * paymentToken comes from the info response and is sent with refreshes, payments and receipt
     * tracking. gateToken is set only through setGateToken and is passed to the payment request.
     */
    protected String gateToken;
    protected String paymentToken;
    protected String paymentLabel;
    protected String passcodeHash;
    /**
     * Filled either by setCvv or, in startPayment, from the stored CVVs. Once filled, later
     * startPayment calls reuse it without prompting.
     */
    protected String cvv;
    protected String infoUrl;
    protected BigDecimal payAmount;
    protected BigDecimal originalAmount;
    /**
     * Taken from the calculation when the response has one, otherwise from the general amount.
     * calculateAmount starts from this value.
     */
    protected BigDecimal paymentFinalAmount;
    public String merchantId;
    public String merchantName;
    protected String mMerchantUrl;
    protected String customFieldReply;
    protected Boolean isAllowUserInput;
    protected List<String> puiList;
    /**
     * Copied from general information on each response. startPayment opens the passcode screen
     * while this is true and no hash is set.
     */
    protected boolean isPasscodeNeeded;
    protected boolean isConfirmPaymentClicked;

    /**
     * True when every account in the latest response has a pay code already present in the
     * previous list. onRefreshZnapInfo rebinds the account cell only when it is false.
     */
    protected boolean mIsAccountsEqual;

    @RootContext
    protected ActionBarActivity activity;

    @Pref
    protected MerchantPref_ mMerchantPref;

    @Bean
    protected PmaMasterHelperImpl pmaHelper;

    @Bean
    protected MultistepCheckoutHelper multiStepCheckoutHelper;

    @Bean
    protected RsApiRequestQueueManager rsApiRequestQueueManager;

    /**
     * Cleared at the start of initResponseData and when handleZnapException receives null. While
     * set, isPaymentReady returns false and displayPaymentNotReadyMessages can show it.
     */
    protected ZnapException mlastZnapException = null;

    protected boolean hasCoupon;

    @Bean
    AppsFlyerManager appsFlyerManager;

    /**
     * Reopens the wizard with the current missing keys under the no-wizard code, so the result
     * triggers a refresh without the ready-to-pay dialog.
     */
    protected View.OnClickListener addMissingInfoCellOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showMissingInfoWizard(getMissingInfoList(), REQUEST_ADD_SENSITIVE_DATA_NO_WIZARD);
        }
    };

    /**
     * Same flow as the missing-info listener, but guarantees the "address" key is in the wizard's
     * list.
     */
    protected View.OnClickListener addAddressCellOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showMissingInfoWizard(addMissingAddressInfoKey(), REQUEST_ADD_SENSITIVE_DATA_NO_WIZARD);
        }
    };

    /**
     * Runs after the generated subclass has injected the beans, so a2aHelper is usable here. Views
     * are not bound yet at this point.
     */
    @AfterInject
    protected void initPaymentStrategy() {
        // Must run before any request is built, because getRequestTaskForProcess and
        // getZnapInfoRequest read a2aData.
        checkApp2App();
        // Each new strategy instance starts with the risk failure count reset through the
        // singleton's resetRiskFailureCount.
        resetRiskCounter();
    }

    protected void resetRiskCounter() {
        CyberSourceTMManager_.getInstance_(activity).resetRiskFailureCount();
    }

    protected void checkApp2App() {
        if (a2aHelper.fromApp2App()) {
            a2aData = a2aHelper.load();
        }
    }

    @Override
    public void initData(Map<String, Object> data) {
        //do nth
    }

    @Override
    public NonCriticalTask getRequestTaskForProcess(String paymentLabel) {
        return getRequestTaskForProcess(paymentLabel, null);
    }

    /**
     * Builds the first-load task with two requests in a fixed order: the info request, then the
     * merchant policy request. The policy request is sent without a merchant id.
     * PaymentRequestInterceptor fills that id from previousResponses.get(0), so the info request
     * must stay first.
     */
    @Override
    public NonCriticalTask getRequestTaskForProcess(String paymentLabel, Map<String, Object> extraRequestData) {
        ArrayList<Object> requests = new ArrayList<>();
        // May return null. The result is used only to decide the wrapping at the end.
        ZnapLabelType znapLabelType = DataValidationService.getZnapLabelType(paymentLabel);

        //znapinfo
        ZnapInfoRequest znapInfoRequest = new ZnapInfoRequest();
        znapInfoRequest.setLabel(paymentLabel);
        znapInfoRequest.setWithAddressList(true);
        znapInfoRequest.setWithAccountInformation(true);
        znapInfoRequest.setWithLocationInformation(true);
        znapInfoRequest.setPagination(ProductUtils.createDefaultPagination());

        if (a2aData != null) {
            znapInfoRequest.setWebIdentifier(a2aData.getWebIdentifier());
        }

        // getZnapLabelType throws ZnapException for a label it cannot classify. In that case the
        // error is only logged and the checkout flag stays unset. A classified label gets the flag
        // unless it is PAYMENT_TAG.
        try {
            if (ZnapLabelType.getZnapLabelType(paymentLabel) != ZnapLabelType.PAYMENT_TAG) {
                znapInfoRequest.setCheckout(true);
            }
        } catch (ZnapException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        GetMerchantPolicyRequest getMerchantPolicyRequest = new GetMerchantPolicyRequest();

        requests.add(ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(znapInfoRequest));
        requests.add(MerchantRESTServiceInfoFactory.getMerchantPolicyInfo(getMerchantPolicyRequest));

        NonCriticalTask task = new GeneralApiTask(requests, new PaymentRequestInterceptor());
        // PAYMENT_TAG labels get the task wrapped in RepeatingTaskHelper. Every other type,
        // including a null type, gets the plain task.
        return (znapLabelType != null && znapLabelType == ZnapLabelType.PAYMENT_TAG) ? new RepeatingTaskHelper(task) : task;
    }

    @Override
    public void startProcessing(int requestCode, String paymentLabel, ArrayList<ZnapResponse> responseList, ZnapLabelType intentPaymentLabelType) {
        startProcessing(requestCode, paymentLabel, responseList, intentPaymentLabelType, null, null, null);
    }

    /**
     * Passes a non-null empty response list, so startProcessing skips the request task and opens
     * the payment screen directly with no responses, typed as virtual shopping.
     */
    public void startDummy(int requestCode) {
        startProcessing(requestCode, "", new ArrayList<ZnapResponse>(), ZnapLabelType.PAYMENT_VIRTUAL_SHOPPING, null, null, null);
    }

    /**
     * Opens PaymentActivity_ in one of three ways. With responses given, they go straight into the
     * intent. With no responses and the shopping-cart flag set, the activity starts with neither
     * responses nor a task. Otherwise a processing activity runs the lookup task and stores its
     * results under "mApiResponses" before the payment screen starts.
     */
    @Override
    public void startProcessing(int requestCode, String paymentLabel, ArrayList<ZnapResponse> responseList, ZnapLabelType intentPaymentLabelType, Map<String, Object> extraIntentData, Map<String, Object> extraRequestData, Map<String, Object> extraInitData) {
        Intent intent = new Intent(activity, PaymentActivity_.class);
        intent.putExtra("intentPaymentLabelType", intentPaymentLabelType);
        intent.putExtra("intentPaymentLabel", paymentLabel);

        // Resets the shared flag so the screen about to open may auto-select a sole invoice coupon
        // on its first response.
        RUN_ONCE = true;

        if (extraIntentData != null) {
            for (Map.Entry<String, Object> data : extraIntentData.entrySet()) {
                // Every value must be Serializable; any other value throws ClassCastException
                // here, before anything is launched.
                intent.putExtra(data.getKey(), (Serializable) data.getValue());
            }
        }

        if (extraInitData != null) {
            // Copied into a HashMap because the map goes in as a single Serializable extra, and
            // HashMap is Serializable whatever the caller's Map type.
            HashMap<String, Object> maps = new HashMap<String, Object>();
            maps.putAll(extraInitData);
            intent.putExtra("extraInitData", maps);
        }

        if (responseList == null) {
            if (extraRequestData == null) {
                NonCriticalTask task = getRequestTaskForProcess(paymentLabel);
                UiService.startProcessingActivity(activity, intent, task, "mApiResponses", requestCode);
            } else if (extraRequestData.containsKey("isInShoppingCartKey") && (Boolean) extraRequestData.get("isInShoppingCartKey")) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                NonCriticalTask task = getRequestTaskForProcess(paymentLabel, extraRequestData);
                UiService.startProcessingActivity(activity, intent, task, "mApiResponses", requestCode);
            }
        } else {
            intent.putExtra("mApiResponses", responseList);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void setPaymentLabel(String paymentLabel) {
        this.paymentLabel = paymentLabel;
    }

    protected boolean isCustomFieldReplyRequired() {
        return (isCustomFieldDisplayed && merchantConfig != null && merchantConfig.isCustomFieldReplyRequired());
    }

    /**
     * Expects the config response at index 0, which matches the single-request task built by
     * sendGetMerchantConfig. Any other first element throws ClassCastException.
     */
    @Override
    public void initMerchantConfigData(ArrayList<Object> responses) {
        // merchantConfig related
        Object MerchantConfigObject = responses.get(0);
        GetMerchantConfigResponse getMerchantConfigResponse = (GetMerchantConfigResponse) MerchantConfigObject;
        merchantConfig = getMerchantConfigResponse.getMerchantConfig();
    }

    /**
     * Rebuilds all response-derived state: amounts and currency, accounts and selection, label
     * flags, merchant fields, coupon selection and the checkout helper. It may also launch the
     * shopping-cart lookup. The responses must contain an info response, since its result is
     * dereferenced right after the lookup.
     */
    @Override
    public void initResponseData(ArrayList<Object> responses) {
        // Cleared first so that a successful refresh lets isPaymentReady report true again.
        mlastZnapException = null;
        znapInfoResponse = AbstractPaymentStrategy.extraResponse(responses, ZnapInfoResponse.class);
        missingInfoHandler.updateMissingInfo(znapInfoResponse);

        General generalInformation = znapInfoResponse.getGeneralInformation();
        isPasscodeNeeded = generalInformation.isPasscodeRequired();

        ZnapLabelType znapLabelType = ZnapLabelType.parseString(generalInformation.getType());

        // compareTo ignores scale, so a final amount of 0.00 counts as zero even though
        // BigDecimal.equals(ZERO) would be false for it.
        Calculation calculation = znapInfoResponse.getCalculation();
        if (calculation != null) {
            originalAmount = calculation.getOriginalAmount();
            paymentFinalAmount = calculation.getFinalAmount();
            isZeroAmount = paymentFinalAmount.compareTo(BigDecimal.ZERO) == 0;
            paymentCurrency = Currency.getInstance(calculation.getCurrencyCode());
            // A fresh list is built each time so breakdowns from an earlier response do not carry
            // over. When the response has no calculation, the previous list is kept.
            defaultAmountAdjustmentList = new ArrayList<CalculationDetail>();
            if (calculation.getBreakdowns() != null)
                this.defaultAmountAdjustmentList.addAll(calculation.getBreakdowns());
        } else if (generalInformation != null) {
            paymentFinalAmount = generalInformation.getAmount();
            isZeroAmount = paymentFinalAmount.compareTo(BigDecimal.ZERO) == 0;
            paymentCurrency = Currency.getInstance(generalInformation.getCurrencyCode());
        }

        // True when the account block is missing, its list is null or the list is empty.
        hasNoAccount = ((znapInfoResponse.getAccount() == null) || (znapInfoResponse.getAccount().getAccounts() == null) || (znapInfoResponse.getAccount().getAccounts().isEmpty()));

        // Marks each new account as matched if any previous account has the same pay code.
        // Example: previous [A,B] and new [A,B,C] leave C unmatched, so the lists count as unequal
        // and initPaymentAccount reloads. Previous [A,B] and new [A] match fully, so the stored
        // list is not reloaded.
        if (!hasNoAccount) {
            if (paymentAccountList != null) {
                Boolean b = false;
                List<AccountDetail> newPaymentAccountList = znapInfoResponse.getAccount().getAccounts();
                List<Boolean> isEquals = new ArrayList<Boolean>();

                for (AccountDetail newpa : newPaymentAccountList) {
                    isEquals.add(Boolean.FALSE);
                    for (AccountDetail pa : paymentAccountList) {
                        if (pa.getPayCode().equals(newpa.getPayCode())) {
                            isEquals.set(isEquals.size() - 1, true);
                            // keep the selected account's unverified-limit flag up to date
                            if (pa.getOverUnverifiedLimit() != null && newpa.getOverUnverifiedLimit() != null
                                    && !pa.getOverUnverifiedLimit().equals(newpa.getOverUnverifiedLimit())) {
                                // Only the selected account object is updated, because it can be
                                // an instance kept from an earlier list rather than one from the
                                // new response.
                                if (selectedPaymentAccount != null
                                        && pa.getPayCode().equals(selectedPaymentAccount.getPayCode())) {
                                    selectedPaymentAccount.setOverUnverifiedLimit(newpa.getOverUnverifiedLimit());
                                }
                            }
                        }
                    }
                }

                mIsAccountsEqual = true;
                for (Boolean b1 : isEquals) {
                    if (b1.booleanValue() == false) {
                        mIsAccountsEqual = false;
                        break;
                    }
                }

                if (!mIsAccountsEqual) {
                    initPaymentAccount();
                }
            } else {
                // First response after creation: there is no previous list to compare, so the
                // accounts are loaded unconditionally.
                mIsAccountsEqual = false;
                initPaymentAccount();
            }
        }

        // Boolean.TRUE.equals treats a null expired flag as not expired.
        isExpired = Boolean.TRUE.equals(generalInformation.getExpired());
        paymentToken = znapInfoResponse.getToken();
        merchantName = generalInformation.getMerchantName();
        merchantId = znapInfoResponse.getMerchant().getId();
        isAllowUserInput = generalInformation.getAllowUserInput();
        storeName = generalInformation.getDescription();
        // Falls back to the store description when the name is null or empty.
        actionbarSubTitle = TextUtils.isEmpty(generalInformation.getName()) ? storeName : generalInformation.getName();
        mMerchantUrl = generalInformation.getLogoUrl();
        infoUrl = generalInformation.getInfoUrl();
        isCustomFieldDisplayed = znapInfoResponse.getMerchant().isCustomFieldDisplayed();

        if (znapInfoResponse.getAccount() != null) {
            mAcceptableAccountType = znapInfoResponse.getAccount().getAcceptableAccountTypes();
        } else {
            mAcceptableAccountType = Lists.newArrayList();
        }

        if (znapInfoResponse.getFeedback() != null) {
            this.invitingMessage = znapInfoResponse.getFeedback().getInvitingMessage();
        }

        // Charity labels get no coupons. parseString must return a non-null type here, because
        // equals is called on it.
        hasCoupon = !znapLabelType.equals(ZnapLabelType.PAYMENT_CHARITY)
                && cpService.hasCoupon(znapInfoResponse);

        if (hasCoupon) {
            invoiceCoupon = znapInfoResponse.getInvoiceCoupon();
            if (znapInfoResponse.getSingleProduct() != null) {
                znapInfoResponse.getSingleProduct().getCoupons();
            }

            // Coupon selection precedence. First, an existing pick is re-resolved by id. Next, an
            // explicit "none" stays none. Next, on the first response after a launch, a list
            // holding exactly one coupon selects it. Otherwise nothing is selected. Example: two
            // coupons on the first load leave no selection.
            if (mInvoiceCouponSelected != null) {
                /**
                 * For the selected coupon must be in the latest list.
                 */
                Coupon newSelectedCoupon = null;
                // Looks up the previous pick by id in the new list. If that coupon is gone, the
                // selection becomes null.
                for (Coupon coupon : invoiceCoupon.getCoupons()) {
                    if (mInvoiceCouponSelected.getId().equals(coupon.getId())) {
                        newSelectedCoupon = coupon;
                        break;
                    }
                }
                mInvoiceCouponSelected = newSelectedCoupon;
            } else if (invoiceCouponUnselected) {
                mInvoiceCouponSelected = null;
            } else if (RUN_ONCE) {
                if (invoiceCoupon.getCoupons().size() == 1) {
                    mInvoiceCouponSelected = invoiceCoupon.getCoupons().get(0);
                }
            } else {
                mInvoiceCouponSelected = null;
            }

        } else {
            mInvoiceCouponSelected = null;
        }

        // The policy response can be absent. initMultistepCheckoutHelper then passes null terms
        // texts.
        GetMerchantPolicyResponse getMerchantPolicyResponse = extraResponse(responses, GetMerchantPolicyResponse.class);
        initMultistepCheckoutHelper(znapInfoResponse, getMerchantPolicyResponse);
        // Starts a separate processing activity for the cart. Its result returns through the
        // activity under REQUEST_GET_SHOPPINGCART_INFO, not through this method.
        if (znapInfoResponse.getShoppingCart() != null) {
            getShoppingCartInfo(znapInfoResponse.getShoppingCart().getShoppingCartId());
        }

        // Cleared last, so an exception thrown earlier in this method leaves auto-selection still
        // enabled for the next response.
        RUN_ONCE = false;
    }

    /**
     * Runs the cart lookup in a processing activity with a single request, keyed "mApiResponses".
     */
    public void getShoppingCartInfo(Long shoppingCartId) {
        GetShoppingCartRequest getShoppingCartRequest = new GetShoppingCartRequest();
        getShoppingCartRequest.setShoppingCartID(shoppingCartId);

        GeneralApiTask task = new GeneralApiTask(ShoppingCartRESTServiceInfoFactory.getShoppingCartInfo(getShoppingCartRequest));
        UiService.startProcessingActivity(activity, task, "mApiResponses", REQUEST_GET_SHOPPINGCART_INFO);
    }

    /**
     * Passes calculateAmount(), which reads paymentFinalAmount and the selected coupon. It must
     * therefore run after initResponseData has set both, as it does there.
     */
    protected void initMultistepCheckoutHelper(ZnapInfoResponse znapInfoResponse, GetMerchantPolicyResponse getMerchantPolicyResponse) {
        MerchantCheckoutType checkoutType = znapInfoResponse.getMerchant().getCheckoutType();
        String tncMessage = (getMerchantPolicyResponse == null ? null : getMerchantPolicyResponse.getTncMessage());
        String tncMessageExtract = (getMerchantPolicyResponse == null ? null : getMerchantPolicyResponse.getTncMessageExtract());

        // 29 is the request code handled by the three-step checkout callback
        multiStepCheckoutHelper.initData(
                checkoutType, tncMessage, tncMessageExtract, payment_btn_pay_amount, calculateAmount(),
                paymentCurrency, merchantName, actionbarSubTitle, isInCatalogue(), 29);
    }

    /**
     * Loads the list from the current response and moves a default account to the front if one
     * isn't there already. It chooses a selection only when none exists, so a user's earlier pick
     * survives.
     */
    @Override
    public void initPaymentAccount() {
        if (!hasNoAccount) {
            paymentAccountList = znapInfoResponse.getAccount().getAccounts();
            if (paymentAccountList != null && paymentAccountList.size() > 0 && !paymentAccountList.get(0).getDefaultAccount())
                setDefaultFirst();
            if (selectedPaymentAccount == null) {
                // There is no break, so if several accounts are flagged default the last one wins.
                // With none flagged, the first account is used.
                for (AccountDetail ad : paymentAccountList) {
                    if (ad.getDefaultAccount()) {
                        selectedPaymentAccount = ad;
                    }
                }
                if (selectedPaymentAccount == null)
                    selectedPaymentAccount = paymentAccountList.get(0);
            }
        }
    }

    /**
     * Moves the first default account to the front. The break is required because the list was
     * modified inside the for-each loop, and continuing would throw
     * ConcurrentModificationException. Lists of zero or one element are left untouched.
     */
    protected void setDefaultFirst() {
        if (paymentAccountList != null && paymentAccountList.size() > 1) {
            for (AccountDetail ac : paymentAccountList) {
                if (ac.getDefaultAccount()) {
                    AccountDetail defaultAD = ac;
                    paymentAccountList.remove(ac);
                    paymentAccountList.add(0, defaultAD);
                    break;
                }
            }
        }
    }


    /**
     * Checks paid before expired. The expired error carries the label's info URL from general
     * information.
     */
    @Override
    public void validatePayment() throws ZnapException {
        if (isPaid) {
            throw new ZnapException(ZnapException.TYPE.error_paid);
        }

        if (isExpired) {
            throw new ZnapException(ZnapException.TYPE.error_expired_label, znapInfoResponse.getGeneralInformation().getInfoUrl());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public Integer getLayoutResources() {
        return R.layout.screen_instore_payment;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Binds the whole screen from current state. It runs after every response set. Without an info
     * response, it hides the account cell and the bottom button instead.
     */
    @Override
    public void setupPage() {
        accordionCellSynchronizer = new AccordionCellSynchronizer();

        mMerchantPref.merchantName().put(merchantName);

        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (znapInfoResponse != null) {
            handleNewCoupons();

            // Passes a null selection when there are no accounts. Picking an account stores it and
            // re-sends the info request with that account's pay code.
            accountCellBinder.bindCell(REQUEST_SELECT_ACCOUNT,
                    hasNoAccount ? null : selectedPaymentAccount, znapInfoResponse.getAccount(), accordionCellSynchronizer, new AccordionCellListAdapter.DefaultListSelectionListener() {
                        @Override
                        public void onItemSelected(Object selectedItem, int position) {
                            selectedPaymentAccount = (AccountDetail) selectedItem;
                            sendRefreshZnapInfoRequest(selectedPaymentAccount, REQUEST_REFRESH);
                        }
                    }, addMissingInfoCellOnClickListener);

            BigDecimal subtotal = getSubtotalAmount();
            // Without a calculation block, the general information supplies the currency, as in
            // initResponseData.
            Calculation calculation = znapInfoResponse.getCalculation();
            String currencyCode = calculation != null ? calculation.getCurrencyCode()
                    : znapInfoResponse.getGeneralInformation().getCurrencyCode();
            // A null pick means the user chose no coupon. invoiceCouponUnselected records this so
            // the next initResponseData does not auto-select again.
            couponCellBinder.bindCell(REQUEST_CHOOSE_COUPON, invoiceCoupon,
                    mInvoiceCouponSelected, subtotal, currencyCode,
                    accordionCellSynchronizer, new AccordionCellListAdapter.DefaultListSelectionListener() {
                        @Override
                        public void onItemSelected(Object selectedItem, int position) {
                            mInvoiceCouponSelected = (Coupon) selectedItem;
                            invoiceCouponUnselected = (selectedItem == null);
                            sendRefreshZnapInfoRequest(selectedPaymentAccount, REQUEST_REFRESH);
                        }
                    });

            breakdown_cell.setCellBackgroundColor(activity.getResources().getColor(R.color.color_box_natural));
            breakdownCellBinder.bindCell(znapInfoResponse.getCalculation(),
                    mInvoiceCouponSelected, znapInfoResponse.getGeneralInformation().getMerchantCountryCode());

            // The remaining cells depend on the selected account and coupon fields set above, so
            // they are bound last.
            bindDisclaimerCell();
            setupBottomButton();
            setUpACHDisclaimer();
            setAccountRelatedMessage(selectedPaymentAccount);
        } else {
            accountCellBinder.setVisible(false);
            btn_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Adds "address" at most once. Example: ["passcode"] becomes ["passcode","address"], and a
     * list already holding "address" is returned unchanged.
     */
    protected ArrayList<String> addMissingAddressInfoKey() {
        ArrayList<String> missingInfoList = getMissingInfoList();
        if (!missingInfoList.contains("address")) {
            missingInfoList.add("address");
        }
        return missingInfoList;
    }

    /**
     * Both disclaimer cells are optional in the layout, since findViewById can return null. The
     * pre-payment text shows only when the feedback carries one. The merchant disclaimer shows
     * when the merchant flag is TRUE and is hidden otherwise. Its top line separator is added only
     * when both cells are showing.
     */
    protected void bindDisclaimerCell() {
        AttributeCell disclaimer_before_payment_cell = (AttributeCell) activity.findViewById(R.id.disclaimer_before_payment_cell);
        boolean hasDisclaimerBeforePaymentMessage = false;
        String disclaimerMessage = null;

        Feedback feedback = znapInfoResponse.getFeedback();
        if (feedback != null) {
            disclaimerMessage = feedback.getDisclaimerBeforePay();
        }
        hasDisclaimerBeforePaymentMessage = (disclaimer_before_payment_cell != null && disclaimerMessage != null);

        if (hasDisclaimerBeforePaymentMessage) {
            AttributeCellData disclaimerMessageCellData = new AttributeCellData();
            disclaimerMessageCellData.setLabel(disclaimerMessage);
            disclaimer_before_payment_cell.bind(disclaimerMessageCellData);
            disclaimer_before_payment_cell.setVisibility(View.VISIBLE);
        }

        AttributeCell payment_disclaimer_cell = (AttributeCell) activity.findViewById(R.id.payment_disclaimer_cell);
        Boolean hasDisclaimerMessage = ((payment_disclaimer_cell != null) && (znapInfoResponse.getMerchant().getCollectByTWM() != null)
                && znapInfoResponse.getMerchant().getCollectByTWM().booleanValue());
        if (hasDisclaimerMessage) {
            AttributeCellData disclaimerMessageCellData = new AttributeCellData();
            disclaimerMessage = null;
            if (Boolean.TRUE.equals(znapInfoResponse.getMerchant().getCollectByTWM())) {
                disclaimerMessage = activity.getString(R.string.payment_submerchant_disclaimer_before_payment);
            }
            disclaimerMessageCellData.setLabel(disclaimerMessage);
            payment_disclaimer_cell.bind(disclaimerMessageCellData);
            payment_disclaimer_cell.setVisibility(View.VISIBLE);

            if (hasDisclaimerBeforePaymentMessage) {
                payment_disclaimer_cell.setTopSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
            }
        } else if (payment_disclaimer_cell != null) {
            payment_disclaimer_cell.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the amount source used by initResponseData: the original amount from the
     * calculation, or the general amount when there is no calculation.
     */
    protected BigDecimal getSubtotalAmount() {
        Calculation calculation = znapInfoResponse.getCalculation();
        return calculation != null ? calculation.getOriginalAmount()
                : znapInfoResponse.getGeneralInformation().getAmount();
    }

    @Override
    public void setUpMerchantCustomField() {
    }

    /**
     * Passes the response's new coupons to the availability service on every setupPage call.
     */
    protected void handleNewCoupons() {
        caService.checkCouponAvailable(znapInfoResponse.getNewCoupons());
    }

    /**
     * Hidden here. The view must exist in the layout, because it is used without a null check.
     */
    protected void setUpACHDisclaimer() {
        mACHDisclaimerParagraph.setVisibility(View.GONE);
    }

    /**
     * Passes this strategy as the callback, so the helper's button and terms view act on this
     * instance.
     */
    @Override
    public void setupBottomButton() {
        multiStepCheckoutHelper.setupUi(tv_tnc, btn_bottom, this);
    }

    /**
     * Builds a new list on every call, in a fixed order: "passcode", then the missing data keys,
     * then "account". Example: a missing passcode with no accounts gives ["passcode","account"].
     */
    protected ArrayList<String> getMissingInfoList() {
        ArrayList<String> missingInfoList = new ArrayList<String>();
        if (missingInfoHandler.getMissingInfoCount(ConsumerMissingInfoType.DATA) > 0 || missingInfoHandler.isPasscodeMissing()) {
            Log.d(TAG, "Missing Info.......... ");

            if (missingInfoHandler.isPasscodeMissing()) {
                missingInfoList.add("passcode");
            }

            for (String missingInfoKey : missingInfoHandler.getMissingInfoKeys(ConsumerMissingInfoType.DATA)) {
                missingInfoList.add(missingInfoKey);
            }
        }
        if (hasNoAccount) {
            if (!missingInfoList.contains("account"))
                missingInfoList.add("account");
        }
        return missingInfoList;
    }

    /**
     * A non-empty missing list shows the wizard prompt without vibrating. Otherwise the no-account
     * message takes priority over the stored exception, and the phone vibrates even when neither
     * is shown.
     */
    public void displayPaymentNotReadyMessages() {
        ArrayList<String> missingInfoLst = getMissingInfoList();
        if (missingInfoLst.size() > 0) {
            showMissingInfoDialog();
        } else {
            String message = getPaymentNotReadyMessage();

            if (message != null) {
                AlertUtil.messageAlert(activity, null, message);
            } else if (mlastZnapException != null) {
                showZnapExceptionDialog(mlastZnapException, null);
            }

            vibrate();
        }
    }

    protected String getPaymentNotReadyMessage() {
        String message = null;

        if (hasNoAccount) {
            message = payment_error_no_acct;
        }

        return message;
    }

    protected boolean isInCatalogue() {
        return false;
    }

    protected MerchantCheckoutType getMerchantCheckoutType() {
        return znapInfoResponse.getMerchant().getCheckoutType();
    }

    @Override
    public void setPasscodeHash(String passcodeHash) {
        this.passcodeHash = passcodeHash;
    }

    @Override
    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * Runs the pre-payment chain. A missing CVV opens the CVV screen. Else a needed passcode
     * without a hash opens the passcode screen. Else payment is sent. Each screen returns through
     * the activity, and a later call continues the chain once setCvv or setPasscodeHash has filled
     * the gap.
     */
    @Override
    public void startPayment() {
        AccountDetail paymentAccount = selectedPaymentAccount;
        CvvManager cvvManager = CvvManager.getInstance(activity);
        // A CVV counts as found when it is stored for this pay code or was already supplied.
        boolean cvvFound = cvvManager.containsCvv(paymentAccount.getPayCode()) || cvv != null;
        if(forcePromptCvv() && cvv == null) {
            cvvFound = false;
        }

        // ACH_CURRENT accounts skip the CVV prompt, even when forcePromptCvv asks for one.
        if(selectedPaymentAccount.getType().equals(AccountType.ACH_CURRENT))
            cvvFound = true;

        Log.d(TAG, "CVV found: " + cvvFound);

        if (!cvvFound) {
            Intent nextScreenIntent = new Intent(activity, CvvActivity_.class);
            nextScreenIntent.putExtra("accountDetail", paymentAccount);
            activity.startActivityForResult(nextScreenIntent, REQUEST_GET_CVV);
        } else {
            if (isPasscodeNeeded && passcodeHash == null) {
                PasscodeActivity.startProcessing(activity, REQUEST_GET_PASSCODE, true);
            } else {
                // Falls back to the stored CVV when none was supplied for this attempt.
                if (cvv == null || "".equals(cvv)) {
                    cvv = cvvManager.getCvv(paymentAccount.getPayCode());
                }

                sendPayment(passcodeHash, cvv, REQUEST_PAY);
            }
        }
    }

    /**
     * Determine if we should prompt for CVV, even if we already have it (in the {@link CvvManager}).
     *
     * @return {@code true} if we need to prompt, {@code false} if we may skip the cvv prompt
     */
    protected boolean forcePromptCvv() {
        return false;
    }

    /**
     * Returns a new list on each call: the cloned server breakdowns plus the subclass lines. An
     * "ic" line is folded into any "td" line. Example: defaults [td -5] with child [ic -2] give
     * [td -7]. Defaults without a "td" line give the "ic" line appended as its own entry.
     */
    @Override
    public List<CalculationDetail> getAmountAdjustList() {
        List<CalculationDetail> adjustList = new ArrayList<>();

        List<CalculationDetail> cloneDefaultAmountAdjustmentList = new ArrayList<>(defaultAmountAdjustmentList.size());
        for(CalculationDetail cd : defaultAmountAdjustmentList) {
            // Cloning keeps the merge from changing defaultAmountAdjustmentList. Without it, each
            // call would add the coupon amount into the stored "td" entry again.
            cloneDefaultAmountAdjustmentList.add((CalculationDetail) EntityUtils.clone(cd));
        }
        adjustList.addAll(cloneDefaultAmountAdjustmentList);
        List<CalculationDetail> childAdjustList = createAdjustAmountList();
        if(childAdjustList != null) {
            for(CalculationDetail cd : childAdjustList) {
                if(cd.getSymbol().equals("ic")) {
                    // Invoice coupon amount is merged into an existing "Total Discount" entry, if any.
                    Boolean isAdded = false;
                    for(CalculationDetail cd2 : adjustList) {
                        if (cd2.getSymbol().equals("td")) {
                            cd2.setAmount(cd2.getAmount().add(cd.getAmount()));
                            isAdded = true;
                        }
                    }
                    if(!isAdded) {
                        adjustList.add(cd);
                    }
                } else {
                    adjustList.add(cd);
                }
            }
        }
        return adjustList;
    }

    /**
     * Creates a list of calculation details every time this method is called. Subclasses can append to this list to
     * show changes in the breakdown of the amount.
     * <p/>
     * The default implementation returns an empty list.
     */
    @Override
    public List<CalculationDetail> createAdjustAmountList() {
        return Lists.newArrayList();
    }

    /**
     * Adds the selected coupon's amount and clamps at zero, but leaves a zero total unchanged.
     * Example: 10.00 with a -3.00 coupon gives 7.00. With a -15.00 coupon the sum of -5.00 becomes
     * 0.00.
     */
    @Override
    public BigDecimal calculateAmount() {
        BigDecimal finalAmount = paymentFinalAmount;

        if (finalAmount.compareTo(BigDecimal.ZERO) != 0 &&
                mInvoiceCouponSelected != null && mInvoiceCouponSelected.getCalculationDetail().getAmount() != null) {
            finalAmount = finalAmount.add(mInvoiceCouponSelected.getCalculationDetail().getAmount()).max(BigDecimal.ZERO);
        }

        return finalAmount;
    }

    @Override
    public void setAccountRelatedMessage(AccountDetail ad) {
        if (ad != null) {
            if (ad.getType().equals(AccountType.ACH_CURRENT)) {
            }

            if (isAccountOverUnverifiedLimit(ad)) {
            }
        }
    }

    /**
     * Treats a null account or a null flag as not over the limit.
     */
    @Override
    public Boolean isAccountOverUnverifiedLimit(AccountDetail ad) {
        return ad != null && ad.getOverUnverifiedLimit() != null && ad.getOverUnverifiedLimit();
    }

    @Override
    public String getActionbarSubTitle() {
        return actionbarSubTitle;
    }

    @Override
    public void validateUserInput() throws UiInputException {
        // do nth
    }

    @Override
    public void onResume() {
        // do nth
    }


    /**
     * Handles only the three-step checkout code and the two wizard codes here. On a successful
     * wizard, the ready-to-pay dialog appears only for the dialog-started path. Both paths then
     * flag missing info for update and refresh the lookup.
     */
    @Override
    public void onActivityRequestCallback(Intent data, int requestCode, int resultCode) {
        switch (requestCode) {
            case 29:
                multiStepCheckoutHelper.onActivityRequestCallbackForThreeStepCheckout(data, resultCode);
                break;
            case REQUEST_ADD_SENSITIVE_DATA:
            case REQUEST_ADD_SENSITIVE_DATA_NO_WIZARD: {
                if (Activity.RESULT_OK == resultCode) {
                    if (REQUEST_ADD_SENSITIVE_DATA == requestCode) {
                        showReadyToPayDialog();
                    }
                    MissingInfoManager.getInstance(activity).setNeedsUpdate(true);
                    sendRefreshZnapInfoRequest(selectedPaymentAccount, REQUEST_REFRESH);
                }
                break;
            }
        }
    }

    /**
     * Stores the account before building anything, so the pay code and later bindings agree. The
     * nvps are built without the payment profile entry, and the two requests keep the
     * info-then-policy order that PaymentRequestInterceptor expects.
     */
    @Override
    public void sendRefreshZnapInfoRequest(AccountDetail ad, int requestCode) {
        selectedPaymentAccount = ad;

        ArrayList<Object> requestList = new ArrayList<Object>();
        List<NameValuePair> nvps = createPaymentNvps(false);

        requestList.add(ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(getZnapInfoRequest(ad, nvps)));
        GetMerchantPolicyRequest getMerchantPolicyRequest = new GetMerchantPolicyRequest();
        requestList.add(MerchantRESTServiceInfoFactory.getMerchantPolicyInfo(getMerchantPolicyRequest));

        NonCriticalTask task = new GeneralApiTask(requestList, new PaymentRequestInterceptor());
        pmaHelper.startProcessingActivity(task, "mApiResponses", requestCode, tag27_spinner_re_calculating);
    }

    /**
     * Unlike the first-load request, this one carries the payment token, the selected pay code,
     * the coupon nvps and the current location, and always sets checkout.
     */
    @Override
    public ZnapInfoRequest getZnapInfoRequest(AccountDetail ad, List<NameValuePair> nvps) {
        ZnapInfoRequest zir = new ZnapInfoRequest();
        zir.setLabel(paymentLabel);

        // Location is attached only when the manager currently has one.
        GeoLocation geoLocation = LocationManager_.getInstance_(activity).getCurrentGeoLocation();
        if (geoLocation != null)
            zir.setGeoLocation(geoLocation);

        if (ad != null) {
            zir.setPayCode(ad.getPayCode());
        }
        zir.setCheckout(Boolean.TRUE);
        zir.setWithAccountInformation(Boolean.TRUE);
        zir.setWithAddressList(Boolean.TRUE);
        zir.setNvps(nvps);
        zir.setToken(paymentToken);
        if (a2aData != null) {
            zir.setWebIdentifier(a2aData.getWebIdentifier());
        }

        return zir;
    }

    /**
     * Uses a single request, so initMerchantConfigData can read the response at index 0.
     */
    @Override
    public void sendGetMerchantConfig(String merchantId, int requestCode) {
        ArrayList<Object> requestList = new ArrayList<Object>();
        requestList.add(MerchantRESTServiceInfoFactory.getMerchantConfigInfo(getGetMerchantConfigRequest(merchantId)));

        GeneralApiTask tasks = new GeneralApiTask(requestList);
        pmaHelper.startProcessingActivity(tasks, "mApiResponses", requestCode);
    }

    @Override
    public GetMerchantConfigRequest getGetMerchantConfigRequest(String merchantId) {
        GetMerchantConfigRequest gmcr = new GetMerchantConfigRequest();
        gmcr.setMerchantId(merchantId);
        return gmcr;
    }

    @Override
    public void onRefreshMerchantConfig(ArrayList<Object> data) {
        initMerchantConfigData(data);
        setUpMerchantCustomField();
    }

    /**
     * initPaymentAccount runs again after initResponseData, but it only picks a selection if none
     * exists. A failed validation returns the exception in the result intent, cancels and finishes
     * before any rebinding.
     */
    @Override
    public void onRefreshZnapInfo(ArrayList<Object> data) {
        initResponseData(data);
        initPaymentAccount();

        try {
            validatePayment();
        } catch (ZnapException ze) {
            Intent intent = new Intent();
            ZnapException.putException(intent, ze);
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
            return;
        }

        // The account cell is rebuilt only when the set of pay codes changed. setupPage below
        // rebinds the rest.
        if (!mIsAccountsEqual) {
            accountCellBinder.reBindCell(REQUEST_SELECT_ACCOUNT, selectedPaymentAccount, znapInfoResponse.getAccount(), accordionCellSynchronizer, new AccordionCellListAdapter.DefaultListSelectionListener() {
                @Override
                public void onItemSelected(Object selectedItem, int position) {
                    selectedPaymentAccount = (AccountDetail) selectedItem;
                    sendRefreshZnapInfoRequest(selectedPaymentAccount, REQUEST_REFRESH);
                }
            }, addMissingInfoCellOnClickListener);
        }

        setupPage();
    }

    /**
     * A null exception clears the stored error and reports it unhandled. Otherwise the exception
     * is stored, which keeps isPaymentReady false. A passcode failure drops the hash so the next
     * attempt cannot reuse it, and reopens the passcode screen with the exception. Other types go
     * to the helper, whose answer is returned.
     */
    @Override
    public boolean handleZnapException(ZnapException exception) {
        boolean handled = true;

        if (exception == null) {

            mlastZnapException = null;
            handled = false;

        } else {

            mlastZnapException = exception;

            switch (exception.getType()) {
                case pin_authentication_error_failure:
                    passcodeHash = null;
                    PasscodeActivity.startProcessing(activity, REQUEST_GET_PASSCODE, true, exception);
                    break;
                default:
                    handled = pmaHelper.handleZnapException(exception);
                    break;
            }
        }

        return handled;
    }

    /**
     * Payment calls add a "tt" entry holding the risk profile from doProfile(). Refresh calls omit
     * it.
     */
    @Override
    public List<NameValuePair> createPaymentNvps(boolean forPayment) {
        List<NameValuePair> nvpsList = Lists.newArrayList();

        createPaymentNvpsForInvoiceCoupon(forPayment, nvpsList);

        if (forPayment) {
            nvpsList.add(new NameValuePair("tt", CyberSourceTMManager_.getInstance_(activity).doProfile()));
        }

        return nvpsList;
    }

    /**
     * A picked coupon sends its id under "ic". With no pick, refreshes send -1 while payment calls
     * send no "ic" entry.
     */
    protected void createPaymentNvpsForInvoiceCoupon(boolean forPayment, List<NameValuePair> nvpsList) {
        if (mInvoiceCouponSelected != null) {
            nvpsList.add(new NameValuePair("ic", mInvoiceCouponSelected.getId().toString()));
        } else if (!forPayment) {
            // outside of the payment call, explicitly mark that no invoice coupon is selected
            nvpsList.add(new NameValuePair("ic", String.valueOf(-1)));
        }
    }

    @Override
    public String createPaymentNote() {
        return "POS payment on Android";
    }

    @Override
    public Map<String, Float> createPaymentLocation() {
        return null;
    }

    /**
     * Needs no stored exception, at least one account and no missing info. hasNoAccount must
     * already be set, or unboxing fails.
     */
    @Override
    public boolean isPaymentReady() {
        return (mlastZnapException == null && !hasNoAccount && !hasMissInfo());
    }

    /**
     * Builds the payment request from the label, both tokens, the pay code, the CVV as secure code
     * and the passcode hash. The payment nvps, including the "tt" profile, are added too. The
     * payment token is also handed to PaymentTask.
     */
    @Override
    public NonCriticalTask createPaymentTask(String payCode, String passcodeHash, String cvv, BigDecimal amount) {
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setLabel(paymentLabel);
        paymentRequest.setToken(paymentToken);
        paymentRequest.setGateToken(gateToken);
        paymentRequest.setPayCode(payCode);
        paymentRequest.setSecureCode(cvv);
        paymentRequest.setPaymentHash(passcodeHash);

        List<NameValuePair> nvps = createPaymentNvps(true);
        if (nvps != null)
            paymentRequest.setNvps(nvps);

        return new PaymentTask(PaymentRESTServiceInfoFactory.payInfo(paymentRequest), paymentToken);
    }

    /**
     * Validates user input before any call is made. A UiInputException goes to the helper, and no
     * payment is sent.
     */
    @Override
    public void sendPayment(String passcodeHash, String cvv, int requestCode) {
        BigDecimal finalAmount = calculateAmount();
        // Clamps a negative total to zero. Example: a final amount of -2.00 with no coupon
        // selected becomes 0.00.
        if (-1 == finalAmount.signum()) {
            finalAmount = BigDecimal.ZERO;
        }

        try {
            validateUserInput();
        } catch (UiInputException e) {
            pmaHelper.handleUiInputException(e);
            return;
        }

        callPaymentApi(passcodeHash, cvv, requestCode, finalAmount);
    }

    /**
     * Pays with the currently selected account, which must be non-null.
     */
    protected void callPaymentApi(String passcodeHash, String cvv, int requestCode, BigDecimal finalAmount) {
        AccountDetail paymentAccount = selectedPaymentAccount;
        NonCriticalTask task = createPaymentTask(paymentAccount.getPayCode(), passcodeHash, cvv, finalAmount);
        pmaHelper.startProcessingActivity(null, task, "mApiResponses", requestCode, true);
    }

    @Override
    public void sendGetPaymentResult() {
        //do nth
    }

    /**
     * puiList must be an ArrayList or null, because of the cast.
     */
    @Override
    public void initCompleteIntent(Intent intent) {
        intent.putExtra("znapInfoResponse", znapInfoResponse);
        intent.putStringArrayListExtra("puiList", (ArrayList<String>) puiList);
    }

    /**
     * Returns true only when the state asks for the activity to finish. The whole intent is then
     * passed back as the result. A toast, if the state has one, is shown either way.
     */
    @Override
    public boolean handlePaymentState(Intent data) {
        boolean finished = false;
        if (data != null) {
            PaymentState state = (PaymentState) data.getSerializableExtra("intentPaymentState");
            if (state != null) {
                if (state.paymentToastMessage != null) {
                    ToastUtils.makeText(activity, state.paymentToastMessage, Toast.LENGTH_LONG).show();
                }

                if (state.paymentFinishActivity) {
                    activity.setResult(state.paymentResultCode, data);
                    activity.finish();
                    finished = true;
                }
            }
        }

        return finished;
    }

    /**
     * The receipt type comes from the response's general information. Tracking runs only after the
     * intent extras are filled, and the label is stored on the response before the receipt screen
     * starts.
     */
    @Override
    public void proceedToReceipt(PaymentStatusResults paymentResult, int requestCode, Location location, ArrayList<Coupon> newCoupons) {

        ZnapLabelType znapLabelType = getReceiptType();
        Intent intent = ReceiptIntentFactory.createPaymentCompletionIntent(activity, znapLabelType);
        intent.putExtra("selAcc", selectedPaymentAccount);
        intent.putExtra("txReference", paymentResult.getTxRef());
        intent.putExtra("txStatus", paymentResult.getPaymentStatus().getType().toString());
        intent.putExtra("authCode", paymentResult.getAuthCode());
        intent.putExtra("location", location);
        intent.putExtra("extra_newCoupons", newCoupons);
        initCompleteIntent(intent);

        sendAppsFlyerTrack(paymentResult.getPaymentStatus(), znapLabelType);
        znapInfoResponse.setLabel(paymentLabel);

        activity.startActivityForResult(intent, requestCode);
    }

    private void initIntentWithPaymentResult(Intent intent, PaymentStatusResults pr) {
    }

    /**
     * Sends an analytics event only for completed payments whose label type has a mapped event.
     * Other types send nothing.
     */
    private void sendAppsFlyerTrack(PaymentStatus paymentStatus, ZnapLabelType znapLabelType) {
        if (paymentStatus.getType().equals(PaymentStatus.TYPE.STATUS_COMPLETED)) {
            AppsFlyerManager.EVENT_NAME eventName = null;
            switch (znapLabelType) {
                case PAYMENT_VIRTUAL_SHOPPING:
                    eventName = AppsFlyerManager.EVENT_NAME.BUY_SINGLE_PRODUCT;
                    break;
                case VIRTUAL_SHOPPING_CART:
                    eventName = AppsFlyerManager.EVENT_NAME.BUY_CATAGLOUES;
                    break;
                case PAYMENT_ONLINE_CHECKOUT:
                    eventName = AppsFlyerManager.EVENT_NAME.PAY_ECOMMERCE;
                    break;
                case PAYMENT_POS:
                case PAYMENT_TAG:
                    eventName = AppsFlyerManager.EVENT_NAME.PAY_INSTORE;
                    break;
                case PAYMENT_CHARITY:
                    eventName = AppsFlyerManager.EVENT_NAME.GIVE_DONATION;
                    break;
                case PAYMENT_BILLING:
                    eventName = AppsFlyerManager.EVENT_NAME.PAY_BILL_PAYMENT;
                    break;
                default:
                    break;
            }
            if (eventName != null) {
                appsFlyerManager.track(eventName, "");
            }
        }
    }

    @Override
    public AccountDetail getSelectedPaymentAccount() {
        return selectedPaymentAccount;
    }

    /**
     * Uses the factory from the non-v4 package, fully qualified, for the abort request. The result
     * returns under REQUEST_ABORT_PAYMENT.
     */
    protected void abortPayment() {
        ZnapAbortRequest mZnapAbortRequest = new ZnapAbortRequest();
        mZnapAbortRequest.setLabel(paymentLabel);
        GeneralApiTask task = new GeneralApiTask(
                com.belranix.mobile.rs.api.ZnapInfoRESTServiceInfoFactory.znapAbortInfo(mZnapAbortRequest));

        UiService.startProcessingActivity(activity, task, "mApiResponses", REQUEST_ABORT_PAYMENT);
    }

    /**
     * Vibrates for 200 ms, which needs the VIBRATE permission declared by the app.
     */
    protected void vibrate() {
        ((Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE))
                .vibrate(200);
    }

    /**
     * The root activity must be a PaymentActivity, or the cast throws.
     */
    public void showZnapExceptionDialog(ZnapException znapException, DialogInterface.OnClickListener ocl) {
        ((PaymentActivity) activity).showZnapExceptionDialog(znapException, ocl);
    }

    /**
     * Duplicate, incorrect-label and expired-label errors show a dialog whose button cancels and
     * finishes the activity. Other types are left to the caller here.
     */
    @Override
    public void onPaymentException(ZnapException exception) {
        switch (exception.getType()) {
            case error_duplicate_transaction:
            case error_incorrect_label:
            case error_expired_label:
                ((PaymentActivity) activity).showZnapExceptionDialog(exception,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                activity.setResult(Activity.RESULT_CANCELED);
                                activity.finish();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    @Override
    public void setGateToken(String gateToken) {
        this.gateToken = gateToken;
    }

    /**
     * The OK button recomputes the missing list at click time and uses REQUEST_ADD_SENSITIVE_DATA,
     * so a successful wizard later shows the ready-to-pay dialog.
     */
    protected void showMissingInfoDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;

        dialog.setContentView(R.layout.dialog_missing_info);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMissingInfoWizard(getMissingInfoList(), REQUEST_ADD_SENSITIVE_DATA);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    protected void showMissingInfoWizard(ArrayList<String> missingInfoKeyList, int requestCode) {
        SensitiveInfoWizardManager_.getInstance_(activity).startWizardActivityForResult(activity, requestCode, missingInfoKeyList);
    }

    protected void showReadyToPayDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;

        dialog.setContentView(R.layout.dialog_ready_to_pay);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onActivityRequestCancelled() {
        //do nth
    }

    /**
     * Requires a processed response. The type string is parsed from general information.
     */
    @Override
    public ZnapLabelType getReceiptType() {
        return ZnapLabelType.parseString(znapInfoResponse.getGeneralInformation().getType());
    }

    /**
     * Returns the first element for which candidate.getClass().isAssignableFrom(requested class)
     * holds, meaning its runtime class is the requested class or a supertype of it. An exact class
     * match works. Returns null when nothing matches.
     */
    protected static <E extends ZnapResponse> E extraResponse(ArrayList<Object> responses, Class<E> znapResponseClass) {
        for (Object candidate : responses) {
            if (candidate.getClass().isAssignableFrom(znapResponseClass)) {
                E response = (E) candidate;
                return response;
            }
        }
        return null;
    }

    /**
     * Runs before each request in the task. For the policy request, it copies the merchant id from
     * the first earlier response. That response must be the info response, or the cast fails.
     */
    public static class PaymentRequestInterceptor implements GeneralApiTask.RequestInterceptor {
        @Override
        public void interceptRequest(int requestIndex, Object requestObject, ArrayList<Object> previousResponses) {
            if (requestObject instanceof RsApiServiceInfo) {
                RsApiServiceInfo rsApiServiceInfo = (RsApiServiceInfo) requestObject;
                BaseZnapRequest znapRequest = rsApiServiceInfo.getZnapRequest();
                if (znapRequest instanceof GetMerchantPolicyRequest) {
                    GetMerchantPolicyRequest getMerchantPolicyRequest = (GetMerchantPolicyRequest) znapRequest;
                    ZnapInfoResponse znapInfoResponse = (ZnapInfoResponse) previousResponses.get(0);
                    getMerchantPolicyRequest.setMerchantId(znapInfoResponse.getMerchant().getId());
                }
            }
        }
    }

    /**
     * Rebuilds the full missing list on each call. That list includes "account" when there are no
     * accounts.
     */
    public Boolean hasMissInfo() {
        return getMissingInfoList().size() > 0;
    }

    /**
     * Binds the invoice coupon cell in setupPage.
     */
    @Bean
    protected CouponCellBinder couponCellBinder;

}
