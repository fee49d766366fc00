/*
 * Routes a scanned QR label or an audio watermark to the matching flow in two stages.
 * processScannedLabel validates the label, stores it in paymentLabel, picks a request task by
 * label type and starts a processing activity with it; processLabelType later takes the returned
 * responses and opens the payment, coupon counter, product list or check-in screen for the type
 * the server reports. processAudioTrigger starts the same kind of lookup from a watermark id.
 * Because processLabelType reads paymentLabel, it relies on an earlier processScannedLabel call on
 * this instance.
 */
package com.belranix.znap.scan;

import android.app.Activity;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.api.v4.ZnapInfoRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Pagination;
import com.belranix.znap.CheckInActNowActivity;
import com.belranix.znap.CouponCounterActivity;
import com.belranix.znap.ProductListActivity;
import com.belranix.znap.core.GlobalAnimationHelper;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.payment.PaymentActivity;
import com.belranix.znap.service.DataValidationService;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class PowaQrHandler {
    public final String TAG = PowaQrHandler.class.getSimpleName();
    @RootContext
    protected Activity activity;
    /**
     * Text taken from a string resource, used for logging and as the IllegalArgumentException
     * message.
     */
    @NotNull
    @StringRes
    protected String error_product_invalid;
    @Bean
    protected PmaMasterHelperImpl pmaHelper;
    /**
     * The last label that passed validation; read by processLabelType and exposed through
     * getPaymentLabel.
     */
    protected String paymentLabel;

    public PowaQrHandler() {
    }

    /**
     * Passes no prior responses, so a virtual cart label goes through the request task path.
     */
    public void processScannedLabel(int requestCode, String label) throws ZnapException {
        processScannedLabel(requestCode, label, null);
    }

    public void processScannedLabel(int requestCode, String label, List<ZnapResponse> responsesList) throws ZnapException {
        Log.v(TAG, "scanned label: " + label);

        CrashlyticsManager.getInstance(activity).setQRCode(label);

        // This check sits outside the try block, so an invalid label reaches the caller as a
        // ZnapException instead of a toast.
        if (!DataValidationService.isValidQrString(label)) {
            Log.e(TAG, error_product_invalid);
            throw new ZnapException(ZnapException.TYPE.error_product_invalid);
        }

        paymentLabel = label;

        NonCriticalTask task = null;
        ZnapLabelType znapLabelType = null;
        try {
            // Strings that are not Znap labels skip type detection and are treated as payment
            // requests; the Flurry event is logged only for Znap labels.
            if (DataValidationService.isZnapQrString(paymentLabel)) {
                znapLabelType = DataValidationService.getZnapLabelType(paymentLabel);

                if (znapLabelType != null) {
                    Log.d(TAG, "label type: " + znapLabelType.toString());
                }

                // A null label type makes the switch throw NullPointerException, and an unlisted
                // type reaches the default; both are caught below and only logged.
                switch (znapLabelType) {
                    case PAYMENT_NORMAL:
                    case PAYMENT_BILLING:
                    case PAYMENT_INVOICE:
                    case PAYMENT_POS:
                    case PAYMENT_CHARITY:
                    case PAYMENT_ONLINE_CHECKOUT:
                    case PAYMENT_PASSTHROUGH:
                    case PAYMENT_VIRTUAL_SHOPPING:
                        task = PaymentActivity.getRequestTaskForProcess(activity, paymentLabel);
                        break;
                    case VIRTUAL_SHOPPING_CART:
                        task = ProductListActivity.getRequestTaskForProcess(paymentLabel);
                        break;
                    case LOCATION_CHECK_IN:
                        task = CheckInActNowActivity.getRequestTaskForProcess(activity, paymentLabel);
                        break;
                    case PAYMENT_TAG:
                        task = PaymentActivity.getRequestTaskForProcess(activity, paymentLabel);
                        break;
                    default:
                        throw new IllegalArgumentException(error_product_invalid);
                }
                FlurryManager.getInstance().logEvent(activity, FlurryEvent.PAYMENT_SCAN, znapLabelType);
            } else {
                task = PaymentActivity.getRequestTaskForProcess(activity, paymentLabel);
            }

            GlobalAnimationHelper.getInstance().setIsShowAnimation(true);

            // Responses the caller already holds for a virtual cart go straight to the product
            // list; every other case runs the chosen task, passing intentPaymentZnapInfo as the
            // key name.
            if (znapLabelType == ZnapLabelType.VIRTUAL_SHOPPING_CART && responsesList != null) {
                ProductListActivity.startProcessing(activity, requestCode, paymentLabel, (ArrayList<ZnapResponse>) responsesList);
            } else {
                pmaHelper.startProcessingActivity(task, "intentPaymentZnapInfo", requestCode);
            }
        } catch (Exception e) {
            // Only a ZnapException produces a toast; other failures, including the switch default,
            // are only logged.
            Log.w(TAG, e);
            if (e instanceof ZnapException) {
                pmaHelper.showZnapExceptionToast((ZnapException) e);
            }
        }
    }

    /**
     * Expects the first response to be a ZnapInfoResponse; an empty list or a different first
     * element throws, and the catch below logs it without a toast.
     */
    public void processLabelType(int requestCode, ArrayList<ZnapResponse> responseList) {
        try {
            ZnapInfoResponse znapInfoResponse = (ZnapInfoResponse) responseList.get(0);

            Log.d(TAG, "Znap resposne list: " + responseList.size());

            ZnapLabelType znapLabelType = ZnapLabelType.parseString(znapInfoResponse.getGeneralInformation().getType());

            if (znapLabelType != null) {
                Log.d(TAG, "label type: " + znapLabelType.toString());
            }
            switch (znapLabelType) {
                case PAYMENT_NORMAL:
                case PAYMENT_BILLING:
                case PAYMENT_INVOICE:
                case PAYMENT_CHARITY:
                case PAYMENT_ONLINE_CHECKOUT:
                case PAYMENT_PASSTHROUGH:
                case PAYMENT_VIRTUAL_SHOPPING:
                    // A donation flag reclassifies any of these payment types as charity, e.g. a
                    // PAYMENT_BILLING label with donation true opens the payment screen as
                    // PAYMENT_CHARITY.
                    if (Boolean.TRUE.equals(znapInfoResponse.getGeneralInformation().getDonation())) {
                        znapLabelType = ZnapLabelType.PAYMENT_CHARITY;
                    }
                    PaymentActivity.startProcessing(activity, requestCode, paymentLabel, responseList, znapLabelType);
                    break;
                case PAYMENT_POS:
                    // POS labels carrying POS details open the coupon counter; without them they
                    // go to the normal payment screen.
                    if (znapInfoResponse.getPos() != null) {
                        CouponCounterActivity.startProcessing(activity, requestCode, paymentLabel, responseList);
                    } else {
                        PaymentActivity.startProcessing(activity, requestCode, paymentLabel, responseList, znapLabelType);
                    }
                    break;
                case VIRTUAL_SHOPPING_CART:
                    ProductListActivity.startProcessing(activity, requestCode, paymentLabel, responseList);
                    break;
                case LOCATION_CHECK_IN:
                    CheckInActNowActivity.startProcessing(activity, requestCode, paymentLabel);
                    break;
                case PAYMENT_TAG:
                    PaymentActivity.startProcessing(activity, requestCode, paymentLabel, responseList, znapLabelType);
                    break;
                default:
                    throw new IllegalArgumentException(error_product_invalid);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            if (e instanceof ZnapException) {
                pmaHelper.showZnapExceptionToast((ZnapException) e);
            }
        }
    }

    public void processAudioTrigger(int requestCode, String watermarkId) {
        // Builds one ZnapInfo lookup keyed by the watermark id, asking for page 0 with up to 25
        // records plus account, address and location details, then runs it through the processing
        // activity with mApiResponses as the key name; paymentLabel is left unchanged.
        ArrayList<Object> srs = new ArrayList<>();

        ZnapInfoRequest znapInfoRequest = new ZnapInfoRequest();

        znapInfoRequest.setAudiotag(watermarkId);
        Pagination p = new Pagination();
        p.setPage(0);
        p.setRecordPerPage(25);
        znapInfoRequest.setPagination(p);
        znapInfoRequest.setWithAccountInformation(true);
        znapInfoRequest.setWithAddressList(true);
        znapInfoRequest.setWithLocationInformation(true);

        srs.add(ZnapInfoRESTServiceInfoFactory.getZnapInfoInfo(znapInfoRequest));

        NonCriticalTask task = new GeneralApiTask(srs);
        pmaHelper.startProcessingActivity(task, "mApiResponses", requestCode);
    }

    public String getPaymentLabel() {
        return paymentLabel;
    }
}
