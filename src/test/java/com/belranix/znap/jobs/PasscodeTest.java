/*
 * Works the passcode settings and the app lock for a consumer signed up in setUp, reaching them
 * through My account, which itself asks for the passcode. A new passcode must change the device's
 * payment hash on the server. With auto lock turned on, more than a minute in the background
 * brings the lock screen, which refuses the old code and takes the new one. The payment-passcode
 * switch must reach the server, and five wrong codes must unpair the device and end on the lock
 * screen.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.AccountLockActivity_;
import com.belranix.znap.FirstTimeActivity;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.PasscodeActivity_;
import com.belranix.znap.R;
import com.belranix.znap.SetPasscodeActivity_;
import com.belranix.znap.UserAccountActivity_;
import com.belranix.znap.core.util.PreferenceKey;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.testing.AppDriver;
import com.belranix.znap.widgets.ZnapCheckBoxPreference;
import com.belranix.znap.widgets.ZnapPreferenceItemBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.State;

/**
 * Passcode and app lock: change the passcode, the app locks after a minute away and opens
 * with it. The app's idle clock (ZnapManager, System.currentTimeMillis) runs on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.belranix.znap.manager")
public class PasscodeTest {

    private AppDriver d;

    @Before
    public void setUp() {
        d = AppDriver.start();
        d.signUp("gus@example.com", "secret123");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void aNewPasscodeUnlocksTheAppAfterAMinuteAwayAndAWrongOneIsRefused() {
        openUserProfile(AppDriver.PASSCODE);
        pref(PreferenceKey.PIN).performClick();
        d.settle();
        d.waitForActivity(SetPasscodeActivity_.class, 5000);
        // The new code is entered twice on the set screen before it returns to the account screen.
        d.enterPasscode("2468");
        d.enterPasscode("2468");
        d.waitForActivity(UserAccountActivity_.class, 10000);
        synchronized (d.server.state()) {
            State.Device device = d.server.state().devices.get(UserProfileManager.getInstance(d.app).getDeviceId());
            // The server hash must now be built from 2468, so the old driver passcode no longer
            // matches it.
            assertEquals(DelibManager.generatePaymentHash(device.consumerId, device.id, "2468"), device.paymentHash);
        }
        // Clicking the auto lock item turns on what the rest of this test needs for the lock
        // screen to appear.
        pref(PreferenceKey.AUTO_PIN_LOCK).performClick();
        d.back();
        d.waitForActivity(MasterActivity.class, 5000);

        // 61 seconds away is just past one minute, so the return is expected to show the lock
        // screen.
        d.background(61000);
        d.waitForActivity(PasscodeActivity_.class, 5000);
        d.enterPasscode(AppDriver.PASSCODE);
        // The old passcode must leave the lock screen up with its error text.
        assertTrue(d.current() instanceof PasscodeActivity_);
        assertTrue(d.texts().contains(d.app.getString(R.string.pin_authentication_error_failure)));
        d.enterPasscode("2468");
        d.waitForActivity(MasterActivity.class, 10000);
    }

    @Test
    public void thePaymentPasscodeSwitchTellsTheServer() {
        openUserProfile(AppDriver.PASSCODE);
        ZnapCheckBoxPreference authorisation = (ZnapCheckBoxPreference) pref(PreferenceKey.PASSCODE_PAYMENT_AUTHORISATION);
        // The switch starts checked for a new consumer, so one click turns it off and must clear
        // passcodeRequired on the server.
        assertTrue(authorisation.getCheckBox().isChecked());
        authorisation.performClick();
        d.settle();
        synchronized (d.server.state()) {
            assertFalse(d.server.state().consumerByEmail("gus@example.com").passcodeRequired);
        }
    }

    @Test
    public void theFifthWrongPasscodeEndsThePairingOnTheLockScreen() {
        d.clickMenu(android.R.id.home);
        d.click(R.id.mBMyAccount);
        // Each of the first four wrong codes must leave the passcode screen up; only the fifth
        // moves on to the lock screen.
        for (int i = 0; i < 4; i++) {
            d.enterPasscode("0000");
            assertTrue(d.current() instanceof PasscodeActivity_);
        }
        d.enterPasscode("0000");
        d.waitForActivity(AccountLockActivity_.class, 5000);
        assertTrue(d.texts().contains(d.app.getString(R.string.profile_suspend_paragraph_1)));
        // settle runs pending work before the pairing is checked in the app and on the server.
        d.settle();
        assertFalse(UserProfileManager.getInstance(d.app).isPaired());
        synchronized (d.server.state()) {
            assertTrue(d.server.state().devices.isEmpty());
        }
        d.click(R.id.btn_bottom_positive);
        // Confirming on the lock screen leaves no current activity; restart then opens the app
        // afresh on its first-time screen.
        assertNull(d.current());
        d.restart();
        d.waitForActivity(FirstTimeActivity.class, 10000);
    }

    /**
     * The passcode is a parameter because My account asks for it before the profile can be opened.
     */
    private void openUserProfile(String passcode) {
        d.clickMenu(android.R.id.home);
        d.click(R.id.mBMyAccount);
        d.enterPasscode(passcode);
        d.waitForActivity(MasterActivity.class, 10000);
        d.click(R.id.buttonUserProfile);
        d.waitForActivity(UserAccountActivity_.class, 5000);
    }

    private ZnapPreferenceItemBase pref(String key) {
        // Only direct children of the list are searched for an item with the key; if none matches,
        // the test fails naming the key.
        ViewGroup list = (ViewGroup) d.current().findViewById(R.id.layout_main_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (item instanceof ZnapPreferenceItemBase && key.equals(((ZnapPreferenceItemBase) item).getKey())) {
                return (ZnapPreferenceItemBase) item;
            }
        }
        throw new AssertionError("no preference " + key);
    }
}
