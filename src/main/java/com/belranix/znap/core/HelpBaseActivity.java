/*
 * Base activity for screens with an in-page help view. initHelper makes the helper a
 * HelpBaseHelper, and the help methods here forward to it through a cast, so they rely on helper
 * being that object. On back press, checkPreBackPressed runs first; if help was showing, it closes
 * help and the press stops there. Only otherwise does the helper's own back handling run.
 * Subclasses can override checkPreBackPressed to add further steps before the screen is left.
 */
package com.belranix.znap.core;

public abstract class HelpBaseActivity extends BaseActivity {
    public HelpBaseActivity(int layoutResId, boolean isTitleBarUsed) {
        super(layoutResId, isTitleBarUsed);
    }

    /**
     * Older form that also passes view id arrays for password masking and font styles straight
     * through to BaseActivity.
     */
    @Deprecated
    public HelpBaseActivity(int layoutResId, boolean isTitleBarUsed, int[] passwordMaskViewIds,
                            int[] robotoViewIds, int[] robotoMediumViewIds,
                            int[] robotoBoldViewIds, int[] robotoItalicViewIds,
                            int[] robotoMediumItalicViewIds, int[] robotoBoldItalicViewIds) {
        super(layoutResId, isTitleBarUsed, passwordMaskViewIds, robotoViewIds, robotoMediumViewIds,
                robotoBoldViewIds, robotoItalicViewIds, robotoMediumItalicViewIds,
                robotoBoldItalicViewIds);
    }

    @Override
    protected BaseHelper initHelper(int layoutResId, boolean isTitleBarUsed,
                                    int[] passwordMaskViewIds, int[] robotoViewIds,
                                    int[] robotoMediumViewIds, int[] robotoBoldViewIds,
                                    int[] robotoItalicViewIds, int[] robotoMediumItalicViewIds,
                                    int[] robotoBoldItalicViewIds) {
        return new HelpBaseHelper(this, layoutResId, isTitleBarUsed, passwordMaskViewIds, robotoViewIds, robotoMediumViewIds, robotoBoldViewIds, robotoItalicViewIds, robotoMediumItalicViewIds, robotoBoldItalicViewIds);
    }

    @Override
    public void onBackPressed() {
        if (!checkPreBackPressed()) {
            ((HelpBaseHelper) helper).onBackPressed();
        }
    }

    /**
     * Returns true when the press was consumed by hiding help.
     */
    protected boolean checkPreBackPressed() {
        return ((HelpBaseHelper) helper).checkPreBackPressed();
    }

    public void setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR faqAnchor) {
        ((HelpBaseHelper) helper).setFaqAnchor(faqAnchor);
    }

    protected void showHelp(boolean show) {
        ((HelpBaseHelper) helper).showHelp(show);
    }

    protected void toggleHelp() {
        ((HelpBaseHelper) helper).toggleHelp();
    }

    protected boolean isHelpShown() {
        return ((HelpBaseHelper) helper).isHelpShown();
    }
}
