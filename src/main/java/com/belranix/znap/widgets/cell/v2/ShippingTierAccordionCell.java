/*
 * An accordion cell whose header, list rows and footer describe the shipping tiers held in a
 * ShippingTierAccordionCellData. The superclass drives the three refresh hooks. The header and
 * each row take their price text from getDisplayLine, which formats a tier's total fee with the
 * data's currency code, or returns null when the tier has no fee. An empty price text hides the
 * header detail line and makes a row's label bold.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;

import java.math.BigDecimal;

import org.androidannotations.annotations.EView;

/**
 * Accordion cell to show shipping tiers. The cell header is one-line with an icon displaying "Shipping".
 * List footer shows hint text that shows how shipping rate is defined for selected shipping tier.
 */
@EView
public class ShippingTierAccordionCell extends AccordionWithListCell<ShippingTier> {

    private static final int ICON = R.drawable.label_shipping_normal;
    private static final int HEADER_LAYOUT = R.layout.cell_variant_header_two_line;
    private static final int LIST_ITEM_LAYOUT = R.layout.cell_variant_list_item;
    private static final int LIST_FOOTER_LAYOUT = R.layout.cell_list_footer;

    public ShippingTierAccordionCell(final Context context, final AttributeSet attrs) {
        // -1 fills the slot between the list item layout and the footer layout.
        super(context, attrs, ICON, HEADER_LAYOUT, LIST_ITEM_LAYOUT, -1, LIST_FOOTER_LAYOUT);
    }

    @Override
    protected void refreshHeader(ShippingTier selectedItem, boolean isListEmpty) {
        final TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        final TextView txtDetail = (TextView) findViewById(R.id.txtDetail);

        String header, detail;
        // With no tier selected, the header shows the generic shipping label and a select prompt.
        // The detail text color is changed only in the selected branch.
        if (selectedItem == null) {
            header = getContext().getString(R.string.payment_label_shipping);
            detail = getContext().getString(R.string.vsvsc_product_label_select);
        } else {
            header = selectedItem.getName();
            detail = getDisplayLine(selectedItem);
            txtDetail.setTextColor(getResources().getColor(R.color.color_text_blue));
        }
        txtHeader.setText(header);
        txtDetail.setText(detail);

        // The detail line disappears when the selected tier has no total fee, because
        // getDisplayLine then returns null.
        if (TextUtils.isEmpty(detail)) {
            txtDetail.setVisibility(View.GONE);
        } else {
            txtDetail.setVisibility(View.VISIBLE);
        }
    }

    private String getDisplayLine(ShippingTier selectedItem) {
        Preconditions.checkArgument(getCellData() instanceof ShippingTierAccordionCellData);
        final ShippingTierAccordionCellData cellData = (ShippingTierAccordionCellData) getCellData();
        // A missing fee yields null rather than a formatted zero. The currency code is required
        // only once there is a fee to format.
        if (selectedItem.getTotalFee() == null) {
            return null;
        }
        Preconditions.checkNotNull(cellData.getCurrencyCode());

        final BigDecimal shippingCost = selectedItem.getTotalFee();
        return FormatUtils.formatAmount(getContext(), cellData.getCurrencyCode(), shippingCost);
    }

    @Override
    protected void refreshListItem(ShippingTier listItem, int position, View view) {
        final AttributeCell attributeCell = (AttributeCell) view.findViewById(R.id.cellListItem);
        attributeCell.setCheckable(true);
        attributeCell.setSingleLine();

        // A fresh data object is bound for each row, so no values carry over from another tier. A
        // tier without a fee gets an empty value and a bold label.
        final AttributeCellData attributeCellData = new AttributeCellData();
        final String detail = getDisplayLine(listItem);
        attributeCellData.setLabel(listItem.getName());
        attributeCellData.setValue(detail);
        attributeCellData.setBoldLabel(TextUtils.isEmpty(detail));
        attributeCell.bind(attributeCellData);
    }

    @Override
    protected void refreshListFooter(ViewGroup layoutListFooter) {
        final ShippingTierAccordionCellData cellData = (ShippingTierAccordionCellData) getCellData();

        final TextView textView = (TextView) findViewById(R.id.txtFooter);
        textView.setText(R.string.panel_shippingmethod_shippingrate);

        // isExternalProduct returns a Boolean that is unboxed here, so a null flag in the data
        // throws NullPointerException.
        if (cellData.isExternalProduct()) {
            textView.setVisibility(View.GONE);
        }
    }

}
