/*
 * Shows products two per row in a list, so each row view holds two item slots built by
 * createItemViewWithHolderIfNeeded and createItemViewHolder. getView maps row p to products 2p and
 * 2p+1 and binds each through bindItemViewContent, which fills image, name, hot coupon indicator
 * and prices looked up in priceMap by product id. When a row has no second product,
 * hideItemViewContent blanks that slot. Rows are disabled, so taps reach the caller only through
 * each slot's click listener, which hands the product to OnGridItemClickListener.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.v4.Catalogue;
import com.belranix.mobile.rs.component.v4.Product;
import com.belranix.mobile.rs.component.v4.ProductVariants;
import com.belranix.znap.R;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ProductUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class ProductGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<Product> mProducts;
	/**
	 * Keyed by product id; the bound product's entry feeds both the final and the pretax price
	 * lookups.
	 */
	private Map<String, ProductVariants> priceMap;
	private final Catalogue catalogue;
	/**
	 * May be null, and then slot taps do nothing.
	 */
	private OnGridItemClickListener mOnGridItemClickListener;

	public ProductGridAdapter(Context context, 
							  Catalogue catalogue, 
							  List<Product> products,
							  Map<String, ProductVariants> priceMap, 
							  OnGridItemClickListener onGridItemClickListener) {
		mContext = context;
		this.catalogue = catalogue;
		mProducts = products;
		this.priceMap = priceMap;
		mOnGridItemClickListener = onGridItemClickListener;
	}

	@Override
	public int getCount() {
		// A null list yields no rows, so getView is never asked for one.
		if (mProducts == null) {
			return 0;
		}
		// Row count is half the products rounded up: 5 products give 2 + 1 = 3 rows, and 4 give 2.
		return (mProducts.size() % 2 == 1) ? ((mProducts.size() / 2) + 1) : (mProducts.size() / 2);
	}

	@Override
	public Product getItem(int position) {
		if (mProducts == null) {
			return null;
		}
		// Takes a product index, not a row index; getView converts a row to indexes by doubling
		// it.
		return mProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = createItemViewWithHolderIfNeeded(convertView);
		ViewHolder holder = (ViewHolder) convertView.getTag();

		Product product = getItem(position * 2);
		bindItemViewContent(convertView.getContext(), holder.item1, product);

		// Row 2 of 5 products shows index 4; index 5 is past the end, so the second slot is
		// hidden.
		if (position * 2 + 1 < mProducts.size()) {
			product = getItem(position * 2 + 1);
			bindItemViewContent(convertView.getContext(), holder.item2, product);
		} else {
			hideItemViewContent(holder.item2);
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Whole rows are not selectable; taps are handled on each product container instead.
		return false;
	}

	/**
	 * Only a new row view is inflated; a recycled one already carries its ViewHolder tag.
	 */
	private View createItemViewWithHolderIfNeeded(View convertView) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.list_item_grid_product, null);
			ViewHolder holder = new ViewHolder();
			holder.item1 = createItemViewHolder(convertView.findViewById(R.id.productContainer1));
			holder.item2 = createItemViewHolder(convertView.findViewById(R.id.productContainer2));
			convertView.setTag(holder);
		}
		return convertView;
	}

	private ViewHolder.ItemViewHolder createItemViewHolder(View itemContainerView) {
		ViewHolder.ItemViewHolder itemViewHolder = new ViewHolder.ItemViewHolder();
		itemViewHolder.mProductContainer = itemContainerView;
		itemViewHolder.mProductImage = (ImageView) itemContainerView.findViewById(R.id.productImage);
		itemViewHolder.mProductHotCouponIndicator = (ImageView) itemContainerView.findViewById(R.id.productHotCouponIndicator);
		itemViewHolder.mProductName = (TextView) itemContainerView.findViewById(R.id.productName);
		itemViewHolder.mOriginalAmount = (TextView) itemContainerView.findViewById(R.id.mOriginalPrice);
		itemViewHolder.mFinalAmount = (TextView) itemContainerView.findViewById(R.id.mDiscountPrice);
		itemViewHolder.mPretaxPrice = (TextView) itemContainerView.findViewById(R.id.mPretaxPrice);
		return itemViewHolder;
	}

	/**
	 * Runs for each filled slot, and its new click listener replaces any listener left from the
	 * product the recycled slot showed before.
	 */
	private void bindItemViewContent(final Context context, ViewHolder.ItemViewHolder itemViewHolder, final Product product) {
		EntityUtils.loadProductThumbnail(itemViewHolder.mProductImage, product);

		/* show the product name */
		itemViewHolder.mProductName.setVisibility(View.VISIBLE);
		itemViewHolder.mProductName.setText(product.getName());

		itemViewHolder.mProductHotCouponIndicator.setVisibility(View.VISIBLE);
		EntityUtils.setProductHotCouponIndicators(itemViewHolder.mProductHotCouponIndicator, product, catalogue);

		/** get product min price and min pretax price **/
		BigDecimal finalPrice = ProductUtils.getProductMinPrice(product, this.priceMap.get(product.getId()));
		BigDecimal pretaxPrice = ProductUtils.getProductMinPretaxPrice(this.priceMap.get(product.getId()));

		/* show product pretax price */
		if (pretaxPrice != null && pretaxPrice != BigDecimal.ZERO) {
			// The pretax line appears only when a pretax price was found; it is formatted in the
			// product's currency and placed into the vsvsc_product_pretaxprice format string.
			String preTaxFormat = FormatUtils.formatAmount(context, Currency.getInstance(product.getCurrencyCode()), pretaxPrice);

			String preTaxString = String.format(context.getString(R.string.vsvsc_product_pretaxprice), preTaxFormat);
			itemViewHolder.mPretaxPrice.setText(preTaxString);
			itemViewHolder.mPretaxPrice.setVisibility(View.VISIBLE);
		} else {
			itemViewHolder.mPretaxPrice.setVisibility(View.GONE);
		}

		/* show product final price */
		itemViewHolder.mFinalAmount.setVisibility(View.VISIBLE);
		// The final price is always shown; Currency.getInstance throws IllegalArgumentException
		// for a code that is not a known currency.
		itemViewHolder.mFinalAmount.setText(FormatUtils.formatAmount(context, Currency.getInstance(product.getCurrencyCode()), finalPrice));

		itemViewHolder.mProductContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOnGridItemClickListener != null){
					// Passes the product captured at bind time, which is the one this slot shows.
					mOnGridItemClickListener.onGridItemClick(product);
				}
				
			}
		});
	}

	/**
	 * Blanks the second slot of an odd last row by hiding each of its views.
	 */
	private void hideItemViewContent(ViewHolder.ItemViewHolder itemViewHolder) {
		itemViewHolder.mProductImage.setVisibility(View.GONE);
		itemViewHolder.mProductHotCouponIndicator.setVisibility(View.GONE);
		itemViewHolder.mProductName.setVisibility(View.GONE);
		itemViewHolder.mFinalAmount.setVisibility(View.GONE);
		itemViewHolder.mOriginalAmount.setVisibility(View.GONE);
		itemViewHolder.mPretaxPrice.setVisibility(View.GONE);
	}

	/**
	 * One per row view: item1 binds to productContainer1 and item2 to productContainer2.
	 */
	private static class ViewHolder {
		private ItemViewHolder item1;
		private ItemViewHolder item2;

		private static class ItemViewHolder {
			private View mProductContainer;
			private ImageView mProductImage;
			private ImageView mProductHotCouponIndicator;
			private TextView mProductName;
			private TextView mOriginalAmount;
			private TextView mFinalAmount;
			private TextView mPretaxPrice;
		}
	}
	
	/**
	 * Receives the product whose slot was tapped.
	 */
	public interface OnGridItemClickListener {
		public void onGridItemClick(Product product);
	}
}
