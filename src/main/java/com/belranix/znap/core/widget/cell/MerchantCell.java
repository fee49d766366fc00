/*
 * Shows a merchant as a name or a logo, with an optional info line. The constructor picks the full
 * or thin layout from isVirtualShopping and keeps the first child's layout params. updateUI, run
 * once the views are bound, sets the name, fetches the logo at url through BitmapManager, and
 * adjusts the info line for the full layout only. setData only replaces the record, so updateUI
 * must be called afterwards to show it.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.BitmapManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class MerchantCell extends ZnapListCell {
	/**
	 * Placeholder record for the XML constructor: empty info, no url, not virtual.
	 */
	private static final MerchantCellData dummyData = new MerchantCellData(
			"Sample Merchant", "");

	private MerchantCellData merchantData;

	private LinearLayout.LayoutParams mDefaultLayoutParams;

	@Bean
	protected BitmapManager mBitmapManager;

	@ViewById
	protected ImageView mLogo;

	@ViewById
	protected TextView   cell_merchant_info;

	@ViewById
	protected TextView   cell_merchant_name;

	@ViewById(R.id.mLogoFiller)
	protected View       mLogoFiller;

	public MerchantCell(Context ctx, AttributeSet attributeSet) {
		this(dummyData, ctx, attributeSet);
	}

	public MerchantCell(ZnapListCellData data, Context ctx) {
		this(data, ctx, null);
	}

	public MerchantCell(ZnapListCellData data, Context ctx,
			AttributeSet attributeSet) {

		super(data, ctx, attributeSet);

		// The cast requires a MerchantCellData, and isVirtualShopping must be non-null because it
		// is unboxed below.
		merchantData = (MerchantCellData) data;

		if (!merchantData.isVirtualShopping) {
			inflate(ctx, R.layout.cell_merchant, this);
		} else {
			inflate(ctx, R.layout.cell_merchant_thin, this);
		}

		// Saved so updateUI can restore the layout's own params after it has swapped in
		// MATCH_PARENT by WRAP_CONTENT for an empty info line.
		mDefaultLayoutParams = (LinearLayout.LayoutParams) getChildAt(0)
				.getLayoutParams();
	}

	public void setData(MerchantCellData mcd) {
		merchantData = mcd;
	}

	@AfterViews
	public void updateUI() {

		if (TextUtils.isEmpty(merchantData.url)) {
			cell_merchant_name.setVisibility(View.VISIBLE);
			mLogo.setVisibility(View.GONE);
			if (merchantData.isVirtualShopping) {
				mLogoFiller.setVisibility(View.GONE);
			}
			cell_merchant_name.setText(merchantData.name);

		} else {
			cell_merchant_name.setText(merchantData.name);

			// The name stays visible until a non-null bitmap arrives; a null bitmap leaves it as
			// is, and an error hides the logo instead.
			mBitmapManager.get(merchantData.url,
					new BitmapManager.BitmapReadyListener() {

						@Override
						public void onBitmapReady(Bitmap bitmap) {
							if (bitmap != null) {
								mLogo.setImageBitmap(bitmap);
								mLogo.setVisibility(View.VISIBLE);
								cell_merchant_name
										.setVisibility(View.GONE);
								invalidate();
							}
						}

						@Override
						public void onError() {
							mLogo.setImageBitmap(null);
							mLogo.setVisibility(View.GONE);
						}
					});
			if (merchantData.isVirtualShopping) {
				mLogoFiller.setVisibility(View.VISIBLE);
			}
		}

		// Virtual shopping cells leave the info line untouched.
		if (!merchantData.isVirtualShopping) {
			if (!TextUtils.isEmpty(merchantData.info)) {
				cell_merchant_info.setText(merchantData.info);
				cell_merchant_info.setVisibility(View.VISIBLE);
				getChildAt(0).setLayoutParams(mDefaultLayoutParams);
				invalidate();
			} else {
				cell_merchant_info.setText("");
				cell_merchant_info.setVisibility(View.GONE);
				getChildAt(0).setLayoutParams(
						new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
				invalidate();
			}
		}
	}
}
