/*
 * A ListView whose constructors chain to the three-argument form with defStyle 0. It offers a top
 * and bottom padding setter and its own item-click interface with the AdapterView signature.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class PopUpListView extends ListView {
	
	View paddingTopView;
	View paddingBottomView;

	public PopUpListView(Context context) {
		this(context, null);
	}

	public PopUpListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PopUpListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setScrollablePadding(int paddingTop, int paddingBottom) {
		// The left and right padding are reset to 0.
		setPadding(0, paddingTop, 0, paddingBottom);
	}

	public interface OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}
}
