/*
 * Accordion whose header shows the chosen certification type and whose expanded list shows each
 * string option as a checkable ReceiptTypeCell. refreshHeader renders the selected string, or a
 * placeholder when it is null. refreshListItem binds one option into a row view.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class CertificationTypeAccordionCell extends AccordionWithListCell<String> {

    private static final int HEADER_LAYOUT = R.layout.cell_certification_type_header;
    private static final int LIST_ITEM_LAYOUT = R.layout.cell_receipt_type_list_item;

    public CertificationTypeAccordionCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.blank_img, HEADER_LAYOUT, LIST_ITEM_LAYOUT);
    }

    @Override
    public void bind(BaseCellData cellData) {
        super.bind(cellData);

    }

    @Override
    protected void refreshHeader(String selectedItem, boolean isListEmpty) {
        // Requires the bound data to be a CertificationTypeAccordionCellData. The header text
        // itself depends only on selectedItem.
        Preconditions.checkArgument(getCellData() instanceof CertificationTypeAccordionCellData);
        CertificationTypeAccordionCellData cellData = (CertificationTypeAccordionCellData) getCellData();

        TextView text2 = (TextView) findViewById(R.id.txt_receipt_type_name);

        // With no selection the header shows the please-select label in blue. A chosen item is
        // shown in dark grey.
        if(selectedItem == null){
            text2.setText(getResources().getString(R.string.payment_label_please_select));
            text2.setTextColor(getResources().getColor(R.color.color_text_blue));
        }else{
            text2.setText(selectedItem);
            text2.setTextColor(getResources().getColor(R.color.color_box_darkgrey));
        }

    }

    @Override
    protected void refreshListItem(String listItem, int position, View view) {
        // Each row view must hold a ReceiptTypeCell with id cellListItem. A new
        // ReceiptTypeCellData carrying the option string is built and bound every time the row is
        // refreshed.
        ReceiptTypeCell receiptTypeCell = (ReceiptTypeCell) view.findViewById(R.id.cellListItem);
        receiptTypeCell.setCheckable(true);
        ReceiptTypeCellData receiptTypeCellData = new ReceiptTypeCellData();
        receiptTypeCellData.setReceiptType(listItem);
        receiptTypeCell.bind(receiptTypeCellData);
    }

}
