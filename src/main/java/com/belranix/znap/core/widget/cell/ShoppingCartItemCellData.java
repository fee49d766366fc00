/*
 * Data for one cart line in one of two modes, chosen by the constructor. Cart mode holds a
 * product, its detail and an adjustment, all checked non-null. Transaction mode holds a past
 * transaction item and its currency code and leaves the cart fields null. Each getter reads the
 * transaction item when there is one and otherwise falls back to the cart fields; isReadOnly
 * reports which mode is in use.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.TransactionDetailItem;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.util.EntityUtils;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingCartItemCellData implements ZnapListCell.ZnapListCellData {

    private final Product product;
    private final ProductDetail productDetail;
    private final ProductDetailAdjustment productDetailAdjustment;
    private final TransactionDetailItem transactionDetailItem;
    private final String transactionCurrencyCode;

    /**
     * With no adjustment given, the item keeps the detail's variant and user quantity, unchanged.
     * A null detail throws NullPointerException, as in the constructor below.
     */
    public ShoppingCartItemCellData(final Product product, final ProductDetail productDetail) {
        this(product, productDetail, unchangedAdjustment(productDetail));
    }

    /**
     * Carries over the variant id and uses the detail's user quantity as the original quantity, so
     * no change is recorded.
     */
    private static ProductDetailAdjustment unchangedAdjustment(final ProductDetail productDetail) {
        final ProductDetailAdjustment adjustment = new ProductDetailAdjustment();
        adjustment.setProductVariantID(productDetail.getProductVariantID());
        adjustment.setOriginalQuantity(productDetail.getUserQuantity());
        return adjustment;
    }

    public ShoppingCartItemCellData(final Product product, final ProductDetail productDetail, final ProductDetailAdjustment productDetailAdjustment) {
        Preconditions.checkNotNull(product);
        Preconditions.checkNotNull(productDetail);
        Preconditions.checkNotNull(productDetailAdjustment);

        this.product = product;
        this.productDetail = productDetail;
        this.productDetailAdjustment = productDetailAdjustment;
        this.transactionDetailItem = null;
        this.transactionCurrencyCode = null;
    }

    /**
     * No checks here. A null item leaves every field null, so the object acts as cart mode and the
     * cart-side getters throw NullPointerException.
     */
    public ShoppingCartItemCellData(final TransactionDetailItem transactionDetailItem, final String transactionCurrencyCode) {
        this.product = null;
        this.productDetail = null;
        this.productDetailAdjustment = null;
        this.transactionDetailItem = transactionDetailItem;
        this.transactionCurrencyCode = transactionCurrencyCode;

    }

    @Override
    public Class<?> getCellClass() {
        // Tells the list to build ShoppingCartItemCell_, which inflates and binds the cart item
        // layout.
        return ShoppingCartItemCell_.class;
    }

    public int getQuantity() {
        // Transaction mode converts the item's quantity with intValue(); cart mode asks
        // EntityUtils to work it out from the adjustment.
        return (transactionDetailItem != null) ? transactionDetailItem.getQuantity().intValue() : EntityUtils.getQuantity(this.productDetailAdjustment);
    }

    public BigDecimal getTotalAmount() {
        BigDecimal totalAmount = BigDecimal.ZERO;
        if (getPrice() != null) {
            // Example: a price of 2.50 and a quantity of 3 give 7.50; with no price the total
            // stays zero.
            totalAmount = this.getPrice().multiply(new BigDecimal(this.getQuantity()));
        }
        return totalAmount;
    }

    public Product getProduct() {
        return product;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public ProductDetailAdjustment getProductDetailAdjustment() {
        return productDetailAdjustment;
    }

    public boolean isReadOnly() {
        return this.transactionDetailItem != null;
    }

    public String getCurrencyCode() {
        // In transaction mode the given code must be non-null, since the fallback reads from a
        // product that is null there.
        return transactionCurrencyCode != null ?
                transactionCurrencyCode : product.getCurrencyCode();
    }

    public String getName() {
        return transactionDetailItem != null ?
                transactionDetailItem.getName() : product.getName();
    }

    public String getDescription() {
        String description = "";
        if (transactionDetailItem != null) {
            final List<String> descriptions = transactionDetailItem.getDescriptions();
            // Joins all descriptions with " / ", so Red and Large become "Red / Large"; a null or
            // empty list gives "".
            if (descriptions != null && descriptions.size() > 0) {
                description += descriptions.get(0);
                for (int i = 1; i < descriptions.size(); i++) {
                    description += " / " + descriptions.get(i);
                }
            }
        } else {
            // Passes the product's variant set list and the detail's variant set index to
            // EntityUtils.
            description = EntityUtils.getVariantSetDetails(product.getVariantSetList(), productDetail.getVariantSetIndex());
        }
        return description;
    }

    public String getImageUrl() {
        String imageUrl = "";
        if (transactionDetailItem != null) {
            imageUrl = transactionDetailItem.getImage();
        } else {
            // Cart order is the detail's own image, then the product's first image, else null;
            // transaction mode returns the item's image as is, which may be null.
            imageUrl = productDetail.getImageURL();
            if (imageUrl == null) {
                if (product.getImages() == null || product.getImages().size() == 0) {
                    imageUrl = null;
                } else {
                    imageUrl = product.getImages().get(0);
                }
            }
        }
        return imageUrl;
    }

    public BigDecimal getPrice() {
        // Price order is the transaction price, then the detail's price, then the product unit
        // price; the result can still be null, which getTotalAmount and the cell check for.
        return transactionDetailItem != null ?
                transactionDetailItem.getPrice() :
                (productDetail.getPrice() != null ?
                        productDetail.getPrice() :
                        product.getUnitPrice());
    }

    // True when the item carries a discount (transaction) or a coupon (cart)
    public boolean hasAppliedCoupon() {
        boolean hasAppliedCoupon;
        if (transactionDetailItem != null) {
            hasAppliedCoupon = transactionDetailItem.getDiscount() != null;
        } else {
            hasAppliedCoupon = productDetailAdjustment.getCouponID() != null;
        }
        return hasAppliedCoupon;
    }
}
