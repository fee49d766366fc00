/*
 * Hosts one of four account fragments, chosen by an integer extra, and passes results between that
 * fragment and the caller. startForResult puts the option and a hashed passcode into the launch
 * Intent. onPostCreate then shows the matching fragment in R.id.container and logs an analytics
 * event. Menu items and activity results are forwarded to the hosted fragment, and a passcode
 * returned under NEW_PASSCODE is stored through PasscodeHelper. Leaving by back or up returns
 * RESULT_OK, with a refresh flag when the payment account list is showing.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.fragment.AddressListFragment;
import com.belranix.znap.fragment.AddressListFragment_;
import com.belranix.znap.fragment.PersonalDetailsFragment;
import com.belranix.znap.fragment.PersonalDetailsFragment_;
import com.belranix.znap.fragment.UserProfileFragment;
import com.belranix.znap.fragment.UserProfileFragment_;
import com.belranix.znap.helpers.PasscodeHelper;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * This Activity shows the selected user account fragment.<br>
 */
@EActivity(R.layout.activity_user_account)
public class UserAccountActivity extends FragmentControlActivity {

    private static final String TAG = UserAccountActivity.class.getSimpleName();
    public static final String SELECTED_ACCOUNT_FRAGMENT = "mSelectedUserAccountFragment";
    public static final String HASHED_PASSWORD = "mHashedPasscode";
    /**
     * Key under which a returned result hands back a changed passcode; checkPaymentHashUpdate
     * reads it.
     */
    public static final String NEW_PASSCODE = "newpasscode";

    @Bean
    PasscodeHelper passcodeHelper;

    @Extra
    protected int mSelectedUserAccountFragment;

    @Extra
    protected String mHashedPasscode;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        this.startSelectedUserAccountFragment();
    }

    private void startSelectedUserAccountFragment() {
        Fragment fragment = null;

        // 0: personal details, 1: payment accounts, 2: addresses, 3: user profile
        switch (mSelectedUserAccountFragment) {
            case 0:
                FlurryManager.getInstance().logEvent(UserAccountActivity.this, FlurryEvent.MYACCOUNT_PUI_LIST);
                // For example, option 0 logs MYACCOUNT_PUI_LIST and builds the personal details
                // fragment with the passcode hash.
                fragment = PersonalDetailsFragment_.builder()
                        .mHashedPasscode(mHashedPasscode)
                        .build();
                break;
            case 1:
                FlurryManager.getInstance().logEvent(UserAccountActivity.this, FlurryEvent.MYACCOUNT_PAYMENT_LIST);
                fragment = AccountListFragment_.builder()
                        .mHashedPasscode(mHashedPasscode)
                        .build();
                break;
            case 2:
                FlurryManager.getInstance().logEvent(UserAccountActivity.this, FlurryEvent.MYACCOUNT_ADDRESS_LIST);
                fragment = AddressListFragment_.builder()
                        .mHashedPasscode(mHashedPasscode)
                        .build();
                break;
            case 3:
                FlurryManager.getInstance().logEvent(UserAccountActivity.this, FlurryEvent.MYACCOUNT_USER_PROFILE);
                fragment = UserProfileFragment_.builder().build();
                break;
        }

        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction fts = fmgr.beginTransaction();
        // replace removes any fragment already in the container, so only one account fragment is
        // shown at a time.
        fts.replace(R.id.container, fragment);
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, at the cost of losing it if that state is later restored.
        fts.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment currentFragment = getVisibleFragment();

        // These three fragments see the menu item first; the up arrow is still handled here
        // afterwards, whatever the fragment did with it.
        if (currentFragment instanceof AddressListFragment ||
                currentFragment instanceof AccountListFragment ||
                currentFragment instanceof PersonalDetailsFragment) {

            currentFragment.onOptionsItemSelected(item);
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up and back both go through doFinishActivity, so the caller gets RESULT_OK
                // either way.
                doFinishActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        doFinishActivity();
    }

    private void doFinishActivity() {
        Intent activityResultIntent = createActivityResultIntent();
        setResult(RESULT_OK, activityResultIntent);
        finish();
    }

    private Intent createActivityResultIntent() {
        // Stays null unless the payment account list is visible; in that case
        // FLAG_REFRESH_MISSING_INFO tells the caller whether the last account was deleted.
        Intent result = null;

        Fragment fragment = getVisibleFragment();

        if (fragment instanceof AccountListFragment) {
            AccountListFragment accountList = (AccountListFragment) fragment;
            boolean isDeleted = accountList.isLastAccountDeleted();
            result = new Intent();
            result.putExtra("FLAG_REFRESH_MISSING_INFO", isDeleted);

        }

        return result;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Exceptions in the returned data are checked first, and a handled one stops any
        // forwarding to the fragment.
        ZnapException exception = getZnapException(data);

        // handle Znap Exceptions
        if (handleZnapException(exception)) {
            return;
        }

        // The passcode update runs before forwarding, so the helper already holds the new value
        // when the fragment sees the result.
        checkPaymentHashUpdate(data);

        Fragment fragment = getVisibleFragment();
        // Results go to the hosted fragment only when it is one of the four account types;
        // otherwise the superclass handles them.
        if (fragment != null &&
                (fragment instanceof UserProfileFragment ||
                        fragment instanceof AddressListFragment ||
                        fragment instanceof AccountListFragment ||
                        fragment instanceof PersonalDetailsFragment)) {

            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void checkPaymentHashUpdate(Intent data) {
        // data can be null when the finished activity returned no Intent.
        if (data != null) {
            if (data.hasExtra(NEW_PASSCODE)) {
                passcodeHelper.setPasscode(data.getStringExtra(NEW_PASSCODE));
            }
        }
    }


    /**
     * Helper method to get the current active Fragment.
     *
     * @return A Fragment which is currently active.
     */
    @Override
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The visible fragment is whatever sits in R.id.container, which
        // startSelectedUserAccountFragment fills.
        Fragment visibleFragment = fragmentManager.findFragmentById(R.id.container);

        return visibleFragment;
    }

    public static void startForResult(Activity activity, int requestCode, int userAccountSelectedOption, String passwordHash){
        // The generated subclass is started so the annotation processing injects the two extras
        // into the fields above.
        Intent intent = new Intent(activity, UserAccountActivity_.class);
        intent.putExtra(SELECTED_ACCOUNT_FRAGMENT, userAccountSelectedOption);
        intent.putExtra(HASHED_PASSWORD, passwordHash);
        activity.startActivityForResult(intent, requestCode);
    }
}
