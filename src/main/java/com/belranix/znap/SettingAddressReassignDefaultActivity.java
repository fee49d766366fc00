/*
 * Lets the user pick a new default address before the current default is removed, reusing the
 * generic pick-choice screen. startProcessing fills the Intent with the candidate addresses, the
 * cell classes, the title and the display flags, and the result returns to the caller. getHeader
 * shows a fixed instruction string. After the views are bound, initActionBar turns on up
 * navigation and clears the list backgrounds.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Lists;
import com.belranix.znap.widgets.cell.v2.AddressCellData;
import com.belranix.znap.widgets.cell.v2.DetailAddressCell_;
import com.belranix.znap.widgets.cell.v2.HeaderCell;
import com.belranix.znap.widgets.cell.v2.HeaderCellData;
import com.belranix.znap.widgets.cell.v2.HeaderCell_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.activity_base_pick_choice)
public class SettingAddressReassignDefaultActivity extends PowaPickChoiceActivity {


    @StringRes
    @NotNull
    protected String panel_setting_address_delete_instruction_1_billaddress_account;

    @Override
    public View getHeader() {
        // Unlike the billing variant, the title is the resource string as is, with no account
        // aliases put into it.
        HeaderCell headerCell = HeaderCell_.build(this);
        HeaderCellData headerCellData = new HeaderCellData();
        headerCellData.setTitle(panel_setting_address_delete_instruction_1_billaddress_account);
        headerCell.bind(headerCellData);
        return headerCell;
    }

    /**
     * Puts the same extras as the billing picker except the account list, because this screen
     * names no accounts.
     */
    public static void startProcessing(Activity activity, int requestCode, List<Address> filterAddressList) {
        Intent i_select_address = new Intent(activity, SettingAddressReassignDefaultActivity_.class);
        i_select_address.putExtra("EXTRA_CELL_CONTROLLER_CLASS", DetailAddressCell_.class);
        i_select_address.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(filterAddressList));
        i_select_address.putExtra("EXTRA_CELL_DATA_CLASS", AddressCellData.class);
        i_select_address.putExtra("EXTRA_TITLE", activity.getString(R.string.panel_setting_address_delete_instruction_1_billaddress_header));
        i_select_address.putExtra("EXTRA_IS_INDEXABLE", false);
        i_select_address.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_NONE);
        activity.startActivityForResult(i_select_address, requestCode);
    }

    /**
     * Runs after the views are bound, so listView and indexListView, fields of the base class, are
     * set by then. Both lose their background so the screen behind them shows through.
     */
    @AfterViews
    protected void initActionBar(){
        // initialize ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // make background transparent
        listView.setBackgroundDrawable(null);
        indexListView.setBackgroundDrawable(null);
    }
}
