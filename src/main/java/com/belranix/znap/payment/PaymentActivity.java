/*
 * Hosts a single payment flow and hands nearly all of its behavior to a PaymentStrategy chosen
 * from the label type. Other screens use the static startProcessing and getRequestTaskForProcess
 * methods to resolve the same strategy and start its preload step. Once this activity runs,
 * AndroidAnnotations injects the extras and setupPaymentService picks the strategy; onCreate then
 * gives it the label, init data and responses, validates, and builds the page. Every sub-screen or
 * API call the strategy launches comes back through onActivityResult, which routes by request code
 * into the strategy. The pay, receipt and abort results decide when the activity finishes.
 */
package com.belranix.znap.payment;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.payment.ZnapAbortRequest;
import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.util.Preconditions;
import com.belranix.znap.MasterActivity_;
import com.belranix.znap.PmaBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.GlobalAnimationHelper;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.delib.v4.LocationManager_;
import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.entity.PaymentStatusResults;
import com.belranix.znap.manager.BasketManager;
import com.belranix.znap.payment.service.BasketCheckoutPaymentStrategy;
import com.belranix.znap.payment.service.BasketCheckoutPaymentStrategy_;
import com.belranix.znap.payment.service.BillPaymentStrategy_;
import com.belranix.znap.payment.service.DonationPaymentStrategy_;
import com.belranix.znap.payment.service.ExternalProductPaymentStrategy_;
import com.belranix.znap.payment.service.OnlineCheckoutPaymentStrategy_;
import com.belranix.znap.payment.service.OrderPosPaymentStrategy_;
import com.belranix.znap.payment.service.PaymentStrategy;
import com.belranix.znap.payment.service.PosPaymentStrategy_;
import com.belranix.znap.payment.service.PreloadHelper;
import com.belranix.znap.payment.service.VirtualShoppingPaymentStrategy;
import com.belranix.znap.payment.service.VirtualShoppingPaymentStrategy_;
import com.belranix.znap.service.UiService;
import com.belranix.znap.util.StatusUtils;
import com.sellatia.api.mobile.model.payment.GetPaymentResultResponse;
import com.sellatia.api.mobile.model.payment.PayResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public class PaymentActivity extends PmaBaseActivity {

    /**
     * Log tag; onActivityResult and onBackPressed both write under it.
     */
    private static final String TAG = PaymentActivity.class.getSimpleName();

    /**
     * Request codes for the screens and API tasks started during a payment, each matched in
     * onActivityResult. A code with no case there, such as REQUEST_PAY_RESULT or
     * REQUEST_SHOW_IMAGES, only reaches super.onActivityResult after the strategy has seen the
     * result.
     */
    public static final int REQUEST_PAY = 0;
    public static final int REQUEST_POLL_COMPLETE = 1;

    public static final int REQUEST_PAY_RESULT = 2;
    public static final int REQUEST_REFRESH = 3;

    public static final int REQUEST_DELIVERY_PICKUP_CHOOSER_PANEL = 4;

    public static final int REQUEST_SET_DATE = 5;
    public static final int REQUEST_SET_SHIPPING = 6;
    public static final int REQUEST_GET_CVV = 7;

    public static final int REQUEST_COMPLETE = 8;
    public static final int REQUEST_SELECT_ACCOUNT = 9;

    public static final int REQUEST_SELECT_PUI = 10;
    public static final int REQUEST_GET_PASSCODE = 11;
    public static final int REQUEST_INTERACTIVE_QUESTION = 12;


    public static final int REQUEST_SELECT_PAYMENT_SCHEDULE = 13;
    public static final int REQUEST_SELECT_RECURRING_PAYMENT = 14;

    public static final int REQUEST_SELECT_FINAL_DESTINATION = 15;

    public static final int REQUEST_CHOOSE_COUPON = 16;
    public static final int REQUEST_ABORT_PAYMENT = 17;
    public static final int REQUEST_SELECT_PRODUCT_COUPON = 18;

    public static final int REQUEST_CHOOSE_PRODUCT_VARIANT = 19;
    public static final int REQUEST_CHOOSE_QUANTITY = 20;
    public static final int REQUEST_SCAN_BOARDING_PASS = 21;

    public static final int REQUEST_SHOW_IMAGES = 22;
    public static final int REQUEST_ADJUST_PRODUCT_QUANTITY = 23;
    public static final int REQUEST_PRODUCT = 24;
    public static final int REQUEST_UPDATE_CART = 25;
    public static final int REQUEST_GET_SHOPPING_CART = 26;
    public static final int REQUEST_CHECKOUT = 27;
    public static final int REQUEST_BUY_NOW_ADD_TO_CART = 28;
    public static final int REQUEST_MULTI_STEP_CHECKOUT = 29;
    public static final int REQUEST_ADD_ACCOUNT_OTF = 30;
    public static final int REQUEST_ADD_ADDRESS_OTF = 31;
    public static final int REQUEST_GET_MERCHANT_CONFIG = 32;
    public static final int REQUEST_BUY_NOW_POST_ADD_TO_CART = 33;
    public static final int REQUEST_ADD_SENSITIVE_DATA = 34;
    public static final int REQUEST_ADD_SENSITIVE_DATA_NO_WIZARD = 35;

    public static final int REQUEST_ADD_ITEM_TO_BASKET = 36;
    public static final int REQUEST_GET_BASKET_ITEM_COUNT = 37;
    public static final int REQUEST_GET_SINGLE_BASKET_DETAILS = 38;
    public static final int REQUEST_UPDATE_BASKET_DETAILS = 39;
    public static final int REQUEST_ADD_TO_BASKET_THEN_CHECKOUT = 40;
    public static final int REQUEST_CHECKOUT_BEFORE_PAYMENT = 41;
    public static final int REQUEST_DELETE_BAG = 42;

    public static final int REQUEST_CHANGE_VARIANT = 43;
    public static final int REQUEST_AFTER_ADD_SENSTITIVE_DATA = 44;

    public static final int REQUEST_GET_SHOPPINGCART_INFO = 45;
    public static final int REQUEST_REFRESH_BEFORE_PAYMENT = 46;


    public static final String EXTRA_INIT_DATA = "extraInitData";

    /**
     * Strategy for the current label type, set in setupPaymentService. Menus, back presses, resume
     * and every activity result are forwarded to it.
     */
    protected PaymentStrategy service;

    /**
     * Marked as needing an update after any payment status result arrives for REQUEST_PAY.
     */
    @Bean protected BasketManager basketManager;

    /**
     * Passed to the strategy's initData in onCreate before validation.
     */
    @Extra protected HashMap<String, Object> extraInitData;

    /**
     * API responses already fetched by the preload step, handed to the strategy's initResponseData
     * in onCreate.
     */
    @Extra("mApiResponses") protected ArrayList<Object> responses;

    @Extra("SHOPPING_CART")
    protected ShoppingCart shoppingCart;
    /**
     * Required: onCreate stops at checkNotNull if no label was sent. The same label is later put
     * into the abort request.
     */
    @Extra("intentPaymentLabel")
    protected String paymentLabel = null;
    /**
     * Selects the strategy in setupPaymentService and decides in the OTF cases whether the payment
     * is aborted before moving on.
     */
    @Extra("intentPaymentLabelType")
    protected ZnapLabelType znapLabelType;

    /**
     * Cleared both in onDestroy and at the start of every back press.
     */
    @Pref protected MerchantPref_ mMerchantPref;

    /**
     * Screen to open after the current flow ends. The OTF cases set it, and the
     * REQUEST_ABORT_PAYMENT case starts and clears it once a passthrough abort returns.
     */
    protected Intent mNextScreenIntent = null;


    /**
     * Maps a label type to its strategy singleton through the generated getInstance_ factory.
     * PAYMENT_VIRTUAL_SHOPPING, VIRTUAL_SHOPPING_CART and PAYMENT_NORMAL share one strategy. Every
     * call logs a PAYMENT analytics event tagged with the label type, and that includes the calls
     * made by the static startProcessing and getRequestTaskForProcess helpers.
     */
    public static PaymentStrategy getPaymentStrategy(Activity activity, ZnapLabelType znapLabelType) {
        PaymentStrategy service = null;

        switch ( znapLabelType ) {

            case PAYMENT_BILLING:
                service = BillPaymentStrategy_.getInstance_(activity);
                break;
            case PAYMENT_ONLINE_CHECKOUT:
                service = OnlineCheckoutPaymentStrategy_.getInstance_(activity);
                break;

            case PAYMENT_CHARITY:
                service = DonationPaymentStrategy_.getInstance_(activity);
                break;
            case PAYMENT_VIRTUAL_SHOPPING:
            case VIRTUAL_SHOPPING_CART:
            case PAYMENT_NORMAL:
                service = VirtualShoppingPaymentStrategy_.getInstance_(activity);
                break;

            case PAYMENT_PASSTHROUGH:
                service = ExternalProductPaymentStrategy_.getInstance_(activity);
                break;
            case PAYMENT_TAG:
                service = OrderPosPaymentStrategy_.getInstance_(activity);
                break;
            case PAYMENT_POS:
                service = PosPaymentStrategy_.getInstance_(activity);
                break;
            case BASKET:
                service = BasketCheckoutPaymentStrategy_.getInstance_(activity);
                break;
        }

        FlurryManager.getInstance().logEvent(activity,FlurryEvent.PAYMENT, znapLabelType);
        return service;
    }

    /**
     * Runs after the generated subclass injects beans and extras, which happens before this
     * class's onCreate body runs, so service is already set when onCreate uses it.
     */
    @AfterInject
    public void setupPaymentService() {
        service = getPaymentStrategy(this, znapLabelType);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Resets the global forward-animation flag so an earlier screen's setting does not carry
        // into this one.
        super.onCreate(savedInstanceState);

        // reset
        GlobalAnimationHelper.getInstance().setIsShownForwardAnimation(false);

        Preconditions.checkNotNull(paymentLabel);

        // The strategy is set up in a fixed order: label, init data, preloaded responses, then
        // validation. Validation therefore runs against the full data.
        service.setPaymentLabel(paymentLabel);

        service.initData(extraInitData);

        service.initResponseData(responses);

        // On a validation failure the exception is put into the result intent and the activity
        // closes with RESULT_CANCELED. The return skips setContentView and setupPage, so no page
        // is built.
        try {
            service.validatePayment();
        } catch (ZnapException ze) {

            Intent intent = new Intent();
            ZnapException.putException(intent, ze);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
            return;
        }

        // The layout comes from the strategy, and setupPage runs only after that layout is in
        // place.
        setContentView(service.getLayoutResources());
        service.setupPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Extracts any ZnapException from the returned intent. It stays null when the intent
        // carries none.
        ZnapException exception = getZnapException(data);

        // Basket checkouts that fail with one of the errors listed in isKnownError are not handled
        // here. The original result code and data go straight back to the caller and the activity
        // closes, before the strategy sees anything.
        boolean isBasketPayment = (service instanceof BasketCheckoutPaymentStrategy);
        boolean isCheckout = (requestCode == REQUEST_CHECKOUT);
        boolean hasError = (exception != null);
        if ( isBasketPayment && isCheckout && hasError ) {
            boolean isKnownError = isKnownError(exception);
            if (isKnownError) {
                setResult(resultCode, data);
                finish();
                return;
            }
        }

        // The strategy gets the first chance at every result. Because of short-circuiting,
        // handlePaymentState is skipped when handleZnapException returns true. If either returns
        // true, neither the switch nor super.onActivityResult runs.
        if ( !(service.handleZnapException(exception) || service.handlePaymentState(data)) ) {

            switch (requestCode) {
                case REQUEST_PAY:

                    // Only a successful pay call reads mApiResponses. The type of its first
                    // element picks what happens next.
                    if (Activity.RESULT_OK == resultCode) {

                        FlurryManager.getInstance().endTimedEvent(this, FlurryEvent.PAYMENT);

                        ArrayList<Object> response = (ArrayList<Object>)data.getSerializableExtra("mApiResponses");
                        if (response.get(0) instanceof PaymentStatusResults) {

                            PaymentStatusResults pr = (PaymentStatusResults)response.get(0);
                            // When the payment did not succeed, any new token the server returned
                            // replaces the old one so a later attempt uses it.
                            if (!StatusUtils.isSuccessPayment(pr.getPaymentStatus().getType())) {
                                String newPaymentToken = pr.getPaymentToken();
                                if (newPaymentToken != null) {
                                    service.setPaymentToken( newPaymentToken);
                                }
                            }

                            // An optional second element carries the updated coupon list; with a
                            // single element, null is passed to the receipt step.
                            ArrayList<Coupon> newCoupons = null;
                            if (response.size() > 1) {
                                newCoupons = (ArrayList<Coupon>)response.get(1);
                            }

                            // Uses the location kept fresh by the updates started in onPostResume.
                            Location location = LocationManager_.getInstance_(this).getCurrentLocation();
                            basketManager.setNeedsUpdate(true); //set this to true for any payment
                            // The receipt screen reports back under REQUEST_COMPLETE, and that
                            // case finishes the activity when the flow is over.
                            service.proceedToReceipt(pr, PaymentActivity.REQUEST_COMPLETE, location, newCoupons);

                        }
                        else if (response.get(0) instanceof PayResponse) {
                            // For a basket checkout, the transaction reference is kept on the
                            // strategy. Other strategies ignore this response.
                            PayResponse pr = (PayResponse)response.get(0);
                            if ( service instanceof BasketCheckoutPaymentStrategy ) {
                                ((BasketCheckoutPaymentStrategy)service).setTxRef(pr.getTxRef());
                            }
                        }
                        else if (response.get(0) instanceof GetPaymentResultResponse) {

                            // Only a basket checkout moves on to the receipt from a payment result
                            // response. It also returns under REQUEST_COMPLETE.
                            if ( service instanceof BasketCheckoutPaymentStrategy ) {

                                GetPaymentResultResponse paymentResultResponse = (GetPaymentResultResponse)response.get(0);
                                BasketCheckoutPaymentStrategy basketCheckoutPaymentStrategy = (BasketCheckoutPaymentStrategy)service;
                                basketCheckoutPaymentStrategy.proceedToReceipt(paymentResultResponse, PaymentActivity.REQUEST_COMPLETE);
                            }
                        }
                        // Every successful pay result returns here, so super.onActivityResult is
                        // not called for it.
                        return;
                    } else if (exception != null) {
                        // A failed payment discards the stored passcode hash before the strategy
                        // reacts to the exception. The next attempt has to supply a new one
                        // through REQUEST_GET_PASSCODE.
                        service.setPasscodeHash(null);
                        service.onPaymentException(exception);
                    }
                    break;

                case REQUEST_POLL_COMPLETE:
                    if (Activity.RESULT_OK == resultCode) {
                        // After polling completes, the strategy itself asks for the payment
                        // result.
                        service.sendGetPaymentResult();
                    }
                    break;

                case REQUEST_REFRESH:
                    if (Activity.RESULT_OK == resultCode) {
                        // Gives the strategy the refreshed responses. Nothing happens unless the
                        // result is OK.
                        service.onRefreshZnapInfo((ArrayList<Object>)data.getSerializableExtra("mApiResponses"));
                    }
                    break;

                case REQUEST_SELECT_PRODUCT_COUPON:
                case REQUEST_CHOOSE_PRODUCT_VARIANT:
                case REQUEST_CHOOSE_COUPON:
                case REQUEST_SELECT_RECURRING_PAYMENT:
                case REQUEST_DELIVERY_PICKUP_CHOOSER_PANEL:
                case REQUEST_SELECT_FINAL_DESTINATION:
                case REQUEST_SET_SHIPPING:
                case REQUEST_SET_DATE:
                case REQUEST_SELECT_PAYMENT_SCHEDULE:
                case REQUEST_SELECT_PUI:
                case REQUEST_SELECT_ACCOUNT:
                case REQUEST_CHOOSE_QUANTITY:
                case REQUEST_SCAN_BOARDING_PASS:
                case REQUEST_INTERACTIVE_QUESTION:
                case REQUEST_PRODUCT:
                case REQUEST_UPDATE_CART:
                case REQUEST_GET_SHOPPING_CART:
                case REQUEST_CHECKOUT:
                case REQUEST_BUY_NOW_ADD_TO_CART:

                case REQUEST_ADD_ITEM_TO_BASKET:
                case REQUEST_GET_BASKET_ITEM_COUNT:
                case REQUEST_GET_SINGLE_BASKET_DETAILS:
                case REQUEST_UPDATE_BASKET_DETAILS:
                case REQUEST_ADD_TO_BASKET_THEN_CHECKOUT:
                case REQUEST_CHECKOUT_BEFORE_PAYMENT:

                case REQUEST_CHANGE_VARIANT:
                case REQUEST_DELETE_BAG:


                    // Sub-screen results are forwarded only for RESULT_OK, and cancellations get
                    // their own callback. Any other result code is ignored apart from the super
                    // call.
                    if (Activity.RESULT_OK == resultCode) {
                        service.onActivityRequestCallback(data, requestCode, resultCode);
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        service.onActivityRequestCancelled();
                    }

                    break;

                case REQUEST_BUY_NOW_POST_ADD_TO_CART:
                    if (Activity.RESULT_OK == resultCode) {
                        // The refreshed responses reach the strategy before the generic callback,
                        // so the callback runs with updated info.
                        service.onRefreshZnapInfo((ArrayList<Object>)data.getSerializableExtra("mApiResponses"));
                        service.onActivityRequestCallback(data, requestCode, resultCode);
                    }
                    break;

                case REQUEST_REFRESH_BEFORE_PAYMENT:
                    if (Activity.RESULT_OK == resultCode) {
                        service.onRefreshZnapInfo((ArrayList<Object>)data.getSerializableExtra("mApiResponses"));
                        service.onActivityRequestCallback(data, requestCode, resultCode);
                    }
                    break;

                case REQUEST_ADD_SENSITIVE_DATA:
                case REQUEST_ADD_SENSITIVE_DATA_NO_WIZARD:
                case REQUEST_AFTER_ADD_SENSTITIVE_DATA:
                case REQUEST_GET_SHOPPINGCART_INFO:
                    // Forwarded whatever the result code is, so the strategy has to check
                    // resultCode and data itself.
                    service.onActivityRequestCallback(data, requestCode, resultCode);
                    break;

                case REQUEST_GET_MERCHANT_CONFIG:
                    if (Activity.RESULT_OK == resultCode) {
                        service.onRefreshMerchantConfig((ArrayList<Object>)data.getSerializableExtra("mApiResponses"));
                    }
                    break;

                case REQUEST_ADD_ADDRESS_OTF:
                case REQUEST_ADD_ACCOUNT_OTF:
                    if (Activity.RESULT_OK == resultCode) {
                        // After an account or address is added on the fly, the flow leaves payment
                        // for the master screen's scan view.
                        Intent masterActivityIntent = new Intent(this, MasterActivity_.class);
                        masterActivityIntent.putExtra("goToScanScreen", true);
                        mNextScreenIntent = masterActivityIntent;

                        // passthrough payments are aborted first; the next screen is opened once the abort returns
                        if ( znapLabelType == ZnapLabelType.PAYMENT_PASSTHROUGH ) {
                            abortPayment();
                        } else {
                            // Non-passthrough flows open the next screen at once and clear the
                            // pending intent so the abort case cannot open it a second time.
                            startActivity(mNextScreenIntent);
                            mNextScreenIntent = null;
                            finish();
                        }
                    }
                    break;

                case REQUEST_GET_CVV:
                    // With the CVV entered, the timed payment event ends and the payment restarts
                    // using the stored CVV.
                    if (Activity.RESULT_OK == resultCode) {

                        FlurryManager.getInstance().endTimedEvent(this, FlurryEvent.PAYMENT);

                        String cvv = data.getStringExtra("resultCVV");
                        service.setCvv(cvv);
                        service.startPayment();
                    }
                    break;

                case REQUEST_COMPLETE:
                    // A missing intent counts as no retry. For example, RESULT_OK with
                    // intentPaymentRetry true breaks out and the activity stays open for another
                    // attempt. RESULT_OK without that flag marks shoppingCartCheckout and passes
                    // the result to the caller.
                    boolean retryPayment = data != null && data.getBooleanExtra("intentPaymentRetry", false);
                    if (Activity.RESULT_OK == resultCode && !retryPayment) {
                        // finished sequence
                        data.putExtra("shoppingCartCheckout", true);
                        setResult(resultCode, data);
                        finish();
                        return;
                    }
                    break;

                case REQUEST_GET_PASSCODE:
                    if (Activity.RESULT_OK == resultCode) {

                        FlurryManager.getInstance().endTimedEvent(this, FlurryEvent.PAYMENT);

                        // Both the passcode hash and the gate token go to the strategy before the
                        // payment restarts. This is the path that refills the hash cleared after a
                        // failed payment.
                        String passcodeHash = data.getStringExtra("PASSCODE_HASH");
                        String gateToken = data.getStringExtra("GATE_TOKEN");
                        service.setPasscodeHash(passcodeHash);
                        service.setGateToken(gateToken);
                        service.startPayment();
                    }
                    break;

                case REQUEST_ABORT_PAYMENT:
                    // Runs whatever the abort call returned. Any pending next screen opens and
                    // this activity closes; an IllegalStateException from these steps is only
                    // logged.
                    try {

                        FlurryManager.getInstance().endTimedEvent(this, FlurryEvent.PAYMENT);

                        // open the pending next screen, if any, after the abort
                        if (mNextScreenIntent != null) {
                            startActivity(mNextScreenIntent);
                            mNextScreenIntent = null;
                        }
                        finish();

                    } catch (IllegalStateException e) {
                        Log.w(TAG, e);
                    }
                    break;

                case REQUEST_MULTI_STEP_CHECKOUT:
                    if (Activity.RESULT_OK == resultCode) {

                        FlurryManager.getInstance().endTimedEvent(this, FlurryEvent.PAYMENT);
                        // Multi-step checkout results go to the strategy only on success, after
                        // the timed payment event ends.
                        service.onActivityRequestCallback(data, requestCode, resultCode);
                    }
                    break;
            }

            // Reached by every result the strategy did not consume, except the successful pay and
            // completed-receipt paths, which return earlier.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lists the error types that end a basket checkout at once in onActivityResult: unknown system
     * error, invalid product and timeout.
     */
    private boolean isKnownError(ZnapException exception) {
        return  ( exception.getType() == ZnapException.TYPE.error_unknown_system_error ) ||
                ( exception.getType() == ZnapException.TYPE.error_product_invalid ) ||
                ( exception.getType() == ZnapException.TYPE.TIMEOUT_ERROR );
    }


    /**
     * The home button follows the back-press path, so the strategy can intercept it there too.
     * Every other item is left to the strategy, whose answer is returned.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {

        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                retVal = service.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    /**
     * The strategy builds the menu completely and decides whether it is shown.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return service.onCreateOptionsMenu(menu);
    }

    /**
     * Starts a billing payment from a schedule, using its label and the PAYMENT_BILLING type
     * without looking the type up.
     */
    public static void startProcessing(Activity activity, int requestCode, BillingSchedule billingSchedule) throws ZnapException {
        startProcessing(activity, requestCode, billingSchedule.getLabel(), null, ZnapLabelType.PAYMENT_BILLING);

    }

    /**
     * Finds the label type from the label itself. That lookup can throw ZnapException before
     * anything starts.
     */
    public static void startProcessing(Activity activity, int requestCode, String paymentLabel) throws ZnapException {
        ZnapLabelType znapLabelType = ZnapLabelType.getZnapLabelType(paymentLabel);
        startProcessing(activity, requestCode, paymentLabel, null, znapLabelType);
    }

    /**
     * Resolves the strategy, which also logs the PAYMENT event, and asks its PreloadHelper side to
     * start the flow with any responses already fetched.
     */
    public static void startProcessing(Activity activity, int requestCode, String paymentLabel, ArrayList<ZnapResponse> responseList, ZnapLabelType znapLabelType) {
        PreloadHelper preloadHelper = getPaymentStrategy(activity, znapLabelType);
        preloadHelper.startProcessing(requestCode, paymentLabel, responseList, znapLabelType);
    }

    /**
     * Same as the shorter overload, but passes separate maps for the launch intent, the preload
     * request and the strategy's init data.
     */
    public static void startProcessing(Activity activity, int requestCode, String paymentLabel, ArrayList<ZnapResponse> responseList, ZnapLabelType znapLabelType, Map<String, Object> extraIntentData, Map<String, Object> extraRequestData, Map<String, Object> extraInitData) {
        PreloadHelper preloadHelper = getPaymentStrategy(activity, znapLabelType);
        preloadHelper.startProcessing(requestCode, paymentLabel, responseList, znapLabelType, extraIntentData, extraRequestData, extraInitData);
    }

    /**
     * Returns the strategy's preload task for the label without starting any flow. The label's
     * type picks the strategy, and that lookup can throw.
     */
    public static NonCriticalTask getRequestTaskForProcess(Activity activity, String paymentLabel) throws ZnapException {

        ZnapLabelType znapLabelType = ZnapLabelType.getZnapLabelType(paymentLabel);
        PreloadHelper preloadHelper = getPaymentStrategy(activity, znapLabelType);

        return preloadHelper.getRequestTaskForProcess(paymentLabel);
    }

    @Override
    protected void onDestroy() {
        // Merchant preferences only last for one payment screen, so they are wiped on destroy as
        // well as on back press.
        mMerchantPref.clear();

        super.onDestroy();
    }

    /**
     * Protected no-op that subclasses can override.
     */
    protected void onSetDatePanelResult(int requestCode, int resultCode, Intent data) {
        // do nothing
    }

    /**
     * Protected no-op that subclasses can override.
     */
    protected void onDeliveryPickupPanelResult(int requestCode, int resultCode, Intent data) {
        // do nothing
    }

    @Override protected void onPostResume() {
        super.onPostResume();
        // Resume work is done by the strategy first. Virtual shopping flows then re-sync the cart
        // quantity, and location updates restart for the receipt step.
        service.onResume();

        if ( service instanceof VirtualShoppingPaymentStrategy ) {
            ((VirtualShoppingPaymentStrategy)service).updateCartQuantity();
        }

        LocationManager_.getInstance_(this).startLocationUpdate();
    }

    @Override public void onPause() {
        super.onPause();
        // Stops the location updates started in onPostResume.
        LocationManager_.getInstance_(this).stopLocationUpdate();
    }

    @Override
    public void onBackPressed() {
        // Preferences are cleared even when the strategy consumes the back press and the screen
        // stays open.
        mMerchantPref.clear();
        if ( !service.onBackPressed() ) {

            super.onBackPressed();
            Log.d(TAG, "onbackpressed");

            // When the backward-animation flag is set, the screen slides down and the flag is
            // reset so the next screen does not animate again.
            if ( GlobalAnimationHelper.getInstance().isShownBackwardAnimation() ) {
                overridePendingTransition(R.anim.no_animation, R.anim.payment_slidedown);
                GlobalAnimationHelper.getInstance().setIsShowAnimation(false);
            }
        }
    }

    /**
     * Sends an abort request for the current label through the processing screen. Its result comes
     * back as REQUEST_ABORT_PAYMENT, where the pending next screen opens and this activity
     * finishes.
     */
    protected void abortPayment() {

        ZnapAbortRequest znapAbortRequest = new ZnapAbortRequest();
        znapAbortRequest.setLabel(paymentLabel);
        GeneralApiTask task = new GeneralApiTask(ZnapInfoRESTServiceInfoFactory.znapAbortInfo(znapAbortRequest));
        UiService.startProcessingActivity(this, task, "mApiResponses", REQUEST_ABORT_PAYMENT);
    }

    /**
     * Starts a basket checkout directly on the basket strategy, without the PAYMENT event that
     * getPaymentStrategy logs. The basket tag and merchant name go into a single map that serves
     * as both request data and init data, while the intent extras and preloaded responses are
     * null.
     */
    public static void startProcessingBasketCheckout(Activity activity, int requestCode, String paymentLabel, String basketTagId, String merchantName) {

        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("extraBasketTagId", basketTagId);
        extras.put("extraMerchantName", merchantName);

        PreloadHelper preloadHelper = BasketCheckoutPaymentStrategy_.getInstance_(activity);
        preloadHelper.startProcessing(requestCode, paymentLabel, null, ZnapLabelType.BASKET, null, extras, extras);

    }
}
