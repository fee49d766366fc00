package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.exception.UnimplementedException;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

/**
 * Activity to add a new OCCC account.
 * This is built in a way that allows re-use of the fragment inside a Wizard page fom the Registration
 */
@EActivity(R.layout.screen_add_ccaccount)
public class CcAccountsAddActivity extends FragmentControlActivity implements PmaBaseFragment.FragmentListener {

    private static final String TAG = CcAccountsAddActivity.class
            .getSimpleName();


    @StringRes
    @NotNull
    protected String topheader_done;

    @StringRes
    @NotNull
    protected String account_new_next;

    @StringRes
    @NotNull
    protected String account_new_completed_verified;

    /**
     * Add a new account
     */
    public static void startForResult(Activity act, int requestCode) {
        // With no prefill, the account extra is null.
        startForResult(act, requestCode, null);
    }

    /**
     * Add a new account and prefills it the given account details
     */
    public static void startForResult(Activity act, int requestCode, AccountDetail prefillAccount) {
        // Any prefill account travels as an intent extra and reaches the fragment through setData
        // in buildPage.
        Intent intent = new Intent(act, CcAccountsAddActivity_.class);
        intent.putExtra("EXTRA_PARAMS_ACCOUNT", prefillAccount);

        // Need to load the addresses from the REST service for selection
        GeneralApiTask newApiTask = new GeneralApiTask(UserRESTServiceInfoFactory
                .listAddressesInfo(new AddressRequest()));
        // The address list is loaded before the screen opens. Its responses arrive in the intent
        // under "mApiResponses".
        PmaMasterHelperImpl_.getInstance_(act).startProcessingActivity(intent, newApiTask, "mApiResponses", requestCode);
    }

    @AfterViews
    protected void buildPage() {
        new CcAccountsAddFragment_();
        CcAccountsAddFragment fragment = CcAccountsAddFragment_.builder().build();
        replaceWithFragment(fragment, false);
        fragment.setFragmentListener(this);

        // Relay the intent extras to the fragment
        try {
            // Any exception from setData is logged and swallowed, so the screen still shows.
            fragment.setData(getIntent().getExtras());
        } catch (Exception e) {
            Log.e(TAG, "error setting data for fragment: " + e.getMessage());
        }
    }

    @Override
    public void onFragmentCallback(Object callbackType, Object... params) throws UnimplementedException {
        // Capture account created and return the result to the caller
        if (callbackType == CcAccountsAddFragment.Callback_Type.ADD_CARD_SUCCESS) {
            // params must be [result code, result Intent]. The caller receives them as this
            // activity's result.
            int code = (Integer) params[0];
            Intent data = (Intent) params[1];
            this.setResult(code, data);

            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem item = menu.findItem(R.id.actionbar_button);
        item.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
        // Overrides the title set just above. When isTaiwanCor is true the button reads
        // account_new_next, otherwise topheader_done.
        if (ZnapLocaleManager.getInstance(this).isTaiwanCor()) {
            item.setTitle(StringUtils.capitalize(account_new_next.toLowerCase()));
        } else {
            item.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
        }

        return true;
    }

    /**
     * Home closes the screen; the action bar button submits the account.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            case R.id.actionbar_button:
                onBottomButtonClick();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void onBottomButtonClick() {
        // The submit runs only if the visible fragment is a CcAccountsAddFragment. Otherwise the
        // press does nothing.
        if (getVisibleFragment() instanceof CcAccountsAddFragment) {
            CcAccountsAddFragment frag = (CcAccountsAddFragment) getVisibleFragment();
            frag.processAddAccount();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the visible fragment, which must be a PmaBaseFragment for this
        // cast.
        PmaBaseFragment fragment = (PmaBaseFragment) this.getVisibleFragment();
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
