/*
 * Lists recent transactions for a receive code passed as an extra. After the views are bound, it
 * finds the list inside the history fragment and hands it to TransactionRecentListHelper, which
 * starts the API call. Results from activities started here are forwarded to the helper. The Up
 * button closes the screen with RESULT_OK.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.belranix.znap.transactionhistory.TransactionRecentListHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.screen_tx)
public class TxActivity extends PmaBaseActivity {

    private static final String TAG = TxActivity.class.getSimpleName();
    private TransactionRecentListHelper listHelper;
    protected Fragment mTxHistoryFragment;

    @Extra
    protected String receiveCode;

    @AfterViews
    protected void updateUi() {

        // The fragment is declared in the layout, so its view already exists when this runs; the
        // ListView is taken from inside that view.
        Fragment txListFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentTxHistory);
        View view = txListFragment.getView();
        ListView listView = (ListView)view.findViewById(R.id.lvTransactionsPage);

        listHelper = new TransactionRecentListHelper(this, mMasterHelperImpl, listView, receiveCode);
        listHelper.startApiCall();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes straight to the helper, and super is not called.
        listHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // RESULT_OK lets the calling activity know the screen was left through the Up
                // button.
                setResult(Activity.RESULT_OK);
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
