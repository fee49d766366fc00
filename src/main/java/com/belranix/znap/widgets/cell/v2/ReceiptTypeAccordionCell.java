/*
 * Accordion cell over a list of receipt-type strings. The header shows either the selected type or
 * a blue please-select prompt. Each list row binds a checkable ReceiptTypeCell with fresh data
 * holding that row's string. The parent AccordionWithListCell calls refreshHeader and
 * refreshListItem.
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
public class ReceiptTypeAccordionCell extends AccordionWithListCell<String> {

	private static final int LIST_ITEM_LAYOUT = R.layout.cell_receipt_type_list_item;
    private static final int HEADER_LAYOUT = R.layout.cell_receipt_type_header;

    public ReceiptTypeAccordionCell(Context context, AttributeSet attrs) {
        // Passes the receipt-type label drawable plus the header and list-row layouts to the
        // parent.
        super(context, attrs, R.drawable.label_receipttype, HEADER_LAYOUT, LIST_ITEM_LAYOUT);
    }

    @Override
    public void bind(BaseCellData cellData) {
        super.bind(cellData);
    }

    @Override
    protected void refreshHeader(String selectedItem, boolean isListEmpty) {
        // The header requires data of the receipt-type accordion type; any other data fails this
        // check.
        Preconditions.checkArgument(this.getCellData() instanceof  ReceiptTypeAccordionCellData);
        // Cast as own cell data
        ReceiptTypeAccordionCellData cellData = (ReceiptTypeAccordionCellData) getCellData();

        TextView txtReceiptTypeName = (TextView)findViewById(R.id.txt_receipt_type_name);
        // refresh the header title
        if (selectedItem == null) {
            txtReceiptTypeName.setText(getResources().getString(R.string.payment_label_please_select));
            txtReceiptTypeName.setTextColor(getResources().getColor(R.color.color_text_blue));
        } else {
            txtReceiptTypeName.setText(selectedItem);
            txtReceiptTypeName.setTextColor(getResources().getColor(R.color.color_box_darkgrey));
        }
    }

    @Override
    protected void refreshListItem(String listItem, int position, View parentView) {
        // Each row view is expected to contain a ReceiptTypeCell with id cellListItem. It gets new
        // data on every refresh, so no state carries over between rows.
        ReceiptTypeCell receiptTypeCell = (ReceiptTypeCell)parentView.findViewById(R.id.cellListItem);

        receiptTypeCell.setCheckable(true);
        ReceiptTypeCellData receiptTypeCellData = new ReceiptTypeCellData();
        receiptTypeCellData.setReceiptType(listItem);
        receiptTypeCell.bind(receiptTypeCellData);
    }
}
