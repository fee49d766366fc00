/*
 * Adds a FAQ web page to a screen and switches between it and the screen's normal content.
 * onCreate creates the ZnapWebView inside layout_main. showHelp then loads the FAQ link plus the
 * chosen anchor, swaps the title, hides the soft keyboard and the bottom button area, and records
 * the state on the activity's intent; hiding reverses these steps. Whether help is showing is read
 * from the web view's visibility, so no separate flag tracks it. Back presses close help before
 * any normal back handling.
 */
package com.belranix.znap.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.ZnapWebView;
import com.belranix.znap.delib.v3.ServiceProvider;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;

public class HelpBaseHelper extends BaseHelper {

    private static final String TAG = HelpBaseHelper.class.getSimpleName();
    private static final String FAQ_URL_MIDDLE = "/popup/faq.html?lang=";
    private static final String FAQ_URL_COR = "&cor=";
    public static final String SET_HELP_STATE = "setHelpStatus";
    public ZnapWebView webView;
    /**
     * Section fragment appended to the FAQ link each time help is shown; a change affects only the
     * next showHelp(true).
     */
    private FAQ_ANCHOR faqAnchor = FAQ_ANCHOR.FAQ_NONE;
    /**
     * Records whether button_main was visible when help opened, so hiding help brings it back only
     * if it had been visible.
     */
    private boolean resumeBottomButton;

    public enum FAQ_ANCHOR {
        FAQ_NONE(""),
        FAQ_GENERAL("#general"),
        FAQ_SETTING("#setting"),
        FAQ_SECURITY("#security"),
        FAQ_ACCOUNT("#account"),
        FAQ_ACH("#ach"),
        FAQ_PUI_ADDRESS("#puiaddress"),
        FAQ_PAYMENT("#payment"),
        FAQ_VERIFICATION("#verification"),
        FAQ_BILLING("#billingaddress"),
        FAQ_FRAUD("#fraud");

        private final String name;

        private FAQ_ANCHOR(String s) {
            name = s;
        }

        /**
         * Returns the URL fragment rather than the constant name, and that fragment is what
         * showHelp concatenates.
         */
        public String toString() {
            return name;
        }
    }

    /**
     * Joins the website server base, the FAQ path and the locale, and adds the country of
     * residence only when the user is paired. For example, an unpaired user with locale en gets
     * the base followed by "/popup/faq.html?lang=en", and a paired user also gets "&cor=" plus the
     * country.
     */
    public static String getFAQLink(Context context) {
        return ServiceProvider.WEBSITE_SERVER.toString() + FAQ_URL_MIDDLE + ZnapLocaleManager.getInstance(context).getLocale() +
                (UserProfileManager.getInstance(context).isPaired() ? (FAQ_URL_COR + UserProfileManager.getInstance(context).getCountryOfResidence()) : "");
    }

    public HelpBaseHelper(Activity activity, int layoutResId, boolean isTitleBarUsed,
                          int[] passwordMaskViewIds, int[] robotoViewIds,
                          int[] robotoMediumViewIds, int[] robotoBoldViewIds,
                          int[] robotoItalicViewIds, int[] robotoMediumItalicViewIds,
                          int[] robotoBoldItalicViewIds) {
        super(activity, layoutResId, isTitleBarUsed, passwordMaskViewIds, robotoViewIds, robotoMediumViewIds, robotoBoldViewIds, robotoItalicViewIds, robotoMediumItalicViewIds, robotoBoldItalicViewIds);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onCreateHelp();
    }

    public void setFaqAnchor(FAQ_ANCHOR faqAnchor) {
        this.faqAnchor = faqAnchor;
    }

    public void onCreateHelp() {
        final ViewGroup layoutMain = (ViewGroup) activity.findViewById(R.id.layout_main);
        webView = new ZnapWebView(activity, layoutMain, getFAQLink(activity));
    }

    @Override
    public void onBackPressed() {
        if (!checkPreBackPressed()) {
            super.onBackPressed();
        }
    }

    protected boolean checkPreBackPressed() {
        boolean ret = false;
        if (isHelpShown()) {
            showHelp(false);
            ret = true;
        }
        return ret;
    }

    public void showHelp(final boolean show) {
        ViewGroup buttonMain = (ViewGroup) activity.findViewById(R.id.button_main);
        if (show) {
            Log.v(TAG, "loading: " + (getFAQLink(activity) + faqAnchor.toString()));
            initTitle(activity.getResources().getString(R.string.znap_help_cap));
            webView.loadUrl(getFAQLink(activity) + faqAnchor.toString());

            // Written as true here and as false when hiding, so the intent extra stays in step
            // with the web view.
            activity.getIntent().putExtra(SET_HELP_STATE, true);

            Log.v(TAG, "showing help page.");

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            webView.show(true);
            if (buttonMain != null) {
                resumeBottomButton = buttonMain.getVisibility() == View.VISIBLE;
                buttonMain.setVisibility(View.GONE);
            }
        } else {
            Log.v(TAG, "hiding help page.");
            initTitle(getTitle());

            activity.getIntent().putExtra(SET_HELP_STATE, false);

            webView.show(false);
            if (resumeBottomButton && buttonMain != null) {
                buttonMain.setVisibility(View.VISIBLE);
            }
        }
    }

    public void toggleHelp() {
        showHelp(!isHelpShown());
    }

    public boolean isHelpShown() {
        // Must run after onCreateHelp, since webView is only assigned there.
        return webView.getVisibility() == View.VISIBLE;
    }

}
