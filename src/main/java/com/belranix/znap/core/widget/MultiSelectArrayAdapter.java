/*
 * Keeps one tick flag per list position so rows can be ticked and unticked. The constructors build
 * the flags, getView draws each row's tick and text from them, and the listener from
 * getDefaultOnItemclickListener flips a flag on tap and redraws that row in place. Flags and items
 * are matched only by index.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.core.R;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.widget.service.CouponDisplayService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultiSelectArrayAdapter<E> extends BaseAdapter{
	private List<E> mData;	
	private Context mContext;
	/**
	 * Tick flags indexed like mData; getSelectedItems and getSelectedCount scan this list.
	 */
	private ArrayList<AtomicBoolean> mSelectedItems;		
	private CouponDisplayService mCouponDisplayService;
	/**
	 * Upper bound on ticked rows; -1, which the shorter constructors pass, means no limit.
	 */
	private Integer mMaxNumOfSelected;
	private AdapterView.OnItemClickListener defaultOnItemClickListener;
	private int listItemBackground = R.drawable.popup_question_list_item;
	/**
	 * -1 keeps the layout's own line limit; any other value is applied to the row text in getView.
	 */
	private int maxLines = -1;
	
	
	public MultiSelectArrayAdapter(Context context, List<E> data) {
		this(context, data, null, -1, null);
	}

	public MultiSelectArrayAdapter(Context context, List<E> data, CouponDisplayService eds) {
		this(context, data, null, -1, eds);
	}
	
	public MultiSelectArrayAdapter(Context context, List<E> data,
			List<Boolean> selected, Integer max) {
		this(context, data, selected, max, null);
	}

	public MultiSelectArrayAdapter(Context context, List<E> data,
			List<Boolean> selected, Integer max, CouponDisplayService eds) {
		super();		
		mContext = context;
		mSelectedItems = new ArrayList<AtomicBoolean>();
		mCouponDisplayService = eds;
		mMaxNumOfSelected = max;
		// A caller-given list sets the starting flags; without one, every item starts unticked.
		if(selected != null) {
			for (Boolean item : selected ) {
				mSelectedItems.add(new AtomicBoolean(item));
			}	
		} else {
			for (E o : data ) {
				mSelectedItems.add(new AtomicBoolean(false));
			}
		}
		
		mData = data;
				
		defaultOnItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap changes state only with no limit, with the limit not yet reached, or on a
				// row already ticked. With a limit of 2 and two rows ticked, tapping a third row
				// does nothing, while tapping a ticked row unticks it and frees a slot.
				if (mMaxNumOfSelected == -1 || mMaxNumOfSelected != getSelectedCount() || isPositionSelected(position)) {
					E datum = getItem(position);
					Boolean b = isPositionSelected(position);
					setIsSelected(position, !b);
					// The row is redrawn directly rather than through notifyDataSetChanged, so the
					// tapped view must come from getView, whose tag holds the ViewHolder.
					ViewHolder vh = (ViewHolder) view.getTag();	
					vh.mTVTick.setText(!b ? mContext.getString(R.string.znap_tick) :" ");
					String displayText = displayCouponPromo(datum);
					vh.mTVText.setText(Html.fromHtml(displayText));
					view.setBackgroundResource(listItemBackground);
				}
			}			
		};
	}

	@Override
	public int getCount() {
		return mData.size();
	}
	
	public void setIsSelected(int position, Boolean b) {
		AtomicBoolean ab = mSelectedItems.get(position);
		ab.set(b);
	}
	
	public Boolean isPositionSelected(int position) {
		return mSelectedItems.get(position).get();
	}
	
	/**
	 * Builds a new list of the ticked items in data order on each call.
	 */
	public ArrayList<E> getSelectedItems() {
		ArrayList<E> items = new ArrayList<E>();
		for ( int i=0; i<mSelectedItems.size(); i++ ) {
			if (mSelectedItems.get(i).get()) {
				items.add(mData.get(i));
			}
		}
		return items;
	}
	
	public int getSelectedCount() {
		int i = 0;
		for (AtomicBoolean b : mSelectedItems ) {
			if (b.get())
				i++;
		}
		return i;
	}

	@Override
	public E getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		ViewHolder vh;
		View view;
		if ( convertView != null ) {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(mContext, R.layout.list_item_address_popup, null);
			vh = new ViewHolder();
			view.setTag(vh);			
		}

		// The views are looked up again on every call, so recycled rows get fresh holder
		// references too.
		vh.mTVTick = (TextView) view.findViewById(R.id.tv_is_selected);
		vh.mTVText = (TextView) view.findViewById(R.id.tv_list_item);
		if (maxLines != -1) {
			vh.mTVText.setMaxLines(maxLines);
		}

				
		Boolean b = isPositionSelected(position);
		E datum = getItem(position);

		vh.mTVTick.setText(b ? mContext.getString(R.string.znap_tick) :" ");
		view.setBackgroundResource(listItemBackground);
		String displayText = displayCouponPromo(datum);
		vh.mTVText.setText(Html.fromHtml(displayText));

		return view;
	}

	public AdapterView.OnItemClickListener getDefaultOnItemclickListener() {
		return defaultOnItemClickListener;
	}

	public void setListItemBackground(int bg) {
		this.listItemBackground = bg;
	}

	public void setListItemMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	/**
	 * With no service, every item goes through EntityUtils.toString. With a service, only Coupon
	 * items get text, and a coupon whose conversion has no value falls back to an empty string.
	 * Callers parse the result as HTML.
	 */
	private String displayCouponPromo(Object datum) {
		String displayText;
		if ( mCouponDisplayService == null) {
			displayText = EntityUtils.toString(mContext, datum);
		} else if ( datum instanceof Coupon) {
			displayText = mCouponDisplayService.convert((Coupon)datum).or("");
		} else 
			displayText = "";
		return displayText;
	}

	public class ViewHolder {
		public TextView mTVTick;
		public TextView mTVText;
	}
}
