/*
 * Lets a user pick coupons at a point of sale and submit them with a passcode. initData takes the
 * first injected API response as the point-of-sale info and reads its coupons; tapping the coupon
 * cell opens a multi-choice screen with the current picks preselected, and the returned list
 * replaces selectedCoupons. Next starts a two-pass flow: doUseCoupons first asks PasscodeActivity
 * for a passcode hash, and on return it sends a SelectCouponRequest with per-coupon counts through
 * GeneralApiTask. A successful response opens the receipt and finishes this screen, while a PIN
 * authentication error clears the hash and asks for the passcode again. Location updates run only
 * while the screen is resumed, so the receipt can read the current location.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.CouponPosRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.couponpos.SelectCouponRequest;
import com.belranix.mobile.rs.api.couponpos.SelectCouponResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.delib.v4.LocationManager_;
import com.belranix.znap.receipt.BaseReceiptActivity;
import com.belranix.znap.receipt.PosInfoCell;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.CouponCell_;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

@EActivity(R.layout.screen_coupon_counter)
public class CouponCounterActivity extends PmaBaseActivity {

    //<editor-fold desc="static constant">
    private static final int REQUEST_CHOOSE_COUPON = 0;
    /**
     * Request codes that onActivityResult uses to route each returning result; a result for
     * REQUEST_SHOW_RECEIPT matches no case and is ignored.
     */
    private static final int REQUEST_USE_COUPON = 1;
    private static final int REQUEST_GET_PASSCODE = 2;
    private static final int REQUEST_SHOW_RECEIPT = 3;
    //</editor-fold>

    //<editor-fold desc="cells">
    @ViewById(R.id.cellPosInfo)
    protected PosInfoCell cellPosInfo;

    @ViewById(R.id.cellCoupon)
    protected CouponCell cellCoupon;

    @ViewById(R.id.cellMembershipInfo)
    protected AttributeCell cellMembershipInfo;
    //</editor-fold>

    //<editor-fold desc="labels">
    @StringRes
    @NotNull
    protected String coupons_header;
    //</editor-fold>

    //<editor-fold desc="extras">
    @Extra("mApiResponses")
    protected List<Object> mApiResponses;

    @Extra("intentPaymentLabel")
    protected String paymentLabel;
    //</editor-fold>

    //<editor-fold desc="data">
    private String passcodeHash;

    private List<Coupon> availableCoupons;
    /**
     * Starts empty, so submitting before any choice sends an empty count map;
     * doHandleCouponChoices replaces the whole list.
     */
    private ArrayList<Coupon> selectedCoupons = new ArrayList<>();

    private ZnapInfoResponse znapInfoResponse;
    //</editor-fold>

    //<editor-fold desc="data binding and UI binding methods">
    @AfterInject
    protected void initData() {
        // @AfterInject runs after the extras are injected and before the views are bound, so
        // initLayout can rely on these fields. The point-of-sale coupon list must not be null,
        // because bindCoupon calls size() on it.
        znapInfoResponse = (ZnapInfoResponse) mApiResponses.get(0);
        availableCoupons = znapInfoResponse.getPos().getCoupons();
    }

    @AfterViews
    protected void initLayout() {
        restoreActionBar(
                znapInfoResponse.getGeneralInformation().getMerchantName(),
                znapInfoResponse.getGeneralInformation().getDescription()
        );

        addBottomButton(R.string.common_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUseCoupons();
            }
        });

        bindPosInfo();
        bindCoupon();
        bindMembershipInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void bindMembershipInfo() {

    }

    private void bindCoupon() {
        // With no coupons the cell is hidden, so it cannot be tapped, and doHandleCouponChoices
        // never sees an unbound cell.
        if (availableCoupons.size() > 0) {
            CouponCellData couponCellData = new CouponCellData(null, availableCoupons);
            couponCellData.setMode(CouponCellData.DisplayMode.COUPON_COUNTER);
            cellCoupon.bind(couponCellData);
        } else {
            cellCoupon.setVisibility(View.GONE);
        }
    }

    private void bindPosInfo() {
        cellPosInfo.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);

        PosInfoCell.PosInfoCellData data = new PosInfoCell.PosInfoCellData(
                znapInfoResponse.getGeneralInformation().getName()
        );
        cellPosInfo.bind(data);
    }
    //</editor-fold>

    //<editor-fold desc="common business methods">
    private void doUseCoupons() {
        // First pass: with no hash, the passcode screen is opened. doHandlePasscode stores the
        // hash and calls this method again, which then takes the request branch.
        if (passcodeHash == null) {
            PasscodeActivity.startProcessing(this, REQUEST_GET_PASSCODE, true);
        } else {
            SelectCouponRequest request = new SelectCouponRequest();
            request.setLabel(paymentLabel);
            request.setPaymentHash(passcodeHash);
            request.setCouponQuantityCounts(createCouponCount());

            ArrayList<Object> requests = new ArrayList<>();
            requests.add(CouponPosRESTServiceInfoFactory.selectCouponInfo(request));

            final GeneralApiTask task = new GeneralApiTask(requests);
            // The response list comes back under the same "mApiResponses" key with
            // REQUEST_USE_COUPON, and doShowReceipt reads it from there.
            mMasterHelperImpl.startProcessingActivity(task, "mApiResponses", REQUEST_USE_COUPON);
        }
    }

    private List<NameValuePair> createNvps() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        for (Coupon coupon : selectedCoupons) {
            NameValuePair nvp = new NameValuePair("couponid", coupon.getId().toString());
            nvps.add(nvp);
        }
        return nvps;
    }

    /**
     * Turns repeated picks into quantities: selected ids [7, 7, 9] give {7=2, 9=1}. Boxed Long
     * keys compare by equals, so the same id always lands on one entry.
     */
    private Map<Long, Integer> createCouponCount() {
        Map<Long, Integer> couponCounts = new HashMap<>();
        for(Coupon currentCoupon : selectedCoupons) {
            Long couponId = currentCoupon.getId();
            Integer count = couponCounts.get(couponId);
            if (count == null) {
                count = 1;
            } else {
                count = count + 1;
            }
            couponCounts.put(couponId, count);
        }
        return couponCounts;
    }

    public static void startProcessing(Activity activity, int requestCode, String paymentLabel,
                                       ArrayList<ZnapResponse> responseList) throws JSONException {
        Intent intent = new Intent(activity, CouponCounterActivity_.class);
        intent.putExtra("mApiResponses", responseList);
        intent.putExtra("intentPaymentLabel", paymentLabel);
        activity.startActivityForResult(intent, requestCode);
    }
    //</editor-fold>

    //<editor-fold desc="view event handling methods">
    @Click(R.id.cellCoupon)
    protected void onCouponCellClick() {
        // Positions let the choice screen preselect the current picks. The nested loop adds a
        // position once for each matching selected coupon, so a coupon picked twice appears twice.
        List<Integer> selectedItemPositions = getSelectedItemPositions();
        // CouponCounterCellData is passed as the cell data class, so the choice screen gets its
        // multi-select conversion below.
        CouponCounterChoiceActivity.startProcessing(this, REQUEST_CHOOSE_COUPON, coupons_header,
                CouponCell_.class, CouponCounterCellData.class,
                availableCoupons, selectedItemPositions, ListView.CHOICE_MODE_MULTIPLE, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Exceptions are checked before resultCode. handleZnapException returns false only when
        // there is no exception, so only error-free results reach the switch.
        ZnapException exception = getZnapException(data);
        if (!handleZnapException(exception)) {
            // Cancelled or other non-OK results are dropped without any action.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CHOOSE_COUPON:
                        doHandleCouponChoices(data);
                        break;
                    case REQUEST_GET_PASSCODE:
                        doHandlePasscode(data);
                        break;
                    case REQUEST_USE_COUPON:
                        doShowReceipt(data);
                        break;
                }
            }
        }
    }

    @Override
    public boolean handleZnapException(ZnapException exception) {
        boolean result = true;
        if( exception != null) {
            switch (exception.getType()) {
                // The hash is cleared and the passcode screen reopens with the exception; result
                // stays true, so the failed response is not processed further.
                case pin_authentication_error_failure: {
                    passcodeHash = null;
                    PasscodeActivity.startProcessing(this, REQUEST_GET_PASSCODE, true, exception);
                }
                break;
                default:
                    result = super.handleZnapException(exception);
                    break;
            }
        } else {
            result = false;
        }

        return result;
    }

    private void doHandlePasscode(Intent data) {
        passcodeHash = PasscodeActivity.getPasscodeHash(data);
        doUseCoupons();
    }

    private void doShowReceipt(Intent data) {
        // Unchecked cast of the serializable response list returned by the task screen.
        List<Object> apiResponses = (List<Object>)data.getSerializableExtra("mApiResponses");

        // The receipt opens only when the first response is a SelectCouponResponse, but the screen
        // reports RESULT_OK and finishes either way.
        if ((apiResponses.get(0) instanceof SelectCouponResponse)) {
            SelectCouponResponse response = (SelectCouponResponse) apiResponses.get(0);
            Location location = LocationManager_.getInstance_(this).getCurrentLocation();
            BaseReceiptActivity.startProcessingForCouponCounter(this, REQUEST_SHOW_RECEIPT,
                    znapInfoResponse, selectedCoupons, location);
        }

        setResult(RESULT_OK);
        finish();
    }

    private void doHandleCouponChoices(Intent data) {
        // The returned selection replaces the old one. The cell's existing CouponCellData is
        // updated in place and told to refresh, rather than being rebound.
        selectedCoupons = (ArrayList<Coupon>) PowaPickChoiceActivity.getSelectedItem(data);

        CouponCellData couponCellData = (CouponCellData) cellCoupon.getCellData();
        couponCellData.setSelectedCoupons(selectedCoupons);
        couponCellData.notifyUpdateUi();
    }
    //</editor-fold>

    //<editor-fold desc="business helper methods">
    private List<Integer> getSelectedItemPositions() {
        ArrayList<Integer> positions = new ArrayList<>();

        for (int i = 0; i < availableCoupons.size(); i++) {
            Coupon availableCoupon = availableCoupons.get(i);
            for (Coupon selectedCoupon : selectedCoupons) {
                if (availableCoupon.getId().equals(selectedCoupon.getId())) {
                    positions.add(i);
                }
            }
        }

        return positions;
    }
    //</editor-fold>

    //<editor-fold desc="activity lifecycle">
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the stop in onPause, so location updates run only while this screen is in
        // the foreground.
        LocationManager_.getInstance_(this).startLocationUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationManager_.getInstance_(this).stopLocationUpdate();
    }
    //</editor-fold>

    //<editor-fold desc="Nested classes">
    public static class CouponCounterCellData extends PowaCellData {
        public static CouponCellData convert(Object object) {
            CouponCellData couponCellData = CouponCellData.convert(object);
            couponCellData.setMode(CouponCellData.DisplayMode.POWAPICK_CHOICE);
            couponCellData.setSelectionMode(CouponCellData.SelectionMode.MULTIPLE);
            couponCellData.setIsSelected(false);
            return couponCellData;
        }
    }
    //</editor-fold>
}
