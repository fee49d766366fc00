/*
 * Drives the app's Settings screen under Robolectric against the stub server. Each test first
 * signs up a fresh consumer and opens Settings from the home, so `setUp` must run first. The tests
 * then tap rows by their visible text and check both the server's consumer record and what the app
 * shows. `tap` clicks the first row whose joined texts start with the given label, then settles
 * the app. `page` reads the URL last loaded into the top activity's web view.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belranix.core.type.OptInType;
import com.belranix.znap.MasterActivity_;
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.R;
import com.belranix.znap.SettingLicenseActivity_;
import com.belranix.znap.SettingNotificationActivity_;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.State;

/** The home's Settings item. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A new driver per test, built in `setUp` and stopped in `tearDown`, so server records and app
     * singletons do not carry over between tests.
     */
    private AppDriver d;

    @Before
    public void setUp() {
        d = AppDriver.start();
        // Nothing runs yet, so `signUp` launches the app itself and returns with home on top and
        // its welcome dialog closed.
        d.signUp("ann@example.com", "secret123");
        d.clickMenu(android.R.id.home);
        d.click(R.id.mBSettings);
    }

    @After
    public void tearDown() {
        // Destroys the remaining activities, removes the start monitor, stops the server and drops
        // singletons; `@After` runs it even when a test fails.
        d.stop();
    }

    /** Notifications, default currency and the device's language reach the server and show in the app. */
    @Test
    public void notificationsCurrencyAndLanguage() {
        tap("Notifications");
        d.waitForActivity(SettingNotificationActivity_.class, 5000);
        tap("Text me about my payments");
        tap("Send me offers and news");
        d.back();
        // The same record object is asserted on again below for currency and locale, so these
        // checks rely on the server updating it in place.
        State.Consumer c = d.server.state().consumerByEmail("ann@example.com");
        assertTrue(c.paySmsOn && c.receiveSmsOn);
        assertEquals(OptInType.Y, c.marketingOptIn);

        tap("Default currency");
        PowaPickChoiceActivity currencies = d.waitForActivity(PowaPickChoiceActivity.class, 5000);
        // `tapRow` finds the row from the views its adapter builds, so it works for rows that are
        // not laid out.
        d.tapRow(currencies.getListView(), "EUR - Euro");
        assertEquals("EUR", c.currency);
        assertTrue(d.texts().contains("€"));

        // Kept so the test can check that the screens shown before the language change are
        // destroyed rather than reused.
        android.app.Activity before = d.current();
        // Sets Robolectric's qualifiers and sends the configuration change only to the top
        // activity.
        d.changeDeviceLanguage("fr-rFR");
        d.waitForActivity(MasterActivity_.class, 30000);
        assertTrue("screens of the old language are left", before.isDestroyed());
        // The qualifiers "fr-rFR" reach the server as "fr_FR".
        assertEquals("fr_FR", c.locale);
        assertEquals(ZnapLocaleManager.ZnapLocale.FR_FR, ZnapLocaleManager.getInstance(d.app).getLocale());
    }

    /** Version shown; feedback composes an e-mail; terms, privacy and licences open their pages. */
    @Test
    public void aboutRows() {
        // `texts` ends each visible text with a newline, so a label and the value shown after it
        // read as "Version\n1.0".
        assertTrue(d.texts().contains("Version\n1.0"));
        tap("Send feedback");
        // No activity of the app takes the mail intent, so the driver records it in `outside`
        // instead of opening it; the last entry is the newest start.
        Intent mail = d.outside.get(d.outside.size() - 1);
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        tap("Terms and conditions");
        assertEquals("https://www.example.com/znap/terms?lang=en_US&cor=us", page());
        d.back();
        tap("Privacy policy");
        // Privacy and licences check only the prefix, so their query parameters may vary without
        // failing.
        assertTrue(page().startsWith("https://www.example.com/znap/privacy?"));
        d.back();
        tap("Licences");
        d.waitForActivity(SettingLicenseActivity_.class, 5000);
        assertTrue(page().startsWith("https://www.example.com/znap/licences?"));
    }

    /** Taps the settings row that shows this text. */
    private void tap(String text) {
        // Only the direct children of `layout_main_list` are searched.
        ViewGroup rows = (ViewGroup) d.current().findViewById(R.id.layout_main_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            StringBuilder sb = new StringBuilder();
            AppDriver.texts(row, sb);
            // A prefix match lets a title match even when a value follows it; when one title is a
            // prefix of another, the earlier row wins.
            if (sb.toString().startsWith(text)) {
                row.performClick();
                // Settling lets the driver push any activity the click started before the caller
                // waits for it.
                d.settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + d.texts());
    }

    private String page() {
        // The top activity must hold a `WebView` with id `webview`, or the cast or lookup fails.
        return shadowOf((WebView) d.current().findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
