/*
 * Binds a PowaCell row built on the receipt list layout. The data callback accepts only
 * ReceiptTypeCellData and writes its receipt-type name into one text view. The other private
 * binders each read a CouponCellData and fill one group of coupon views: pick choice, merchant
 * row, discount detail, selection counter, and product or invoice accordion row. They set texts,
 * valid-until dates and the right-hand box image through baseCellDelegate. switchDisplayType makes
 * the matching group visible for each mode it lists. The valid-until format string is not set in
 * this class; ReceiptTypeCell_ fills it during construction.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FormatUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * Cell for receipt type
 */
@EView
public class ReceiptTypeCell extends PowaCell {
	
	private View.OnClickListener ocl;
	
	/**
	 * Layout handed to the superclass by the two-argument constructor. Every view id the binders
	 * look up must exist in it, because findViewById results are used without null checks, and a
	 * missing id fails with a NullPointerException at the first setText or setVisibility.
	 */
	public static final int LAYOUT_COUPONLIST = R.layout.layout_cell_receiptlist;
	
	/**
	 * Format pattern with one slot for the formatted expiry date, shared by every binder that
	 * writes a valid-until line. It is loaded from R.string.coupons_label_valid_until by
	 * ReceiptTypeCell_.init_, so it is only set on instances of that subclass.
	 */
	@NotNull
	@StringRes
	String coupons_label_valid_until;
	
	/**
	 * Construction path for code, with no XML attributes; it delegates to the two-argument
	 * constructor.
	 */
	public ReceiptTypeCell(final Context context) {
        this(context, null);
    }
	
	/**
     * Constructor.
     */
	public ReceiptTypeCell(final Context context, final AttributeSet attrs) {
		// LAYOUT_COUPONLIST is the only resource this class supplies to PowaCell; the remaining
		// slots get -1 or null.
		super(context, attrs, 
                -1,
                null,
                LAYOUT_COUPONLIST,
                -1,
                null);
	}
	
	@Override
    public void onCellDataChange(BaseCellData cellData) {
		// Only ReceiptTypeCellData is accepted; the type is checked through Preconditions before
		// the cast below relies on it.
		Preconditions.checkArgument(cellData instanceof ReceiptTypeCellData);
		ReceiptTypeCellData receiptTypeCellData = (ReceiptTypeCellData) cellData;
		bindReceipt(receiptTypeCellData);
    }
	
	private void bindReceipt(ReceiptTypeCellData receiptTypeCellData) {
		 // Only the receipt-type name is bound; a null name leaves the TextView showing empty
		 // text.
		 TextView txtCouponName = (TextView) findViewById(R.id.txt_receipt_type_name);
		 txtCouponName.setText(receiptTypeCellData.getReceiptType());
	}
	
    /**
     * Fills the name, description and valid-until line of the discount item group from a coupon
     * that must be present. Unlike bindDiscountDetail, this binder always writes the expiry line
     * and never changes its visibility.
     */
    private void bindPowaPickChoice(final CouponCellData couponCellData) {
    	Preconditions.checkNotNull(couponCellData.getCoupon());

    	final Coupon coupon = couponCellData.getCoupon();
    	
		 // Setup text views.
    	 final TextView txtCouponName = (TextView) findViewById(R.id.txt_coupon_name);
    	 final TextView txtCouponDescription = (TextView) findViewById(R.id.txt_discount_text);
    	 final TextView txtExpirationDate = (TextView) findViewById(R.id.txt_valid_until);
         
         txtCouponName.setText(coupon.getName());
         
         txtCouponDescription.setText(coupon.getDescription());
         
         // Set the expiry date.
         txtExpirationDate.setText(String.format(coupons_label_valid_until,
    	            DateTimeHelper.getInstance().getMobileUseFormatteDate_USLocale
    	            (getContext(), coupon.getTimeTo())));
         
         // Show the correct checkmark box if this cell is in PowaPick selection mode.
         if (couponCellData.getSelectionMode() == CouponCellData.SelectionMode.SINGLE) {
        	 // If it is powapick, then we show no checkmark.
        	 baseCellDelegate.setRightBoxImage(-1);
         } else {
        	 // Every mode other than SINGLE shows a checkbox image chosen by getIsSelected:
        	 // selected gives list_select_selected, unselected gives list_select.
        	 baseCellDelegate.setRightBoxImage(couponCellData.getIsSelected() ? R.drawable.list_select_selected : R.drawable.list_select);
         }
    }
    
