/*
 * List adapter that shows each Location as a row with the name in bold, followed by a dash and the
 * address. Rows are recycled through a LocationViewHolder stored in each row's tag.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Location;
import com.belranix.znap.R;

import java.util.List;

public class LocationAdapter extends BaseAdapter {

	private List<Location> locations;
	private Context context;

	public LocationAdapter(Context context, List<Location> locations) {
		this.locations = locations;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return locations.size();
	}

	@Override
	public final Object getItem(final int position) {
		return locations.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The row id is the location's own ID rather than its position.
		return ((Location) getItem(position)).getLocationID();
	}

	@Override
	public final View getView(final int position, View v, final ViewGroup parent) {

		Location address = (Location) getItem(position);
		LocationViewHolder holder;
		if (v != null) {
			// A recycled row must be one this adapter inflated, because its tag has to hold a
			// LocationViewHolder.
			holder = (LocationViewHolder) v.getTag();
		} else {
			v = View.inflate(context, R.layout.list_item_address_popup, null);
			holder = new LocationViewHolder();
			holder.tvIsSelected = (TextView) v.findViewById(R.id.tv_is_selected);
			holder.tvIsSelected.setText("");
			holder.tvListItem = (TextView) v.findViewById(R.id.tv_list_item);
			// Removes the line limit so that long addresses wrap in full.
			holder.tvListItem.setMaxLines(Integer.MAX_VALUE);
			v.setTag(holder);
		}

		// Newlines in the address become commas; for example, an address with lines "1 High St"
		// and "Leeds" shows as "1 High St,Leeds".
		String listStr =  "<b>" + address.getName() + "</b>" + " - " +
				address.getAddressLine().replace('\n', ',');
		
		holder.tvListItem.setText(Html.fromHtml(listStr));

		v.setBackgroundResource(R.drawable.popup_question_list_item);
		return v;
	}

	public class LocationViewHolder {
		public TextView tvIsSelected;
		public TextView tvListItem;
	}
	
	/**
	 * Only replaces the list; the caller must call notifyDataSetChanged for the list view to
	 * redraw.
	 */
	public void setLocations(List<Location> locations) {
		this.locations = locations;
	}
}
