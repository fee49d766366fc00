/*
 * Wizard page controller for the delivery-address step, driving an AddressFragment. setData has to
 * run first, because it registers the controller as the fragment's listener. Pressing next calls
 * canGoNext, which starts the fragment's add flow and returns false. When the fragment later sends
 * PROCESS_DONE, the controller sets canGoNext, keeps the intent carrying the saved address for
 * getData and asks the WizardActivity to show the next page.
 */
package com.belranix.znap;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;

import com.belranix.exception.UnimplementedException;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.widgets.WizardPageController;

public class AddressFragmentController extends WizardPageController
{
  private static final String TAG = AddressFragmentController.class.getSimpleName();

  public AddressFragmentController(Context context, PmaBaseFragment fragment) {
    super(context, fragment);
  }

  @Override
  public CharSequence getPageTitle() {
    return getContext().getResources().getText(R.string.tag27_delivery_address_header);
  }

  @Override
  public View getPageIndicator() {
    StateListDrawable drawable = new StateListDrawable();

    // StateListDrawable uses the first state that matches, so the selected state must come before
    // the wildcard. The wildcard matches every state and would otherwise hide the selected icon.
    drawable.addState(new int[]{ android.R.attr.state_selected }, getContext().getResources().getDrawable(R.drawable.reg_icon_address_selected));
    drawable.addState(StateSet.WILD_CARD, getContext().getResources().getDrawable(R.drawable.reg_icon_address_normal));

    ImageView imageView = new ImageView(getContext());
    imageView.setImageDrawable(drawable);

    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

    return imageView;
  }

  @Override
  public boolean canGoNext() {
    // Until an address has been saved, each press restarts the add flow and stays on this page.
    // After PROCESS_DONE it returns true without sending the address again.
    if (!canGoNext) {
      AddressFragment fragment = (AddressFragment) getFragment();
      fragment.proceedAddAddress();
    }

    return canGoNext;
  }

  @Override
  public boolean canGoPrevious() {
    return true;
  }

  @Override
  public CharSequence getNextButtonLabel() {
    return getContext().getResources().getText(R.string.register_address_next);
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    AddressFragment fragment = (AddressFragment) getFragment();
    // Every result is forwarded to the fragment, and true is always returned, so the wizard treats
    // each result as handled here.
    fragment.onActivityResult(requestCode, resultCode, data);

    return true;
  }

  @Override
  public void setData(Bundle data) {
    AddressFragment fragment = (AddressFragment) getFragment();
    // Without this registration PROCESS_DONE never reaches onFragmentCallback, and canGoNext stays
    // false.
    fragment.setFragmentListener(this);
  }

  @Override
  public Intent getData() {
    return data;
  }

  /**
   * Stays false until the fragment reports a saved address and is never reset afterwards.
   */
  private boolean canGoNext = false;
  private Intent data;

  @Override
  public void onFragmentCallback(Object param, Object... args) throws UnimplementedException {
    if (param == AddressFragment.Callback_Type.PROCESS_DONE) {
      canGoNext = true;

      // If several Intent arguments are passed, the last one wins. If none is passed, data keeps
      // its previous value, which starts as null.
      for (int i=0; i<args.length; i++) {
        if (args[i] instanceof Intent) {
          data = (Intent) args[i];
        }
      }

      ((WizardActivity) getContext()).showNextPage();
    }
  }
}
