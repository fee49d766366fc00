/*
 * Renders a coupon row in one of several display modes inside a shared cell layout.
 * onCellDataChange requires a CouponCellData. It first calls switchDisplayType, which makes one
 * mode's container visible and hides the rest, and then calls the bind method for that mode. Each
 * bind method looks up its TextViews on first use and keeps them in fields, fills in text, sets
 * the thumbnail through downloadCouponImage or a fixed drawable, and sets the right box through
 * baseCellDelegate. setLayout must run before binding because it creates ivCouponThumbnail.
 * setRightBoxOnClickListener must be called before binding, because binding passes the stored
 * listener to the right box.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.widget.ProgressImageView;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EView
public class CouponCell extends PowaCell {
	
	//for coupon
	@StringRes
	@NotNull
	String coupons_label_valid_until;
	
	/**
	 * Handed to the superclass constructor as the cell's layout; every ll_ container and text
	 * field below is looked up inside it.
	 */
	public static final int LAYOUT_COUPONLIST = R.layout.layout_cell_couponlist;
	
	/**
	 * Set only by setCheckable(true); setRightCheckedImage does nothing while it is null.
	 */
	View addButtonView;
	/**
	 * Listener passed to baseCellDelegate with the selection images; a null value until
	 * setRightBoxOnClickListener is called.
	 */
	private View.OnClickListener ocl;

	/**
	 * coupon on the discount detail
	 **/
	private View ll_coupon_discount_item;
	/**
	 * coupon name
	 * text/price
	 * valid until
	 */
	private TextView txt_coupon_name;
	private TextView txt_discount_text;
	private TextView txt_valid_until;
	
	/**
	 *  Coupon in Receipt
	 */
	private View ll_coupon_receipt;
	private ProgressImageView ivCouponThumbnail;
	private TextView txt_receipt_coupon_name;
	private TextView txt_receipt_discount_amount;
	/**  Coupon in Receipt **/

	/**
	 *  COUPON COUNTER CELL
	 */
	private View ll_coupon_counter;
	private TextView txt_selected_count;
	/**  COUPON COUNTER CELL **/
	
	private View ll_merchant_list_item;
	private TextView txt_merchant_name;
	private TextView txt_merchant_coupon_name;
	private TextView txt_merchant_valid_until;
	
	
	private View ll_product_coupon_accordion_list;
	private TextView txt_accordion_list_coupon_name;
	private TextView txt_accordion_list_coupon_description;

	//invoice coupon
	private View ll_invoice_coupon_accordion_list;
	private TextView txt_invoice_coupon_name;
	private TextView txt_invoice_coupon_discount_amount;
	private TextView txt_invoice_coupon_valid_until;
	
	@Bean protected BitmapManager bitmapManager;
	
	public CouponCell(Context context) {
		this(context, null);
	}

	public CouponCell(Context context, AttributeSet attrs) {
		super(context, attrs, R.drawable.label_address, null, LAYOUT_COUPONLIST,
				-1, null);
	}

	@Override
	public void setLayout() {
		// The thumbnail view is inflated separately and placed in the delegate's left box, so
		// every bind method that touches ivCouponThumbnail depends on this having run.
		super.setLayout();
		//Coupon image
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_cell_coupon_image, null);
		ivCouponThumbnail = (ProgressImageView) view.findViewById(R.id.ivCouponThumbnail);
		baseCellDelegate.setLeftBoxLayout(view);
	}

	@Override
	public void onCellDataChange(BaseCellData data) {

		// Any other cell data type fails here before any view is changed.
		Preconditions.checkArgument(data instanceof CouponCellData);

		CouponCellData displayData = (CouponCellData) data;

		CouponCellData.DisplayMode couponDisplayMode = displayData.getMode();
		
		// Visibility is switched before binding so that only the container for this mode shows,
		// whatever mode the recycled cell had before.
		switchDisplayType(couponDisplayMode);
		
		switch(couponDisplayMode) {
			case MERCHANT_LIST :
				bindMerchantList(displayData);
				break;
			case DISCOUNT_DETAIL :
				bindDiscountDetail(displayData);
				break;
			case RECEIPT :
				bindReceipt(displayData);
				break;
			case POWAPICK_CHOICE :
				bindPowaPickChoice(displayData);
				break;
			case COUPON_COUNTER:
				bindCouponCounter(displayData);
				break;
			case PRODUCT_COUPON_ACCORDION_LIST:
				bindProductCouponAccordionList(displayData);
				break;
			case INVOICE_COUPON_ACCORDION_LIST:
				bindInvoiceCouponAccordionList(displayData);
				break;
			case ORDER_API:
				bindOrderApi(displayData);
				break;
			default:
				break;
		}
	}
	
	private void bindReceipt(CouponCellData data) {
		
		// Lookups are done once and cached; RECEIPT and ORDER_API share these two fields.
		if (txt_receipt_coupon_name == null) {
			txt_receipt_coupon_name = (TextView) findViewById(R.id.txt_receipt_coupon_name);
		}
		if (txt_receipt_discount_amount == null) {
			txt_receipt_discount_amount = (TextView) findViewById(R.id.txt_receipt_discount_amount);
		}
		
		Coupon coupon = data.getCoupon();
		Calculation calculation = data.getCalculation();
		
		
		String couponName = null;
		String discountAmountText = null;
		
		// A coupon takes priority; the invoice-level discount from the calculation is used only
		// when no coupon is present.
		if (coupon != null) {
			
			couponName = coupon.getName();
			discountAmountText = data.getCouponDisplayName(getContext());
			
			coupon.getIconUrl();
			
		} else if (calculation.getBreakdowns() != null ) {
	
			//bind invoice coupon
			//Just get discount amount.
			CalculationDetail invoiceDiscount = EntityUtils.findInvoiceLevelDiscount(calculation.getBreakdowns());
			
			if (invoiceDiscount != null) {
				// The invoice discount has no name, so the name line is cleared to an empty
				// string.
				couponName = "";
				
				BigDecimal invoiceDiscountNegativeNoDivision = invoiceDiscount.getAmount();
				
				discountAmountText = FormatUtils.formatAmount(getContext(),
						calculation.getCurrencyCode(),
						invoiceDiscountNegativeNoDivision,
						true,
						true,
						true
				);
			}
		}
		
		// If neither branch sets them, both texts stay null and the lines are cleared.
		txt_receipt_coupon_name.setText(couponName);
		txt_receipt_discount_amount.setText(discountAmountText);
		
		// Apply image
		downloadCouponImage(data);
	}
	
	
	private void bindOrderApi(CouponCellData data) {
		if (txt_receipt_coupon_name == null) {
			txt_receipt_coupon_name = (TextView) findViewById(R.id.txt_receipt_coupon_name);
		}
		if (txt_receipt_discount_amount == null) {
			txt_receipt_discount_amount = (TextView) findViewById(R.id.txt_receipt_discount_amount);
		}

		Coupon coupon = data.getCoupon();


		String couponName = null;
		String discountAmountText = null;

		if (coupon != null) {
			couponName = coupon.getName();
			// newCouponToString returns an optional value, and get throws IllegalStateException
			// when it holds nothing; the catch leaves the amount text null so the line is cleared.
			try {
				discountAmountText = EntityUtils.newCouponToString(getContext(), coupon).get();
			}
			catch (IllegalStateException e) {
				// no text available for this coupon
			}
		}

		txt_receipt_coupon_name.setText(couponName);
		txt_receipt_discount_amount.setText(discountAmountText);

		// This mode never downloads an icon and always shows the fixed coupon drawable.
		ivCouponThumbnail.setImage(R.drawable.label_coupon_normal);
		ivCouponThumbnail.setVisibility(View.VISIBLE);
	}

	private void bindPowaPickChoice(CouponCellData data) {

		// This mode requires a coupon and fails here without one.
		Preconditions.checkNotNull(data.getCoupon());

		Coupon coupon = data.getCoupon();

		if (txt_coupon_name == null) {
			txt_coupon_name = (TextView) findViewById(R.id.txt_coupon_name);
		}
		if (txt_discount_text == null) {
			txt_discount_text = (TextView) findViewById(R.id.txt_discount_text);
		}
		if (txt_valid_until == null) {
			txt_valid_until = (TextView) findViewById(R.id.txt_valid_until);
		}

		downloadCouponImage(data);

		//bind coupon
		txt_coupon_name.setText(coupon.getName());
		txt_discount_text.setText(coupon.getDescription());

		bindValidUntil(txt_valid_until, coupon.getTimeTo());

		// In SINGLE selection the right box is set with -1, the same value setCheckable uses when
		// the cell is not checkable; other modes show a selected or unselected toggle that uses
		// ocl.
		if(data.getSelectionMode() == CouponCellData.SelectionMode.SINGLE) {
			baseCellDelegate.setRightBoxImage(-1);
		} else {
			baseCellDelegate.setRightBoxImage(data.getIsSelected() ?	R.drawable.list_select_selected : R.drawable.list_select, ocl);
		}
	}

	/**
	 * Shows the expiry date on the given line; a null timeTo means no expiry, so the line is hidden.
	 */
	private void bindValidUntil(TextView validUntil, Long timeTo) {
		// Only null is checked here, so a timeTo of 0 is still shown as a date; bindDiscountDetail
		// and the invoice accordion also hide the line for values of 0 or below.
		if (timeTo != null) {
			validUntil.setText(String.format(coupons_label_valid_until,
					DateTimeHelper.getInstance().getMobileUseFormatteDate_USLocale(getContext(), timeTo.longValue())));
			validUntil.setVisibility(View.VISIBLE);
		} else {
			validUntil.setVisibility(View.GONE);
		}
	}

	private void bindMerchantList(CouponCellData data) {
		// This mode requires a coupon and fails here without one.
		Preconditions.checkNotNull(data.getCoupon());

		Coupon coupon = data.getCoupon();

		if (txt_merchant_name == null) {
			txt_merchant_name = (TextView) findViewById(R.id.txt_merchant_name);
		}
		if (txt_merchant_coupon_name == null) {
			txt_merchant_coupon_name = (TextView) findViewById(R.id.txt_merchant_coupon_name);
		}
		if (txt_merchant_valid_until == null) {
			txt_merchant_valid_until = (TextView) findViewById(R.id.txt_merchant_valid_until);
		}

		// When thumbnails are off, the whole left box is hidden; this branch never makes it
		// visible again.
		if (data.isShowThumbnail()) {

			downloadCouponImage(data);

		} else {

			findViewById(R.id.layout_left_box).setVisibility(View.GONE);
		}

		txt_merchant_name.setText(coupon.getMerchantName());
		
		//Coupon name
		txt_merchant_coupon_name.setText(coupon.getName());

		//valid until
		bindValidUntil(txt_merchant_valid_until, coupon.getTimeTo());

		// Only MULTIPLE selection changes the right box here; in other selection modes it keeps
		// whatever was set on it before.
		if(data.getSelectionMode() ==  CouponCellData.SelectionMode.MULTIPLE){
			baseCellDelegate.setRightBoxImage(data.getIsSelected() ? R.drawable.list_select_selected : R.drawable.list_select_2_grey_disabled, ocl);
		}
	}


	private void bindDiscountDetail(CouponCellData data) {

		Coupon coupon = data.getCoupon();

		if (txt_coupon_name == null) {
			txt_coupon_name = (TextView) findViewById(R.id.txt_coupon_name);
		}
		if (txt_discount_text == null) {
			txt_discount_text = (TextView) findViewById(R.id.txt_discount_text);
		}
		if (txt_valid_until == null) {
			txt_valid_until = (TextView) findViewById(R.id.txt_valid_until);
		}
		
		// A list with exactly one coupon shows a selection toggle; a null list, or one of any
		// other size, shows a next arrow instead.
		if ((data.getAvailableCoupons() != null) && (data.getAvailableCoupons().size() == 1)){

			baseCellDelegate.setRightBoxImage(data.getIsSelected() ? R.drawable.selected : R.drawable.list_select_2_grey_disabled, ocl);
		} else {
			
			baseCellDelegate.setRightBoxImage(R.drawable.list_next);
		}

		// No coupon chosen yet: a highlighted icon and prompt strings are shown and the expiry
		// line is hidden.
		if(coupon == null) {
			//No coupon chosen yet: prompt to select one
			ivCouponThumbnail.setImage(R.drawable.label_coupon_highlighted);
			txt_coupon_name.setText(R.string.vsvsc_product_label_coupons_available);
			txt_discount_text.setText(R.string.coupons_label_please_select);
			txt_valid_until.setVisibility(View.GONE);
			
		} else {
			//Apply coupon image
			downloadCouponImage(data);


			//bind coupon
			txt_coupon_name.setText(coupon.getName());

			// TEXT shows the coupon's display name; any other price display shows the discount as
			// a negative amount.
			if (data.getPriceDisplay() == CouponCellData.PriceDisplay.TEXT) {
				txt_discount_text.setText(data.getCouponDisplayName(getContext()));

			} else {
				// show the discount as a negative amount

				BigDecimal discountedPrice = EntityUtils.getDiscountedAmount(data.getOriginalPrice(), coupon.getCalculationDetail());
				// longValue truncates toward zero, so any discounted price under 1 (for example
				// 0.40) counts as 0 here and falls back to the display name.
				if(discountedPrice.longValue() == 0L) {
					txt_discount_text.setText(data.getCouponDisplayName(getContext()));
				} else {
					Currency currency = Currency.getInstance(coupon.getCalculationDetail().getCurrencyCode());
					// For example, with an original price of 10.00 and a discounted price of 8.50,
					// 10.00 - 8.50 = 1.50, and negate gives -1.50, which is formatted in the
					// coupon's currency.
					BigDecimal couponDiffAmount = data.getOriginalPrice().subtract(discountedPrice).negate();

					txt_discount_text.setText(FormatUtils.formatAmount(getContext(), currency, couponDiffAmount));
				}
			}


			Long timeToOpt = coupon.getTimeTo();

			// A timeTo of null, 0 or below hides the line.
			if ((timeToOpt != null) && (timeToOpt > 0)) {
				txt_valid_until.setText(
						String.format(coupons_label_valid_until,
								DateTimeHelper.getInstance().getMobileUseFormatteDate_USLocale(getContext(), timeToOpt.longValue())));
				txt_valid_until.setVisibility(View.VISIBLE);
			} else {

				txt_valid_until.setVisibility(View.GONE);
			}
		}
	}

	private void bindCouponCounter(CouponCellData data) {
		
		if (txt_selected_count == null) {
			txt_selected_count = (TextView) findViewById(R.id.txt_selected_count);
		}
		
		// null means nothing has been chosen yet, an empty list means coupons are not used, and a
		// non-empty list shows its count, so three coupons give the selected-count string
		// formatted with 3.
		List<Coupon> selectedCoupons = data.getSelectedCoupons();
		
		if (selectedCoupons == null) {

			txt_selected_count.setText(R.string.coupons_label_please_select);
			txt_selected_count.setTextColor(getResources().getColor(R.color.color_text_blue));

		} else if (selectedCoupons.size() == 0) {

			txt_selected_count.setText(R.string.panel_product_detail_coupon_nottouse);
			txt_selected_count.setTextColor(getResources().getColor(R.color.color_text_hintgray));	
			
		} else {

			txt_selected_count.setText(getContext().getString(R.string.coupons_label_coupons_selected, selectedCoupons.size()));
			txt_selected_count.setTextColor(getResources().getColor(R.color.color_text_blue));
		}
		// The counter always shows the highlighted coupon icon and a next arrow, whatever the
		// count.
		ivCouponThumbnail.setImage(R.drawable.label_coupon_highlighted);
		baseCellDelegate.setRightBoxImage(R.drawable.list_next);
	}
	
	/**
	 * Accordion list item showing a product level coupon:
	 * name and display text.
	 */
	private void bindProductCouponAccordionList(CouponCellData data) {

		// This mode requires a coupon and fails here without one.
		Preconditions.checkNotNull(data.getCoupon());

		Coupon coupon = data.getCoupon();

		if(txt_accordion_list_coupon_name == null) {
			txt_accordion_list_coupon_name = (TextView) findViewById(R.id.txt_accordion_list_coupon_name);
		}
		if (txt_accordion_list_coupon_description == null) {
			txt_accordion_list_coupon_description = (TextView) findViewById(R.id.txt_accordion_list_coupon_description);
		}

		//Apply coupon image
		downloadCouponImage(data);

		txt_accordion_list_coupon_name.setText(coupon.getName());
		txt_accordion_list_coupon_description.setText(data.getCouponDisplayName(getContext()));
	}

	/**
	 * Accordion list item showing an invoice level coupon.
	 */
	private void bindInvoiceCouponAccordionList(CouponCellData data) {

		Coupon coupon = data.getCoupon();

		if(txt_invoice_coupon_name == null) {
			txt_invoice_coupon_name = (TextView) findViewById(R.id.txt_invoice_coupon_name);
		}
		if (txt_invoice_coupon_discount_amount == null) {
			txt_invoice_coupon_discount_amount = (TextView) findViewById(R.id.txt_invoice_coupon_discount_amount);
		}
		if (txt_invoice_coupon_valid_until == null) {
			txt_invoice_coupon_valid_until = (TextView) findViewById(R.id.txt_invoice_coupon_valid_until);
		}

		//Apply coupon image
		downloadCouponImage(data);


		//bind coupon
		txt_invoice_coupon_name.setText(coupon.getName());

		// orNull gives null when no coupon text exists, which clears the line; the cast selects
		// the setText(CharSequence) overload.
		txt_invoice_coupon_discount_amount.setText(
				(CharSequence) EntityUtils.newCouponToString(getContext(), coupon).orNull()
		);
		Long timeToOpt = coupon.getTimeTo();

		// Same expiry rule as bindDiscountDetail: the line is hidden unless timeTo is above 0.
		if ((timeToOpt != null) && (timeToOpt > 0)) {
			txt_invoice_coupon_valid_until.setText(
					String.format(coupons_label_valid_until,
							DateTimeHelper.getInstance().getMobileUseFormatteDate_USLocale(getContext(), timeToOpt.longValue())));
			txt_invoice_coupon_valid_until.setVisibility(View.VISIBLE);
		} else {

			txt_invoice_coupon_valid_until.setVisibility(View.GONE);
		}
	}

	private void downloadCouponImage(CouponCellData data) {
		// Hiding first means that a missing URL, or a cache miss, leaves no earlier picture
		// showing on a recycled cell.
		ivCouponThumbnail.setVisibility(View.GONE);
		Coupon coupon = data.getCoupon();
		String url = coupon != null ? coupon.getIconUrl() : null;
		if(url != null) {
			// With list optimisation on, nothing is downloaded; the icon appears only if its
			// bitmap is already cached, and it is then shown rounded.
			if(!data.isOptimizeThumbnailForList()){

				ivCouponThumbnail.loadImage(url, true);
				ivCouponThumbnail.setVisibility(View.VISIBLE);

			} else {
				// only use an already cached bitmap
				Bitmap bitmapGot = bitmapManager.getFromCache(url, null, null);
				if (bitmapGot != null) {

					ivCouponThumbnail.setImage(BitmapManager.getRoundedDrawable(bitmapGot));
					ivCouponThumbnail.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * The six containers are looked up once. POWAPICK_CHOICE reuses the discount-detail container
	 * and ORDER_API reuses the receipt container, so those pairs share text fields.
	 */
	private void switchDisplayType(CouponCellData.DisplayMode mode) {
		if (ll_merchant_list_item == null) {
			ll_merchant_list_item = findViewById(R.id.ll_merchant_list_item);	
		}
		if (ll_coupon_discount_item == null) {
			ll_coupon_discount_item = findViewById(R.id.ll_coupon_discount_item);
		}
		if (ll_coupon_receipt == null) {
			ll_coupon_receipt = findViewById(R.id.ll_coupon_receipt);
		}
		if (ll_coupon_counter == null) {
			ll_coupon_counter = findViewById(R.id.ll_coupon_counter);		
		}
		if (ll_product_coupon_accordion_list == null) {
			ll_product_coupon_accordion_list = findViewById(R.id.ll_product_coupon_accordion_list);
		}
		if (ll_invoice_coupon_accordion_list == null) {
			ll_invoice_coupon_accordion_list = findViewById(R.id.ll_invoice_coupon_accordion_list);
		}

		switch (mode) {
			case MERCHANT_LIST:
				ll_merchant_list_item.setVisibility(View.VISIBLE);
				ll_coupon_discount_item.setVisibility(View.GONE);
				ll_coupon_receipt.setVisibility(View.GONE);
				ll_coupon_counter.setVisibility(View.GONE);
				ll_product_coupon_accordion_list.setVisibility(View.GONE);
				ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
				break;
			case DISCOUNT_DETAIL :
				ll_merchant_list_item.setVisibility(View.GONE);
				ll_coupon_discount_item.setVisibility(View.VISIBLE);
				ll_coupon_receipt.setVisibility(View.GONE);
				ll_coupon_counter.setVisibility(View.GONE);
				ll_product_coupon_accordion_list.setVisibility(View.GONE);
				ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
				break;
			case RECEIPT :
				ll_merchant_list_item.setVisibility(View.GONE);
				ll_coupon_discount_item.setVisibility(View.GONE);
				ll_coupon_receipt.setVisibility(View.VISIBLE);
				ll_coupon_counter.setVisibility(View.GONE);
				ll_product_coupon_accordion_list.setVisibility(View.GONE);
				ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
				break;
			case POWAPICK_CHOICE :
				ll_merchant_list_item.setVisibility(View.GONE);
				ll_coupon_discount_item.setVisibility(View.VISIBLE);
				ll_coupon_receipt.setVisibility(View.GONE);
				ll_coupon_counter.setVisibility(View.GONE);
				ll_product_coupon_accordion_list.setVisibility(View.GONE);
				ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
				break;
			case COUPON_COUNTER:
				ll_merchant_list_item.setVisibility(View.GONE);
				ll_coupon_discount_item.setVisibility(View.GONE);
				ll_coupon_receipt.setVisibility(View.GONE);
				ll_coupon_counter.setVisibility(View.VISIBLE);
				ll_product_coupon_accordion_list.setVisibility(View.GONE);
				ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
				break;
			case PRODUCT_COUPON_ACCORDION_LIST:
				ll_merchant_list_item.setVisibility(View.GONE);
				ll_coupon_discount_item.setVisibility(View.GONE);
				ll_coupon_receipt.setVisibility(View.GONE);
				ll_coupon_counter.setVisibility(View.GONE);
				ll_product_coupon_accordion_list.setVisibility(View.VISIBLE);
				ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
				break;
			case INVOICE_COUPON_ACCORDION_LIST:
				ll_merchant_list_item.setVisibility(View.GONE);
				ll_coupon_discount_item.setVisibility(View.GONE);
				ll_coupon_receipt.setVisibility(View.GONE);
				ll_coupon_counter.setVisibility(View.GONE);
				ll_product_coupon_accordion_list.setVisibility(View.GONE);
				ll_invoice_coupon_accordion_list.setVisibility(View.VISIBLE);
				break;
			case ORDER_API:
				ll_merchant_list_item.setVisibility(View.GONE);
				ll_coupon_discount_item.setVisibility(View.GONE);
				ll_coupon_receipt.setVisibility(View.VISIBLE);
				ll_coupon_counter.setVisibility(View.GONE);
				ll_product_coupon_accordion_list.setVisibility(View.GONE);
				ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Unchecking clears the right box with -1 and no listener. Checking replaces the right box
	 * with a newly inflated add button that uses the given listener, which is separate from the
	 * stored ocl field.
	 */
	public void setCheckable(boolean checkable, View.OnClickListener ocl) {
		super.setCheckable(checkable);
		if (!checkable) {
			baseCellDelegate.setRightBoxImage(-1, null);
		} else {
			addButtonView = LayoutInflater.from(getContext())
					.inflate(R.layout.layout_cell_add_button, null);
			addButtonView.setOnClickListener(ocl);
			baseCellDelegate.setRightBoxLayout(addButtonView);
		}
	}
	
	/**
	 * Only changes the background of the add button made by setCheckable(true); it has no effect
	 * before that or after unchecking without a new check.
	 */
	public void setRightCheckedImage(boolean checkImageOn)
	{
		if (addButtonView != null) {
			ImageView b_add_cart = (ImageView) addButtonView.findViewById(R.id.b_add_cart);
			if (checkImageOn) {
				b_add_cart.setBackgroundResource(R.drawable.button_add_selected);
			} else {
				b_add_cart.setBackgroundResource(R.drawable.button_add_normal);
			}
		}
	}
	
	/**
	 * Sets the listener used for the right box image.
	 */
	public void setRightBoxOnClickListener(View.OnClickListener ocl) {
		this.ocl = ocl;
	}
}
