/*
 * Builds an HTML label for a coupon: the name in bold, then the detail text on a new line when
 * there is any. The constructor fixes which text formatter each convert call uses.
 */
package com.belranix.znap.core.widget.service;

import android.content.Context;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Optional;
import com.belranix.znap.core.util.EntityUtils;

import java.math.BigDecimal;

public class CouponDisplayService {
	
	private BigDecimal mProductPrice;
	
	private Context mContext;
	
	private String mCurrencyCode;
	
	private Boolean mIsNewCoupons;
 
	public CouponDisplayService(Context context, BigDecimal productPrice, String currencyCode, Boolean isNewCoupons) {
		mProductPrice = productPrice;
		mContext = context;
		mCurrencyCode = currencyCode;
		// A null flag counts as false, so convert then uses the price-based formatter.
		mIsNewCoupons = Optional.fromNullable(isNewCoupons).or(Boolean.FALSE);
	}
    
    public Optional<String> convert(Coupon datum) {
    	
    	Optional<String> infoText;
    
    	if (mIsNewCoupons) {
    		infoText = EntityUtils.newCouponToString(mContext, datum);
    	} else {
    		infoText = EntityUtils.couponToString(mContext, datum, mProductPrice, mCurrencyCode);
    	}
    	
        // The result is present in both branches; only the line break and the detail text depend
        // on the formatter.
        return infoText.isPresent() ? 
        		Optional.of("<b>" + datum.getName() + "</b><br>" + infoText.get()) :
        			Optional.of("<b>" + datum.getName() + "</b>");
    }
}
