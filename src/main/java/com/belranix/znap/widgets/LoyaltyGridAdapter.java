/*
 * Fills a grid with loyalty program cards, pairing each LoyaltyProgram with the count at the same
 * position in a parallel quantity list. getView reuses cells through a LoyaltyGridViewHolder kept
 * in the view tag and picks one of three looks: an add tile when the program has no id, a colored
 * card with a count badge when its status is ADDED, and an invited card for any other status. The
 * constructor loads the invited colors and drawables once, and every later bind reuses them. Both
 * lists are held by reference, so lists replaced through the setters show only after the grid is
 * told its data changed.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.LoyaltyProgram;
import com.belranix.mobile.rs.type.LoyaltyProgramStatus;
import com.belranix.znap.R;

import java.util.List;

public class LoyaltyGridAdapter extends BaseAdapter {

	private Context mContext;
	
	private List<LoyaltyProgram> mLoyaltyProgram;
	/**
	 * Parallel to mLoyaltyProgram: the count at index i belongs to the program at index i, and it
	 * is read only for ADDED programs.
	 */
	private List<Integer> mQuantityCounts;

	/**
	 * Drawables and text color for the invited and added states, resolved once in the constructor
	 * so getView does not look them up for each cell.
	 */
	private Drawable mBgInvited;
	private Drawable mBgBadgeInvited;
	private Drawable mBgBadgeAdded;
	private int mTextColorInvited;
	
	/**
	 * Stores both lists by reference through the setters, then resolves the state resources;
	 * mContext must be assigned first because every resource lookup goes through it.
	 */
	public LoyaltyGridAdapter(Context context, List<LoyaltyProgram> loyaltyPrograms, List<Integer> quantityCounts) {
		mContext = context;
		setLoyaltyProgram(loyaltyPrograms);
		setQuantityCounts(quantityCounts);
		// set the states
		mTextColorInvited = mContext.getResources().getColor(R.color.loyalty_card_add);
		mBgInvited = mContext.getResources().getDrawable(R.drawable.loyalty_card_add_bg_edge);
		mBgBadgeInvited = mContext.getResources().getDrawable(R.drawable.loyalty_card_add_btn);
		mBgBadgeAdded = mContext.getResources().getDrawable(R.drawable.mybags_bag);
	}

	@Override
	public int getCount() {
		return getLoyaltyProgram().size();
	}

	@Override
	public LoyaltyProgram getItem(int position) {
		return getLoyaltyProgram().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LoyaltyGridViewHolder lgvh = null;

		// A recycled cell already carries its holder in the tag, so only a newly inflated cell is
		// searched for its child views, and only once.
		if (null != convertView) {
			lgvh = (LoyaltyGridViewHolder) convertView.getTag();
		} else {
			lgvh = new LoyaltyGridViewHolder();
			convertView = View.inflate(mContext, R.layout.grid_item_loyalty, null);

			lgvh.mBrandName = (TextView) convertView.findViewById(R.id.mBrandName);
			lgvh.mLoyaltyContainer = (LinearLayout) convertView.findViewById(R.id.mLoyaltyContainer);
			lgvh.mLabelMemberNumber = (TextView) convertView.findViewById(R.id.mLabelMemberNumber);
			lgvh.mMemberNumber = (TextView) convertView.findViewById(R.id.mMemberNumber);
			lgvh.mMenuBtnAdd = (TextView) convertView.findViewById(R.id.mMenuBtnAdd);
			lgvh.mBadgeView = (TextView) convertView.findViewById(R.id.mBadge);
			convertView.setTag(lgvh);
		}
		LoyaltyProgram lp = getItem(position);

		// if we have the id load the merchant information
		if (null != lp.getId()) {
			// A program with an id is a real card; its status must be non-null because equals is
			// called on it.
			LoyaltyProgramStatus lps = getLoyaltyProgram().get(position).getStatus();

			if (lps.equals(LoyaltyProgramStatus.ADDED)) {
				lgvh.mLoyaltyContainer.setBackgroundResource(R.drawable.loyalty_card_shadow);

				// The badge shows the count at the same position: a count of 3 shows "3" and stays
				// visible, while a count of 0 hides the badge.
				lgvh.mBadgeView.setText(getQuantityCounts().get(position).toString());
				lgvh.mBadgeView.setBackgroundDrawable(mBgBadgeAdded);

				if (getQuantityCounts().get(position).equals(0)) {
					lgvh.mBadgeView.setVisibility(View.GONE);
				} else {
					lgvh.mBadgeView.setVisibility(View.VISIBLE);
				}

				// Text falls back to white when no foreground color is given; a non-empty value
				// goes to Color.parseColor, which throws IllegalArgumentException on a string it
				// cannot read.
				int fgColor = Color.WHITE;
				if (!TextUtils.isEmpty(lp.getFgColour())) {
					fgColor = Color.parseColor(lp.getFgColour());
				}
				
				lgvh.mBrandName.setTextColor(fgColor);
				lgvh.mLabelMemberNumber.setTextColor(fgColor);
				lgvh.mMemberNumber.setTextColor(fgColor);
				
		        // card_grid_bg is loaded and then mutated, so setting this card's color does not
		        // change the shared state of other cards drawn from the same resource; an empty
		        // background color falls back to #333333.
		        GradientDrawable bg = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.card_grid_bg);
				GradientDrawable shape = (GradientDrawable) bg.mutate();
				
				// Programmatically recreate the background using the bgRGB color/color hex
				String bgColor = "#333333";
				if (!TextUtils.isEmpty(lp.getBgColour())) {
					bgColor = lp.getBgColour();
				}
				shape.setColor(Color.parseColor(bgColor));
				lgvh.mLoyaltyContainer.setBackgroundDrawable(bg);
				lgvh.mBrandName.setText(lp.getMerchantName());
			} else {
				// Invited state resets every property the ADDED branch sets, because a recycled
				// cell may have shown an added card before; the badge stays visible with empty
				// text on the invited button background.
				lgvh.mLoyaltyContainer.setBackgroundDrawable(mBgInvited);
				lgvh.mBadgeView.setBackgroundDrawable(mBgBadgeInvited);
				lgvh.mBadgeView.setText("");
				lgvh.mBrandName.setTextColor(mTextColorInvited);
				lgvh.mLabelMemberNumber.setTextColor(mTextColorInvited);
				lgvh.mMemberNumber.setTextColor(mTextColorInvited);
				lgvh.mBadgeView.setVisibility(View.VISIBLE);
				
				lgvh.mBrandName.setText("+" + lp.getMerchantName());
			}
			
			// Set card specific data to the view (member number)
			lgvh.mMenuBtnAdd.setVisibility(View.GONE);
			// Both card states hide the add button and show the card texts, undoing what the add
			// tile sets on a recycled cell.
			lgvh.mBrandName.setVisibility(View.VISIBLE);
			lgvh.mMemberNumber.setVisibility(View.VISIBLE);
			lgvh.mLabelMemberNumber.setVisibility(View.VISIBLE);
			lgvh.mMemberNumber.setText(lp.getMembershipNumber());

			// Clear the add button background
			lgvh.mMenuBtnAdd.setBackgroundColor(Color.TRANSPARENT);
		} else {
			// No id: the cell becomes the add tile, hiding every card text and the badge and
			// showing the add button with a plus prefix.
			lgvh.mLoyaltyContainer.setBackgroundResource(R.drawable.loyalty_card_add_bg);
			lgvh.mMenuBtnAdd.setVisibility(View.VISIBLE);
			lgvh.mMenuBtnAdd.setText("+" + mContext.getString(R.string.loyalty_loyaltycard_btn_add));
			lgvh.mMenuBtnAdd.setBackgroundResource(R.drawable.loyalty_card_add_bg);
			lgvh.mBrandName.setVisibility(View.GONE);
			lgvh.mMemberNumber.setVisibility(View.GONE);
			lgvh.mLabelMemberNumber.setVisibility(View.GONE);
			lgvh.mBadgeView.setVisibility(View.GONE);
		}

		convertView.buildDrawingCache();
		return convertView;
	}



	/**
	 * Class LoyaltyGridViewHolder
	 * Public view holder elements for the 
	 * loyalty cards
	 */
	public class LoyaltyGridViewHolder {
		/**
		 * Filled once when a cell is inflated and kept in that cell's tag for later binds.
		 */
		public TextView mMenuBtnAdd;
		public TextView mBadgeView;
		public TextView mBrandName;
		public TextView mMemberNumber;
		public TextView mLabelMemberNumber;
		public LinearLayout mLoyaltyContainer;
	}
	

	public List<LoyaltyProgram> getLoyaltyProgram() {
		return mLoyaltyProgram;
	}



	/**
	 * Replaces the program list by reference; getCount and getItem read whatever list is current.
	 */
	public void setLoyaltyProgram(List<LoyaltyProgram> loyaltyProgram) {
		this.mLoyaltyProgram = loyaltyProgram;
	}



	public List<Integer> getQuantityCounts() {
		return mQuantityCounts;
	}



	/**
	 * Replaces the count list by reference; it must hold an entry at the position of each ADDED
	 * program, because getView reads it by that position.
	 */
	public void setQuantityCounts(List<Integer> list) {
		this.mQuantityCounts = list;
	}
}
