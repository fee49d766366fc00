/*
 * Adapts a list of shipping tiers to list rows, each showing a name, a formatted total fee and a
 * tick on the selected tier. The selection is fixed at construction and compared by tier id when
 * each row is drawn. Rows are recycled through a view holder stored in the view's tag.
 */
package com.belranix.znap.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.util.Optional;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class PanelShipmentListAdapter extends BaseAdapter {

	/**
	 * The tier list must be non-empty: its first item is read even when a selected tier is given,
	 * and it becomes the selection when none is.
	 */
	public PanelShipmentListAdapter(
			List<ShippingTier> shippingTier,
			Currency currency,
			Optional<ShippingTier> selectedShippingTier
	) {
		super();

		mShippingTiers         = shippingTier;
		mSelectedShippingTiers = selectedShippingTier.or(shippingTier.get(0));
		mCurrency              = currency;
	}

	@Override
	public int getCount() {
		return mShippingTiers.size();
	}

	@Override
	public ShippingTier getItem(int position) {
		return mShippingTiers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShippingTier shippingTier = getItem(position);
		// Compares ids, not object identity, so a separate copy of the selected tier still matches
		// its row.
		Boolean isSelected        = mSelectedShippingTiers.getId().equals(shippingTier.getId());
		View view;
		PanelShipmentListAdapterViewHolder holder;

		// A fresh row is inflated and its three text views cached in the tag; recycled rows reuse
		// the cached holder.
		if (convertView == null) {
			view   = View.inflate(parent.getContext(), R.layout.list_item_shipping_panel, null);
			holder = new PanelShipmentListAdapterViewHolder();
			holder.mTick   = (TextView)view.findViewById(R.id.mTick);
			holder.mName   = (TextView)view.findViewById(R.id.mName);
			holder.mAmount = (TextView)view.findViewById(R.id.mAmount);

			view.setTag(holder);
		}
		else {
			view   = convertView;
			holder = (PanelShipmentListAdapterViewHolder)view.getTag();
		}

		// Both branches set the tick and background, because a recycled row may still show the
		// previous row's selection.
		if (isSelected) {
			holder.mTick.setVisibility(View.VISIBLE);
			view.setBackgroundResource(R.drawable.panel_btn_selection_selected);
		}
		else {
			holder.mTick.setVisibility(View.INVISIBLE);
			view.setBackgroundResource(R.drawable.panel_btn_selection);
		}

		holder.mName   .setText(shippingTier.getName());
		// A tier with no total fee is shown as zero in the adapter's currency.
		Optional<BigDecimal> totalFee = Optional.fromNullable(shippingTier.getTotalFee());
		holder.mAmount .setText(
				FormatUtils.formatAmount(
						view.getContext(),
						mCurrency,
						totalFee.or(BigDecimal.ZERO)
				)
		);

		return view;
	}

	public class PanelShipmentListAdapterViewHolder {
		public TextView mTick;
		public TextView mName;
		public TextView mAmount;
	}

	private List<ShippingTier> mShippingTiers;
	private ShippingTier       mSelectedShippingTiers;
	private Currency           mCurrency;
}
