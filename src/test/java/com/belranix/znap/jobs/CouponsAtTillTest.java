/*
 * Tests the coupon counter reached from a till's label. setUp signs a consumer up, seeds three
 * coupons for them on the stub server, opens the counter and picks two coupons in the chooser.
 * Each test then pays, returns from the chooser with Back, or has a coupon vanish before paying.
 * DeviceResult makes Activity.setResult ignore calls made while finishing, so a result handed back
 * must be set before finish.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belranix.znap.CouponCounterActivity_;
import com.belranix.znap.CouponCounterChoiceActivity_;
import com.belranix.znap.R;
import com.belranix.znap.receipt.PosPaymentReceiptActivity_;
import com.belranix.znap.testing.AppDriver;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.State;

/**
 * A till's label opens the coupon counter with the coupons the consumer holds of its
 * merchant (taken earlier: set on the server here); the ones picked are used up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CouponsAtTillTest.DeviceResult.class)
public class CouponsAtTillTest {

    /**
     * The till label handed to the app in setUp.
     */
    private static final String TILL = "http://znp.bz/z?q=ZN007TILL0201";

    private AppDriver d;
    private State.Consumer ann;

    @Before
    public void setUp() {
        d = AppDriver.start();
        d.signUp("ann@example.com", "Secret123");
        synchronized (d.server.state()) {
            ann = d.server.state().consumerByEmail("ann@example.com");
            // 502 appears twice, so the consumer holds two of one coupon. The assertions below
            // show which remain.
            ann.coupons.addAll(Arrays.asList(501L, 502L, 502L));
        }
        d.scanned(TILL);
        d.waitForActivity(CouponCounterActivity_.class, 5000);
        d.click(R.id.cellCoupon);
        d.waitForActivity(CouponCounterChoiceActivity_.class, 5000);
        ListView coupons = (ListView) d.current().findViewById(R.id.listView);
        d.tapRow(coupons, "Free pastry");
        d.tapRow(coupons, "10% off");
        // Next hands the two picks back to the counter, where each test starts.
        d.click(R.id.btn_next);
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void pickTwoCouponsAndUseThem() {
        assertTrue(d.texts(), d.texts().contains("2 selected"));
        d.click(R.id.btn_bottom);
        d.enterPasscode(AppDriver.PASSCODE);

        d.waitForActivity(PosPaymentReceiptActivity_.class, 5000);
        assertTrue(d.texts().contains("Corner Cafe"));
        synchronized (d.server.state()) {
            // One 501 and one 502 were used, and the duplicate 502 remains.
            assertEquals(Arrays.asList(502L), ann.coupons);
        }
    }

    /** Back from the chooser hands over what was picked there, as Next does. */
    @Test
    public void backFromTheChooserKeepsThePick() {
        d.click(R.id.cellCoupon);
        d.waitForActivity(CouponCounterChoiceActivity_.class, 5000);
        // Free pastry was already picked in setUp, and tapping it again is expected to leave one
        // selected.
        d.tapRow((ListView) d.current().findViewById(R.id.listView), "Free pastry");
        // Back must carry the pick. Under DeviceResult this holds only if the chooser sets its
        // result before finishing.
        d.back();
        d.waitForActivity(CouponCounterActivity_.class, 5000);
        assertTrue(d.texts(), d.texts().contains("1 selected"));
    }

    /** Robolectric hands over a result set after finish(); as on a device, this shadow does not. */
    @Implements(Activity.class)
    public static class DeviceResult extends ShadowActivity {
        @Implementation
        protected void setResult(int resultCode, Intent data) {
            // isFinishing turns true once finish() has run, and from then on the result is
            // dropped.
            if (!isFinishing()) {
                super.setResult(resultCode, data);
            }
        }
    }

    @Test
    public void aCouponUsedMeanwhileIsRefused() {
        synchronized (d.server.state()) {
            // 501 is taken off the server after the pick, so the payment refers to a coupon no
            // longer held.
            ann.coupons.remove(501L);
        }
        d.click(R.id.btn_bottom);
        d.enterPasscode(AppDriver.PASSCODE);

        assertNotNull(d.dialogMessage());
        synchronized (d.server.state()) {
            // A refused payment uses no coupon, so both 502s are still there.
            assertEquals(Arrays.asList(502L, 502L), ann.coupons);
        }
    }
}
