/*
 * Contract for offering coupons available for collection: checking a list, showing the selection
 * popup, and handling the add response. Its listener is told when coupons are added or the popup
 * is dismissed.
 */
package com.belranix.znap.service.coupon;

import com.belranix.mobile.rs.api.privilege.AddCouponResponse;
import com.belranix.mobile.rs.component.Coupon;

import java.util.List;

/**
 * Responsible for {@link Coupon} that are available for collection
 * <p/>
 */
public interface CouponAvailableService {

    public interface OnCouponAvailableAddedListener {
        void onCouponAdded();
        void onCouponPopupDismissed();
    }

    void checkCouponAvailable(List<Coupon> coupons) throws AssertionError;

    void setOnCouponAvailableAddedListener(OnCouponAvailableAddedListener listener);

    void showCouponPopup(List<Coupon> coupons);

    void handleAddCouponResponse(AddCouponResponse acr, List<Coupon> coupons);

}