    /**
     * Fills the merchant list row: merchant name on top, coupon name below, then the valid-until
     * line. The coupon must be present.
     */
    private void bindMerchantList(final CouponCellData couponCellData) {
    	Preconditions.checkNotNull(couponCellData.getCoupon());

    	final Coupon coupon = couponCellData.getCoupon();
    	
    	 // Setup text views.
    	 final TextView txtCouponName = (TextView) findViewById(R.id.txt_merchant_name);
    	 final TextView txtMerchantDiscount = (TextView) findViewById(R.id.txt_merchant_coupon_name);
    	 final TextView txtExpirationDate = (TextView) findViewById(R.id.txt_merchant_valid_until);
         
         txtCouponName.setText(coupon.getMerchantName());
         
         txtMerchantDiscount.setText(coupon.getName());
         
         // Set the expiry date.
         txtExpirationDate.setText(String.format(coupons_label_valid_until,
    	            DateTimeHelper.getInstance().getMobileUseFormatteDate_USLocale
    	            (getContext(), coupon.getTimeTo())));
        
         
         // Only MULTIPLE mode touches the right box; in any other mode the image set by an earlier
         // bind or by setCheckable stays as it was.
         if (couponCellData.getSelectionMode() == CouponCellData.SelectionMode.MULTIPLE) {
        	 // If it is multiple, the we show a checkmark.
        	 baseCellDelegate.setRightBoxImage(couponCellData.getIsSelected() ? R.drawable.list_select_selected : R.drawable.list_select);
         }
    }
	
	/**
	 * Fills the discount item group for a coupon that may be absent. The right-box image is set
	 * first and does not depend on the coupon: a toggle image when exactly one coupon is
	 * available, otherwise a forward arrow.
	 */
	private void bindDiscountDetail(final CouponCellData couponCellData) {
		final Coupon coupon = couponCellData.getCoupon();
		
		// Setup text views.
		final TextView txtCouponName = (TextView) findViewById(R.id.txt_coupon_name);
		final TextView txtCouponDescription = (TextView) findViewById(R.id.txt_discount_text);
		final TextView txtExpirationDate = (TextView) findViewById(R.id.txt_valid_until);

		// A null list, an empty list and a list of two or more all take the arrow branch; only
		// size 1 shows the selected/unselect toggle.
		if (couponCellData.getAvailableCoupons() != null && couponCellData.getAvailableCoupons().size() == 1) {
            baseCellDelegate.setRightBoxImage(couponCellData.getIsSelected() ? R.drawable.selected : R.drawable.unselect);
        } else {
            // Show the right arrow.
            baseCellDelegate.setRightBoxImage(R.drawable.list_next);
        }

		// No coupon chosen yet: show the availability and please-select prompts, and hide the
		// expiry line because there is no date to show.
		if (coupon == null) {
			txtCouponName.setText(R.string.vsvsc_product_label_coupons_available);
			txtCouponDescription.setText(R.string.coupons_label_please_select);

			txtExpirationDate.setVisibility(View.GONE);
		} else {
			txtCouponName.setText(coupon.getName());
			// Set the discount text.
            if(couponCellData.getPriceDisplay() == CouponCellData.PriceDisplay.TEXT) {
                txtCouponDescription.setText(couponCellData.getCouponDisplayName(getContext()));
            }
            else {
                // Check if the discount is valid or not.
                BigDecimal discountedPrice = EntityUtils.getDiscountedAmount(couponCellData.getOriginalPrice(), coupon.getCalculationDetail());
                // If it is not valid, we will show the text.
                if (discountedPrice.longValue() == 0) {
                    // BigDecimal.longValue truncates the fraction. Any result whose magnitude is
                    // below one whole unit, such as 0.75, therefore also lands here and shows the
                    // display name instead of an amount.
                    txtCouponDescription.setText(couponCellData.getCouponDisplayName(getContext()));
                } else {
                    // Currency.getInstance throws IllegalArgumentException when the calculation
                    // detail's code is not a valid ISO 4217 currency code, and
                    // NullPointerException when it is null.
                    Currency currency = Currency.getInstance(coupon.getCalculationDetail().getCurrencyCode());
                    // The figure shown is discountedPrice minus the original price. For example,
                    // original 10.00 and a discounted amount of 8.00 give 10.00 - 8.00 = 2.00,
                    // which is negated to -2.00 and then formatted in the coupon's currency.
                    BigDecimal discountAmountToDisplay = couponCellData.getOriginalPrice().subtract(discountedPrice).negate();
                    txtCouponDescription.setText(FormatUtils
                            .formatAmount(getContext(), currency,
                                    discountAmountToDisplay));
                }
            }
			// Set the expiry date.

			Long expirationDate = coupon.getTimeTo();

			// Both null and non-positive timestamps count as no expiry. The view is set VISIBLE
			// explicitly because the coupon-less branch of an earlier bind may have hidden the
			// same view.
			if (expirationDate != null && expirationDate > 0) {
				txtExpirationDate.setText(String.format(coupons_label_valid_until,
						DateTimeHelper.getInstance().getMobileUseFormatteDate_USLocale
								(getContext(), expirationDate)));

				// Show the expiration date.
				txtExpirationDate.setVisibility(View.VISIBLE);
			} else {
				// Hide the expiration date.
				txtExpirationDate.setVisibility(View.GONE);
			}
		}
	}
    
