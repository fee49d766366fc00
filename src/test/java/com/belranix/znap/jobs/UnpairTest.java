/*
 * Signs up, opens Settings, and unpairs through the item keyed `UNPAIR_PROFILE_RESET_APP` and its
 * confirm screen. The test checks that the app forgets its pairing and that the server drops the
 * device but keeps the consumer's `hasPaired` flag. Back from the first-time screen must then
 * leave no activity.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.FirstTimeActivity;
import com.belranix.znap.R;
import com.belranix.znap.UnpairActivity_;
import com.belranix.znap.core.util.PreferenceKey;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.testing.AppDriver;
import com.belranix.znap.widgets.ZnapPreferenceItemBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unpair this device from Settings; the app returns to its first-time screen. */
@RunWith(RobolectricTestRunner.class)
public class UnpairTest {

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
    public void unpairingFromSettingsForgetsThisDeviceAndReturnsToTheFirstTimeScreen() {
        d.signUp("hal@example.com", "secret123");
        d.clickMenu(android.R.id.home);
        d.click(R.id.mBSettings);
        // `settle` after the click lets the driver push the unpair screen the click started.
        unpairPreference().performClick();
        d.settle();
        d.waitForActivity(UnpairActivity_.class, 5000);
        d.click(R.id.btn_bottom);

        d.waitForActivity(FirstTimeActivity.class, 10000);
        assertFalse(UserProfileManager.getInstance(d.app).isPaired());
        synchronized (d.server.state()) {
            // The fresh server held only this consumer's device, so an empty map means it was
            // removed.
            assertTrue(d.server.state().devices.isEmpty());
            // Unpairing leaves the consumer marked as having paired before.
            assertTrue(d.server.state().consumerByEmail("hal@example.com").hasPaired);
        }
        d.back();
        // The first-time screen is the only activity left, so back finishes it and the driver's
        // stack is empty.
        assertEquals(null, d.current());
    }

    private View unpairPreference() {
        ViewGroup list = (ViewGroup) d.current().findViewById(R.id.layout_main_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Matching the preference key rather than shown text keeps the lookup independent of
            // the wording.
            if (item instanceof ZnapPreferenceItemBase
                    && PreferenceKey.UNPAIR_PROFILE_RESET_APP.equals(((ZnapPreferenceItemBase) item).getKey())) {
                return item;
            }
        }
        throw new AssertionError("no unpair item in " + d.texts());
    }
}
