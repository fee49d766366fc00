/*
 * Hosts an address fragment for adding a new address and returns the result to the caller.
 * buildPage shows the fragment and registers itself as its listener. The Done action button asks
 * the fragment to submit. When the fragment reports PROCESS_DONE, the activity finishes with
 * RESULT_OK and the fragment's Intent, and every activity result is passed on to the visible
 * fragment.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.exception.UnimplementedException;
import com.belranix.znap.fragment.PmaBaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_address)
public class SettingAddressAddActivity extends FragmentControlActivity implements PmaBaseFragment.FragmentListener {

    @StringRes @NotNull protected String setting_address_new_header;
    @StringRes @NotNull protected String topheader_done;

    @AfterViews
    protected void buildPage()
    {
        setHeadingBar(setting_address_new_header);

        AddressFragment addressFragment = new AddressFragment_();
        addressFragment = AddressFragment_.builder().build();
        replaceWithFragment(addressFragment, false);
        // Registering as listener is what lets onFragmentCallback receive PROCESS_DONE.
        addressFragment.setFragmentListener(this);


    }

    /* Activity start and finished flow */
    public static void startProcessing(Activity context, int REQUEST) {
        // Starts the generated subclass, because it is the one that fills the annotated layout and
        // string fields.
        Intent intent = new Intent(context, SettingAddressAddActivity_.class);
        context.startActivityForResult(intent, REQUEST);
    }

    //Bottom Action Bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem actionButton = menu.findItem(R.id.actionbar_button);
        // Title case is built from the resource, so "DONE" becomes "done" and then "Done".
        actionButton.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isItemSelected = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.actionbar_button:
                onBottomButtonClick();
                break;
            default:
                isItemSelected = super.onOptionsItemSelected(item);
                break;
        }
        return isItemSelected;
    }

    private void onBottomButtonClick() {
        // Does nothing when some other fragment is visible.
        if (getVisibleFragment() instanceof AddressFragment) {
            AddressFragment fragment = (AddressFragment) getVisibleFragment();
            fragment.proceedAddAddress();
        }
    }
    /* Override methods for store fragment callback */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is passed on, and the cast requires the visible fragment to be a
        // PmaBaseFragment.
        PmaBaseFragment fragment =(PmaBaseFragment) getVisibleFragment();
        fragment.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onFragmentCallback(Object object, Object... objects) throws UnimplementedException {
        if (getVisibleFragment() instanceof AddressFragment) {
            if (object == AddressFragment.Callback_Type.PROCESS_DONE) {
                // The fragment must pass an Intent as the first parameter; it becomes the result
                // for the caller.
                Intent result = (Intent) objects[0];
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The message is set before super so that the base class can ask before discarding the
        // input.
        setConfirmCancelMessage(R.string.discard_change_question);
        super.onBackPressed();
    }
}
