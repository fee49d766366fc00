/*
 * Shows one variant set as a horizontally scrolling row of option views, with a name label and
 * edge arrows. After the layout's views are bound, initProductOptions builds an option view per
 * VariantSetDetail, plus a trailing option when the set has its own url. initScrollView shows each
 * arrow as the scroll view reports it. A click on an option other than the selected one notifies
 * the detail listener, then the image or colour listener, chosen by url, name and whether the
 * set's type is "Color". The border and name text then move to that option.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.VariantSet;
import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.znap.core.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "view_product_option_row")
public class ProductOptionRowView extends LinearLayout {
	
	private static final String TAG = ProductOptionRowView.class.getSimpleName();
	protected final Context context;
	public final VariantSet variantSet;
	/**
	 * Row position, passed back as rowIndex to the detail listener.
	 */
	public final Integer index;
	/**
	 * Option position to preselect after layout, or -1 for none.
	 */
	private final int selected;
	
	@ViewById(resName = "view_product_option_row_left_arrow")
	protected View leftArrowView;
	@ViewById(resName = "view_product_option_row_right_arrow")
	protected View rightArrowView;
	@ViewById(resName = "view_product_option_row_name")
	protected TextView nameView;
	@ViewById(resName = "view_product_option_row_scrollview")
	protected ZnapHorizontalScrollView scrollView;
	@ViewById(resName = "view_product_option_row_list")
	protected ViewGroup listView;
	
	/**
	 * The option that has the border; clicks on it are ignored.
	 */
	protected ProductOptionView selectedOptView = null;
	protected OnColorSelectedListener onColorSelectedListener = null;
	protected OnImageSelectedListener onImageSelectedListener = null;
	
	private OnVariantSetDetailSelectedListener onVariantSetDetailSelectedListener = null;
	
	public interface OnColorSelectedListener {
		void onColorSelected(int index);
	}
	
	public interface OnImageSelectedListener {
		void onImageSelected(String url);
	}
	
	public interface OnVariantSetDetailSelectedListener {
		void onVariantSetDetailSelected(VariantSetDetail detail, Integer rowIndex, Integer optIndex);
	}
	
	public ProductOptionRowView(Context context, VariantSet variantSet,
			Integer index) {
		this(context, variantSet, index, -1);
	}
	
	public ProductOptionRowView(Context context, VariantSet variantSet,
			Integer index, int selected) {
		super(context);
		this.context = context;
		this.variantSet = variantSet;
		this.index = index;
		this.selected = selected;
	}
	
	@AfterViews
	protected void initScrollView() {
		
		this.scrollView.setOnArrowChangeListener(new ZnapHorizontalScrollView.OnArrowChangeListener() {
			
			@Override
			public void onShowRightArrow(boolean isShow) {
				rightArrowView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
			}
			
			@Override
			public void onShowLeftArrow(boolean isShow) {
				leftArrowView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}
	
	@AfterViews
	protected void initProductOptions() {
		for (int i = 0; i < this.variantSet.getVariantSetDetails().size(); i++) {
			final VariantSetDetail opt = this.variantSet.getVariantSetDetails()
					.get(i);
			// Only the exact, case-sensitive type "Color" renders options as colours; a null type
			// counts as not a colour.
			final Boolean isColor = variantSet.getType() != null && variantSet.getType().equals("Color");
			
			final ProductOptionView optView = ProductOptionView_.build(
					context, opt, i, isColor);
			optView.setOnButtonClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (optView.isClickable()
							&& optView != selectedOptView) {
						if (onVariantSetDetailSelectedListener != null) {
							onVariantSetDetailSelectedListener.onVariantSetDetailSelected(opt, index, optView.index);
						}
						
						// Options with a url go to the image listener in non-Color sets and
						// otherwise to the colour listener, so a url option in a Color set reaches
						// onColorSelected with its index. Options without a url notify only in
						// Color sets and only when they have a name.
						if (!TextUtils.isEmpty(optView.variantSetDetail.getUrl())) {
							
							if (onImageSelectedListener != null && !"Color".equals(variantSet.getType())) {
								onImageSelectedListener
										.onImageSelected(optView.variantSetDetail.getUrl());
							} else if (onColorSelectedListener != null) {
								onColorSelectedListener.onColorSelected(optView.getIndex());
							}
						}
						else {
							
							if (!TextUtils.isEmpty(optView.variantSetDetail.getName())) {
								if (onColorSelectedListener != null && "Color".equals(variantSet.getType())) {
									onColorSelectedListener.onColorSelected(optView.getIndex());
								}
							}
						}
						
						
						// setBorder's result decides whether the selection moves; when it returns
						// false the previous border and name stay.
						if (optView.setBorder(true)) {
							if (selectedOptView != null) {
								selectedOptView.setBorder(false);
							}
							nameView.setText(optView.getName().toUpperCase());
							selectedOptView = optView;
						}
					}
				}
			});
			listView.addView(optView);
			
			if (selected == i) {
				// Posted with a 500 ms delay so that select and the scroll request run after the
				// row has been laid out and the option has its size.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						optView.select();
						optView.requestRectangleOnScreen(new Rect(0, 0, optView.getWidth(), optView.getHeight()));
					}
				}, 500);
			}
		}
		
		if (!TextUtils.isEmpty(variantSet.getUrl())) {
			// The extra option holds only the set's url and takes the next index, e.g. 3 after
			// three details.
			final VariantSetDetail vsd = new VariantSetDetail();
			vsd.setUrl(variantSet.getUrl());
			
			final ProductOptionView urlPOV = ProductOptionView_.build(
					context, vsd, variantSet.getVariantSetDetails().size(), false);
			urlPOV.setOnButtonClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (urlPOV.isClickable()
							&& urlPOV != selectedOptView) {
						
						if (onVariantSetDetailSelectedListener != null) {
							onVariantSetDetailSelectedListener.onVariantSetDetailSelected(vsd, index, urlPOV.index);
						}
						
						// When this detail has a url, only the image listener is told and the
						// border is not moved; the border branch runs only when the url is empty.
						if (!TextUtils.isEmpty(urlPOV.variantSetDetail.getUrl())) {
							if (onImageSelectedListener != null && !"Color".equals(variantSet.getType())) {
								onImageSelectedListener
										.onImageSelected(urlPOV.variantSetDetail.getUrl());
							}
						} 
						else {
							
							if (urlPOV.setBorder(true)) {
								if (selectedOptView != null) {
									selectedOptView.setBorder(false);
								}
								nameView.setText(urlPOV.getName());
								selectedOptView = urlPOV;
							}
							
							if (!TextUtils.isEmpty(urlPOV.variantSetDetail.getName())) {
								if (onColorSelectedListener != null && "Color".equals(variantSet.getType())) {
									onColorSelectedListener.onColorSelected(urlPOV.getIndex());
								}
							}
						}
					}
				}
			});
			listView.addView(urlPOV);
		}
		
		((TextView) findViewById(R.id.view_product_option_row_type)).setText(variantSet.getName());
	}
	
	public void setOnColorSelectedListener(
			OnColorSelectedListener onColorSelectedListener) {
		this.onColorSelectedListener = onColorSelectedListener;
	}
	
	public void setOnImageSelectedListener(
			OnImageSelectedListener onImageSelectedListener) {
		this.onImageSelectedListener = onImageSelectedListener;
	}
	
	public void setOnVariantSetDetailSelectedListener(OnVariantSetDetailSelectedListener onVariantSetDetailSelectedListener) {
		this.onVariantSetDetailSelectedListener = onVariantSetDetailSelectedListener;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Both arrows take the first option's inner height; nothing is done while the row has no
		// options, since the first child supplies that height.
		if (changed && listView.getChildCount() > 0) {
			
			ProductOptionView view = (ProductOptionView) listView.getChildAt(0);
			
			ViewGroup.LayoutParams params = this.leftArrowView.getLayoutParams();
			params.height = view.getInnerHeight();
			this.leftArrowView.setLayoutParams(params);
			
			params = this.rightArrowView.getLayoutParams();
			params.height = view.getInnerHeight();
			this.rightArrowView.setLayoutParams(params);
		}
	}
	
	public void setIsShowHeader(Boolean isShow)
	{
		View v = this.findViewById(R.id.ll_header);
		
		// Hiding the header also sets its bottom margin to 0; showing it again does not restore
		// the margin.
		if (isShow)
			v.setVisibility(View.VISIBLE);
		else
		{
			v.setVisibility(View.GONE);
			
			LayoutParams lp = (LayoutParams)v.getLayoutParams();
			lp.bottomMargin = 0;
			v.setLayoutParams(lp);
		}
	}
}
