/*
 * Static helpers for a store client that narrow product variants by the chosen options, show
 * product thumbnails and badge layers in image views, and turn coupons, phone numbers and
 * addresses into display text. They also compute discounted prices and discount amounts with
 * BigDecimal, and filter or search lists of locations, accounts, addresses and coupons. Every
 * method is static and works from its arguments, apart from the shared BitmapManager used for
 * thumbnails and the ZnapLocaleManager that picks locale-specific rate wording. Price text flows
 * from getDiscountedAmount through getDiscountedAmountString into couponToString and
 * getDiscountDescription. getQuantity feeds getDiscountEffectiveCount, which feeds
 * getDiscountEffectiveAmount and then getItemPriceWithDiscount.
 */
package com.belranix.znap.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belranix.localization.formatter.CurrencyFormatter_;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.InvoiceCoupon;
import com.belranix.mobile.rs.component.Location;
import com.belranix.mobile.rs.component.PhoneNo;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.TransactionDetailItem;
import com.belranix.mobile.rs.component.VariantSet;
import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.Category;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductCoupon;
import com.belranix.mobile.rs.type.CouponDiscountType;
import com.belranix.util.Optional;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.R;
import com.belranix.znap.core.util.ZnapLocaleManager.ZnapLocale;
import com.belranix.znap.delib.v3.util.Log;
import com.sellatia.api.mobile.model.basket.datatype.VariantOption;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;
import java.util.Map.Entry;

public class EntityUtils {

	private static final String TAG = EntityUtils.class.getSimpleName();

    private static Bitmap defaultBMPImage = null;

    /**
     * Highlight category is fixed, and it's category ID is 0.
     */
    private static final long HIGHLIGHT_CATEGORY_ID = 0L;

    /**
     * Applies one filter per variant set position whose entry in selectedVariantSetDetailIndex is
     * non-null, each pass narrowing the previous result. For example, [1, null, 0] keeps details
     * whose variant index is 1 at position 0 and 0 at position 2, and ignores position 1. If no
     * entry is set, the input list itself is returned rather than a copy, so changing the result
     * would change pdList.
     */
    public static List<ProductDetail> findRemainingChoice(List<ProductDetail> pdList, ArrayList<Integer> selectedVariantSetDetailIndex) {
        List<ProductDetail> remainingChoices = pdList;
        for(int i = 0; i < selectedVariantSetDetailIndex.size(); i++) {
            Integer selectedIndex = selectedVariantSetDetailIndex.get(i);
            if(selectedIndex != null) {
                remainingChoices = filterProductList(remainingChoices, i, selectedIndex.intValue());
            }
        }
        return remainingChoices;
    }

    /**
     * Returns a new list of the details whose variant set index at variationIndex equals
     * selectedIndex. The index is unboxed into an int, so a null entry at that position throws
     * NullPointerException, and a list shorter than variationIndex + 1 throws
     * IndexOutOfBoundsException.
     */
    private static List<ProductDetail> filterProductList(List<ProductDetail> pdList, int variationIndex, int selectedIndex) {
        ArrayList<ProductDetail> remainingChoices = new ArrayList<ProductDetail>();
        for(ProductDetail productDetail : pdList) {
            int thisIndex = productDetail.getVariantSetIndex().get(variationIndex);
            if(thisIndex == selectedIndex) {
                remainingChoices.add(productDetail);
            }
        }
        return remainingChoices;
    }

