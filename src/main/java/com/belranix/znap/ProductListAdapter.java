/*
 * Renders products as list rows showing name, description, final and struck-through list price,
 * pretax price, thumbnail and coupon indicator. Each row's views are cached in a
 * DiningListItemViewHolder stored in the row's tag, and updateUI fills them for a position.
 * Expansion state is kept per product ID in mIsExpanded, which addDefaultValues fills with false
 * for any product that has no entry. In dining mode, tapping a row toggles its description and
 * redraws only that row, and the add-to-cart frame reports the product's first detail to the
 * registered listener; outside dining mode the cart frame is hidden.
 */
package com.belranix.znap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.ProductDetail;
import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductVariants;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FontUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ProductUtils;
import com.belranix.znap.delib.v3.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListAdapter extends BaseAdapter {

    private static final String TAG = ProductListAdapter.class.getSimpleName();
    /**
     * Unboxed in getView and updateUI, so it must not be null; the shorter constructor passes
     * false.
     */
    private Boolean mIsDining;
    private List<Product> mProducts;
    /**
     * Keyed by product ID, so products sharing an ID share one expanded state.
     */
    private Map<String, Boolean> mIsExpanded;
    private Context mContext;

    private OnAddToCartListener mOnAddToCartListener = null;
    /**
     * Variant pricing per product ID; a product with no entry hands null to the ProductUtils price
     * helpers.
     */
    private Map<String, ProductVariants> priceMap;
    private Catalogue catalogue;

    public ProductListAdapter(Context ctx, Catalogue catalogue, List<Product> products, Map<String, ProductVariants> priceMap, Boolean isDining) {
        mContext = ctx;
        mProducts = products;
        this.priceMap = priceMap;
        mIsDining = isDining;
        this.catalogue = catalogue;
        mIsExpanded = new HashMap<String, Boolean>();
        addDefaultValues();
    }

    public ProductListAdapter(Context ctx, Catalogue catalogue, List<Product> products, Map<String, ProductVariants> priceMap) {
        this(ctx, catalogue, products, priceMap, false);
    }

    @Override
    public int getCount() {
        return mProducts == null ? 0 : mProducts.size();
    }

    @Override
    public Product getItem(int position) {
        return mProducts == null ? null : mProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DiningListItemViewHolder dlvh;

        // Recycled rows reuse the holder from their tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView != null) {
            dlvh = (DiningListItemViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_dining_list, null);

            dlvh = new DiningListItemViewHolder();
            dlvh.mProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            dlvh.mOriginalAmount = (TextView) convertView.findViewById(R.id.tv_original_amount);
            dlvh.mFinalAmount = (TextView) convertView.findViewById(R.id.tv_final_amount);
            dlvh.mPretaxPrice = (TextView) convertView.findViewById(R.id.tv_pretaxPrice);
            dlvh.mProductImage = (ImageView) convertView.findViewById(R.id.iv_product_image);
            dlvh.mAddCart = (FrameLayout) convertView.findViewById(R.id.add_cart_frame);
            dlvh.mDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            dlvh.mProductHotCouponIndicator = (ImageView) convertView.findViewById(R.id.productHotCouponIndicator);

            // Strike-through is set once at inflation, since recycled rows keep it.
            FontUtils.applyStrikeThrough(dlvh.mOriginalAmount);

            convertView.setTag(dlvh);
        }
        if (mIsDining) {
            // Listeners are replaced on every bind so they capture the position the recycled row
            // now shows.
            dlvh.mAddCart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnAddToCartListener != null) {
                        Product product = getItem(position);
                        // The product needs at least one entry in its information details, because
                        // the first one is passed to the listener.
                        mOnAddToCartListener.onAddToCart(product, product.getProductInformationDetails().get(0),
                                product.getId());
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // If the list grew after construction, new IDs have no entry yet, and
                    // mIsExpanded.get would return null, which fails when unboxed for the toggle.
                    if (mIsExpanded.size() < mProducts.size()) {
                        addDefaultValues();
                    }

                    String productId = mProducts.get(position).getId();

                    // Flips the state and redraws just this row through its holder rather than
                    // refreshing the whole adapter.
                    mIsExpanded.put(productId, !mIsExpanded.get(productId));

                    updateUI(position, dlvh);
                }
            });
        }
        if (mIsExpanded.size() < mProducts.size()) {
            addDefaultValues();
        }
        updateUI(position, dlvh);
        return convertView;
    }

    /**
     * Adds false only for IDs not yet present, so rows already expanded keep their state.
     */
    protected void addDefaultValues() {
        if (mProducts != null) {
            for (Product s : mProducts) {
                if (!mIsExpanded.containsKey(s.getId())) {
                    mIsExpanded.put(s.getId(), false);
                }
            }
        }
    }


    private void updateUI(int pos, DiningListItemViewHolder dlvh) {
        Log.d(TAG, "Update UI " + pos);
        // A product with no entry is shown collapsed.
        Boolean isExpand = false;
        Product product = mProducts.get(pos);

        if (mIsExpanded.size() > 0 && mIsExpanded.containsKey(product.getId())) {
            isExpand = mIsExpanded.get(product.getId());
        }

        // The composition, when present, follows the description after a blank line.
        StringBuffer descriptionBuffer = new StringBuffer(product.getDescription());
        String composition = product.getComposition();
        if (composition != null) {
            descriptionBuffer.append("\n\n").append(composition);
        }

        dlvh.mProductName.setText(product.getName());
        dlvh.mDesc.setText(descriptionBuffer.toString());

        BigDecimal listAmt = product.getListedPrice();
        // The final amount is the minimum price ProductUtils derives from the product and its
        // variants; the listed price appears struck through only when it is set.
        BigDecimal oriAmt = ProductUtils.getProductMinPrice(product, priceMap.get(product.getId()));
        String currecyCode = product.getCurrencyCode();

        // Currency.getInstance throws IllegalArgumentException unless the product's code is a
        // valid ISO 4217 currency code.
        dlvh.mFinalAmount.setText(FormatUtils.formatAmount(mContext, Currency.getInstance(currecyCode), oriAmt));

        if (listAmt == null) {
            dlvh.mOriginalAmount.setVisibility(View.GONE);
        } else {
            dlvh.mOriginalAmount.setVisibility(View.VISIBLE);
            dlvh.mOriginalAmount.setText(FormatUtils.formatAmount(mContext, Currency.getInstance(currecyCode), listAmt));
        }

        BigDecimal pretaxPrice = ProductUtils.getProductMinPretaxPrice(priceMap.get(product.getId()));

        // compareTo ignores scale, so a pretax price of 0.00 counts as zero and hides the line,
        // where equals would treat it as different from ZERO.
        if (pretaxPrice != null && pretaxPrice.compareTo(BigDecimal.ZERO) != 0) {
            String preTaxFormat = FormatUtils.formatAmount(mContext, Currency.getInstance(product.getCurrencyCode()), pretaxPrice);
            String preTaxString = String.format(mContext.getString(R.string.vsvsc_product_pretaxprice), preTaxFormat);
            dlvh.mPretaxPrice.setText(preTaxString);
            dlvh.mPretaxPrice.setVisibility(View.VISIBLE);
        } else {
            dlvh.mPretaxPrice.setVisibility(View.GONE);
        }


        EntityUtils.loadProductThumbnail(dlvh.mProductImage, product);

        EntityUtils.setProductHotCouponIndicators(dlvh.mProductHotCouponIndicator, product, catalogue);


        // The description is collapsed only in dining mode; elsewhere its visibility is never
        // changed by this adapter.
        if (mIsDining) {
            dlvh.mDesc.setVisibility(isExpand ? View.VISIBLE : View.GONE);
            dlvh.mAddCart.setVisibility(View.VISIBLE);
        } else {
            dlvh.mAddCart.setVisibility(View.GONE);
        }
    }


    public OnAddToCartListener getOnAddToCartListener() {
        return mOnAddToCartListener;
    }

    public void setOnAddToCartListener(OnAddToCartListener onAddToCartListener) {
        mOnAddToCartListener = onAddToCartListener;
    }

    public static class DiningListItemViewHolder {
        public TextView mProductName;
        public TextView mFinalAmount;
        public TextView mOriginalAmount;
        public TextView mPretaxPrice;
        public TextView mDesc;
        public ImageView mProductImage;
        public FrameLayout mAddCart;
        public ImageView mProductHotCouponIndicator;
    }

    /**
     * Callback for the add-to-cart frame; productNo receives the product's ID.
     */
    public interface OnAddToCartListener {

        public void onAddToCart(Product product, ProductDetail pd, String productNo);

    }

}
