/*
 * Shows one coupon passed in the "coupon" extra and lets the user add it to their coupons. After
 * the views are injected, initUi fills in the banner, name, description, terms, expiry and two
 * attribute cells. It also wires the add button to build an AddCouponRequest for the coupon's id
 * and hand it to startProcessingActivity under REQUEST_ADD_COUPON. The result returns through
 * onActivityResult, which unpacks the response list via initResponseData, passes
 * mAddCouponResponse and the coupon to the coupon service, and disables the button. Taps on the
 * two attribute cells open either the store location list or the merchant list.
 */
package com.belranix.znap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.PrivilegeRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.privilege.AddCouponRequest;
import com.belranix.mobile.rs.api.privilege.AddCouponResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.Location;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.widget.PowaSmallRoundButton;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.service.coupon.CouponAvailableService;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl;
import com.belranix.znap.widget.CircleDrawable;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.ExpandableTextCell;
import com.belranix.znap.widgets.cell.v2.ExpandableTextCellData;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_coupon_detail)
public class CouponDetailActivity extends PmaBaseActivity {
	private static final String TAG = CouponDetailActivity.class.getSimpleName();
	/**
	 * Request codes for the processing and merchant list screens; onActivityResult handles only
	 * REQUEST_ADD_COUPON itself and passes every other code to the superclass.
	 */
	public static final int REQUEST_ADD_COUPON = 0;
	public static final int REQUEST_SHOW_APPLICABLE_MERCHANT = 1;
	
	@Bean protected BitmapManager			bitmapManager;
	@ViewById				ImageView 		couponIv;	
	@ViewById				TextView 		couponNameTv;	
	@ViewById				TextView 		couponDescTv;	
	@ViewById				TextView 		couponExpiryDateTv;
	@ViewById				ExpandableTextCell	couponTncEtx;
	@ViewById				AttributeCell	couponApplicableMerchantAc;
	@ViewById				AttributeCell	couponStoreLocationAc;
	@ViewById				PowaSmallRoundButton	couponAddBtn;
	
	/**
	 * Both extras are read before initUi runs; coupon must be non-null, since initUi dereferences
	 * it at once.
	 */
	@Extra("coupon")		protected Coupon	coupon;
	@Extra("isCouponAdded")		protected boolean	isCouponAdded;
	@Bean(CouponAvailableServiceImpl.class)	CouponAvailableService caService;	
	
	@StringRes	protected @NotNull String	coupons_label_applicable;
	@StringRes	protected @NotNull String	coupons_label_merchants_and_resellers;
	@StringRes	protected @NotNull String	coupons_label_store_location;
	@StringRes	protected @NotNull String	coupons_label_terms_n_conditions;
	@StringRes	protected @NotNull String	coupons_label_valid_until;
	@StringRes	protected @NotNull String	loyalty_coupon_detail_addcoupon_done;
	@StringRes	protected @NotNull String	loyalty_coupon_detail_header;
	
	/**
	 * Filled by initResponseData from the result Intent of the add request; mAddCouponResponse
	 * holds the first element of this list.
	 */
	protected List<ZnapResponse>		mApiResponses;
	protected AddCouponResponse			mAddCouponResponse;
	
	/**
	 * Expects the Intent to carry, under "mApiResponses", a List whose first element is an
	 * AddCouponResponse; on an empty list, get(0) throws IndexOutOfBoundsException before any cast
	 * is made.
	 */
	protected void initResponseData(final Intent data) {
		Preconditions.checkNotNull(data.getSerializableExtra("mApiResponses"));
		Preconditions.checkArgument(data.getSerializableExtra("mApiResponses") instanceof List<?>);
		mApiResponses = (List<ZnapResponse>)data.getSerializableExtra("mApiResponses");
		
		Preconditions.checkArgument(mApiResponses.get(0) instanceof AddCouponResponse);
		// The cast runs only when the type matches, so otherwise mAddCouponResponse keeps whatever
		// value it had before.
		if (mApiResponses.get(0) instanceof AddCouponResponse) {
			mAddCouponResponse = (AddCouponResponse) mApiResponses.get(0);
		}
	}
	
