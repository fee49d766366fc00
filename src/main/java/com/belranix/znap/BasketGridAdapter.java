/*
 * Binds the basket list of a GetBasketsResponse to grid cells, each showing a logo, merchant name,
 * basket name and an item-count badge. A cell is inflated only when no recycled view is offered.
 * Its child views are cached in a BasketGridViewHolder stored as the cell's tag, so reused cells
 * are only rebound with the new basket's data. Count and items are read from the response on every
 * call.
 */
package com.belranix.znap;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.core.widget.ProgressImageView;
import com.sellatia.api.mobile.model.basket.GetBasketsResponse;
import com.sellatia.api.mobile.model.basket.datatype.Basket;
import com.sellatia.api.mobile.model.basket.datatype.BasketType;

public class BasketGridAdapter extends BaseAdapter {

	/**
	 * Caches a cell's child views so recycled cells skip findViewById.
	 */
	public class BasketGridViewHolder {

		public TextView		mBadgeView;
		public ProgressImageView	mBasketImage;
		public TextView		mBasketName;
		public TextView		mMerchantName;
	}

	private GetBasketsResponse mBasketsResponse;
	private Context mContext;

	public BasketGridAdapter(Context aContext, GetBasketsResponse aBasketsResponse) 	{

		mContext = aContext;
		mBasketsResponse = aBasketsResponse;
	}
	
	@Override
	public int getCount() {

		return mBasketsResponse.getBaskets().size();
	}
	
	@Override
	public Basket getItem(int position) {

		return mBasketsResponse.getBaskets().get(position);
	}
	
	/**
	 * Ids follow position, so they change whenever the list order changes.
	 */
	@Override
	public long getItemId(int position) {

		// We use the position as the ID
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View gridCell;
		Basket basket = getItem(position);

		// Check if there is an old view to recycle
		if (convertView == null) {

			// and create a new view
			gridCell = View.inflate(mContext, R.layout.grid_item_basket, null);
			
			// create view holder
			BasketGridViewHolder basketGridViewHolder = new BasketGridViewHolder();
			basketGridViewHolder.mBasketImage = (ProgressImageView) gridCell.findViewById(R.id.mBasketImage);
			basketGridViewHolder.mBasketImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			basketGridViewHolder.mBasketName = (TextView) gridCell.findViewById(R.id.mBasketName);
			basketGridViewHolder.mMerchantName = (TextView) gridCell.findViewById(R.id.mMerchantName);
			basketGridViewHolder.mBadgeView = (TextView) gridCell.findViewById(R.id.mBadge);
			
			gridCell.setTag(basketGridViewHolder);
			
		} else {

			// and only update it with new info
			gridCell = convertView;
		}
			
		// Valid for both branches, because every cell this adapter creates carries a holder in its
		// tag.
		BasketGridViewHolder basketGridViewHolder = (BasketGridViewHolder) gridCell.getTag();
			
		// load images
		basketGridViewHolder.mBasketImage.loadImage(
				basket.getLogoUrl(), 
				null, 
				null
		);
		
		// Update merchant name
		basketGridViewHolder.mMerchantName.setText(basket.getMerchantName());

		// Set the basket name
		setBasketName(basketGridViewHolder, basket);

		// Setup the badges
		String bagItemCount = basket.getItemCount().toString();
		// The badge font shrinks with the number of digits: one digit gives 10dp, two give 9dp,
		// and three or more give 8dp, so 125 items shows at 8dp.
		basketGridViewHolder.mBadgeView.setText(bagItemCount);
		
		// Adjust text sizes
		if(bagItemCount.length() == 1) {
			basketGridViewHolder.mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10); // TODO: Remove hardcoded value!
		} else if(bagItemCount.length() == 2) {
			basketGridViewHolder.mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9); // TODO: Remove hardcoded value!
		} else {
			basketGridViewHolder.mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8); // TODO: Remove hardcoded value!
		}
		
		return gridCell;
	}
	
	private void setBasketName(BasketGridViewHolder basketGridViewHolder, Basket basket) {

		// A BASKET entry always shows the fixed string resource; any other type shows its own
		// basket name.
		if(basket.getBasketType() == BasketType.BASKET) {
			basketGridViewHolder.mBasketName.setText(mContext.getResources().getString(R.string.mybags_label_mybag));
		} else {
			basketGridViewHolder.mBasketName.setText(basket.getBasketName());
		}
	}
}
