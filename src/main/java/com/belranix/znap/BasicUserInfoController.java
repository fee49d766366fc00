/*
 * Wizard page controller for the name step, driving a BasicUserInfoFragment. canGoNext validates
 * the form, sends a set-name task through the WizardActivity's processing activity and returns
 * false. When onActivityResult gets an OK REQUEST_SET_PROFILE result, it stores the names in
 * UserProfileManager, remembers them as saved, sets canGoNext and shows the next page. Later
 * presses compare the form with the saved names and send the name again if the user edited it.
 * Results with other codes, or that are not OK, are reported as unhandled.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;

import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.widgets.WizardPageController;
import com.sellatia.api.mobile.model.info.ConsumerNameRequest;
import com.sellatia.api.mobile.model.info.datatype.ConsumerName;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

public class BasicUserInfoController extends WizardPageController
{
  private static final int REQUEST_SET_PROFILE = 1;

  public BasicUserInfoController(Context context, PmaBaseFragment fragment) {
    super(context, fragment);
  }

  @Override
  public CharSequence getPageTitle()
  {
    return getContext().getResources().getText(R.string.tag27_setup_security_header);
  }

  @Override
  public View getPageIndicator()
  {
    StateListDrawable drawable = new StateListDrawable();

    drawable.addState(new int[] {android.R.attr.state_selected}, getContext().getResources().getDrawable(R.drawable.reg_icon_profile_selected));
    drawable.addState(StateSet.WILD_CARD, getContext().getResources().getDrawable(R.drawable.reg_icon_profile_normal));

    ImageView imageView = new ImageView(getContext());
    imageView.setImageDrawable(drawable);

    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    return imageView;
  }

  @Override
  public boolean canGoNext() {
    // Checks whether the form still matches what was saved. For example, if "Ann"/"Lee" was saved
    // and the first name is now "Anna", TextUtils.equals fails and the flag drops to false, so the
    // name is sent again.
    if (canGoNext) {
      BasicUserInfoFragment.UserProfileData current = (BasicUserInfoFragment.UserProfileData) ((BasicUserInfoFragment) getFragment()).collectInputData();
      canGoNext = TextUtils.equals(savedFirstName, current.getFirstname()) && TextUtils.equals(savedLastName, current.getLastname());
    }
    if (!canGoNext) {
      try {
        BasicUserInfoFragment fragment = (BasicUserInfoFragment) getFragment();

        // Throws UiInputException on invalid input, which skips the request and leaves canGoNext
        // false.
        fragment.validateUserInputs();

        BasicUserInfoFragment.UserProfileData profileData = (BasicUserInfoFragment.UserProfileData) fragment.collectInputData();

        ConsumerName name = new ConsumerName();
        name.setFirstName(profileData.getFirstname());
        name.setLastName(profileData.getLastname());

        ConsumerNameRequest request = new ConsumerNameRequest();
        request.setName(name);

        GeneralApiTask task = new GeneralApiTask(ConsumerResourceInfoFactory.setConsumerNameInfo(request));

        WizardActivity activity = (WizardActivity) getContext();
        // REQUEST_SET_PROFILE must match the code checked in onActivityResult, or success never
        // advances the page.
        activity.startProcessingActivity(task, "mApiResponses", REQUEST_SET_PROFILE);
      } catch (UiInputException e) {
        // invalid input: stay on this page
      }
    }

    return canGoNext;
  }

  @Override
  public boolean canGoPrevious() {
    return true;
  }

  @Override
  public CharSequence getNextButtonLabel() {
    return getContext().getResources().getText(R.string.register_profile_next);
  }

  @Override
  public void setData(Bundle data) {

  }

  @Override
  public Intent getData() {
    // This page passes no data on to later pages.
    return null;
  }

  /**
   * Set only after a successful save and cleared again when the form diverges from savedFirstName
   * and savedLastName.
   */
  private boolean canGoNext = false;
  private String savedFirstName;
  private String savedLastName;

  @Override
  public void onFragmentCallback(Object param, Object... args) {

  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Stays false for cancelled or failed results and for other request codes.
    boolean handled = false;

    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case REQUEST_SET_PROFILE:
          // success from updating the name
          BasicUserInfoFragment fragment = (BasicUserInfoFragment) getFragment();
          BasicUserInfoFragment.UserProfileData profileData = (BasicUserInfoFragment.UserProfileData) fragment.collectInputData();

          // store name in the profile manager
          UserProfileManager profileManager = UserProfileManager.getInstance(getContext());
          profileManager.setFirstName(profileData.getFirstname());
          profileManager.setLastName(profileData.getLastname());
          // Kept so canGoNext can detect edits made after this save.
          savedFirstName = profileData.getFirstname();
          savedLastName = profileData.getLastname();

          // Set before showNextPage, so the page already counts as complete when the wizard moves
          // on.
          canGoNext = true;
          WizardActivity activity = (WizardActivity) getContext();
          activity.showNextPage();

          handled = true;
          break;
      }
    }

    return handled;
  }
}