    /**
     * Fills the counter group with a summary of the selected coupons. Three states are told apart,
     * and the right box always shows a forward arrow.
     */
    private void bindCouponCounter(final CouponCellData couponCellData) {
    	
    	// Setup text views.
    	final TextView txtLabel = (TextView) findViewById(R.id.txt_selected_label);
    	final TextView txtSelectedCount = (TextView) findViewById(R.id.txt_selected_count);
    	
    	final List<Coupon> selectedCoupons = couponCellData.getSelectedCoupons();

    	// null and an empty list are separate states. null prompts for a selection in green; an
    	// empty list shows the not-to-use text in hint gray.
    	if (selectedCoupons == null) {
    		txtSelectedCount.setText(R.string.coupons_label_please_select);
    		txtSelectedCount.setTextColor(getResources().getColor(R.color.color_box_green));
    	} else if (selectedCoupons.size() == 0) {
    		txtSelectedCount.setText(R.string.panel_product_detail_coupon_nottouse);
    		txtSelectedCount.setTextColor(getResources().getColor(R.color.color_text_hintgray));
    	} else {
    		// The coupon count becomes the string's format argument, so three selected coupons
    		// pass 3; the text is green, as in the null case.
    		txtSelectedCount.setText(getContext().getString(R.string.coupons_label_coupons_selected, selectedCoupons.size()));
    		txtSelectedCount.setTextColor(getResources().getColor(R.color.color_box_green));
    	}

        // Show the right arrow.
        baseCellDelegate.setRightBoxImage(R.drawable.list_next);
    }

	/**
	 * Bind the product coupon accordion list view.
	 * @param couponCellData
	 */
	private void bindProductCouponAccordionList(final CouponCellData couponCellData) {
		// A coupon is required here; its name and the data's display name fill the two accordion
		// texts.
		Preconditions.checkNotNull(couponCellData.getCoupon());

		final Coupon coupon = couponCellData.getCoupon();

		// Setup text views.
		final TextView txtCouponName = (TextView) findViewById(R.id.txt_accordion_list_coupon_name);
		final TextView txtDiscountAmount = (TextView) findViewById(R.id.txt_accordion_list_coupon_description);

		txtCouponName.setText(coupon.getName());

		// Set the coupon discount amount.
		txtDiscountAmount.setText(couponCellData.getCouponDisplayName(getContext()));
	}

