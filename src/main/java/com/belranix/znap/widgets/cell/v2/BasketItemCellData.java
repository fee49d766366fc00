/*
 * Flattens one basket or transaction line into the fixed values a basket item cell shows: name,
 * variant description, currency, unit price, optional pretax price, quantities, image URL and an
 * optional applied coupon. Four source shapes are accepted, each by its own constructor: a
 * catalogue product with its detail and adjustment, a transaction detail item with a currency code
 * passed in, a basket item detail with its adjustment, and a transaction item. Variant
 * descriptions are built by EntityUtils helpers. The constructors only pick fields and fill
 * defaults, and every getter returns what the constructor stored.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.belranix.mobile.rs.component.TransactionDetailItem;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.util.EntityUtils;
import com.sellatia.api.mobile.model.basket.datatype.BasketItemDetail;
import com.sellatia.api.mobile.model.basket.datatype.ItemAdjustment;
import com.sellatia.api.mobile.model.payment.datatype.TransactionItem;

import java.math.BigDecimal;

public class BasketItemCellData extends PowaCellData {

    private final String productName;

    private final String productDescription;

    private final String currencyCode;

    private final BigDecimal itemPrice;

    /**
     * Only the product-based constructors set this. The other three store null, so callers must
     * allow for a missing pretax price.
     */
    private final BigDecimal pretaxPrice;

    private final long quantity;
    
    /**
     * Quantity before adjustment. It is read from the adjustment in the product path, is 0 for a
     * transaction detail item, and equals quantity in the two remaining paths.
     */
    private final long originalQuantity;

    private final String imageUrl;

    /**
     * Coupon shown against the item. It is null when none is passed, and always null for basket
     * item details and transaction items.
     */
    private final Coupon usedCoupon;

    public BasketItemCellData(Product product,
                              ProductDetail productDetail,
                              ProductDetailAdjustment productDetailAdjustment,
                              BigDecimal itemPrice,
                              BigDecimal pretaxPrice) {
        this(product, productDetail, productDetailAdjustment, itemPrice, pretaxPrice, null);
    }

    public BasketItemCellData(Product product,
                              ProductDetail productDetail,
                              ProductDetailAdjustment productDetailAdjustment,
                              BigDecimal itemPrice,
                              BigDecimal pretaxPrice,
                              Coupon usedCoupon) {
        Preconditions.checkNotNull(product);
        Preconditions.checkNotNull(productDetail);
        Preconditions.checkNotNull(productDetailAdjustment);

        this.productName = product.getName();
        // The description comes from the product's variant set list at the index this detail
        // selects.
        this.productDescription = EntityUtils.getVariantSetDetails(product.getVariantSetList(), productDetail.getVariantSetIndex());
        this.currencyCode = product.getCurrencyCode();
        this.itemPrice = itemPrice;
        this.pretaxPrice = pretaxPrice;
        // Current quantity is derived from the adjustment by EntityUtils, while originalQuantity
        // below is taken straight from the adjustment.
        this.quantity = EntityUtils.getQuantity(productDetailAdjustment);
        this.originalQuantity = productDetailAdjustment.getOriginalQuantity();

        // The detail's own URL wins, then the first product image, then null. For example, a null
        // detail URL with images [a.png, b.png] gives a.png, and an empty or null image list gives
        // null.
        String imageUrl = productDetail.getImageURL();
        if (imageUrl == null) {
            if (product.getImages() != null && product.getImages().size() != 0) {
                imageUrl = product.getImages().get(0);
            }
            else {
                imageUrl = null;
            }
        }

        this.imageUrl = imageUrl;
        this.usedCoupon = usedCoupon;
    }

    public BasketItemCellData(TransactionDetailItem transactionDetailItem, String transactionCurrencyCode) {
        this(transactionDetailItem, transactionCurrencyCode, null);
    }

    public BasketItemCellData(TransactionDetailItem transactionDetailItem, String transactionCurrencyCode, Coupon usedCoupon) {
        Preconditions.checkNotNull(transactionDetailItem);
        Preconditions.checkNotNull(transactionCurrencyCode);

        this.productName = transactionDetailItem.getName();
        this.productDescription = EntityUtils.getTransactionDetailItemDescription(transactionDetailItem);
        // Currency comes from the caller, because this constructor reads none from the transaction
        // detail item.
        this.currencyCode = transactionCurrencyCode;
        this.itemPrice = transactionDetailItem.getPrice();
        this.pretaxPrice = null;
        // The item's quantity object is taken through intValue before it widens into the long
        // field.
        this.quantity = transactionDetailItem.getQuantity().intValue();
        this.originalQuantity = 0;
        this.imageUrl = transactionDetailItem.getImage();
        this.usedCoupon = usedCoupon;
    }

    public BasketItemCellData(BasketItemDetail basketItemDetail, ItemAdjustment itemAdjustment) {
        Preconditions.checkNotNull(basketItemDetail);
        Preconditions.checkNotNull(itemAdjustment);

        this.productName = basketItemDetail.getName();
        this.productDescription = EntityUtils.getVariantOptionDescription(basketItemDetail.getVariantOptions());
        this.currencyCode = basketItemDetail.getCurrency();
        // The unit price is wrapped in a new BigDecimal, so the source value must be in a form
        // that BigDecimal accepts.
        this.itemPrice = new BigDecimal(basketItemDetail.getUnitPrice());
        this.pretaxPrice = null;
        this.quantity = itemAdjustment.getQty();
        this.originalQuantity = itemAdjustment.getQty();
        this.imageUrl = basketItemDetail.getLogoUrl();
        this.usedCoupon = null;
    }

    public BasketItemCellData(TransactionItem transactionItem) {
        Preconditions.checkNotNull(transactionItem);

        this.productName = transactionItem.getName();
        this.productDescription = EntityUtils.getVariantOptionDescription(transactionItem.getVariantOptions());
        this.currencyCode = transactionItem.getCurrency();
        this.itemPrice = new BigDecimal(transactionItem.getUnitPrice());
        this.pretaxPrice = null;
        this.quantity = transactionItem.getQuantity();
        this.originalQuantity = transactionItem.getQuantity();
        this.imageUrl = transactionItem.getLogoUrl();
        this.usedCoupon = null;
    }

    public BigDecimal getItemPrice() {
        return itemPrice;
    }

    public Coupon getAppliedCoupon() {
        return usedCoupon;
    }

    public BigDecimal getPretaxPrice() {
        return pretaxPrice;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getQuantity() {
        return quantity;
    }

    public long getOriginalQuantity() {
        return originalQuantity;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
