/*
 * Covers what the app does from launch to its first screen. The cases are the welcome pages, a
 * server minimum version above the app's forcing the update screen, a stored profile refreshing
 * settings and locale, a pre-AES pairing gaining a key, and the auto-lock passcode screen. Each
 * test has its own driver and stub server, and seeds server records under the state's lock. `kill`
 * and `restart` end activities and singletons but keep stored preferences and the server, which is
 * how the tests model a later start.
 */
package com.belranix.znap.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.belranix.util.SecuredPreferences;
import com.belranix.znap.FirstTimeActivity_;
import com.belranix.znap.LoginActivity_;
import com.belranix.znap.MasterActivity_;
import com.belranix.znap.PasscodeActivity_;
import com.belranix.znap.R;
import com.belranix.znap.RegisterInfoActivity_;
import com.belranix.znap.UpdateAppActivity_;
import com.belranix.znap.core.util.PreferenceKey;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v4.AesStateMaintainer_;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.testing.AppDriver;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.State;

/** The app's start: splash, version check, key migration, app lock, settings, first-time screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Simulated time per wait: at 50 ms steps, 20000 ms gives 401 checks, each also sleeping 20 ms
     * real time, so about 8 s of real time at most.
     */
    private static final long WAIT = 20000;

    private AppDriver d;

    @Before
    public void setUp() {
        d = AppDriver.start();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void firstLaunchShowsWelcomePagesWithSignUpAndLogIn() {
        d.launch();
        FirstTimeActivity_ first = d.waitForActivity(FirstTimeActivity_.class, WAIT);
        // Only the two buttons' labels are visible texts, each followed by a newline.
        assertEquals("Sign up\nLog in\n", d.texts());
        // The welcome pager holds five pages.
        assertEquals(5, ((ViewPager) first.findViewById(R.id.viewPager)).getAdapter().getCount());

        d.click(R.id.start_btn_signup);
        d.waitForActivity(RegisterInfoActivity_.class, WAIT);
        // Back from the registration form returns to the first-time screen.
        d.back();
        d.waitForActivity(FirstTimeActivity_.class, WAIT);
        d.click(R.id.start_btn_login);
        d.waitForActivity(LoginActivity_.class, WAIT);
    }

    @Test
    public void incompatibleVersionLeavesOnlyTheUpdateScreen() {
        synchronized (d.server.state()) {
            ((ObjectNode) d.server.state().seed.path("version").path("ANDROID")).put("minimum", "1.1");
        }
        d.launch();
        UpdateAppActivity_ update = d.waitForActivity(UpdateAppActivity_.class, WAIT);
        assertTrue(d.texts(), d.texts().contains("Update required"));

        update.findViewById(R.id.btn_update_powa).performClick();
        // No `settle` ran after the click, so the start is still waiting in the shadow and is read
        // here before the driver would consume it.
        ShadowActivity.IntentForResult store = shadowOf(update).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, store.intent.getAction());
        assertEquals("market://details?id=com.belranix.znap", store.intent.getDataString());
        d.back();
        // Back from the update screen closes the app: no activity remains.
        assertNull(d.current());
    }

    @Test
    public void storedProfileLoadsSettingsAndLocaleThenOpensHome() {
        State.Consumer c = d.addConsumer("ann@example.com", "Secret12");
        d.logIn("ann@example.com", "Secret12");
        synchronized (d.server.state()) {
            // Changed after the log-in so the upload during the restart can be seen replacing it
            // with the device's locale.
            c.locale = "en_GB";
        }
        // `restart` kills the process and launches again, so the app starts from its stored
        // profile.
        d.restart();
        d.waitForActivity(MasterActivity_.class, WAIT);
        // user/ul sent the device's locale
        assertEquals("en_US", c.locale);

        // a number kept from before numbers were checked: gus and ul answer 11008, which the start lets pass
        synchronized (d.server.state()) {
            c.phoneNumber = "12";
        }
        d.restart();
        d.waitForActivity(MasterActivity_.class, WAIT);
    }

    @Test
    public void profilePairedBeforeAesMigratesItsKeyFirst() {
        State.Device device;
        synchronized (d.server.state()) {
            State.Consumer c = d.addConsumer("bob@example.com", "Secret12");
            c.lastName = "Brown";
            // A device with no key, as the server held it before AES.
            device = d.server.state().addDevice(c, null);
            // what the app kept from a pairing before AES: the ids and the name, no key
            UserProfileManager.getInstance(d.app).setUserProfile(c.id, device.id);
            UserProfileManager.getInstance(d.app).setFirstName("Bob");
        }
        d.launch();
        d.waitForActivity(MasterActivity_.class, WAIT);
        // During launch the server's device record gets a key.
        assertNotNull(device.aesKey);
        // The key the app keeps must equal the server's.
        assertEquals(device.aesKey, AesStateMaintainer_.getInstance_(d.app).getUserKey().get());
        assertTrue(AesStateMaintainer_.getInstance_(d.app).isUpdatedAes());
        // The app kept only a first name, so the last name and country of residence shown here
        // come from the server.
        assertEquals("Brown", UserProfileManager.getInstance(d.app).getLastName());
        assertEquals("GB", UserProfileManager.getInstance(d.app).getCountryOfResidence());
    }

    @Test
    public void autoLockAsksForThePasscodeBeforeTheSettings() {
        State.Consumer c = d.addConsumer("cy@example.com", "Secret12");
        d.logIn("cy@example.com", "Secret12");
        // Killed before preferences are written, so the next launch reads them as a new process
        // would.
        d.kill();
        // the passcode lock is on and the app was left 61 s ago
        SecuredPreferences.wrap(d.app, PreferenceManager.getDefaultSharedPreferences(d.app)).edit()
                .putBoolean(PreferenceKey.AUTO_PIN_LOCK, true)
                .putLong("appLeaveTime", System.currentTimeMillis() - 61000).commit();
        synchronized (d.server.state()) {
            // Since the settings calls wait for the unlock, the device's "en_US" must not yet
            // replace this value.
            c.locale = "en_GB";
        }

        d.launch();
        d.waitForActivity(PasscodeActivity_.class, WAIT);
        assertTrue(ZnapManager.getInstance(d.app).isAppLocked());
        // the settings calls wait for the unlock
        assertEquals("en_GB", c.locale);
        // leaving the lock screen closes the app
        d.back();
        // Leaving the lock screen with back leaves no activity on the stack.
        assertNull(d.current());
    }
}
