/*
 * Account picker built on the list accordion: each choice is an AccountDetail drawn as a checkable
 * AttributeCell row with a card-type icon, the alias, an optional card name and the masked account
 * number. The collapsed header shows the selected account, or prompt strings when nothing is
 * selected. With no accounts it switches to a no-account layout that shows a logo for each
 * acceptable account type and uses a click listener supplied by the caller. A static helper shows
 * a decision dialog whose positive button opens CcAccountsAddActivity for a result.
 */
package com.belranix.znap.widgets.cell.v2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.util.Preconditions;
import com.belranix.znap.CcAccountsAddActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.util.AlertUtil;

import java.util.List;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * Concrete account variant; its string fields are filled in by its AccountAccordionCell_ subclass.
 */
@EView
public class AccountAccordionCell extends AccordionWithListCell<AccountDetail> {
    private static final int HEADER_LAYOUT = R.layout.cell_variant_header_two_line;
    private static final int LIST_ITEM_LAYOUT = R.layout.cell_variant_list_item;
    private static final String TAG = AccountAccordionCell.class.getSimpleName();

    /**
     * Filled from resources in AccountAccordionCell_.init_ before init runs.
     */
    @StringRes @NotNull protected String payment_error_no_acct;
    @StringRes @NotNull protected String payment_btn_no_acct;
    @StringRes @NotNull protected String common_cancel_fullcap;
    @StringRes @NotNull protected String common_add_fullcap;
    @StringRes @NotNull protected String common_ok;

    /**
     * Defaults to 30 and can be replaced through setAddPaymentOTFRequestCode.
     */
    private int addPaymentMethodOTFRequestCode = 30;
    private View.OnClickListener addPaymentOnClickListener;

    public AccountAccordionCell(Context context, AttributeSet attrs) {
        // A left icon id of -1 means setAdapter never installs the left logo click listener.
        super(context,attrs,-1,HEADER_LAYOUT,LIST_ITEM_LAYOUT);

        //set background color
        setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
    }

    @Override
    protected void refreshHeader(AccountDetail selectedItem, boolean isListEmpty) {

        //show the right selected items
        if (!isListEmpty) {
            // The two-line layout is set again on every refresh because the empty case swaps in
            // cell_no_account.
            baseCellDelegate.setMiddleBoxLayout(R.layout.cell_variant_header_two_line);
            TextView txtHeader = (TextView)findViewById(R.id.txtHeader);
            TextView txtDetail = (TextView) findViewById(R.id.txtDetail);

            // With no selection the header keeps no icon (-1) and the two prompt strings.
            int imageId = -1;
            String headerText = getContext().getString(R.string.tx_search_group_account);
            String detailText = getContext().getString(R.string.vsvsc_product_label_select);

            if (selectedItem != null) {
                imageId = getCardImage(selectedItem);
                // Example: alias "Main" with card name "Gold" gives "Main - Gold"; an empty card
                // name gives just "Main".
                headerText = selectedItem.getAlias()+(TextUtils.isEmpty(selectedItem.getCardName())?"":" - "+selectedItem.getCardName());
                detailText = getDisplayString(selectedItem);
            }

            baseCellDelegate.setLeftBoxImage(imageId, this);
            txtHeader.setText(headerText);
            txtDetail.setText(detailText);

        } else {
            refreshHeaderNoAccounts();
        }
    }

    private void refreshHeaderNoAccounts() {
        //check CellData types
        Preconditions.checkArgument(getCellData() instanceof AccountAccordionCellData);
        AccountAccordionCellData data = (AccountAccordionCellData)getCellData();

        baseCellDelegate.setMiddleBoxLayout(R.layout.cell_no_account);
        // Clears the left image, since the empty state shows no account icon.
        baseCellDelegate.setLeftBoxImage(-1,null);

        LinearLayout layout_noaccount = (LinearLayout)findViewById(R.id.layout_noaccount);
        // Uses the listener given to setAddPaymentOnClickListener; it stays null if none was set.
        layout_noaccount.setOnClickListener(addPaymentOnClickListener);

        //region draw logos for card_types
        LinearLayout layoutAcceptableAccount = (LinearLayout)findViewById(R.id.layout_acceptable_account);
        List<AccountType> acceptableAccountTypes = data.getAcceptableAccountTypes();
        //no logo is drawn for ACH_CURRENT
        acceptableAccountTypes.remove(AccountType.ACH_CURRENT);
        for (int i=0; i<acceptableAccountTypes.size(); i++) {
            ImageView ivAccountType = new ImageView(getContext());
            ivAccountType.setImageResource(CreditCard.getCardTypeNormalResId(acceptableAccountTypes.get(i)));
            if (i<acceptableAccountTypes.size())
                ivAccountType.setPadding(0, 0,getResources().getDisplayMetrics().densityDpi/160*10,0);
            layoutAcceptableAccount.addView(ivAccountType);
        }

        //endregion

    }

    @Override
    protected void refreshListItem(AccountDetail listItem, int position, View view) {
        // Each row layout holds an AttributeCell with id cellListItem, which does the actual
        // drawing.
        AttributeCell attributeCell = (AttributeCell) view.findViewById(R.id.cellListItem);
        attributeCell.setCheckable(true);
        String headerLine = listItem.getAlias()+(TextUtils.isEmpty(listItem.getCardName())?"":" - "+listItem.getCardName());
        String displayLine = getDisplayString(listItem);
        int imageId = getCardImage(listItem);

        AttributeCellData attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(headerLine);
        attributeCellData.setValue(displayLine);
        attributeCell.setSingleLine();

        attributeCell.getBaseCellDelegate().setLeftBoxImage(imageId, this);

        // Example: with 4 accounts, the row at position 3 is the last one and gets no bottom
        // separator.
        if (getAdapter().getCount() - 1 == position) {
            attributeCell.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        }
        // Bound last, after the cell's appearance has been set up.
        attributeCell.bind(attributeCellData);
    }

    private String getDisplayString(AccountDetail selectedItem) {
        // The masked number is inserted into the paymentmethod_cc_ending format string.
        String displayLine = getContext().getString(R.string.paymentmethod_cc_ending, selectedItem.getMaskedAccountNumber());
        return displayLine;
    }

    private int getCardImage(AccountDetail selectedItem) {
        // The icon comes from the account type, the same lookup that draws the acceptable-type
        // logos.
        return CreditCard.getCardTypeNormalResId(selectedItem.getType());
    }

    public void setAddPaymentOnClickListener(View.OnClickListener addPaymentOnClickListener) {
        this.addPaymentOnClickListener = addPaymentOnClickListener;
    }

    public void setAddPaymentOTFRequestCode(int requestCode) {
        this.addPaymentMethodOTFRequestCode = requestCode;
    }

    public static void showaddPaymentDialog(final Context context, final int requestCode) {

        // The context must be an Activity, since it is cast here and used to start the add-card
        // screen for a result.
        final Activity activity = (Activity) context;
        AlertUtil.decisionAlert(context,
          "",
          context.getString(R.string.payment_error_no_acct),
          new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  // The result comes back to the activity under requestCode; the cancel button has
                  // no listener.
                  CcAccountsAddActivity.startForResult(activity, requestCode);
              }
          },
          null,
          context.getString(R.string.common_add_fullcap),
          context.getString(R.string.common_cancel_fullcap));
    }
}
