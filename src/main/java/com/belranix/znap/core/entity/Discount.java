/*
 * Describes one discount on a product and works out how many items and how much money it covers.
 * The constructor reads the applicable quantity once from the calculation detail. Both getters
 * pass the computation to EntityUtils, and for coupon type F each one also caps the result by that
 * quantity.
 */
package com.belranix.znap.core.entity;

import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.type.CouponDiscountType;
import com.belranix.znap.core.util.EntityUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class Discount implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Used when no applicable quantity is given, so the F-type cap in getEffectiveCount leaves the
	 * EntityUtils count unchanged.
	 */
	private static final int UNLIMITED_APPLICABLE_QUANTITY = Integer.MAX_VALUE;
        
	public final long applicableQuantity;
	public final String name;
	public final BigDecimal price;
        public final CouponDiscountType mCouponDiscountType;

	public final ProductDetailAdjustment productDetailAdjustment;
	public final CalculationDetail calculationDetail;

	public Discount(String name, CouponDiscountType couponDiscountType, BigDecimal price, ProductDetailAdjustment productDetailAdjustment,
			CalculationDetail calculationDetail) {
		super();
		this.name = name;
		this.price = price;
                this.mCouponDiscountType = couponDiscountType;
		this.productDetailAdjustment = productDetailAdjustment;
		this.calculationDetail = calculationDetail;
		// calculationDetail is dereferenced here, so it must not be null; a null applicable
		// quantity means no limit.
		if (calculationDetail.getApplicableQuantity()==null) {
			this.applicableQuantity=UNLIMITED_APPLICABLE_QUANTITY;
		} else {
			this.applicableQuantity=calculationDetail.getApplicableQuantity().intValue();
		}
	}

	public long getEffectiveCount() {
            switch (mCouponDiscountType) {
                case F: // Limit count by the applicable quantity
                    // Example: an applicable quantity of 2 and an EntityUtils count of 5 give 2,
                    // while an unset quantity gives 5.
                    return Math.min(applicableQuantity, EntityUtils.getDiscountEffectiveCount(productDetailAdjustment, calculationDetail));
                default:
                    return EntityUtils.getDiscountEffectiveCount(productDetailAdjustment, calculationDetail);
            }
	}

	public BigDecimal getEffectiveAmount() {
            Long limitQuantity;
            switch (mCouponDiscountType) {
                case F: // Limit effective amount by the applicable quantity
                    limitQuantity = applicableQuantity;
                    break;
                default:
                    // Only type F passes a quantity limit to EntityUtils; every other type passes
                    // null.
                    limitQuantity = null;
                    break;
            }
            
            return EntityUtils.getDiscountEffectiveAmount(price, productDetailAdjustment, calculationDetail, limitQuantity);
	}

}
