/*
 * Logs in a consumer held by the stub server through AppDriver and checks the app's profile and
 * the server's device table. The right password must tie this device to the consumer, with a
 * payment hash built from the consumer id, the device id and the driver's passcode. Wrong
 * passwords must each count a failure and pair nothing. The fifth must lock the account and lead,
 * by the dialog's neutral button, to the reset screen with a code issued.
 */
package com.belranix.znap.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belranix.znap.ForgotPasswordActivity_;
import com.belranix.znap.LoginActivity_;
import com.belranix.znap.R;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.State;

/** Log in (pair this device) with the e-mail and password of a consumer the server holds. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    private AppDriver d;

    @Before
    public void setUp() {
        d = AppDriver.start();
        d.addConsumer("dan@example.com", "secret123");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void theRightPasswordPairsThisDeviceAndReachesHome() {
        d.logIn("dan@example.com", "secret123");

        String deviceId = UserProfileManager.getInstance(d.app).getDeviceId();
        synchronized (d.server.state()) {
            State.Device device = d.server.state().devices.get(deviceId);
            assertEquals(d.server.state().consumerByEmail("dan@example.com").id, device.consumerId);
            // The hash is recomputed with the app's own generator from the server's ids, so it
            // matches only if pairing used AppDriver.PASSCODE.
            assertEquals(DelibManager.generatePaymentHash(device.consumerId, deviceId, AppDriver.PASSCODE), device.paymentHash);
        }
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndPairsNothing() {
        d.launch();
        d.click(R.id.start_btn_login);
        d.type(R.id.login_edit_username, "dan@example.com");
        d.type(R.id.edit_password, "wrong-password");
        d.click(R.id.btn_bottom);

        assertTrue(d.current() instanceof LoginActivity_);
        assertEquals(d.app.getString(R.string.error_password_or_username_not_match), d.dialogMessage());
        synchronized (d.server.state()) {
            assertTrue(d.server.state().devices.isEmpty());
            // One refused attempt must count exactly one failed password on the server.
            assertEquals(1, d.server.state().consumerByEmail("dan@example.com").failedPasswords);
        }
        assertFalse(UserProfileManager.getInstance(d.app).isPaired());
    }

    @Test
    public void theFifthWrongPasswordLocksTheAccountAndLeadsToAPasswordReset() {
        d.launch();
        d.click(R.id.start_btn_login);
        d.type(R.id.login_edit_username, "dan@example.com");
        d.type(R.id.edit_password, "wrong-password");
        // The fields are typed once and keep their text, so five taps make five wrong attempts,
        // and the fifth is expected to bring the lock dialog.
        for (int i = 0; i < 5; i++) {
            d.click(R.id.btn_bottom);
        }
        assertEquals(d.app.getString(R.string.error_password_authentication_failure), d.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The dialog's neutral button leads to the reset screen, which must open in its
        // locked-account form with the code field shown.
        d.settle();

        d.waitForActivity(ForgotPasswordActivity_.class, 5000);
        assertTrue(d.current().findViewById(R.id.forgot_password_account_lock_title).isShown());
        assertTrue(d.current().findViewById(R.id.forgot_password_otp_edit_password).isShown());
        assertNotNull(d.server.lastOtp("dan@example.com"));
    }
}
