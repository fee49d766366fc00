/*
 * Horizontal strip that shows one indicator per wizard page and marks every page up to the current
 * one. The first setCurrentPosition call, while the stored position is still -1, builds the
 * children from the WizardActivity adapter; later calls only recolor them. Each child is a
 * vertical container holding a thin bar above the page's indicator view.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.WizardActivity;

public class PageIndicatorStrip extends LinearLayout {
	/**
	 * -1 means the indicator children have not been built yet.
	 */
	private int currentPosition = -1;

	public PageIndicatorStrip(Context context) {
		this(context, null);
	}
	
	public PageIndicatorStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PageIndicatorStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);
	}

	public void setCurrentPosition(int position) {
		if (currentPosition < 0) {
			// Only a WizardActivity context supplies pages; any other context leaves the strip
			// empty, and since the position is then stored, later calls do not try to build again.
			if (getContext() instanceof WizardActivity) {
				// Initialize
				LayoutInflater inflater = null;
				// Zero width with weight 1 splits the horizontal strip evenly between the pages.
				LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
				params.weight = 1;
				// A 2dp bar rounded to whole pixels: density 1.5 gives 3.5, which the cast cuts to
				// 3.
				LayoutParams barLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
						(int) (2 * getResources().getDisplayMetrics().density + 0.5f));
				barLayoutParams.weight = 0;
				LayoutParams viewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
				viewLayoutParams.weight = 1;
				WizardAdapter adapter = ((WizardActivity) getContext()).getAdapter();
				for (int i = 0; i < adapter.getCount(); ++i) {
					// A page controller may supply its own indicator; otherwise page_indicator is
					// inflated, with the inflater created only once.
					View view = adapter.getPageController(i).getPageIndicator();
					if (view == null) {
						if (inflater == null)
							inflater = LayoutInflater.from(getContext());
						view = inflater.inflate(R.layout.page_indicator, this, false);
						
					}
					View bar = new View(getContext());
					LinearLayout container = new LinearLayout(getContext());
					container.setOrientation(LinearLayout.VERTICAL);
					container.addView(bar, barLayoutParams);
					container.addView(view, viewLayoutParams);
					addView(container, params);
				}
			}
		}
		currentPosition = position;
		for (int i = 0; i < getChildCount(); ++i) {
			ViewGroup container = (ViewGroup) getChildAt(i);
			// Pages at or before the current one get the colored bar and a selected indicator;
			// with position 1 of four pages, pages 0 and 1 are marked and pages 2 and 3 are not.
			container.getChildAt(0).setBackgroundColor(Color.parseColor(i <= currentPosition ? "#558ED5" : "#FFFFFF"));
			container.getChildAt(1).setSelected(i <= currentPosition);
		}
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

}