	@AfterViews protected void initUi() {
		setHeadingBar(coupon.getMerchantName());
		// The banner loads asynchronously and is drawn through a CircleDrawable; on error the
		// image view is left as it was.
		bitmapManager.get(coupon.getBannerUrl(), new BitmapManager.BitmapReadyListener() {
			@Override public void onBitmapReady(final Bitmap bitmap) {
				couponIv.setImageDrawable(new CircleDrawable(bitmap));
			}
			
			@Override public void onError() {
			}
		}, null, 300);
		couponNameTv.setText(coupon.getName());
		couponDescTv.setText(coupon.getDescription());
		// With no toc text the terms cell is removed from the layout entirely.
		if (coupon.getToc() == null) {
			couponTncEtx.setVisibility(View.GONE);
		} else {
			final ExpandableTextCellData couponTncCellData = new ExpandableTextCellData();			
			// The full text is the label, two HTML line breaks, then the toc, so label "T" with
			// toc "X" gives "T<br><br>X"; the label alone is passed as the first argument.
			couponTncCellData.setExpandableTextData(new ExpandableTextCellData.ExpandableTextData(coupons_label_terms_n_conditions, new StringBuilder().append(coupons_label_terms_n_conditions).append("<br><br>").append(coupon.getToc()==null?"":coupon.getToc()).toString()));
			couponTncEtx.setCellType(ExpandableTextCell.Type.FIXED_ORIGINAL_AND_TRIMMED_MESSAGE);
			couponTncEtx.bind(couponTncCellData);			
		}
		
		// coupons_label_valid_until is a format string that receives the coupon's end time,
		// formatted as a US-locale date.
		couponExpiryDateTv.setText(String.format(coupons_label_valid_until, DateTimeHelper.getInstance().getMobileUseFormatteDate_USLocale(getBaseContext(), coupon.getTimeTo())));
		// The add button shows only while the coupon has not yet been added.
		if (Boolean.FALSE.equals(isCouponAdded)) {
			couponAddBtn.setVisibility(View.VISIBLE);
		} else {
			couponAddBtn.setVisibility(View.GONE);
		}
		
		couponAddBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				// The request takes a list of ids, so the single coupon id is wrapped in a
				// one-element list.
				final List<Long> mCouponsToBeAdded = new ArrayList<Long>();
				mCouponsToBeAdded.add(coupon.getId());
				
				final AddCouponRequest acr = new AddCouponRequest();
				acr.setCouponIDList(mCouponsToBeAdded);
				final RsApiServiceInfo info = PrivilegeRESTServiceInfoFactory.addCouponInfo(acr);				
				RsApiServiceTask rast = new RsApiServiceTask(info);
				// The task runs in a processing activity, and its responses come back under the
				// "mApiResponses" key that initResponseData reads.
				startProcessingActivity(rast, "mApiResponses", REQUEST_ADD_COUPON);		  
			}
		});
		
		// The two cells act as alternates: when the coupon has at least one applicable merchant,
		// store location is hidden and applicable merchants is made visible.
		bindCouponStoreLocationCell();
		bindCouponApplicableMerchantCell();
	}
	public void bindCouponStoreLocationCell() {
		AttributeCellData mAttributeCD = new AttributeCellData(); 
		mAttributeCD.setLabel(coupons_label_applicable);			
		mAttributeCD.setValue(coupons_label_store_location);
		couponStoreLocationAc.setWithIcon(true, R.drawable.label_address);
		couponStoreLocationAc.setExpandable(true);
		couponStoreLocationAc.bind(mAttributeCD);
		// With no applicable merchants, or a null list, this cell's visibility is left unchanged.
		if (coupon.getApplicableMerchants() != null && coupon.getApplicableMerchants().size() > 0) {
			couponStoreLocationAc.setVisibility(View.GONE);
		}
	}
	public void bindCouponApplicableMerchantCell() {
		AttributeCellData mAttributeCD = new AttributeCellData(); 
		mAttributeCD.setLabel(coupons_label_applicable);			
		mAttributeCD.setValue(coupons_label_merchants_and_resellers);
		couponApplicableMerchantAc.setWithIcon(true, R.drawable.label_address);
		couponApplicableMerchantAc.setExpandable(true);
		couponApplicableMerchantAc.bind(mAttributeCD);
		if (coupon.getApplicableMerchants() != null && coupon.getApplicableMerchants().size() > 0) {
			couponApplicableMerchantAc.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ADD_COUPON:
			// A result other than RESULT_OK falls through to the default case and goes to the
			// superclass.
			if (resultCode == RESULT_OK) {
				initResponseData(data);
				// Response received and processed properly
				ArrayList<Coupon> coupons = new ArrayList<Coupon>();
				// The service takes a list, so the coupon shown on this screen is wrapped in one.
				coupons.add(coupon);				
				caService.handleAddCouponResponse(mAddCouponResponse, coupons);
				
				// Disabling the button blocks a second add request, while it stays visible with
				// the done label in gray text.
				couponAddBtn.setEnabled(false);
				couponAddBtn.setText(loyalty_coupon_detail_addcoupon_done);
				couponAddBtn.setTextColor(getResources().getColor(R.color.color_text_icongray));
				break;
			}
			
		default: 
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	@Click(R.id.couponStoreLocationAc)
	protected void onClickStoreLocation() {
		try {
			// Locations are copied into an ArrayList, a Serializable list that putExtra accepts; a
			// null locations list throws here and is only logged, as is any other failure while
			// opening the screen.
			ArrayList<Location> tmpList = new ArrayList<Location>(coupon.getLocations().size());
			tmpList.addAll(coupon.getLocations());			
			Intent intent = new Intent(getApplicationContext(), StoreLocationActivity_.class);
			intent.putExtra("storeLocationList", tmpList);
			startActivity(intent);
		} catch (Exception ex) {
			Log.w(TAG, ex);
		}
	}
	
	@Click(R.id.couponApplicableMerchantAc)
	protected void onClickApplicableMerchant() {
		try {
			// The merchant list starts with REQUEST_SHOW_APPLICABLE_MERCHANT, and its result
			// reaches the superclass in onActivityResult; any exception is logged and the tap has
			// no other effect.
			final Integer lRequestCode = Integer.valueOf(REQUEST_SHOW_APPLICABLE_MERCHANT);
			
			Preconditions.checkNotNull(lRequestCode);
			MerchantListActivity.startProcessing(this, lRequestCode, coupons_label_merchants_and_resellers, coupon.getApplicableMerchants());
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}
}