    /**
     * Load product thumbnail
     * @param imageView
     * @param product
     */
    public static void loadProductThumbnail(final ImageView imageView,
                                             Product product) {
        final Context context = imageView.getContext();
        // The view stays hidden until the bitmap callback or the error callback makes it visible,
        // so an earlier image is not shown while the load is pending.
        imageView.setVisibility(View.INVISIBLE);
        if (productHasImages(product)) {
            String thumbnailPath = getProductThumbnailPath(product.getImages().get(0));
                if (null != thumbnailPath) {
                    // The bitmap is fetched asynchronously by thumbnail path. Both callbacks style
                    // the view the same way and differ only in using the fetched bitmap or the
                    // generic dummy image.
                    BitmapManager_.getInstance_(context).get(thumbnailPath, new BitmapManager.BitmapReadyListener() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setAdjustViewBounds(false);
                            imageView.setBackgroundColor(imageView.getResources().getColor(R.color.color_box_darkgrey));
                            // This cast requires the image view to sit in a FrameLayout. It pins
                            // the layout size to the measured size so the new drawable does not
                            // resize the view.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                            layoutParams.width = imageView.getMeasuredWidth();
                            layoutParams.height = imageView.getMeasuredHeight();
                            imageView.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onError() {
                            imageView.setImageResource(R.drawable.generic_dummy_image);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setAdjustViewBounds(false);
                            imageView.setBackgroundColor(imageView.getResources().getColor(R.color.color_box_darkgrey));
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                            layoutParams.width = imageView.getMeasuredWidth();
                            layoutParams.height = imageView.getMeasuredHeight();
                            imageView.setLayoutParams(layoutParams);
                        }
                    });
                }
        } else {
            // Products without a usable first image get the default list drawable, centered
            // without scaling and shown at once.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            setProductThumbnailToImage(imageView,
                    context.getResources().getDrawable(R.drawable.list_product_default_normal));
        }
    }

    /**
     * Expects the view's drawable to be a LayerDrawable with hot_product and sale layers, and
     * shows or hides each layer through its alpha. A null hot flag counts as not hot.
     */
    public static void setProductHotCouponIndicators(ImageView productHotCouponImageView, Product product, Catalogue catalogueWithHotCoupon) {
        LayerDrawable productHotCouponDrawable = (LayerDrawable) productHotCouponImageView.getDrawable();
        // mutate lets the alpha changes below stay on this drawable instead of reaching other
        // views that share its constant state.
        productHotCouponDrawable.mutate();

        boolean isHotProduct = Boolean.TRUE.equals(product.getHotProduct());
        productHotCouponDrawable.findDrawableByLayerId(R.id.hot_product).setAlpha(booleanToAlpha(isHotProduct));

        // A product counts as having a coupon if its ID is in the productsWithCoupon list or maps
        // to a non-null entry in productCoupons. Either collection may be null.
        boolean hasCoupon = (catalogueWithHotCoupon.getProductsWithCoupon() != null &&
                catalogueWithHotCoupon.getProductsWithCoupon().contains(product.getId()))
                || (catalogueWithHotCoupon.getProductCoupons() != null &&
                catalogueWithHotCoupon.getProductCoupons().get(product.getId()) != null);
        productHotCouponDrawable.findDrawableByLayerId(R.id.sale).setAlpha(booleanToAlpha(hasCoupon));
    }

    private static int booleanToAlpha(boolean opaque) {
        return opaque ? 255 : 0;
    }

    private static boolean productHasImages(Product product) {
        // A true result guarantees a non-null first image path, which getProductThumbnailPath then
        // turns into a non-null thumbnail path.
        return product.getImages() != null && !product.getImages().isEmpty() && product.getImages().get(0) != null;
    }

    private static void setProductThumbnailToImage(ImageView imageView, Drawable image) {
        imageView.setImageDrawable(image);
        imageView.setVisibility(View.VISIBLE);
    }

    public static List<ZnapLocale> getLocaleList(Context context) {
        List<ZnapLocale> localeList = new ArrayList<ZnapLocale>();
        // Collects the keys of the display locale map. The logged value is only for verbose
        // tracing.
        for (Entry<ZnapLocale, String> entry : ZnapLocaleManager.getInstance(context).getDisplayLocaleMap().entrySet()) {
            ZnapLocale znapLocale = entry.getKey();

            Log.v(TAG, "ZnapLocale: " + znapLocale);
            localeList.add(znapLocale);
        }

        final ZnapLocaleManager localeManager = ZnapLocaleManager.getInstance(context);
        // Sorts by the manager's locale name using String.compareTo, which orders by UTF-16 code
        // units and is case-sensitive. A null name for either locale throws NullPointerException.
        Collections.sort(localeList, new Comparator<ZnapLocale>() {

            @Override
            public int compare(ZnapLocale lhs, ZnapLocale rhs) {
                String lhsString = localeManager.getLocaleName(lhs);
                String rhsString = localeManager.getLocaleName(rhs);

                return lhsString.compareTo(rhsString);
            }
        });

        return localeList;
    }

    /**
     * Counts the details of the variant set whose name is neither null nor empty. Details with
     * blank names are treated as not selectable.
     */
    public static int getSelectableCount(VariantSet vs) {
        Integer count = 0;
        for(VariantSetDetail vsd : vs.getVariantSetDetails()) {
            if (!TextUtils.isEmpty(vsd.getName())) {
                count++;
            }
        }
        return count;
    }
    public static final String getProductThumbnailPath(String imgPath) {
        // Thumbnails sit in a "thumbnails" folder next to the original image
        if (imgPath == null) {
            return null;
        } else {
            // For "a/b/img.png" the last slash is at index 3, giving "a/b" + "/thumbnails" +
            // "/img.png" = "a/b/thumbnails/img.png". A path with no slash gives index -1, and
            // substring(0, -1) throws StringIndexOutOfBoundsException.
            int fnameIndex = imgPath.lastIndexOf("/");
            return imgPath.substring(0, fnameIndex)
                    .concat("/thumbnails")
                    .concat(imgPath.substring(fnameIndex));
        }
    }

    /**
     * Does a case-sensitive substring match on the address line first, then on the name. The
     * else-if adds each location at most once. An empty searchStr matches every location, because
     * indexOf("") returns 0.
     */
    public static ArrayList<Location> search(List<Location> locList, String searchStr){
        ArrayList<Location> newList = new ArrayList<Location>();
        for(Location item: locList) {
            if( item.getAddressLine().indexOf(searchStr)>=0 ) {
                newList.add(item);
            } else if (item.getName().indexOf(searchStr)>=0) {
                newList.add(item);
            }
        }
        return newList;
    }

    /**
     * Builds display text with HTML bold and line-break tags for phone numbers, coupons and
     * addresses, and uses plain toString for anything else. A null result throws
     * NullPointerException in that last branch.
     */
    public static String toString(Context context, Object result){
        String infoText = null;

        if(result instanceof PhoneNo) {
            // For area code "03" and number "1234" this gives "(03) 1234".
            infoText = "("+((PhoneNo)result).getAreaCode()+") "+ ((PhoneNo)result).getNumber();
        }
        else if( result instanceof Coupon ) {
            Coupon item = (Coupon)result;
            CouponDiscountType type = item.getDiscountType();
            // Rate and fixed-amount text needs a product price, so the price-free text is used.
            Optional<String> infoTextOptional = (CouponDiscountType.R == type || CouponDiscountType.A == type)
                    ? newCouponToString(context, item) : couponToString(context, item, null, null);
            // A coupon whose text comes out absent yields an empty string, so its name is not
            // shown either.
            if(infoTextOptional.isPresent()) {
                infoText = "<b>" + item.getName() + "</b><br>" + infoTextOptional.get();
            } else {
                infoText = "";
            }
        }
        else if(result instanceof Address) {
            Address addr = (Address)result;

            // For country code JP the postal code, country, state and address line follow the
            // alias. Other countries show only the address line. A null alias prints as empty, and
            // a null country code throws NullPointerException.
            if(addr.getCountryCode().equals("JP")) {
                infoText = "<b>"+ ((addr.getAlias()==null) ? "" : addr.getAlias()) +"</b> - "
                    + addr.getPostalCode() +", "+ addr.getCountryName()
                    +", "+ addr.getState() +", "+ addr.getAddressLine();
            }
            else {
                infoText = "<b>"+ ((addr.getAlias()==null) ? "" : addr.getAlias()) +"</b> - "+ addr.getAddressLine();
            }
        } else {
            infoText = result.toString();
        }
        return infoText;
    }

    /**
     * Picks the first matching case: no calculation detail gives absent; a rate takes precedence
     * over everything else; a minimum quantity above 1 gives bulk text; then an amount gives free
     * or fixed-amount text. Anything else gives absent. The text is wrapped with
     * Optional.fromNullable, so every null path above ends up absent.
     */
    public static Optional<String> newCouponToString(Context context, Coupon coupon) {
    	CalculationDetail calculationDetail = coupon.getCalculationDetail();
        String infoText = null;
        if (calculationDetail == null) {
            infoText = null;
        } else if (calculationDetail.getRate() != null) {
            // The sign of the rate is dropped, so -20 and 20 both give 20.
            double off = calculationDetail.getRate().abs().doubleValue();
            switch(ZnapLocaleManager.getInstance(context).getLocale()) {
                case ZH_HK:
                case ZH_TW:
                    // Rates above 90 skip the numbers array and pass "0." followed by the text of
                    // 100.0 - off, so off 95 passes "0." + "5.0". Because this branch takes every
                    // rate above 90, the else branch always has reducedWeight of at least 10 and
                    // hi of at least 0.
                    if (off > 90) {
                        infoText = String.format(context.getString(R.string.panel_new_coupon_discount_rate), "0." + String.valueOf(100.0 - off));
                    } else if (off > 0) {
                        String[] numbers = context.getResources().getStringArray(R.array.numbers);
                        String rateName = "";
                        // Fractions are truncated first. For off 75, reducedWeight is 25, hi is 1
                        // and lo is 5, so the name is numbers[1] followed by numbers[4]. For off
                        // 80, lo is 0 and only numbers[1] is used. Off just above 0 gives hi 9, so
                        // the array needs ten entries.
                        int reducedWeight = 100 - (int)off;
                        int hi = reducedWeight/10-1;
                        int lo = reducedWeight%10;
                        rateName = rateName + numbers[hi];
                        if (lo != 0) {
                            rateName = rateName + numbers[lo-1];
                        }
                        infoText = String.format(context.getString(R.string.panel_new_coupon_discount_rate), rateName);
                    } else {
                        // Cannot have 0 or negative off rate
                        infoText = null;
                    }
                    break;
                default:
                    if (off > 0) {
                        infoText = String.format(context.getString(R.string.panel_new_coupon_discount_rate), String.valueOf(off));
                    } else {
                        // Cannot have 0 or negative off rate
                        infoText = null;
                    }
                    break;
            }
        } else if (calculationDetail.getMinQuantity() != null && calculationDetail.getMinQuantity() > 1) {
            if (calculationDetail.getCurrencyCode() == null) {
                infoText = null;
            } else {
                String quantity = calculationDetail.getMinQuantity().toString();
                Currency currency = Currency.getInstance(calculationDetail.getCurrencyCode());
                String amount = FormatUtils.formatAmount(context, currency, calculationDetail.getAmount());
                infoText = String.format(context.getString(R.string.panel_new_coupon_discount_bulk), quantity, amount);
            }
        } else if (calculationDetail.getAmount() != null) {
            if (CouponDiscountType.FREE == coupon.getDiscountType()) {
        		// Free coupons report the applicable quantity and default to 1 when it is missing.
        		// No currency code is needed on this path.
        		int effectiveNum = calculationDetail.getApplicableQuantity() != null ? calculationDetail.getApplicableQuantity().intValue() : 1; 
        		infoText = String.format(context.getString(R.string.panel_new_coupon_discount_free), effectiveNum);
            } else {
            	if (calculationDetail.getCurrencyCode() == null) {
                	infoText = null;
            	} else {
                	String currencyAmount = FormatUtils.formatAmount(context,
                			Currency.getInstance(calculationDetail.getCurrencyCode()), calculationDetail.getAmount().abs());
                	infoText = String.format(context.getString(R.string.panel_new_coupon_discount_fixed), currencyAmount);
            	}
            }
        } else {
            infoText = null;
        }
        return Optional.fromNullable(infoText);
    }

    /**
     * Formats a coupon against a product price. When couponCurrencyCode is null or empty, it falls
     * back to the calculation detail's currency code. The discounted price is formatted before the
     * switch for every type, so a currency code must be available and productPrice must be
     * non-null unless getDiscountedAmount takes its bulk or zero-amount path.
     */
    public static Optional<String> couponToString(Context context, Coupon coupon, BigDecimal productPrice, String couponCurrencyCode) {
        CalculationDetail calculationDetail = coupon.getCalculationDetail();
        String infoText = null;
        if(TextUtils.isEmpty(couponCurrencyCode) && calculationDetail != null) {
            couponCurrencyCode = calculationDetail.getCurrencyCode();
        }
        if (calculationDetail == null) {
            infoText = null;
        } else {
            String amount = getDiscountedAmountString(context, productPrice, calculationDetail, couponCurrencyCode);
            // A null discount type throws NullPointerException in the switch. Types without a case
            // leave the text null, so the result is absent.
            switch (coupon.getDiscountType()) {
                case R: {
                    // getRate is dereferenced directly here, so type R needs a non-null rate. Case
                    // B likewise needs a minimum quantity and a currency code.
                    String rateText = calculationDetail.getRate().abs().toString();
                    infoText = String.format(context.getString(R.string.panel_payment_coupon_discount_rate), amount, rateText);
                    break;
                }
                case B: {
                    String quantity = calculationDetail.getMinQuantity().toString();
                    Currency currency = Currency.getInstance(calculationDetail.getCurrencyCode());
                    String bulkAmount = FormatUtils.formatAmount(context, currency, calculationDetail.getAmount());
                    infoText = String.format(context.getString(R.string.panel_payment_coupon_discount_bulk), quantity, bulkAmount);
                    break;
                }
                case F:
                    infoText = String.format(context.getString(R.string.panel_product_detail_coupon_discount_free), calculationDetail.getApplicableQuantity());
                    break;
                case A: {
                    String originalAmount = FormatUtils.formatAmount(context,
                            Currency.getInstance(calculationDetail.getCurrencyCode()), calculationDetail.getAmount().abs());
                    infoText = String.format(context.getString(R.string.panel_payment_coupon_discount_fixed), amount, originalAmount);
                    break;
                }
            }
        }
        return Optional.fromNullable(infoText);
    }

    public static boolean isHighlightCategory(Category category) {
        return HIGHLIGHT_CATEGORY_ID == category.getCategoryID();
        }

    /**
     * Returns the first product whose ID equals productId, or null when none matches. A null
     * productId throws NullPointerException when the list is non-empty.
     */
    public static Product getProductById(List<Product> products, String productId){
        Product prod = null;
        for(Product p : products) {
            if(productId.equals(p.getId())) {
                prod = p;
                break;
            }
        }
        return prod;
    }

    /**
     * Joins the chosen detail name from each variant set with " / ". With two sets and indexes [0,
     * 2], it returns set 0's detail 0 name, " / ", then set 1's detail 2 name. Null indexes give
     * an empty string, and the precondition expects one index per variant set.
     */
    public static String getVariantSetDetails(List<VariantSet> variantSet, List<Integer> vsdIndexes) {
        String vsd = "";
        if(vsdIndexes != null) {
            Preconditions.checkArgument(variantSet.size() ==  vsdIndexes.size());
            // Fill variationName
            for (int i=0; i<vsdIndexes.size(); i++) {
                if (i>0){
                    vsd = vsd + " / ";
                }
                vsd = vsd + variantSet.get(i).getVariantSetDetails().get(vsdIndexes.get(i)).getName();
            }
        }
        return vsd;
    }

    /**
     * Joins the option values with " / ". A null or empty list gives an empty string.
     */
    public static String getVariantOptionDescription(List<VariantOption> variantOptions) {
        String variantOptionsDescription = "";
        if (variantOptions != null) {
            for (int i = 0; i < variantOptions.size(); i++) {
                if (i > 0) {
                    variantOptionsDescription = variantOptionsDescription + " / ";
                }
                variantOptionsDescription = variantOptionsDescription + variantOptions.get(i).getValue();
            }
        }
        return variantOptionsDescription;
    }

    /**
     * Get corresponding product name for discount (Nx $procuct-name)
     * @param productName
     * @param calculationDetail
     * @return
     */
    public static String getDiscountName(String productName, CalculationDetail calculationDetail){
        // A minimum quantity of 3 and the name "Tea" give "3x Tea".
        return String.format("%dx %s", calculationDetail.getMinQuantity(), productName);
    }
    /**
     * Get the discounted price of the product for the matched calculation detail
     * @param originalAmount The original aount of the product in BigDecimal
     * @param calculationDetail the matched calculation detail
     * @return
     */
    public static BigDecimal getDiscountedAmount(BigDecimal originalAmount, CalculationDetail calculationDetail) {
        // Uses a count of 1, which only the fixed-amount path multiplies by.
        return getDiscountedAmount(originalAmount, calculationDetail, 1);
    }

    /**
     * Checks in order: a minimum quantity above 1 means bulk, no rate means free or fixed amount,
     * and otherwise it is a rate. count scales only the fixed-amount result. Bulk and rate results
     * are per single unit.
     */
    public static BigDecimal getDiscountedAmount(BigDecimal originalAmount, CalculationDetail calculationDetail, long count) {
        BigDecimal amount;

        if(null != calculationDetail.getMinQuantity() && 1 < calculationDetail.getMinQuantity()) {
            // bulk price spread over the minimum quantity
            BigDecimal minQuantity = new BigDecimal(calculationDetail.getMinQuantity());
            // The bulk amount is spread evenly per unit at scale 2 with HALF_EVEN rounding, so 100
            // over 3 gives 33.33. originalAmount is not read on this path.
            amount = calculationDetail.getAmount().divide(minQuantity, 2, RoundingMode.HALF_EVEN);
        }
        else if(null == calculationDetail.getRate()) {
            // Check if free
            if(0 == calculationDetail.getAmount().compareTo(BigDecimal.ZERO)){
                amount = BigDecimal.ZERO;
            }
            else {
                // The amount's sign is ignored and the value is always subtracted, so an original
                // of 50 with amount 5 or -5 and count 2 gives (50 - 5) * 2 = 90.
                amount = originalAmount.add(calculationDetail.getAmount().abs().negate()).multiply(new BigDecimal(count));
            }
        }
        else {
            // price after the rate discount
            BigDecimal rate = new BigDecimal(100 - calculationDetail.getRate().doubleValue());
            BigDecimal percent = rate.divide(new BigDecimal(100));
            amount = originalAmount.multiply(percent);
        }
        return amount;
    }

    /**
     * Currency.getInstance needs an ISO 4217 code. A null code throws NullPointerException and an
     * unknown code throws IllegalArgumentException.
     */
    public static String getDiscountedAmountString(Context context, BigDecimal originalAmount, CalculationDetail calculationDetail, String currencyCode) {
        BigDecimal amount = getDiscountedAmount(originalAmount, calculationDetail);
        return FormatUtils.formatAmount(context, Currency.getInstance(currencyCode), amount);
    }

    public static String getDiscountDescription(Context context, BigDecimal originalAmount, CalculationDetail calculationDetail, String currencyCode) {
        String discountDescription;
        // The minimum quantity is unboxed here, so a null value throws NullPointerException
        // instead of falling through to the other descriptions. The bulk text uses
        // CurrencyFormatter_, while the other branches use FormatUtils.
        if(1 < calculationDetail.getMinQuantity()) {
            discountDescription = context.getString(
                    R.string.panel_product_detail_coupon_discount_bulk,
                    calculationDetail.getMinQuantity(),
                    CurrencyFormatter_.getInstance_(context).format(calculationDetail.getAmount(), Currency.getInstance(currencyCode)));
        }
        else {
            // The discounted price is computed for every non-bulk case, including free ones that
            // do not print it, so originalAmount and currencyCode are needed regardless.
            String discountedPrice = getDiscountedAmountString(context, originalAmount, calculationDetail, currencyCode);
            if(null == calculationDetail.getRate()) {
                // Check if free
                if(0 == calculationDetail.getAmount().compareTo(BigDecimal.ZERO)){
                    discountDescription = String.format(
                            context.getString(R.string.panel_product_detail_coupon_discount_free), calculationDetail.getApplicableQuantity());
                }
                else {
                    discountDescription = String.format(
                            context.getString(R.string.panel_product_detail_coupon_discount_fixed),
                            discountedPrice,
                            FormatUtils.formatAmount(context, Currency.getInstance(currencyCode), calculationDetail.getAmount().negate()));
                }
            }
            else {
                // Only ZH_HK uses the numbers array here; every other locale, including ZH_TW,
                // prints the raw rate.
                switch(ZnapLocaleManager.getInstance(context).getLocale()) {
                case ZH_HK:
                    String[] numbers = context.getResources().getStringArray(R.array.numbers);
                    String rateName = "";
                    int reducedWeight = 100 - calculationDetail.getRate().intValue();
                    int hi = reducedWeight/10-1;
                    int lo = reducedWeight%10;
                    // A rate of 95 gives reducedWeight 5 and the text "0.5". A rate of 75 gives
                    // 25, hi 1 and lo 5, so the text is numbers[1] followed by numbers[4].
                    if (reducedWeight < 10) {
                        rateName = "0." + reducedWeight;
                    } else {
                        rateName = rateName + numbers[hi];
                        if (lo != 0) {
                            rateName = rateName + numbers[lo-1];
                        }
                    }
                    discountDescription = String.format(
                            context.getString(R.string.panel_product_detail_coupon_discount_rate),
                            discountedPrice,
                            rateName);
                    break;
                default:
                    discountDescription = String.format(
                            context.getString(R.string.panel_product_detail_coupon_discount_rate),
                            discountedPrice,
                            calculationDetail.getRate());
                    break;
                }
            }
        }
        return discountDescription;
    }

    /**
     * Builds English "YOU SAVE" text from the coupon's own currency code, using the BULK,
     * FIX_AMOUNT, FLAT_RATE and FREE types. Any other type shows the coupon name. Null coupon or
     * calculation detail fails the preconditions up front.
     */
    public static String getCouponDiscountText(Context ctx, Coupon coupon, BigDecimal originalPrice){
        Preconditions.checkNotNull(coupon);
        Preconditions.checkNotNull(coupon.getCalculationDetail());

        CouponDiscountType type = coupon.getDiscountType();
        String currencyCode = coupon.getCalculationDetail().getCurrencyCode();
        String discountText = "";

        if( type == CouponDiscountType.BULK ) {
            BigDecimal perUnitPrice = coupon.getCalculationDetail().getAmount();
            long quantity = coupon.getCalculationDetail().getMinQuantity();

            // With a minimum quantity above 1, getDiscountedAmount takes its bulk path and ignores
            // both the price argument and quantity. An amount of 100 with minimum quantity 4 gives
            // a payment of 25.00, and the saving is originalPrice minus 25.00.
            BigDecimal payment = getDiscountedAmount(perUnitPrice, coupon.getCalculationDetail(), quantity);

            BigDecimal saving = originalPrice.subtract(payment);

            String discountAmt = FormatUtils.formatAmount(ctx, currencyCode, saving);

            discountText = "YOU SAVE " + discountAmt;
        }
        else if( type == CouponDiscountType.FIX_AMOUNT ) {

            BigDecimal saving = coupon.getCalculationDetail().getAmount();
            String discountAmt = FormatUtils.formatAmount(ctx, currencyCode, saving);
            discountText = "YOU SAVE " + discountAmt;
        }
        else if( type == CouponDiscountType.FLAT_RATE ) {
            // The rate is printed with 0 decimal places. A rate of 20 on a price of 50 gives a
            // payment of 40.0 and a saving of 10.0.
            String rate = FormatUtils.formatLocalizedAmount(coupon.getCalculationDetail().getRate(), 0);
            BigDecimal payment = getDiscountedAmount(originalPrice, coupon.getCalculationDetail(), 1);

            BigDecimal saving = originalPrice.subtract(payment);

            String discountAmt = FormatUtils.formatAmount(ctx, currencyCode, saving);

            discountText = ctx.getResources().getString(R.string.panel_new_coupon_discount_rate, rate)+" - YOU SAVE " + discountAmt;
        }
        else if( type == CouponDiscountType.FREE ) {
            // A free coupon saves the whole original price.
            BigDecimal payment = originalPrice;
            BigDecimal saving = payment;

            String discountAmt = FormatUtils.formatAmount(ctx, currencyCode, saving);
            discountText = "YOU SAVE " + discountAmt;
        }
        else {
            discountText = coupon.getName();
        }

        return discountText;
    }

    /**
     * Get corresponding effective count for discount (i.e quantity of product that this discount applies)
     * @param productDetailAdjustment
     * @param calculationDetail the matched calculation detail
     * @return
     */
    public static long getDiscountEffectiveCount(ProductDetailAdjustment productDetailAdjustment, CalculationDetail calculationDetail){
        long effectiveCount;
        // Counts how many times the discount applies. The quantity is the original plus the
        // adjustment: with 5 and -1 it is 4. When both the amount and the rate are null or zero
        // and the quantity is positive, the count is 1. Otherwise the quantity is divided by the
        // minimum quantity with truncation, so 5 / 2 gives 2. A null minimum quantity throws
        // NullPointerException and zero throws ArithmeticException.
        long quantity = EntityUtils.getQuantity(productDetailAdjustment);

        if(quantity > 0 && (null == calculationDetail.getAmount() || calculationDetail.getAmount().compareTo(BigDecimal.ZERO) == 0)
                && (null == calculationDetail.getRate() || calculationDetail.getRate().compareTo(BigDecimal.ZERO) == 0)){
            effectiveCount = 1;
        }
        else {
            effectiveCount = quantity / calculationDetail.getMinQuantity();
        }
        return effectiveCount;
    }

    /**
     * Returns a negative adjustment for invoice-level coupons. FIX_AMOUNT with amount 10 gives
     * -10. FLAT_RATE with rate 15 on a subtotal of 200 gives -(200 * 0.15) = -30.00. All other
     * types give zero.
     */
    public static BigDecimal getDiscountEffectiveAmount(BigDecimal subTotalAmount, Coupon invoiceCoupon) {
        BigDecimal discountAmount = BigDecimal.ZERO;
        CalculationDetail calculationDetail = invoiceCoupon.getCalculationDetail();
        CouponDiscountType discountType = invoiceCoupon.getDiscountType();
        if (CouponDiscountType.FIX_AMOUNT == discountType) {
            discountAmount = calculationDetail.getAmount().negate();
        } else if (CouponDiscountType.FLAT_RATE == discountType) {
            BigDecimal hundred = new BigDecimal(100);
            BigDecimal rate = calculationDetail.getRate().divide(hundred);
            discountAmount = subTotalAmount.multiply(rate).negate();
        }
        return discountAmount;
    }

    /**
     * Get corresponding product discount amount for discount (i.e {Nx $procuct-price} - {N x product-new-price})
     * @param price The original amount of the product in BigDecimal
     * @param productDetailAdjustment
     * @param calculationDetail the matched calculation detail
     * @param limitQuantity maximum quantity that this discount limit, not applied it null
     * @return
     */
    public static BigDecimal getDiscountEffectiveAmount(BigDecimal price, ProductDetailAdjustment productDetailAdjustment, CalculationDetail calculationDetail, Long limitQuantity) {
        // The result is negative when the discount lowers the price, and zero when price is null.
        // limitQuantity caps the effective count.
        BigDecimal result = BigDecimal.ZERO;

        long effectiveCount;
        if(null != limitQuantity) {
            effectiveCount = Math.min(limitQuantity, getDiscountEffectiveCount(productDetailAdjustment, calculationDetail));
        }
        else{
            effectiveCount = getDiscountEffectiveCount(productDetailAdjustment, calculationDetail);
        }
        
        if(null != price) {
            // With a bulk of 80 for 2, price 50 and one effective count, the discounted total is
            // 40.00 and the full total is 50, giving -10.00.
            BigDecimal discount = getDiscountedAmount(price, calculationDetail, 1).multiply(new BigDecimal(effectiveCount));
            BigDecimal before = price.multiply(new BigDecimal(effectiveCount));
            result = discount.subtract(before);
        }
        return result;
    }

    /**
     * Check if the coupon is selected
     * @param couponPool
     * @param couponId
     * @return
     */
    public static boolean isCouponSelected(List<Coupon> couponPool, long couponId) {
        // Matches by ID. The coupon's ID is unboxed for the comparison, so a null ID in the pool
        // throws NullPointerException.
        boolean result = false;
        for (Coupon availableCoupon : couponPool) {
            if (couponId == availableCoupon.getId()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Get the quantity of ProductDetailAdjustment, used to avoid NullPointerException
     * @param productDetailAdjustment
     * @return
     */
    public static int getQuantity(ProductDetailAdjustment productDetailAdjustment){
        // A null adjustment counts as 0, so an original of 3 gives 3. The original quantity itself
        // must be non-null. Long values are narrowed to int.
        Long adjust = productDetailAdjustment.getAdjustQuantity();
        
        if (adjust == null) {
            adjust = 0L;
        }
        
        return productDetailAdjustment.getOriginalQuantity().intValue() + adjust.intValue();
    }
    
    public static int getQuantity(ProductDetail productDetail, ProductDetailAdjustment productDetailAdjustment) {
        // Same as the single-argument version, but starts from the product detail's user quantity
        // instead of the adjustment's original quantity.
        Long adjust = productDetailAdjustment.getAdjustQuantity();
        
        if (adjust == null) {
            adjust = 0L;
        }
        
        return productDetail.getUserQuantity().intValue() + adjust.intValue();
    }

	/**
	 * Builds a new CalculationDetail and sets each listed property from the source through its
	 * setter. Any other type is refused by the argument check, and instance stays null if control
	 * ever passes it.
	 */
	public static Object clone(Object object) {
		Preconditions.checkArgument(object instanceof CalculationDetail, "Only support clone of CalculationDetail now.");
		
		CalculationDetail instance = null;
		if (object instanceof CalculationDetail) {
			instance = new CalculationDetail();
			CalculationDetail that = (CalculationDetail)object;
			instance.setAmount(that.getAmount());
			instance.setAnotherAmount(that.getAnotherAmount());
			instance.setApplicableQuantity(that.getApplicableQuantity());
			instance.setCurrencyCode(that.getCurrencyCode());
			instance.setDescription(that.getDescription());
			instance.setMinQuantity(that.getMinQuantity());
			instance.setName(that.getName());
			instance.setPriceMap(that.getPriceMap());
			instance.setRate(that.getRate());
			instance.setSymbol(that.getSymbol());
			instance.setTimeFrom(that.getTimeFrom());
			instance.setTimeFromString(that.getTimeFromString());
			instance.setTimeTo(that.getTimeTo());
			instance.setTimeToString(that.getTimeToString());
			instance.setType(that.getType());
		}
		return instance;
	}
	
	public static boolean equals(Object o1, Object o2) {
		// Compares only InvoiceCoupon pairs, by coupon ID position by position, so the same
		// coupons in a different order are not equal. If o1 is anything else, the result is true.
		// An o2 of another type throws ClassCastException when o1 is an InvoiceCoupon.
		boolean result = true;
		if (o1 instanceof InvoiceCoupon) {
			InvoiceCoupon first = (InvoiceCoupon) o1;
			InvoiceCoupon second = (InvoiceCoupon) o2;
			if (first.getCoupons().size() == second.getCoupons().size()) {
				for (int i = 0; i < first.getCoupons().size(); i++) {
					if (!first.getCoupons().get(i).getId().equals(second.getCoupons().get(i).getId())) {
						result = false;
						break;
					}
				}
			} else {
				result = false;
			}
		}
		return result;
	}
	
	public static String filterPhoneNumber(String unfilteredPhoneNumber) {
		// Removes every character that is not an ASCII digit, so "+1 (555) 123-4567" gives
		// "15551234567".
		return unfilteredPhoneNumber.replaceAll("[^0-9]+", "");
	}

    /**
     * 查找指定優惠券在優惠券列表中的位置
     * @param availableProductCoupon 優惠券列表
     * @param couponSelected 需要定位的優惠券
     * @return
     */
    public static int findSelectedCouponIndex(List<Coupon> availableProductCoupon, Coupon couponSelected) {
        // Returns -1 when either argument is null or no ID matches. A match at position 2 breaks
        // the loop with i = 2.
        int i = -1;
        if(null != availableProductCoupon && null != couponSelected) {
            for (i = 0; i < availableProductCoupon.size(); i++) {
                Coupon coupon = availableProductCoupon.get(i);
                if (coupon.getId().equals(couponSelected.getId())) {
                    break;
                }
            }
        }
        // Running off the end leaves i equal to the list size, which is mapped back to -1 here. A
        // null list keeps the initial -1.
        return null != availableProductCoupon && i == availableProductCoupon.size() ? -1 : i;
    }

    /**
     * Returns the catalogue's coupons whose IDs appear in the product's available ID list, in
     * catalogue order. A missing product entry or an empty ID list gives an empty list, and a null
     * ID list throws NullPointerException.
     */
    public static List<Coupon> getCouponsForProduct(Catalogue catalogue, String productId) {
        List<Coupon> coupons = new ArrayList<Coupon>();
        if( null != catalogue.getProductCoupons() ) {
            ProductCoupon pc = catalogue.getProductCoupons().get(productId);

            if( null != pc && pc.getAvailCouponIds().size() > 0 ) {
                List<Long> availCouponIds = pc.getAvailCouponIds();
                List<Coupon> catCoupons = catalogue.getCoupons();

                for(Coupon catCpn : catCoupons) {
                    Long catCpnId = catCpn.getId();
                    if(availCouponIds.contains(catCpnId)) {
                        coupons.add(catCpn);
                    }
                }
            }
        }
        return coupons;
    }

    /**
     * Same selection as the catalogue version, read from a category's product coupons and coupon
     * list.
     */
    public static List<Coupon> getCouponsForProduct(Category category, String productId) {
        List<Coupon> coupons = new ArrayList<Coupon>();
        if( null != category.getProductCoupons() ) {
            ProductCoupon pc = category.getProductCoupons().get(productId);

            if( null != pc && pc.getAvailCouponIds().size() > 0 ) {
                List<Long> availCouponIds = pc.getAvailCouponIds();
                List<Coupon> catCoupons = category.getCoupons();

                for(Coupon catCpn : catCoupons) {
                    Long catCpnId = catCpn.getId();
                    if(availCouponIds.contains(catCpnId)) {
                        coupons.add(catCpn);
                    }
                }
            }
        }
        return coupons;
    }

	/**
	 * Returns the first detail whose symbol is "td" or "ic", or null if none matches. Comparing
	 * from the literal side makes a null symbol safe.
	 */
	public static CalculationDetail findInvoiceLevelDiscount(
			List<CalculationDetail> calculationDetails) {
		CalculationDetail cd = null;
		for (CalculationDetail cdUnderTest : calculationDetails) {
			if ("td".equals(cdUnderTest.getSymbol())
					|| "ic".equals(cdUnderTest.getSymbol())
					) {
				cd = cdUnderTest;
				break;
			}
		}
		return cd;
	}

	/**
	 * Keeps every account whose pay code differs from filterAcc's. A null list gives an empty
	 * list, and a null pay code on filterAcc throws NullPointerException.
	 */
	public static List<AccountDetail> filterAccountList(List<AccountDetail> accDetList, AccountDetail filterAcc) {
		ArrayList<AccountDetail> list = new ArrayList<AccountDetail>();
		if(null!=accDetList) {
			for(AccountDetail item: accDetList) {
				if( !filterAcc.getPayCode().equals(item.getPayCode())) {
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * Keeps every address whose ID differs from filterAddr's. A null list gives an empty list.
	 */
	public static List<Address> filterAddressList(List<Address> addrList, Address filterAddr) {
		ArrayList<Address> list = new ArrayList<Address>();
		if(null!=addrList) {
			for(Address item: addrList) {
				if( !filterAddr.getAddressID().equals(item.getAddressID())) {
					list.add(item);
				}
			}
		}
		return list;
	}

    /**
     * Keeps only accounts whose address has the same ID as filterAddr. Accounts without an address
     * are skipped.
     */
    public static ArrayList<AccountDetail> filterAccountList(List<AccountDetail> accountDetailList, Address filterAddr) {
        ArrayList<AccountDetail> list = new ArrayList<AccountDetail>();
        if(null!=accountDetailList) {
            for(AccountDetail ad: accountDetailList) {
                if(ad.getAddress()!=null && ad.getAddress().getAddressID().equals(filterAddr.getAddressID())) {
                    list.add(ad);
                }
            }
        }
        return list;
    }

    /**
     * Starts from price * quantity and adds the negative item discount, scaled by the coupon's
     * minimum quantity. With price 50, quantity 2 and a bulk of 80 for 2, the result is 100 +
     * (-10.00 * 2) = 80.00. quantity also caps the effective count.
     */
    public static BigDecimal getItemPriceWithDiscount(BigDecimal price, long quantity, ProductDetailAdjustment productDetailAdjustment, Coupon coupon) {
        BigDecimal result = price.multiply(new BigDecimal(quantity));

        boolean hasCoupon = null != coupon;
        if(hasCoupon) {
            BigDecimal itemPriceDiscount = getDiscountEffectiveAmount(price, productDetailAdjustment, coupon.getCalculationDetail(), quantity);
            result = result.add(itemPriceDiscount.multiply(new BigDecimal(coupon.getCalculationDetail().getMinQuantity())));
        }
        return result;
    }

    public static String getTransactionDetailItemDescription(TransactionDetailItem item) {
        StringBuffer description = new StringBuffer();
        List<String> descriptions = item.getDescriptions();
        if (descriptions != null && descriptions.size() > 0) {
            // The loop starts at index 1, so the first description is never included. ["Shirt",
            // "Red", "L"] gives "Red / L", and a single entry gives "".
            for (int i = 1; i < descriptions.size(); i++) {
                if (description.length() > 0) {
                    description.append(" / ");
                }
                description.append(descriptions.get(i));
            }
        }
        return description.toString();
    }
}
