/*
 * An accordion cell that lists the options of one product variant set. The header shows the
 * variant name and the current selection. Each list row is an AttributeCell with a label and, on
 * its left, either an image or a solid color swatch. bind decides the footer text before it hands
 * over to the superclass: a size-chart button label for size sets that have a URL, and null
 * otherwise. refreshListFooter reads that value and hides the footer when it is null.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.DisplayUtils;

import org.androidannotations.annotations.EView;

@EView
public class VariationAccordionCell extends AccordionWithListCell<VariantSetDetail> {

    private static final int HEADER_LAYOUT = R.layout.cell_variant_header;
    private static final int LIST_ITEM_LAYOUT = R.layout.cell_variant_list_item;
    private static final int LIST_FOOTER_LAYOUT = R.layout.cell_list_footer;
    /**
     * Set on every bind; null means the footer is hidden.
     */
    private String footerButtonText;

    public VariationAccordionCell(Context context) {
        this(context, null);
    }

    public VariationAccordionCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, HEADER_LAYOUT, LIST_ITEM_LAYOUT, -1, LIST_FOOTER_LAYOUT);
    }

    @Override
    public void bind(BaseCellData cellData) {
        String variationType = getVariationType(cellData);
        String sizeChartUrl = getSizeChartUrl(cellData);
        // The type match ignores case, so "size" matches; a size set with no URL, or a set of any
        // other type, gets no button.
        if (VariationAccordionCellData.TYPE_SIZE.equalsIgnoreCase(variationType) && sizeChartUrl != null) {
            footerButtonText = getContext().getString(R.string.vsvsc_product_detail_btn_sizechart);
        } else {
            footerButtonText = null;
        }
        // The footer text is assigned first, so any refresh the superclass triggers while binding
        // sees this data's value rather than the previous one.
        super.bind(cellData);
    }

    private String getVariationType(BaseCellData cellData) {
        Preconditions.checkArgument(cellData instanceof VariationAccordionCellData);
        VariationAccordionCellData data = (VariationAccordionCellData)cellData;
        return data.getVariantType();
    }

    private String getSizeChartUrl(BaseCellData cellData) {
        Preconditions.checkArgument(cellData instanceof VariationAccordionCellData);
        VariationAccordionCellData data = (VariationAccordionCellData)cellData;
        return data.getVariantSetUrl();
    }

    @Override
    protected void refreshHeader(VariantSetDetail selectedItem, boolean isListEmpty) {
        // Assumes the bound data is VariationAccordionCellData, as bind requires.
        VariationAccordionCellData data = (VariationAccordionCellData)getCellData();
        TextView txtVariation = (TextView)findViewById(R.id.txtHeader);
        String selection = getContext().getString(R.string.vsvsc_product_label_select);
        if (selectedItem != null)
            selection = selectedItem.getName();
        // Gives, for example, "Size: M", or the variant name followed by the select prompt when
        // nothing is selected.
        txtVariation.setText(data.getVariantName() + ": " + selection);
    }

    @Override
    protected void refreshListItem(VariantSetDetail listItem, int position, View view) {
        AttributeCell attributeCell = (AttributeCell)view.findViewById(R.id.cellListItem);
        attributeCell.setCheckable(true);
        AttributeCellData attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(listItem.getName());
        displayImage(listItem, attributeCell);
        // Only the last row drops its bottom separator; with 4 items that is position 3.
        if (getAdapter().getCount() - 1 == position)
            attributeCell.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        attributeCell.bind(attributeCellData);
    }

    /**
     * A URL wins over the value: a "#" URL becomes a swatch and any other URL an image. A "#"
     * value without a URL becomes a swatch, and anything else leaves the left box untouched.
     */
    private void displayImage(VariantSetDetail listItem, AttributeCell attributeCell) {
        BaseCellImpl attributeCellBaseCellDelegate = attributeCell.getBaseCellDelegate();
        String imageUrl = listItem.getUrl();
        String value = listItem.getValue();
        // A value starting with "#" is a color code shown as a colored box
        if (imageUrl != null) {
            if (imageUrl.startsWith("#"))
                setColorBox(imageUrl, attributeCell);
            else
                attributeCellBaseCellDelegate.setLeftBoxImage(imageUrl, null);
        } else if (value != null && value.startsWith("#"))
            setColorBox(value, attributeCell);
    }

    private void setColorBox(String imageUrl, AttributeCell attributeCell) {
        BaseCellImpl attributeCellBaseCellDelegate = attributeCell.getBaseCellDelegate();
        // A new swatch view is built on every refresh of the row.
        ImageView imgColor = new ImageView(getContext());
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
        // for anything else; such a value gets no swatch.
        try {
            imgColor.setBackgroundColor(Color.parseColor(imageUrl));
        } catch (IllegalArgumentException e) {
            return;
        }
        // A 30dp square, converted to pixels for the current screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.convertDpToPixel(getContext(), 30), DisplayUtils.convertDpToPixel(getContext(), 30));
        imgColor.setLayoutParams(layoutParams);
        attributeCellBaseCellDelegate.setLeftBoxLayout(imgColor);
    }

    @Override
    protected void refreshListFooter(ViewGroup layoutListFooter) {
        if (footerButtonText != null) {
            TextView txtFooter = (TextView)findViewById(R.id.txtFooter);
            txtFooter.setText(footerButtonText);
        } else {
            // Hides the whole footer when there is no size chart to offer.
            layoutListFooter.setVisibility(GONE);
        }
    }
}
