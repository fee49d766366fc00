/*
 * Lets the user pick a replacement address for the accounts that bill to an address being removed,
 * reusing the generic pick-choice screen of PowaPickChoiceActivity. startProcessing packs the
 * candidate addresses, the cell classes, the title, the display flags and the affected accounts
 * into the Intent. On creation the account list comes back through the @Extra field, and getHeader
 * turns those accounts into a header naming them. The chosen address goes back to the caller
 * through the activity result.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Lists;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.widgets.cell.v2.AddressCellData;
import com.belranix.znap.widgets.cell.v2.DetailAddressCell_;
import com.belranix.znap.widgets.cell.v2.HeaderCell;
import com.belranix.znap.widgets.cell.v2.HeaderCellData;
import com.belranix.znap.widgets.cell.v2.HeaderCell_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.activity_base_pick_choice)
public class SettingAddressReassignBillingActivity extends PowaPickChoiceActivity {

    public static final String EXTRA_ACCOUNT_LIST = "EXTRA_ACCOUNT_LIST";

    @Extra(EXTRA_ACCOUNT_LIST)
    protected ArrayList<AccountDetail> accountList;

    @StringRes
    @NotNull
    protected String panel_setting_address_delete_instruction_1_billaddress_accountlist;

    @Override
    public View getHeader() {
        // Collects each account's alias in list order. The aliases and the template string are
        // passed to FormatUtils.expandCopytableVariables to build the header title, so an empty
        // account list gives an empty alias list.
        ArrayList<String> accountAliasList = Lists.newArrayList();
        for (AccountDetail ad : accountList) {
            accountAliasList.add(ad.getAlias());
        }
        HeaderCell headerCell = HeaderCell_.build(this);
        HeaderCellData headerCellData = new HeaderCellData();
        headerCellData.setTitle(FormatUtils.expandCopytableVariables(
                panel_setting_address_delete_instruction_1_billaddress_accountlist,
                accountAliasList
        ));
        headerCell.bind(headerCellData);
        return headerCell;
    }

    /**
     * The candidate addresses are copied with Lists.newArrayList before being stored, and the
     * accounts are stored as given under EXTRA_ACCOUNT_LIST.
     */
    public static void startProcessing(Activity activity, int requestCode, List<Address> filterAddressList, ArrayList<AccountDetail> accountList) {
        Intent i_select_address = new Intent(activity, SettingAddressReassignBillingActivity_.class);
        i_select_address.putExtra("EXTRA_CELL_CONTROLLER_CLASS", DetailAddressCell_.class);
        i_select_address.putExtra("EXTRA_TITLE", activity.getString(R.string.panel_setting_address_delete_instruction_1_billaddress_header));
        i_select_address.putExtra("EXTRA_IS_INDEXABLE", false);
        i_select_address.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(filterAddressList));
        // CHOICE_MODE_NONE is sent as the button type for the pick screen.
        i_select_address.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_NONE);
        i_select_address.putExtra("EXTRA_CELL_DATA_CLASS", AddressCellData.class);
        i_select_address.putExtra(EXTRA_ACCOUNT_LIST, accountList);
        activity.startActivityForResult(i_select_address, requestCode);
    }
}
