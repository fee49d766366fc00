/*
 * Holds one coupon and the display options a coupon cell renders, and builds the coupon's label
 * text from its discount type. setCoupon, setMode and setIsSelected call notifyUpdateUi, while the
 * other setters do not notify. getCouponDisplayName reads the coupon's calculation detail.
 * setCurrencyCode writes into that detail, so it changes the BULK and FIX_AMOUNT labels built
 * later. The static convert methods turn raw coupons into cell data with SINGLE selection, TEXT
 * price display and MERCHANT_LIST mode.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.text.TextUtils;

import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.type.CouponDiscountType;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class CouponCellData extends PowaCellData {

    public enum DisplayMode {
        MERCHANT_LIST,
        DISCOUNT_DETAIL,
        POWAPICK_CHOICE,
        RECEIPT,
        COUPON_COUNTER,
        PRODUCT_COUPON_ACCORDION_LIST,
        INVOICE_COUPON_ACCORDION_LIST,
        ORDER_API;
    }

    public enum PriceDisplay {
        TEXT,
        DISCOUNT_AMOUNT;
    }

    public enum SelectionMode {
        SINGLE,
        MULTIPLE
    }

    private Coupon coupon;
    /**
     * Only the Coupon-plus-Calculation constructor sets this, and there is no setter.
     */
    private Calculation calculation;
    private List<Coupon> selectedCoupons;
    private List<Coupon> availableCoupons;
    private SelectionMode mSelectionMode;
    private PriceDisplay priceDisplay;
    /**
     * Both setOriginalPrice and setCurrencyCode store this, but only setCurrencyCode also copies
     * it into the coupon's calculation detail.
     */
    private String currencyCode;
    private BigDecimal originalPrice;

    private boolean showThumbnail = true;
    private boolean optimizeThumbnailForList = false;

    private DisplayMode mDisplayMode = DisplayMode.MERCHANT_LIST;
    /**
     * A Boolean rather than a boolean, so setIsSelected(null) stores null and getIsSelected
     * returns it.
     */
    private Boolean mIsSelected = true;

    /**
     * Goes through setCoupon, so unlike the other two constructors this one notifies the UI while
     * constructing.
     */
    public CouponCellData(Coupon coupon) {
        super();
        mSelectionMode = SelectionMode.SINGLE;
        priceDisplay = PriceDisplay.TEXT;
        setCoupon(coupon);
    }

    /**
     * Assigns the coupon directly, without a UI notification.
     */
    public CouponCellData(Coupon coupon, Calculation calculation) {
        super();
        mSelectionMode = SelectionMode.SINGLE;
        priceDisplay = PriceDisplay.TEXT;
        this.coupon = coupon;
        this.calculation = calculation;
    }

    public CouponCellData(Coupon coupon, List<Coupon> availableCoupons) {
        super();
        mSelectionMode = SelectionMode.SINGLE;
        priceDisplay = PriceDisplay.TEXT;
        this.coupon = coupon;
        this.availableCoupons = availableCoupons;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
        notifyUpdateUi();
    }

    public List<Coupon> getSelectedCoupons() {
        return selectedCoupons;
    }

    public void setSelectedCoupons(List<Coupon> selectedCoupons) {
        this.selectedCoupons = selectedCoupons;

    }

    /**
     * Sets coupon and mode together so the UI is notified once rather than once per change.
     */
    public void setCoupon(Coupon coupon, DisplayMode displayMode) {
        this.coupon = coupon;
        this.mDisplayMode = displayMode;
        notifyUpdateUi();
    }

    public DisplayMode getMode() {
        return mDisplayMode;
    }

    public void setMode(DisplayMode mode) {
        this.mDisplayMode = mode;
        notifyUpdateUi();
    }

    public void setIsSelected(Boolean isSelected) {
        mIsSelected = isSelected;
        notifyUpdateUi();
    }

    public Boolean getIsSelected() {
        return mIsSelected;
    }

    /**
     * Each coupon gets its own cell with the constructor defaults. An empty list yields an empty
     * result, and a null list throws NullPointerException at the loop.
     */
    public static ArrayList<CouponCellData> convert(List<Coupon> couponList) {
        ArrayList<CouponCellData> list = new ArrayList<CouponCellData>();
        for (Coupon coupon : couponList) {
            CouponCellData acd = new CouponCellData(coupon);
            acd.setCoupon(coupon);
            list.add(acd);
        }
        return list;
    }

    /**
     * The argument must be a Coupon or null, because any other type fails the cast with
     * ClassCastException.
     */
    public static CouponCellData convert(Object object) {
        return new CouponCellData((Coupon) object);
    }

    /**
     * The display name of coupon varies with the discountType
     */
    public String getCouponDisplayName(final Context context) {
        // Both the coupon and its calculation detail must be non-null, since every branch except
        // the last reads the detail.
        Preconditions.checkNotNull(coupon);
        Preconditions.checkNotNull(coupon.getCalculationDetail());

        String couponDisplayName = null;

        final CouponDiscountType type = coupon.getDiscountType();
        if (type == CouponDiscountType.BULK) {

            // With no currency code the BULK name is "", as for FIX_AMOUNT below.
            // Currency.getInstance still throws on unknown codes.
            if (coupon.getCalculationDetail().getCurrencyCode() != null) {
                final Currency currency = Currency.getInstance(coupon.getCalculationDetail().getCurrencyCode());
                final String fixedAmount = FormatUtils.formatAmount(context, currency, coupon.getCalculationDetail().getAmount());

                // The resource receives the minimum quantity first and the formatted amount
                // second.
                couponDisplayName = context.getResources().getString(R.string.panel_new_coupon_discount_bulk,
                        coupon.getCalculationDetail().getMinQuantity(), fixedAmount);
            } else {
                couponDisplayName = "";
            }

        } else if (type == CouponDiscountType.FIX_AMOUNT) {

            // Starts empty, so a missing currency code or an empty formatted amount falls through
            // to the empty name below.
            String fixedAmount = "";
            if (coupon.getCalculationDetail().getCurrencyCode() != null) {
                final Currency currency = Currency.getInstance(coupon.getCalculationDetail().getCurrencyCode());
                fixedAmount = FormatUtils.formatAmount(context, currency, coupon.getCalculationDetail().getAmount());
            }

            if (!TextUtils.isEmpty(fixedAmount)) {
                couponDisplayName = context.getResources().getString(R.string.panel_new_coupon_discount_fixed, fixedAmount);
            } else {
                couponDisplayName = "";
            }
        } else if (type == CouponDiscountType.FLAT_RATE) {

            // Normalises the rate to a whole percentage with the sign dropped. Example: a rate of
            // 15 stays 15, while 0.2 truncates to 0 and is rescaled to 20.
            int discountRate = coupon.getCalculationDetail().getRate().abs().intValue();
            if (discountRate < 1)
                discountRate = (int) (coupon.getCalculationDetail().getRate().abs().doubleValue() * 100);

            // Traditional Chinese locales show the share still paid, not the share taken off.
            switch (ZnapLocaleManager.getInstance(context).getLocale()) {
                case ZH_TW:
                case ZH_HK:
                    // Example: discountRate 95 passes "0.5" to the format.
                    if (discountRate > 90) {
                        // return 0.{rate}折 as for discounts above 90%
                        couponDisplayName = String.format(context.getString(R.string
                                .panel_new_coupon_discount_rate), "0." + String.valueOf(100 - discountRate));
                    } else if (discountRate > 0) {
                        // return the rate in chinese numerals as for 1~90% discount
                        String[] numbersArray = context.getResources().getStringArray(R.array
                                .numbers);
                        String chineseRate = "";
                        // Ex: 7折
                        int appliedRate = 100 - discountRate;
                        // Example: 25% off gives appliedRate 75, so the array entries at index 6
                        // (tens) and 4 (units) are joined. A units digit of 0, as with 30% off,
                        // adds nothing. Indices are the digit minus one, so the array needs at
                        // least nine entries.
                        int rateDigitTen = appliedRate / 10 - 1;
                        int rateDigit = appliedRate % 10;

                        chineseRate += numbersArray[rateDigitTen];
                        if (!(rateDigit == 0)) {
                            chineseRate += numbersArray[rateDigit - 1];
                        }

                        couponDisplayName = String.format(context.getString(R.string
                                .panel_new_coupon_discount_rate), chineseRate);
                    }
                    // A rate of 0 matches neither branch, so the name stays null in these locales
                    // too.
                    break;

                default:
                    // Other locales show the normalised discountRate as it is. A rate of 0 gives
                    // a null name.
                    String rate = discountRate > 0 ?
                            String.format(context.getString(R
                                            .string.panel_new_coupon_discount_rate),
                                    String.valueOf(discountRate)) : null;

                    couponDisplayName = rate;

                    break;
            }
        } else if (type == CouponDiscountType.FREE) {

            // Defaults to one free item when the detail carries no applicable quantity.
            int nFree = 1;
            if (coupon.getCalculationDetail().getApplicableQuantity() != null) {
                nFree = coupon.getCalculationDetail().getApplicableQuantity().intValue();
            }

            couponDisplayName = context.getResources().getString(R.string.panel_new_coupon_discount_free, nFree);
        } else {
            // Any other discount type falls back to the coupon's own name.
            couponDisplayName = coupon.getName();
        }

        return couponDisplayName;
    }

    public List<Coupon> getAvailableCoupons() {
        return availableCoupons;
    }

    public void setAvailableCoupons(List<Coupon> availableCoupons) {
        this.availableCoupons = availableCoupons;
    }

    public SelectionMode getSelectionMode() {
        return mSelectionMode;
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        this.mSelectionMode = selectionMode;
    }

    public PriceDisplay getPriceDisplay() {
        return priceDisplay;
    }

    public void setPriceDisplay(PriceDisplay priceDisplay) {
        this.priceDisplay = priceDisplay;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Unlike setCurrencyCode, this leaves the coupon's calculation detail untouched.
     */
    public void setOriginalPrice(String currencyCode, BigDecimal originalPrice) {
        this.currencyCode = currencyCode;
        this.originalPrice = originalPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        // The write-through feeds the BULK and FIX_AMOUNT labels of getCouponDisplayName. A
        // missing coupon or detail just skips it.
        if (this.coupon != null && this.coupon.getCalculationDetail() != null)
            this.coupon.getCalculationDetail().setCurrencyCode(currencyCode);
    }

    public Calculation getCalculation() {
        return calculation;
    }

    public boolean isShowThumbnail() {
        return showThumbnail;
    }

    public void setShowThumbnail(boolean showThumbnail) {
        this.showThumbnail = showThumbnail;
    }

    public boolean isOptimizeThumbnailForList() {
        return optimizeThumbnailForList;
    }

    public void setOptimizeThumbnailForList(boolean optimizeThumbnailForList) {
        this.optimizeThumbnailForList = optimizeThumbnailForList;
    }
}
