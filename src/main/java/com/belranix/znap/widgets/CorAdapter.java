/*
 * Adapts a list of Country objects into rows that show the country's name. Rows are reused through
 * a ViewHolder kept in the view's tag. Each row's background depends on where the row sits in the
 * list.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.R;

import java.util.List;

public class CorAdapter extends BaseAdapter {
	private List<Country> mCountries;
	private Context mContext;
	
	public CorAdapter (Context context, List<Country> objects) {
		mCountries = objects;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return mCountries.size();
	}

	@Override
	public Country getItem(int position) {
		return mCountries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Country country = getItem(position);	
		ViewHolder viewHolder = null;
		// Inflate and look up the TextView only when no recycled row is given; reused rows get the
		// holder back from their tag.
		if (convertView==null) {
		       convertView = View.inflate(mContext, R.layout.list_item_cor, null);
		       viewHolder = new ViewHolder();  
		       viewHolder.mName = (TextView) convertView.findViewById(R.id.mName);
		       convertView.setTag(viewHolder);
		} else {
		       viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.mName.setText(country.getName());
		
		// The background is set on every call because a reused row may still have another
		// position's shape. With three countries, row 0 gets the top shape, row 2 the bottom shape
		// and row 1 the middle shape; a list of one gets the single shape.
		if (getCount()>1)
			if (position==0)
				viewHolder.mName.setBackgroundResource(R.drawable.registration_btn_countrybypass_top);
			else if (position==getCount()-1) 
				viewHolder.mName.setBackgroundResource(R.drawable.registration_btn_countrybypass_bottom);
			else 
				viewHolder.mName.setBackgroundResource(R.drawable.registration_btn_countrybypass_middle);
		else 
			viewHolder.mName.setBackgroundResource(R.drawable.registration_btn_countrybypass_single);
		
		return convertView;
	}
	
	   /**
	    * Caches the name TextView so reused rows skip findViewById.
	    */
	   public class ViewHolder {
	        public TextView mName;
	   }
}
