/*
 * Abstract base for the logic behind one wizard page, tied to a single fragment and the context it
 * runs in. The constructor registers the controller as that fragment's listener. Subclasses supply
 * data in and out, the page indicator, the title, the next-button label and navigation
 * permissions. The helper methods cast the context to activity types, so the context must actually
 * be one of those activities.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belranix.znap.PmaBaseActivity;
import com.belranix.znap.WizardActivity;
import com.belranix.znap.WizardActivity_;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.fragment.PmaBaseFragment;

public abstract class WizardPageController implements PmaBaseFragment.FragmentListener {

    private final Context context;

    private final PmaBaseFragment fragment;

    // === Ctor

    protected WizardPageController(final Context context, final PmaBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        // Registering in the constructor means the fragment reports to this controller from
        // creation; creating a second controller for the same fragment replaces this one as
        // listener.
        fragment.setFragmentListener(this);
    }

    // === Accessors

    protected Context getContext() {
        return context;
    }

    protected PmaBaseFragment getFragment() {
        return fragment;
    }

    protected boolean isInWizard() {
        // Checks for both WizardActivity and WizardActivity_, so either kind of context counts as
        // running in the wizard.
        return getContext() instanceof WizardActivity || getContext() instanceof WizardActivity_;
    }

    // === I/O

    public abstract void setData(Bundle savedInstanceState);

    public abstract Intent getData();

    // === Helpers

    protected void replaceWithFragment(final PmaBaseFragment fragment) {
        ((WizardActivity) context).replaceWithFragment(fragment, false);
    }

    // === UI

    public abstract View getPageIndicator();

    public abstract CharSequence getPageTitle();

    public abstract CharSequence getNextButtonLabel();

    public abstract boolean canGoNext();

    public abstract boolean canGoPrevious();

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Requires the context to be a PmaBaseActivity; any other context throws ClassCastException.
     */
    public void handleUiException(UiInputException e) {
        ((PmaBaseActivity) context).handleUiInputException(e);
    }

    /**
     * Returns whatever the activity's handler returns for the exception.
     */
    public boolean handleZnapException(ZnapException e) {
        return ((PmaBaseActivity) context).handleZnapException(e);
    }
}
