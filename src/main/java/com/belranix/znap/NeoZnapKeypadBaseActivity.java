/*
 * Plugs the keypad base activity into NeoZnapHelpBaseHelper. initHelper builds that helper from
 * the same layout, title bar flag and view-id arrays it receives. The restart, pause and resume
 * callbacks each call the helper's method of the same name before the base class's own handling.
 */
package com.belranix.znap;

import com.belranix.znap.core.BaseHelper;
import com.belranix.znap.core.KeypadBaseActivity;

/**
 * Keypad activity base that installs NeoZnapHelpBaseHelper, as NeoZnapHelpBaseActivity does, and
 * forwards lifecycle events to it for app locking.
 */
public abstract class NeoZnapKeypadBaseActivity extends KeypadBaseActivity {

    public NeoZnapKeypadBaseActivity(int contentResId, boolean titlebarUsed) {
        super(contentResId, titlebarUsed);
    }

    /**
     * The lifecycle methods below cast helper to NeoZnapHelpBaseHelper, so the helper must be of
     * that type, as the one returned here is. An override returning another type makes those casts
     * throw.
     */
    @Override
    protected BaseHelper initHelper(int contentView, boolean useTitlebar, int[] passwordMaskViewIds, int[] robotoViewIds, int[] robotoMediumViewIds, int[] robotoBoldViewIds, int[] robotoItalicViewIds, int[] robotoMediumItalicViewIds, int[] robotoBoldItalicViewIds) {
        return new NeoZnapHelpBaseHelper(this, contentView, useTitlebar, passwordMaskViewIds, robotoViewIds, robotoMediumViewIds, robotoBoldViewIds, robotoItalicViewIds, robotoMediumItalicViewIds, robotoBoldItalicViewIds);
    }

    @Override
    protected void onRestart() {
        ((NeoZnapHelpBaseHelper) helper).onRestart();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        ((NeoZnapHelpBaseHelper) helper).onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        ((NeoZnapHelpBaseHelper) helper).onResume();
        super.onResume();
    }
}
