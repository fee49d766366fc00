/*
 * Presents a collapsible address picker. The header shows the selected address or a select prompt,
 * the list shows one checkable row per address, and an optional footer offers a pickup choice.
 * When the list is empty, the header switches to a no-address panel whose button runs the caller's
 * add-address listener. The refresh overrides fill these parts for AccordionWithListCell; the
 * setters here only store flags and listeners those overrides read, so set them before a refresh.
 * Static helpers show a confirmation dialog for adding an address.
 */
package com.belranix.znap.widgets.cell.v2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.R;
import com.belranix.znap.SettingAddressAddActivity;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.helpers.PTDataHelper;
import com.belranix.znap.widgets.AddressViewHolder;

import org.androidannotations.annotations.EView;

@EView
public class AddressAccordionCell extends AccordionWithListCell<Address> {
    private static final int HEADER_LAYOUT = R.layout.cell_variant_header_two_line;
    private static final int LIST_ITEM_LAYOUT = R.layout.cell_variant_list_item;
    private static final int LIST_FOOTER_LAYOUT = R.layout.cell_list_footer;
    private static final int ICON = R.drawable.label_address;

    /**
     * When false, the footer text is hidden.
     */
    private boolean enablePickupFooter = false;
    private OnClickListener addAddressOnClickListener;
    /**
     * Chooses which message the no-address panel shows.
     */
    private boolean addressIsMissing;

    public AddressAccordionCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, HEADER_LAYOUT, LIST_ITEM_LAYOUT, -1, LIST_FOOTER_LAYOUT);
        setCollapseonFooterClick(true);
    }

    /**
     * Passing false clears the left image with -1. Nothing happens before the delegate exists.
     */
    public void setWithIcon(boolean withIcon, int resId) {
        if (baseCellDelegate != null)
            baseCellDelegate.setLeftBoxImage(withIcon ? resId : -1, null);
    }

    public void setWithLabel(String lableText) {
        // txtLabel must exist in the current layout; otherwise findViewById returns null and this
        // line throws.
        TextView txtLabel = (TextView) findViewById(R.id.txtLabel);
        txtLabel.setVisibility(View.VISIBLE);
        txtLabel.setText(lableText);
    }

    public void setAddressIsMissing(boolean addressIsMissing) {
        this.addressIsMissing = addressIsMissing;
    }


    @Override
    public void refreshHeader(Address selectedItem, boolean isListEmpty) {
        // An empty list replaces the header with the no-address panel, whatever selectedItem is.
        if (isListEmpty)
            refreshHeaderNoAddress();
        else {
            baseCellDelegate.setMiddleBoxLayout(HEADER_LAYOUT);
            TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
            TextView txtDetail = (TextView) findViewById(R.id.txtDetail);
            // Until an item is selected, the header shows a generic address title and a select
            // prompt.
            String headerText = getContext().getString(R.string.setting_label_address);
            String detailText = getContext().getString(R.string.vsvsc_product_label_select);
            if (selectedItem != null) {
                headerText = selectedItem.getAlias();
                detailText = AddressViewHolder.getDisplayAddress(PTDataHelper.convertAddress(selectedItem));
            }
            txtHeader.setText(headerText);
            txtDetail.setText(detailText);

            // Puts the address icon back on the left, with this cell as its click listener, after
            // the no-address state cleared it.
            baseCellDelegate.setLeftBoxImage(ICON, this);
        }
    }

    private void refreshHeaderNoAddress()
    {
        baseCellDelegate.setMiddleBoxLayout(R.layout.cell_no_address);
        baseCellDelegate.setLeftBoxImage(-1, null);

        View btnAddAddress = findViewById(R.id.btn_add_address);
        // Uses whatever listener was set before this refresh, so a later
        // setAddAddressOnClickListener call needs another refresh to take effect.
        btnAddAddress.setOnClickListener(addAddressOnClickListener);

        TextView noAddressTextView = (TextView) findViewById(R.id.cell_noaddress);
        // addressIsMissing picks between the missing-delivery-address message and the
        // no-valid-tier message.
        if(addressIsMissing) {
            noAddressTextView.setText(getContext().getString(R.string.tag27_missing_delivery_address));
        }
        else {
            noAddressTextView.setText(getContext().getString(R.string.panel_shippingmethod_error_no_valid_tier));
        }
    }

    @Override
    protected void refreshListItem(Address listItem, int position, View view) {
        // Each row's AttributeCell is made checkable and single-line, then bound with the alias as
        // its label and the formatted address as its value.
        AttributeCell attributeCell = (AttributeCell) view.findViewById(R.id.cellListItem);
        attributeCell.setCheckable(true);
        attributeCell.setSingleLine();

        AttributeCellData attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(listItem.getAlias());
        String detailText = AddressViewHolder.getDisplayAddress(PTDataHelper.convertAddress(listItem));
        attributeCellData.setValue(detailText);

        attributeCell.bind(attributeCellData);
    }

    @Override
    protected void refreshListFooter(ViewGroup layoutListFooter) {
        // The footer text view is looked up on the whole cell, not inside layoutListFooter.
        TextView txtFooter = (TextView) findViewById(R.id.txtFooter);
        if (enablePickupFooter)
        {
            txtFooter.setText(R.string.panel_checkout_choice_btn_pickup);
        }
        else
        {
            txtFooter.setVisibility(View.GONE);
        }
    }

    public void setEnablePickupFooter(boolean enablePickupFooter) {
        this.enablePickupFooter = enablePickupFooter;
    }

    public void setAddAddressOnClickListener(OnClickListener addAddressOnClickListener) {
        this.addAddressOnClickListener = addAddressOnClickListener;
    }

    /**
     * The positive button dismisses the dialog and opens the add-address screen with requestCode.
     * The cancel button has no listener.
     */
    public static void showAddAddressDialog(final Context context, final int requestCode)
    {
        DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                doAddAddress(context, requestCode);
            }
        };

        AlertUtil.decisionAlert(context, "", context.getString(R.string.payment_error_no_address)
                , ocl, null, context.getString(R.string.common_add_fullcap), context.getString(R.string.common_cancel_fullcap));
    }

    private static void doAddAddress(Context context, int requestCode) {
        // context must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        SettingAddressAddActivity.startProcessing(activity, requestCode);
    }

    /**
     * Shows the same dialog as showAddAddressDialog, but the caller's listener handles the
     * positive button.
     */
    public static void promptAddAddressDialog(final Context context, DialogInterface.OnClickListener ocl)
    {
        AlertUtil.decisionAlert(context, "", context.getString(R.string.payment_error_no_address)
                , ocl, null, context.getString(R.string.common_add_fullcap), context.getString(R.string.common_cancel_fullcap));
    }
}
