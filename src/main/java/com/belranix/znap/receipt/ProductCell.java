/*
 * Receipt list cell for one product, showing its name, an optional variation label, the final
 * price, the undiscounted price struck through when discounted, an optional pre-tax price, the
 * quantity and a thumbnail. ProductCellData collects these values in one of two ways: from a
 * catalog Product with its variants and chosen ProductDetail, or from one item of a
 * TransactionDetail. Binding hands that data to onCellDataChange, which writes every view.
 * setLayout adds the thumbnail box, and customize sets the separator and background.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.mobile.rs.component.TransactionDetailItem;
import com.belranix.mobile.rs.component.VariantSet;
import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductVariantDetail;
import com.belranix.mobile.rs.component.v4.ProductVariants;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FontUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.Utils;
import com.belranix.znap.core.widget.ProgressImageView;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.springframework.util.CollectionUtils;

@EView
public class ProductCell extends PowaCell {

    public ProductCell(Context context) {
        this(context, null);
    }

    public ProductCell(Context context, AttributeSet attrs) {
        // Content views come from cell_receipt_product, and the thumbnail box is attached
        // afterwards in setLayout.
        super(context, attrs, R.drawable.label_address, null, R.layout.cell_receipt_product, -1,
                null);
    }

    @Override
    public void setLayout() {
        super.setLayout();

        // Inflated with no parent, so any layout attributes on that XML's root element are not
        // applied at this point.
        View leftBox = LayoutInflater.from(getContext()).inflate(
                R.layout.merge_receipt_product_image_thumbnail, null);
        baseCellDelegate.setLeftBoxLayout(leftBox);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Any other cell data type fails here, before any view is touched.
        Preconditions.checkArgument(cellData instanceof ProductCellData);

        TextView tvProductName = (TextView) findViewById(R.id.tvProductName);
        TextView tvProductVariation = (TextView) findViewById(R.id.tvProductVariation);
        TextView tvDiscountedPrice = (TextView) findViewById(R.id.tvDiscountedPrice);
        TextView tvProductPrice = (TextView) findViewById(R.id.tvProductPrice);
        TextView tvProductPretaxPrice = (TextView) findViewById(R.id.tvProductPretaxPrice);
        TextView tvProductQuantity = (TextView) findViewById(R.id.tvProductQuantity);

        ProductCellData productCellData = (ProductCellData) cellData;

        // Currency.getInstance throws for null or for a code it does not recognise, so the data
        // must carry a valid currency code.
        Currency currency = Currency.getInstance(productCellData.getCurrency());
        BigDecimal price = productCellData.getPrice();
        BigDecimal discountedPrice = productCellData.getDiscountedPrice();
        // A discount exists only when the Product constructor was given a non-null coupon; the
        // transaction constructors never set one.
        final boolean hasDiscount = discountedPrice != null;
        // With price 10.00 and discounted price 8.00, this shows 8.00 as the main price and 10.00
        // struck through. Without a discount, it shows 10.00 and hides the second price.
        String finalPrice = FormatUtils.formatAmount(getContext(), currency,
                hasDiscount ? discountedPrice : price);

        long quantity = productCellData.getQuantity();

        tvProductName.setText(productCellData.getProductName());

        // Transaction items with no descriptions produce an empty string, so the variation line is
        // hidden.
        if (Utils.isEmptyString(productCellData.getProductVariation())) {
            tvProductVariation.setVisibility(View.GONE);
        } else {
            tvProductVariation.setText(productCellData.getProductVariation());
            tvProductVariation.setVisibility(View.VISIBLE);
        }

        tvDiscountedPrice.setText(finalPrice);

        tvProductQuantity.setText(getContext().getString(R.string.tx_detail_label_quantity) + ": "
                + String.valueOf(quantity));

        if (hasDiscount) {
            String productPrice = FormatUtils.formatAmount(getContext(), currency, price);
            tvProductPrice.setText(productPrice);
            FontUtils.applyStrikeThrough(tvProductPrice);
        } else {
            // set color text if no discount
            tvProductPrice.setTextColor(getResources().getColor(R.color.color_text_blue));
        }
        tvProductPrice.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);

        // Only the Product constructor sets a pre-tax price, taken from a matching variant.
        // Transaction data leave it null, which hides this line.
        if (productCellData.getPretaxPrice() != null) {
            String textPretaxPrice = getContext()
                    .getString(
                            R.string.vsvsc_product_pretaxprice,
                            FormatUtils.formatAmount(getContext(), currency,
                                    productCellData.getPretaxPrice()));
            tvProductPretaxPrice.setText(textPretaxPrice);
            tvProductPretaxPrice.setVisibility(View.VISIBLE);
        } else {
            tvProductPretaxPrice.setVisibility(View.GONE);
        }

        // With no image URL, a bundled placeholder bitmap is shown and nothing is loaded.
        if (productCellData.getImageUrl() != null) {
            ProgressImageView ivProductThumbnail = (ProgressImageView) findViewById(R.id.ivProductThumbnail);
            int imageSize = getResources().getDimensionPixelSize(
                    R.dimen.product_image_size);

            ivProductThumbnail.loadImage(productCellData.getImageUrl(), imageSize, null);
        } else {
            ProgressImageView ivProductThumbnail = (ProgressImageView) findViewById(R.id.ivProductThumbnail);
            ivProductThumbnail.setImage(BitmapFactory.decodeResource(getResources(),
                    R.drawable.generic_dummy_image));
        }

        // Reapplied on every bind, after the colour set in customize.
        setCellBackgroundColor(getResources().getColor(R.color.color_box_white));

    }

    @AfterViews
    protected void customize() {
        // Runs after view injection, and applies the arrow separator and white background before
        // any data is bound.
        setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
        setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
    }

    /**
     * Values are fixed in the constructors and exposed only through getters.
     */
    public static class ProductCellData extends PowaCellData {

        private String productName;
        private String productVariation;
        private String currency;
        private BigDecimal price;
        private BigDecimal discountedPrice;
        private BigDecimal pretaxPrice;
        private long quantity;
        private String imageUrl;

        public ProductCellData(Product product, ProductVariants variants,
            ProductDetail productDetail, Long quantity) {
            // Both shorter constructors pass a null coupon, so data built through them never has a
            // discounted price.
            this(product, variants, productDetail, quantity, null, null);
        }

        public ProductCellData(Product product, ProductVariants variants, ProductDetail productDetail,
                Long quantity, String imageUrl) {
            this(product, variants, productDetail, quantity, null, imageUrl);
        }

        public ProductCellData(Product product, ProductVariants variants,
                               ProductDetail productDetail, Long quantity, Coupon coupon, String imageUrl) {
            Preconditions.checkNotNull(product);
            Preconditions.checkNotNull(product.getName());
            Preconditions.checkNotNull(productDetail);

            this.productName = product.getName();

            // Pairs the n-th selected index with the n-th variant set. For example, indices [2, 0]
            // take detail 2 of set 0 and detail 0 of set 1; names Red and Small give "Red /
            // Small". The index list must not be longer than the variant set list.
            if (productDetail.getVariantSetIndex() != null) {
                String productVariation = "";

                int index = 0;
                for (Integer idx : productDetail.getVariantSetIndex()) {

                    if (!TextUtils.isEmpty(productVariation)) {
                        productVariation += " / ";
                    }

                    productVariation += product.getVariantSetList().get(index++)
                            .getVariantSetDetails().get(idx).getName();
                }
                this.productVariation = productVariation;
            }

            // Price precedence is the detail's own price, then the variant detail looked up by
            // product variant ID when variants are chosen, then the product unit price. If none
            // applies, the price stays null.
            if (productDetail.getPrice() != null) {
                this.price = productDetail.getPrice();
            } else if (productDetail.getVariantSetIndex() != null) {
                this.price = variants.getProductVariantDetails().get(
                        productDetail.getProductVariantID()).getPrice();
            } else if (product.getUnitPrice() != null) {
                this.price = product.getUnitPrice();
            }

            // EntityUtils computes the discount from the resolved price, the coupon's calculation
            // detail and the quantity.
            if (coupon != null) {
                this.discountedPrice = EntityUtils.getDiscountedAmount(this.price,
                                    coupon.getCalculationDetail(), quantity);
            }
            
            // The pre-tax price is set only when the variants collection and an entry for this
            // product variant ID both exist.
            if (variants != null && variants.getProductVariantDetails() != null) {
            	ProductVariantDetail productVariantDetail = variants.getProductVariantDetails().get(productDetail.getProductVariantID());
            	if (productVariantDetail != null) {
            		this.pretaxPrice = productVariantDetail.getPreTaxPrice();
            	}
            }
            
            this.currency = product.getCurrencyCode();
            // Unboxing the Long quantity throws NullPointerException when it is null.
            this.quantity = quantity;

            // An explicit URL wins, then the product's first image; otherwise the URL stays null
            // and the placeholder is shown.
            if (imageUrl != null) {
                this.imageUrl = imageUrl;
            } else if (!CollectionUtils.isEmpty(product.getImages())){
                this.imageUrl = product.getImages().get(0);
            }
        }

        /**
         * Creates cell data from the first item of a transaction detail.
         */
        public ProductCellData(TransactionDetail transactionDetail) {
            // Uses the transaction's first item.
            this(transactionDetail, 0);
        }

        /**
         * Requires a non-empty item list, a currency code, and a name, price and quantity on the
         * chosen item. The variation comes from the item's descriptions, and no discount or
         * pre-tax price is set.
         */
        public ProductCellData(TransactionDetail transactionDetail, int userTransactionIndex) {
            Preconditions.checkNotNull(transactionDetail.getItems());
            Preconditions.checkArgument(transactionDetail.getItems().size() > 0);
            Preconditions.checkNotNull(transactionDetail.getItems().get(userTransactionIndex).getName());
            Preconditions.checkNotNull(transactionDetail.getCurrencyCode());
            Preconditions.checkNotNull(transactionDetail.getItems().get(userTransactionIndex).getPrice());
            Preconditions.checkNotNull(transactionDetail.getItems().get(userTransactionIndex).getQuantity());

            TransactionDetailItem item = transactionDetail.getItems().get(userTransactionIndex);
            this.productName = item.getName();
            this.productVariation = getVariationList(item.getDescriptions());
            this.currency = transactionDetail.getCurrencyCode();
            this.price = item.getPrice();
            this.quantity = item.getQuantity().intValue();
            this.imageUrl = item.getImage();

        }

        /**
         * Joins descriptions with " / ", so [Red, Small] gives "Red / Small". An empty list gives
         * "", which the cell hides.
         */
        private String getVariationList(List<String> descriptions) {
            StringBuffer sb = new StringBuffer();

            for (String var : descriptions) {
                if (sb.length() > 0) {
                    sb.append(" / ");
                }

                sb.append(var);
            }
            return sb.toString();
        }

        public String getProductName() {
            return productName;
        }

        public String getProductVariation() {
            return productVariation;
        }

        public String getCurrency() {
            return currency;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public BigDecimal getDiscountedPrice() {
            return discountedPrice;
        }

        public long getQuantity() {
            return quantity;
        }

        public String getImageUrl() {
            return imageUrl;
        }

		public BigDecimal getPretaxPrice() {
			return pretaxPrice;
		}

    }

}
