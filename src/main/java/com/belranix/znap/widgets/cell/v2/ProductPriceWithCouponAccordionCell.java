/*
 * Shows a product price accordion. Its header displays the price after the selected coupon's
 * discount, the coupon's text and an optional pretax price, and its list rows show each available
 * coupon. The parent accordion calls refreshHeader with the current selection, refreshListItem for
 * each coupon row and refreshListFooter for the footer. refreshHeader stores the currency code in
 * a field, so list rows are formatted in that currency only after a header refresh has run.
 * Collapse-on-footer-click is turned on, and a footer click clears every coupon selection.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FormatUtils;

import java.math.BigDecimal;

import org.androidannotations.annotations.EView;

@EView
public class ProductPriceWithCouponAccordionCell extends AccordionWithListCell<Coupon> {

	private static final int HEADER_LAYOUT = R.layout.cell_product_price_with_coupon_header;
	
	private static final int ICON = -1;
	
	private static final int LIST_ITEM_LAYOUT = R.layout.cell_product_price_with_coupon_list_item;
	private static final int LIST_FOOTER_LAYOUT = R.layout.cell_list_footer;
    	
	/**
	 * Currency from the most recent header refresh. It is null until refreshHeader runs, and
	 * refreshListItem applies it only when it is non-null.
	 */
	String currencyCode = null;    
	
	public ProductPriceWithCouponAccordionCell(Context context, AttributeSet attrs) {
		super(context, attrs, ICON, HEADER_LAYOUT, LIST_ITEM_LAYOUT, -1, LIST_FOOTER_LAYOUT);
		
		setCollapseonFooterClick(true);

		// A footer click clears the coupon selection through unselectAllItems.
		setListSelectionListener(new AccordionCellListAdapter.DefaultListSelectionListener() {
			@Override
			public void onListFooterClicked() {
				unselectAllCoupons();
			}
		});
	}
	
	@Override
	protected void refreshHeader(Coupon selectedItem, boolean isListEmpty) {
		// The bound data must be ProductPriceWithCouponAccordionCellData with a currency code;
		// other data or a null code fails these checks before any view is touched.
		Preconditions.checkArgument(getCellData() instanceof ProductPriceWithCouponAccordionCellData);
        ProductPriceWithCouponAccordionCellData data = (ProductPriceWithCouponAccordionCellData) getCellData();
        
        Preconditions.checkNotNull(data.getCurrencyCode());
        
        // Find views
        TextView txtProductPrice = (TextView)findViewById(R.id.txtProductPrice);
        TextView txtCouponText = (TextView)findViewById(R.id.txtCouponText);
        TextView txtPretaxPrice = (TextView)findViewById(R.id.txtPretaxPrice);

        // Copy data
        BigDecimal productPrice = data.getOriginalPrice();
        BigDecimal pretaxPrice = data.getPretaxPrice();
        currencyCode = data.getCurrencyCode();
                       
        // A discount is applied only when a coupon is selected and an original price exists. With
        // a coupon but no price, the coupon text view is made visible but its text is not
        // refreshed here.
        boolean hasCoupon = selectedItem != null && productPrice != null;
        
        if (hasCoupon) {
        	// Set currency code in calculation detail
        	selectedItem.getCalculationDetail().setCurrencyCode(currencyCode);
        	productPrice = EntityUtils.getDiscountedAmount(productPrice, selectedItem.getCalculationDetail());
        	
            String couponText = EntityUtils.newCouponToString(getContext(), selectedItem).get();
            txtCouponText.setText(couponText);
        } 
        
		txtCouponText.setVisibility(selectedItem != null ? View.VISIBLE : View.GONE);
               
        // productPrice is now the discounted amount if a coupon applied, otherwise the original
        // price. Each text view is hidden when its value is null, so text from an earlier refresh
        // never stays visible.
        if (productPrice != null) {
        	String productPriceDisplay = FormatUtils.formatAmount(getContext(), currencyCode, productPrice);
            txtProductPrice.setText(productPriceDisplay);
        }
        txtProductPrice.setVisibility(productPrice != null ? View.VISIBLE : View.GONE);
        
        if (pretaxPrice != null) {
        	String pretaxPriceDisplay = FormatUtils.formatAmount(getContext(), currencyCode, pretaxPrice);
            txtPretaxPrice.setText(getContext().getString(R.string.vsvsc_product_pretaxprice, pretaxPriceDisplay));
        }

        // Lastly, set the visibility of the Pretax Price
        txtPretaxPrice.setVisibility(pretaxPrice != null ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void refreshListItem(Coupon listItem, int position, View view) {
		// Each row hosts a CouponCell and is bound to fresh CouponCellData in the accordion-list
		// display mode.
		CouponCell couponCell = (CouponCell)view.findViewById(R.id.cellListItem);
		CouponCellData couponCellData = new CouponCellData(listItem);
		couponCellData.setMode(CouponCellData.DisplayMode.PRODUCT_COUPON_ACCORDION_LIST);
		
		// Before the first header refresh currencyCode is null, and the row keeps whatever
		// currency CouponCellData starts with.
		if (currencyCode != null) {
			couponCellData.setCurrencyCode(currencyCode);
		}
		
		couponCell.bind(couponCellData);		
	}
	
	@Override
	protected void refreshListFooter(ViewGroup layoutListFooter) {
		// The footer text is always the no-coupons label.
		TextView txtFooter = (TextView)findViewById(R.id.txtFooter);
		txtFooter.setText(R.string.vsvc_product_label_coupons_none);
	}
	
	private void unselectAllCoupons() {
		// Unselect all items
		unselectAllItems();
	}
	
}
