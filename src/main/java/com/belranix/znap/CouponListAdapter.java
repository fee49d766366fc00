/*
 * A list adapter that renders coupons as CouponCell views and can let the user tick coupons to
 * add. Ids of ticked coupons are appended to two id lists that may be shared with the caller, and
 * an OnCheckListener is told of each new tick. Each row's icon is fetched once through
 * BitmapManager, tracked by a per-position flag array sized from the coupon list at construction.
 */
package com.belranix.znap;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Lists;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.CouponCellData;
import com.belranix.znap.widgets.cell.v2.CouponCell_;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter
{
	private List<Coupon>		mCoupons;
	/**
	 * Lists passed by the caller are stored as given, so ids added on a tick are visible to the
	 * caller; a null argument gets a fresh empty list instead.
	 */
	private List<Long>		mCouponsToBeAdded;
	private List<Long>		mCouponsAdded;
	private BitmapManager		bitmapManager;
	private OnCheckListener onCheckListener;
	/**
	 * getView only ever applies these flags to cells as true, and a change takes effect on the
	 * next getView.
	 */
	private Boolean				expandable	= false;
	private Boolean				checkable	= false;
	/**
	 * Holds one flag per position, set to true once the icon for that row has been fetched.
	 */
	private boolean[]			iconsDownloaded;

	public CouponListAdapter(final Context ctx, final List<Coupon> coupons)
	{
		this(ctx, coupons, null, null);
	}

	public CouponListAdapter(final Context ctx, final List<Coupon> coupons, final List<Long> couponsToBeAdded,
			final List<Long> couponsAdded)
	{
		iconsDownloaded = new boolean[0];
		// A null coupon list becomes an empty one, so getCount returns 0 and iconsDownloaded has
		// length 0.
		mCoupons = (coupons == null) ? new ArrayList<Coupon>() : coupons;
		iconsDownloaded = new boolean[mCoupons.size()];
		if (couponsToBeAdded == null)
		{
			mCouponsToBeAdded = Lists.newArrayList();
		} else
		{
			mCouponsToBeAdded = couponsToBeAdded;
		}
		if (couponsAdded == null)
		{
			mCouponsAdded = Lists.newArrayList();
		} else
		{
			mCouponsAdded = couponsAdded;
		}
		bitmapManager = BitmapManager_.getInstance_(ctx);
	}

	@Override
	public int getCount()
	{
		return ((mCoupons != null) ? mCoupons.size() : 0);
	}

	@Override
	public Object getItem(final int position)
	{
		return ((mCoupons == null) ? null : mCoupons.get(position));
	}

	@Override
	public long getItemId(final int position)
	{
		// Item ids are positions, not coupon ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{

		// A recycled view is reused, and a new cell is built only when none is passed in.
		if (convertView == null)
			convertView = CouponCell_.build(parent.getContext());

		final CouponCell cell = (CouponCell) convertView;
		if (expandable)
			cell.setExpandable(true);
		if (checkable)
			cell.setCheckable(true, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					cell.setChecked(true);
					// Ticking a coupon whose id is already listed adds nothing and skips the
					// listener, so with [7] and coupon 7 both lists stay [7]; the list refreshes
					// either way.
					if (!mCouponsToBeAdded.contains(mCoupons.get(position).getId())) {
						mCouponsToBeAdded.add(mCoupons.get(position).getId());
						mCouponsAdded.add(mCoupons.get(position).getId());
						fireOnCheckListener(mCoupons.get(position));
					}
					notifyDataSetChanged();
				}
			});

		// The right-hand check mark follows mCouponsAdded, so a ticked row keeps it when rebound.
		cell.setRightCheckedImage(mCouponsAdded.contains(mCoupons.get(position).getId()));
		final CouponCellData couponCellData = CouponCellData.convert(mCoupons.get(position));
		couponCellData.setOptimizeThumbnailForList(true);
		cell.bind(couponCellData);

		final String iconUrl = couponCellData.getCoupon().getIconUrl();
		// Once the position's flag is set the fetch is skipped; until then every getView for that
		// row issues a fetch.
		if (iconUrl != null && !iconsDownloaded[position])
		{
			bitmapManager.get(iconUrl, new BitmapManager.BitmapReadyListener()
			{
				@Override
				public void onBitmapReady(final Bitmap bitmap)
				{
					iconsDownloaded[position] = true;
					// The flag is set before the refresh so the rebind does not fetch the icon
					// again.
					notifyDataSetChanged();
				}

				@Override
				public void onError()
				{
				}
			});
		}

		return convertView;
	}

	public void setExpandable(final Boolean expandable)
	{
		this.expandable = expandable;
	}

	public void setCheckable(final Boolean checkable, final OnCheckListener onCheckListener)
	{
		this.checkable = checkable;
		// The listener may be null, in which case fireOnCheckListener does nothing.
		this.onCheckListener = onCheckListener;
	}

	private void fireOnCheckListener(final Coupon coupon)
	{
		if (onCheckListener != null)
		{
			// The listener receives the ticked coupon and the adapter's own mCouponsAdded list.
			onCheckListener.onCheckListener(coupon, mCouponsAdded);
		}
	}

	/**
	 * Called once for each coupon newly ticked in a checkable list.
	 */
	public static interface OnCheckListener
	{
		public void onCheckListener(Coupon coupon, List<Long> couponsIds);
	}

}
