/*
 * Fills a grid with merchant tiles, pairing each Merchant with the count at the same position in a
 * parallel quantity list. getView reuses cells through the ViewHolder stored in the view tag. It
 * draws a non-null merchant as a tile colored from its foreground and background hex strings with
 * a count badge, and a null entry as an add tile.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Merchant;
import com.belranix.znap.R;

import java.util.List;

public class MerchantGridAdapter extends BaseAdapter {

	private Context mContext;
	
	private List<Merchant> mMerchants;
	private List<Integer> mQuantityCount;

	public MerchantGridAdapter(Context context, List<Merchant> merchantNames, List<Integer> quantityCount) {
		mContext = context;
		mMerchants = merchantNames;
		mQuantityCount = quantityCount;
	}

	@Override
	public int getCount() {
		return mMerchants.size();
	}

	@Override
	public Merchant getItem(int position) {
		return mMerchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.grid_item_merchant, null);
			vh = new ViewHolder();

			vh.mMerchantName = (TextView) convertView.findViewById(R.id.mMerchantName);
			vh.mQuantityCount = (TextView) convertView.findViewById(R.id.mCouponCount);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Set on every bind, whatever the branch, so a recycled cell always has the badge
		// background.
		vh.mQuantityCount.setBackgroundResource(R.drawable.mybags_bag);
		Merchant merchant = getItem(position);

		if (null != merchant) {
			// An empty foreground color means white; otherwise Color.parseColor reads the hex
			// string.
			vh.mMerchantName.setTextColor(TextUtils.isEmpty(merchant.getFgColour()) ? Color.WHITE
					: Color.parseColor(merchant.getFgColour()));
			vh.mMerchantName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			vh.mMerchantName.setText(merchant.getMerchantName());
			vh.mQuantityCount.setText(mQuantityCount.get(position).toString());

			// Mutated so this tile's color does not spread to other drawables from card_grid_bg;
			// an empty background color falls back to #333333.
			GradientDrawable bg = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.card_grid_bg);
			GradientDrawable shape = (GradientDrawable) bg.mutate();
			
			// Programmatically recreate the background using the bgRGB color/color hex
			String bgColor = "#333333";
			if (!TextUtils.isEmpty(merchant.getBgColour())) {
				bgColor = merchant.getBgColour();
			}
			
			shape.setColor(Color.parseColor(bgColor));

			vh.mMerchantName.setBackgroundDrawable(bg);

			// A count of 0 hides the badge, and any other count shows it, so 2 shows "2".
			if (!mQuantityCount.get(position).equals(0)) {
				vh.mQuantityCount.setVisibility(View.VISIBLE);
			} else {
				vh.mQuantityCount.setVisibility(View.GONE);
			}
			convertView.setBackgroundResource(R.drawable.loyalty_card_shadow);

		} else {
			// Null merchant: the add tile; the cell background is made transparent to clear the
			// shadow a recycled merchant tile may still carry.
			vh.mMerchantName.setBackgroundResource(R.drawable.loyalty_card_add_bg);
			vh.mMerchantName.setText("+" + mContext.getString(R.string.loyalty_loyaltycard_btn_add));
			vh.mQuantityCount.setVisibility(View.GONE);
			convertView.setBackgroundResource(android.R.color.transparent);
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView mMerchantName;
		public TextView mQuantityCount;
	}

}
