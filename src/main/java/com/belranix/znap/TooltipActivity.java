/*
 * Shows a help tip for one Option in a drawer that holds a WebView. Callers use startforResult,
 * which puts the option in the intent so the generated subclass can inject it into mOption. On
 * each resume, after a 300 ms delay, openTooltip builds HTML from string resources, loads it and
 * opens the drawer. The close button or a call to finish closes the drawer, and the drawer
 * listener set in initUi ends the activity once the drawer is fully closed. An analytics session
 * runs from onStart to onStop.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belranix.util.Maps;
import com.belranix.znap.core.util.FlurryManager;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "screen_tooltip")
public class TooltipActivity extends Activity {

    private static final String OPTION = "mOption";

    /**
     * The intent targets TooltipActivity_, the subclass generated from the annotations, which
     * binds the views and reads the extra into mOption; the key equals the field name the
     * injection uses.
     */
    public static void startforResult(Activity context, int requestCode, Option opt) {
        Intent i = new Intent(context, TooltipActivity_.class);
        i.putExtra(OPTION, opt);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * VERIFY_ACH has no entry in optionStringRes; openTooltip builds its text from three separate
     * strings instead.
     */
    public enum Option {
        VERIFY_3DS,
        VERIFY_TEST_TX,
        NEW_CC_BILLING_ADDR,
        CC_HOLDER_SECURITY_CODE,
        ACH_HOLDER_ROUTINGNO_ACCTNO,
        PASSCODE,
        VERIFY_ACH
    }

    /**
     * Put in front of every tooltip: sets a 0.75 initial scale and makes all text use the
     * DIN-Regular font from the app's assets.
     */
    private static final String cssCustomFont = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=0.75\"><style type=\"text/css\">@font-face { font-family: DIN-Regular;src: url(\"file:///android_asset/fonts/DIN-Regular.ttf\") }* {font-family: DIN-Regular;}</style>";

    /**
     * Holds, for each option except VERIFY_ACH, the string resource with its tooltip HTML; filled
     * once when the class loads.
     */
    private static Map<Option, Integer> optionStringRes = Maps.<Option, Integer> newHashMap();
    static {
        optionStringRes.put(Option.VERIFY_3DS, R.string.account_verify_method_tip_3ds);
        optionStringRes.put(Option.CC_HOLDER_SECURITY_CODE, R.string.account_new_cc_tip_securitycode);
        optionStringRes.put(Option.NEW_CC_BILLING_ADDR, R.string.account_new_cc_tip_billingaddress);
        optionStringRes.put(Option.VERIFY_TEST_TX, R.string.account_verify_method_tip_test_verification);
        optionStringRes.put(Option.ACH_HOLDER_ROUTINGNO_ACCTNO, R.string.account_new_ach_tip_routingnumber_accountnumber);
        optionStringRes.put(Option.PASSCODE, R.string.passcode_tip);
    }

    @ViewById
    protected DrawerLayout mDrawerLayout;

    @ViewById
    protected WebView mWebView;

    @ViewById
    protected LinearLayout tooltipContainer;

    @Extra
    protected Option mOption;

    private String rawHtml;

    // Close the drawer first; the drawer listener finishes the activity once it has closed.
    @Override
    public void finish() {
        // When the drawer is showing, this call only slides it shut; the second call from
        // onDrawerClosed then finds it closed and reaches super.finish.
        if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            hideTooltip();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryManager.getInstance().onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryManager.getInstance().onEndSession(this);
    }

    @AfterViews
    protected void initUi() {
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {}

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}

            @Override
            public void onDrawerOpened(View drawerView) {}

            // Calls the overridden finish, which now finds the drawer closed and ends the
            // activity, so any way of closing the drawer leaves the screen.
            @Override
            public void onDrawerClosed(View drawerView) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Handler is created on the main thread, so openTooltip runs on the UI thread. Every
        // resume, including a return from the background, rebuilds and reopens the tooltip.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                openTooltip(mOption);
            }
        }, 300);

    }

    @Click(R.id.btnClose)
    protected void onCloseClick() {
        hideTooltip();
    }

    private void openTooltip(final Option option) {
        if(option == Option.VERIFY_ACH) {
            // Verification-code help is assembled from three strings: a heading and two
            // paragraphs.
            rawHtml = cssCustomFont + "<h3>" + getString(R.string.account_verify_testtx_verificationcode_paragraph_no_verificationcode_1) + "</h3><p>" + getString(R.string.account_verify_testtx_verificationcode_paragraph_no_verificationcode_2) + "</p><p>" + getString(R.string.account_verify_testtx_verificationcode_paragraph_reissue_testtx_ach) + "</p>";
        } else {
            // The looked-up string is inserted as HTML, so any markup in the resource is rendered.
            rawHtml = cssCustomFont + getString(optionStringRes.get(option));
        }
        // Wide viewport and overview mode make the WebView apply the viewport meta tag from
        // cssCustomFont; zoom works by pinch only, since the on-screen controls are hidden.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // With the asset folder as the base URL, relative links in the resource HTML resolve
        // against the app's assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/", rawHtml, "text/html", "utf-8", null);
        // The listener reacts only to closing, so opening the drawer starts nothing else.
        mDrawerLayout.openDrawer(tooltipContainer);
    }

    private void hideTooltip() {
        mDrawerLayout.closeDrawer(tooltipContainer);
    }
}