	/**
	 * Bind the invoice coupon accordion list view.
	 * @param couponCellData
	 */
	private void bindInvoiceCouponAccordionList(final CouponCellData couponCellData) {
		// The coupon is read without a check, so this binder needs a non-null coupon; getName on
		// null would throw a NullPointerException.
		final Coupon coupon = couponCellData.getCoupon();

		// Setup text views.
		final TextView txtCouponName = (TextView) findViewById(R.id.txt_invoice_coupon_name);
		final TextView txtDiscountAmount = (TextView) findViewById(R.id.txt_invoice_coupon_discount_amount);
		final TextView txtExpirationDate = (TextView) findViewById(R.id.txt_invoice_coupon_valid_until);

		txtCouponName.setText(coupon.getName());

		// Set the coupon discount amount.
		txtDiscountAmount.setText(EntityUtils.newCouponToString(getContext(), coupon).get());

		// Set the expiry date.
		Long expirationDate = coupon.getTimeTo();
		// Same expiry rule as bindDiscountDetail: the line is shown only for a positive timestamp
		// and is hidden otherwise.
		if (expirationDate != null && expirationDate > 0) {
			txtExpirationDate.setText(String.format(coupons_label_valid_until,
					DateTimeHelper.getInstance().getMobileUseFormatteDate_USLocale
							(getContext(), expirationDate)));
			// Show the expiration date.
			txtExpirationDate.setVisibility(View.VISIBLE);
		} else {
			// Hide the expiration date.
			txtExpirationDate.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Switch the display layout of the enclosed views.
	 * @param displayMode The mode to set to.
	 */
	private void switchDisplayType(CouponCellData.DisplayMode displayMode) {
		// All six groups are looked up on each call. Each must exist in the layout, since every
		// listed case sets visibility on all of them.
		final View ll_merchant_list_item = findViewById(R.id.ll_merchant_list_item);
		final View ll_coupon_discount_item = findViewById(R.id.ll_coupon_discount_item);
		final View ll_coupon_receipt = findViewById(R.id.ll_coupon_receipt);
		final View ll_coupon_counter = findViewById(R.id.ll_coupon_counter);
		final View ll_product_coupon_accordion_list = findViewById(R.id.ll_product_coupon_accordion_list);
		final View ll_invoice_coupon_accordion_list = findViewById(R.id.ll_invoice_coupon_accordion_list);

		// Switching on a null mode throws NullPointerException. Each listed case makes one group
		// VISIBLE and the other five GONE. DISCOUNT_DETAIL and POWAPICK_CHOICE share
		// ll_coupon_discount_item, which holds the views their binders fill.
		switch (displayMode) {
		case MERCHANT_LIST: {
			ll_merchant_list_item.setVisibility(View.VISIBLE);
			ll_coupon_discount_item.setVisibility(View.GONE);
			ll_coupon_receipt.setVisibility(View.GONE);
			ll_coupon_counter.setVisibility(View.GONE);
			ll_product_coupon_accordion_list.setVisibility(View.GONE);
			ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
			break;
		}
		case RECEIPT: {
			ll_merchant_list_item.setVisibility(View.GONE);
			ll_coupon_discount_item.setVisibility(View.GONE);
			ll_coupon_receipt.setVisibility(View.VISIBLE);
			ll_coupon_counter.setVisibility(View.GONE);
			ll_product_coupon_accordion_list.setVisibility(View.GONE);
			ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
			break;
		}
		case DISCOUNT_DETAIL: {
			ll_merchant_list_item.setVisibility(View.GONE);
			ll_coupon_discount_item.setVisibility(View.VISIBLE);
			ll_coupon_receipt.setVisibility(View.GONE);
			ll_coupon_counter.setVisibility(View.GONE);
			ll_product_coupon_accordion_list.setVisibility(View.GONE);
			ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
			break;
		}
		case POWAPICK_CHOICE: {
			ll_merchant_list_item.setVisibility(View.GONE);
			ll_coupon_discount_item.setVisibility(View.VISIBLE);
			ll_coupon_receipt.setVisibility(View.GONE);
			ll_coupon_counter.setVisibility(View.GONE);
			ll_product_coupon_accordion_list.setVisibility(View.GONE);
			ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
			break;
		}
		case COUPON_COUNTER: {
			ll_merchant_list_item.setVisibility(View.GONE);
			ll_coupon_discount_item.setVisibility(View.GONE);
			ll_coupon_receipt.setVisibility(View.GONE);
			ll_coupon_counter.setVisibility(View.VISIBLE);
			ll_product_coupon_accordion_list.setVisibility(View.GONE);
			ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
			break;
		}
		case PRODUCT_COUPON_ACCORDION_LIST: {
			ll_merchant_list_item.setVisibility(View.GONE);
			ll_coupon_discount_item.setVisibility(View.GONE);
			ll_coupon_receipt.setVisibility(View.GONE);
			ll_coupon_counter.setVisibility(View.GONE);
			ll_product_coupon_accordion_list.setVisibility(View.VISIBLE);
			ll_invoice_coupon_accordion_list.setVisibility(View.GONE);
			break;
		}
		case INVOICE_COUPON_ACCORDION_LIST: {
			ll_merchant_list_item.setVisibility(View.GONE);
			ll_coupon_discount_item.setVisibility(View.GONE);
			ll_coupon_receipt.setVisibility(View.GONE);
			ll_coupon_counter.setVisibility(View.GONE);
			ll_product_coupon_accordion_list.setVisibility(View.GONE);
			ll_invoice_coupon_accordion_list.setVisibility(View.VISIBLE);
			break;
		}
		// Any mode not listed leaves every group's visibility as it was.
		default:
			break;
		}
	}
	
	/**
     * Set the cell to be a checkable cell or not.
     * @param checkable True if the cell is checkable, false otherwise.
     */
	public void setCheckable(final boolean checkable, View.OnClickListener ocl) {
		// The superclass records the checkable state first. The right box is then either cleared
		// with -1 and no listener, or given the add button with the listener passed to this
		// method.
		super.setCheckable(checkable);
		if (!checkable) {
			baseCellDelegate.setRightBoxImage(-1, null);
		} else {
			baseCellDelegate.setRightBoxImage(R.drawable.button_add_normal, ocl);
		}
	}
	
	public void setRightBoxOnClickListener(View.OnClickListener ocl) {
		this.ocl = ocl;
	}

}
