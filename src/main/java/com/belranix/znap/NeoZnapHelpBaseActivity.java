/*
 * Base activity for help-enabled screens that installs NeoZnapHelpBaseHelper through initHelper
 * and passes restart, pause and resume to it before the superclass handling. Restart may start the
 * lock screen, pause marks the app as left and resume marks it as in use, so a subclass that
 * overrides these must call super to keep lock tracking working.
 */
package com.belranix.znap;

import com.belranix.znap.core.BaseHelper;
import com.belranix.znap.core.HelpBaseActivity;

public abstract class NeoZnapHelpBaseActivity extends HelpBaseActivity {

    public NeoZnapHelpBaseActivity(int contentResId, boolean titlebarUsed) {
        super(contentResId, titlebarUsed);
    }

    /**
     * Deprecated variant that also passes the password-mask and typeface view-id arrays; the
     * two-argument constructor is the non-deprecated entry point.
     */
    @Deprecated
    public NeoZnapHelpBaseActivity(int contentResId, boolean titlebarUsed, int[] passwordViewIds, int[] robotoViewIds, int[] robotoMediumViewIds, int[] robotoBoldViewIds, int[] robotoItalicViewIds, int[] robotoMediumItalicViewIds, int[] robotoBoldItalicViewIds) {
        super(contentResId, titlebarUsed, passwordViewIds, robotoViewIds, robotoMediumViewIds, robotoBoldViewIds, robotoItalicViewIds, robotoMediumItalicViewIds, robotoBoldItalicViewIds);
    }

    /**
     * Each lifecycle method casts helper to NeoZnapHelpBaseHelper, which holds only while this
     * factory supplies it.
     */
    @Override
    protected BaseHelper initHelper(int contentView, boolean useTitlebar, int[] passwordMaskViewIds, int[] robotoViewIds, int[] robotoMediumViewIds, int[] robotoBoldViewIds, int[] robotoItalicViewIds, int[] robotoMediumItalicViewIds, int[] robotoBoldItalicViewIds) {
        return new NeoZnapHelpBaseHelper(this, contentView, useTitlebar, passwordMaskViewIds, robotoViewIds, robotoMediumViewIds, robotoBoldViewIds, robotoItalicViewIds, robotoMediumItalicViewIds, robotoBoldItalicViewIds);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onRestart()
     */
    @Override
    protected void onRestart() {
        ((NeoZnapHelpBaseHelper) helper).onRestart();
        super.onRestart();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        ((NeoZnapHelpBaseHelper) helper).onPause();
        super.onPause();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        ((NeoZnapHelpBaseHelper) helper).onResume();
        super.onResume();
    }

    /**
     * Delegates to the helper; returns true only when the helper started the lock screen.
     */
    public boolean lockApp(boolean force) {
        return ((NeoZnapHelpBaseHelper) helper).lockApp(force);
    }
}
