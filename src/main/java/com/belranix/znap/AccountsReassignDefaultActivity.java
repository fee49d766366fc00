/*
 * Lets the user pick another account when a default account is being deleted, using the generic
 * pick-choice list screen. startProcessing fills that screen's extras: account cells, no index, no
 * choice mode, and a copy of the given accounts. getHeader adds a header cell above the list.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.util.Lists;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.AccountCell_;
import com.belranix.znap.widgets.cell.v2.HeaderCell;
import com.belranix.znap.widgets.cell.v2.HeaderCellData;
import com.belranix.znap.widgets.cell.v2.HeaderCell_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.activity_base_pick_choice)
public class AccountsReassignDefaultActivity extends PowaPickChoiceActivity
{
    @StringRes
    @NotNull
    protected String    panel_account_delete_default_header;

    /**
     * Builds and binds a new header cell titled with the delete-default header text each time it
     * is called.
     */
    @Override
    public View getHeader()
    {
        HeaderCell hc = HeaderCell_.build(this);

        HeaderCellData hcd = new HeaderCellData();
        hcd.setTitle(panel_account_delete_default_header);

        hc.bind(hcd);

        return hc;
    }

    @AfterViews
    protected void initActionBar()
    {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public static void startProcessing(final Activity activity, int requestCode, List<AccountDetail> filterAccountList)
    {
        Intent intent = new Intent(activity, AccountsReassignDefaultActivity_.class);
        intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", AccountCell_.class);
        intent.putExtra("EXTRA_TITLE", activity.getString(R.string.panel_account_delete_header));
        intent.putExtra("EXTRA_IS_INDEXABLE", false);
        // The list is copied into a new ArrayList before it is put in the intent.
        intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(filterAccountList));
        intent.putExtra("EXTRA_CELL_DATA_CLASS", AccountCellData.class);
        // CHOICE_MODE_NONE: the list does not use ListView's own check marks.
        intent.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_NONE);

        activity.startActivityForResult(intent, requestCode);
    }
}
