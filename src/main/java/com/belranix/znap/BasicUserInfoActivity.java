/*
 * Standalone screen for setting the user's first and last name. It hosts a BasicUserInfoFragment.
 * The action bar button validates the form and sends a set-name API task through a processing
 * activity. On a successful REQUEST_SET_PROFILE result it reads the names from the form again and
 * stores them in UserProfileManager. It then finishes with RESULT_OK; leaving any other way
 * reports RESULT_CANCELED.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.sellatia.api.mobile.model.info.ConsumerNameRequest;
import com.sellatia.api.mobile.model.info.datatype.ConsumerName;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.screen_basic_userinfo)
public class BasicUserInfoActivity
        extends FragmentControlActivity
{
  private static final String TAG = BasicUserInfoActivity.class.getName();

  @StringRes
  protected String my_account_user_profile;

  private static final int REQUEST_SET_PROFILE = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Preset so that leaving without a successful save reports a cancel.
    setResult(Activity.RESULT_CANCELED);

    BasicUserInfoFragment fragment = BasicUserInfoFragment_.builder().build();
    replaceWithFragment(fragment, false);
  }

  @AfterViews
  protected void initUi() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);

    restoreActionBar(my_account_user_profile);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_done, menu);

    // set up action bar button
    MenuItem item = menu.findItem(R.id.actionbar_button);
    item.setTitle(R.string.register_profile_next);

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;

    int id = item.getItemId();
    switch (id) {
    case R.id.actionbar_button:
      onNext();
      result = true;
      break;
    default:
      result = super.onOptionsItemSelected(item);
    }

    return result;
  }

  private void onNext() {
    try {
      // onCreate adds a BasicUserInfoFragment, and this cast relies on it still being the visible
      // fragment.
      BasicUserInfoFragment fragment = (BasicUserInfoFragment) getVisibleFragment();

      // Throws UiInputException on invalid input; handleUiInputException then deals with it and no
      // request is sent.
      fragment.validateUserInputs();

      BasicUserInfoFragment.UserProfileData profileData = (BasicUserInfoFragment.UserProfileData) fragment.collectInputData();

      ConsumerName name = new ConsumerName();
      name.setFirstName(profileData.getFirstname());
      name.setLastName(profileData.getLastname());

      ConsumerNameRequest request = new ConsumerNameRequest();
      request.setName(name);

      GeneralApiTask task = new GeneralApiTask(ConsumerResourceInfoFactory.setConsumerNameInfo(request));

      // "mApiResponses" and REQUEST_SET_PROFILE tie this request to the branch in
      // onActivityResult.
      startProcessingActivity(task, "mApiResponses", REQUEST_SET_PROFILE);
    } catch (UiInputException e) {
      handleUiInputException(e);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The base class sees every result first, before the success branch runs.
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
      case REQUEST_SET_PROFILE:
        // success from updating the name
        BasicUserInfoFragment fragment = (BasicUserInfoFragment) getVisibleFragment();
        // The names are taken from the form, not from the server response, so they match what was
        // submitted only if the form was left unchanged.
        BasicUserInfoFragment.UserProfileData profileData = (BasicUserInfoFragment.UserProfileData) fragment.collectInputData();

        // store name in the profile manager
        UserProfileManager profileManager = UserProfileManager.getInstance(this);
        profileManager.setFirstName(profileData.getFirstname());
        profileManager.setLastName(profileData.getLastname());

        // Replaces the preset RESULT_CANCELED only after the names are stored locally.
        setResult(Activity.RESULT_OK);
        finish();
        break;
      }
    }
  }

  public static void startForResult(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, BasicUserInfoActivity_.class);
    activity.startActivityForResult(intent, requestCode);
  }
}
