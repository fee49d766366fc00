/*
 * Shows a selectable list of coupons in an accordion cell; the header shows the chosen coupon with
 * its image, discount text and expiry. The base list cell drives it through refreshHeader,
 * refreshListItem and refreshListFooter. Header and rows require bound
 * InvoiceCouponAccordionCellData with a price and a currency code. Selection events go first to an
 * internal listener built in the constructor and are then passed on to any listener a caller set;
 * a footer click clears the selection.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.widget.ProgressImageView;

import org.androidannotations.annotations.EView;

@EView
public class InvoiceCouponAccordionCell extends com.belranix.znap.widgets.cell.v2.AccordionWithListCell<Coupon> {

    private static final int HEADER_LAYOUT = R.layout.cell_invoice_coupon_header;
    private static final int ICON = R.drawable.label_coupon_highlighted;
    private static final int LIST_FOOTER_LAYOUT = R.layout.cell_list_footer;
    private static final int LIST_ITEM_LAYOUT = R.layout.cell_product_price_with_coupon_list_item;
    private ProgressImageView ivCouponThumbnail;

    /**
     * The caller's listener; while null, events stop at the internal listener.
     */
    private AccordionCellListAdapter.AccordionListSelectionListener externalListener;

    public InvoiceCouponAccordionCell(Context $context, AttributeSet $attrs) {
        super($context, $attrs, ICON, HEADER_LAYOUT, LIST_ITEM_LAYOUT, -1, LIST_FOOTER_LAYOUT);

        setCollapseonFooterClick(true);

        // Add an additional list selection listener to be able to process clicks on header and footer
        super.setListSelectionListener(new AccordionCellListAdapter.DefaultListSelectionListener() {
            @Override
            public void onItemSelected(Object $selectedItem, int $itemIndex) {
                super.onItemSelected($selectedItem, $itemIndex);

                if (externalListener != null) {
                    externalListener.onItemSelected($selectedItem, $itemIndex);
                }
            }

            @Override
            public void onListHeaderClicked() {
                super.onListHeaderClicked();
                if (externalListener != null) {
                    externalListener.onListHeaderClicked();
                }
            }

            @Override
            public void onListFooterClicked() {
                // Unlike the other events, this one skips the default handling and unselects all
                // coupons before passing the click on.
                unselectAllCoupons();

                if (externalListener != null) {
                    externalListener.onListFooterClicked();
                }
            }
        });
    }

    @Override
    public void setLayout() {
        super.setLayout();

        // Inflating with a null root drops the layout params of the XML root. The view is handed
        // to the left box, and its thumbnail is kept for refreshHeader.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_cell_coupon_image, null);
        ivCouponThumbnail = (ProgressImageView) layout.findViewById(R.id.ivCouponThumbnail);
        baseCellDelegate.setLeftBoxLayout(layout);
        setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
    }

    @Override
    protected void refreshHeader(Coupon $selectedCoupon, boolean $isListEmpty) {
        Preconditions.checkArgument(this.getCellData() instanceof InvoiceCouponAccordionCellData);
        InvoiceCouponAccordionCellData cellData = (InvoiceCouponAccordionCellData) this.getCellData();
        Preconditions.checkNotNull(cellData.getOriginalPrice());
        Preconditions.checkNotNull(cellData.getCurrencyCode());

        TextView txtCouponName = (TextView) findViewById(R.id.txt_coupon_name);
        TextView txtCouponPrice = (TextView) findViewById(R.id.txt_discount_text);
        TextView txtValidUntil = (TextView) findViewById(R.id.txt_valid_until);

        // With no coupon selected, the header shows the coupon icon, the "available" title and the
        // "none" text, and hides the expiry line.
        if ($selectedCoupon == null) {
            ivCouponThumbnail.setImage(R.drawable.label_coupon_highlighted);
            txtCouponName.setText(R.string.vsvsc_product_label_coupons_available);
            txtCouponPrice.setText(R.string.vsvc_product_label_coupons_none);
            txtValidUntil.setVisibility(View.GONE);
        } else {
            // set coupon image
            String sImage = $selectedCoupon.getIconUrl();
            ivCouponThumbnail.loadImage(sImage, true);

            // set coupon name
            txtCouponName.setText($selectedCoupon.getName());

            // set coupon discount text
            txtCouponPrice.setText((CharSequence) EntityUtils.newCouponToString(getContext(), $selectedCoupon).orNull());

            // set coupon valid until
            Long expTime = $selectedCoupon.getTimeTo();
            // A null or non-positive expiry time hides the line. Otherwise the time is formatted
            // with the US-locale helper into the valid-until string.
            if (expTime != null && expTime > 0) {
                String formattedDate = DateTimeHelper.getInstance().getMobileUseFormatteDate_USLocale(getContext(), expTime);

                txtValidUntil.setText(getContext().getString(R.string.coupons_label_valid_until, formattedDate));
                txtValidUntil.setVisibility(View.VISIBLE);

            } else {
                txtValidUntil.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void refreshListItem(Coupon $listItem, int $position, View $layoutCell) {
        Preconditions.checkArgument(this.getCellData() instanceof InvoiceCouponAccordionCellData);
        InvoiceCouponAccordionCellData cellData = (InvoiceCouponAccordionCellData) this.getCellData();
        Preconditions.checkNotNull(cellData.getOriginalPrice());
        Preconditions.checkNotNull(cellData.getCurrencyCode());

        CouponCell list_item = (CouponCell) $layoutCell.findViewById(R.id.cellListItem);

        // Each row gets a new CouponCellData carrying the invoice's currency and original price,
        // so every row is bound with the same price.
        CouponCellData couponCellData = new CouponCellData($listItem);
        couponCellData.setOriginalPrice(cellData.getCurrencyCode(), cellData.getOriginalPrice());
        couponCellData.setMode(CouponCellData.DisplayMode.INVOICE_COUPON_ACCORDION_LIST);
        list_item.bind(couponCellData);
    }

    @Override
    protected void refreshListFooter(ViewGroup $layoutListFooter) {
        // Sets the footer to the same "none" string the empty header uses; clicking it clears the
        // selection.
        TextView txtFooter = (TextView) findViewById(R.id.txtFooter);
        txtFooter.setText(R.string.vsvc_product_label_coupons_none);
    }

    /** Private methods */
    private void unselectAllCoupons() {
        unselectAllItems();
    }

    /** Public methods */
    @Override
    public void setListSelectionListener(AccordionCellListAdapter.AccordionListSelectionListener $listener) {
        // Replaces only the listener that events are passed on to; the internal listener set in
        // the constructor stays in place.
        externalListener = $listener;
    }

}
